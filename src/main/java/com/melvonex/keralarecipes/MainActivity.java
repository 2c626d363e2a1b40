/*
 * Sets up the toolbar, the search box and a two-item drawer, then on a fresh start adds the home
 * screen under the tag and back-stack name "home". Both the drawer and Back navigate by unwinding
 * the fragment back stack to that entry, and the search box is shown again whenever home ends up
 * on top.
 */
package com.melvonex.keralarecipes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.quinny898.library.persistentsearch.SearchBox;

/**
 * The start. It holds the toolbar, the shared search box and the drawer that the fragments reach
 * through these static fields, and puts the home screen at the bottom of the back stack.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so each onCreate reassigns them and they keep the last activity's views until the
     * next one runs.
     */
    public static SearchBox search;
    public static Drawer result;
    public static Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        search = (SearchBox) findViewById(R.id.searchbox);
        // RecyclerViewAdapterSitegrid parses "advar", the minute an ad last showed, and no ad has yet.
        SharedPreferences preferences = getSharedPreferences("pref", MODE_PRIVATE);
        if (!preferences.contains("advar")) {
            // commit writes before returning, so the default is present once onCreate goes on.
            preferences.edit().putString("advar", "0").commit();
        }
        // The identifiers are the ones the fragments select: home is 1, the shopping list 4.
        result = new DrawerBuilder().withActivity(this).withToolbar(toolbar)
                .addDrawerItems(new PrimaryDrawerItem().withName(R.string.home).withIdentifier(1),
                        new PrimaryDrawerItem().withName(R.string.shopping_list).withIdentifier(4))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // Flag 0 pops every entry above "home" but keeps home itself, so each
                        // drawer choice starts from the home screen.
                        fragmentManager.popBackStackImmediate("home", 0);
                        if (drawerItem.getIdentifier() == 4) {
                            fragmentManager.beginTransaction().add(R.id.frame_container, new ShoppinglistFragment(), "shoppinglist").addToBackStack("shoppinglist").commit();
                        } else {
                            search.setVisibility(View.VISIBLE);
                        }
                        // Returning false leaves the drawer's default handling in place after the
                        // click.
                        return false;
                    }
                }).build();
        // On recreation the fragment manager restores the saved back stack, so adding home again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new HomeFragment(), "home").addToBackStack("home").commit();
        }
    }

    /**
     * Back pops one screen and shows the search box again once home is on top; Back on home leaves.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The home entry itself counts, so a count of one means only home remains; popping it
        // would leave an empty frame, so the activity finishes instead.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
            if (fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals("home")) {
                search.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }
    }
}
