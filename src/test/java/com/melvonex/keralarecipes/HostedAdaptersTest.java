/*
 * Places the category grid and the image slider inside a running MainActivity, clicks their items
 * and checks which fragment lands on frame_container and with which arguments, then drives the
 * drawer and Back. Each test gets a fresh server and activity, and Host.waitUntil with an
 * always-true condition lets committed fragment transactions run before the top fragment is
 * checked.
 */
package com.melvonex.keralarecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The category grid and the image slider hosted in MainActivity as a caller would; the drawer and Back. */
@RunWith(RobolectricTestRunner.class)
public class HostedAdaptersTest {
    MainActivity activity;
    String image;

    @Before
    public void setUp() throws Exception {
        Host.serverUp();
        image = Host.address() + "/image.png";
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        Host.serverDown();
    }

    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void categoryTileShowsItsLabelAndOpensItsGridWhateverAdvarHolds() throws Exception {
        // Ids are the labels and names the category arguments: "sweets" shows as "SWEETS" and its
        // tile opens with category "cat-sweets".
        List<Object> categories = new ArrayList<Object>(Arrays.asList(new ItemObjectFav("curries", "cat-curries", image), new ItemObjectFav("sweets", "cat-sweets", image)));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(new RecyclerViewAdapterSitegrid(activity, categories));
        grid.measure(0, 0);
        // Laying out at 1000 by 1000 binds both tiles, so position 1 has a holder.
        grid.layout(0, 0, 1000, 1000);
        SharedPreferences pref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // An advar below zero and a positive one must both still open the grid, and the click must
        // leave advar as it was.
        for (String advar : new String[]{"-1", "30"}) {
            pref.edit().putString("advar", advar).commit();
            // The holder is looked up again each round, after the previous click and looper pass.
            View tile = grid.findViewHolderForAdapterPosition(1).itemView;
            assertEquals("SWEETS", ((TextView) tile.findViewById(R.id.gname)).getText().toString());
            tile.performClick();
            Host.waitUntil(() -> true);
            assertTrue(top() instanceof SitemapGridFragment);
            assertEquals("cat-sweets", top().getArguments().getString("category"));
            assertEquals(advar, pref.getString("advar", ""));
            assertEquals(View.GONE, MainActivity.search.getVisibility());
        }
    }

    @Test
    public void sliderPagesShowTheirCaptionAndOpenTheirScreen() throws Exception {
        String[] captions = {"New", "Videos", "Curries", "Sweets", "Arrivals"};
        String[] links = {"l0", "l1", "curries", "sweets", "l4"};
        ViewPager pager = new ViewPager(activity);
        // The pager is then added to frame_container, which attaches it to the window so it lays
        // out and creates its pages.
        pager.setAdapter(new CustomAdapterImageslider(activity, captions, links, new String[]{image, image, image, image, image}));
        ((ViewGroup) activity.findViewById(R.id.frame_container)).addView(pager, new FrameLayout.LayoutParams(1000, 400));
        // Expected screen per position: the two middle pages both open SubCategoriesFragment,
        // carrying their link as the category.
        Class<?>[] opens = {GridNotification.class, VideosGridFragment.class, SubCategoriesFragment.class, SubCategoriesFragment.class, NewArrivals.class};
        for (int position = 0; position < 5; position++) {
            pager.setCurrentItem(position, false);
            Host.waitUntil(() -> true);
            // Pages are found by caption rather than by child index, because the pager also keeps
            // neighbouring pages and its child order need not match positions.
            View page = (View) Host.find(pager, TextView.class, captions[position]).getParent();
            page.findViewById(R.id.imageView).performClick();
            Host.waitUntil(() -> true);
            assertEquals(opens[position], top().getClass());
            if (position == 2 || position == 3) {
                assertEquals(links[position], top().getArguments().getString("category"));
            }
        }
        // Home plus one entry for each of the five screens opened.
        assertEquals(6, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void menuOpensTheDrawerItsItemsOpenScreensAndBackReturnsHome() throws Exception {
        // Clicking the search box's Menu button is what opens the drawer here.
        Host.find(MainActivity.search, Button.class, "Menu").performClick();
        // the drawer slides open as the screen is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        Host.waitUntil(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            return MainActivity.result.isDrawerOpen();
        });
        // setSelection with true fires the click listener, which unwinds to home before adding the
        // shopping list.
        MainActivity.result.setSelection(4, true);
        Host.waitUntil(() -> top() instanceof ShoppinglistFragment);
        // Back from the shopping list pops to home and makes the search box visible again.
        activity.onBackPressed();
        assertTrue(top() instanceof HomeFragment);
        assertEquals(View.VISIBLE, MainActivity.search.getVisibility());
        MainActivity.result.setSelection(4, true);
        Host.waitUntil(() -> top() instanceof ShoppinglistFragment);
        // Selecting home pops straight back to home and shows the search box.
        MainActivity.result.setSelection(1, true);
        assertTrue(top() instanceof HomeFragment);
        assertEquals(View.VISIBLE, MainActivity.search.getVisibility());
        // With only home on the stack, Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
