/*
 * Shows a shopping list grouped by recipe, read from DatabaseHandler, and lets the user add
 * ingredients by hand. onActivityCreated sets up the toolbar, analytics, a banner ad and a shared
 * font, wires the floating button to an input dialog, then calls loadshoppinglist. That method
 * turns each stored recipe and its ingredients into an ItemObjectShoppingList and shows them
 * through a new adapter. After storing a typed ingredient, the dialog clears allItems and reloads,
 * because loadshoppinglist only appends.
 */
package com.melvonex.keralarecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ShoppinglistFragment extends Fragment {
    View rootView;
    DatabaseHandler db;
    RecyclerView shopinglist;
    TextView tv1, tv2;
    List<Object> allItems = new ArrayList<>();
    private LinearLayoutManager inglLayout;
    private RecyclerViewAdapterShoppingList mAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so every instance reuses the one Typeface that initTypeFace loads.
     */
    private static Typeface typeFace;

    public ShoppinglistFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shoppinglist, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("shoppinglist", "shoppinglist");
        mFirebaseAnalytics.logEvent("shoppinglist", params);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.shopping_list));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.result.setSelection(4, false);
        MainActivity.search.setVisibility(View.GONE);
        final AdView adView = (AdView) rootView.findViewById(R.id.adshoping);
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        db = new DatabaseHandler(getActivity());
        // Must run before the setTypeface calls below, which would otherwise get null and fall
        // back to the default font.
        initTypeFace(getActivity());
        tv1 = (TextView) rootView.findViewById(R.id.tv1);
        tv2 = (TextView) rootView.findViewById(R.id.tv2);
        tv1.setTypeface(typeFace, Typeface.BOLD);
        tv2.setTypeface(typeFace);
        FloatingActionButton buttonFloat = (FloatingActionButton) rootView.findViewById(R.id.buttonFloat);
        buttonFloat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LayoutInflater li = LayoutInflater.from(getActivity());
                // Inflated with a null parent because the dialog, not this fragment's layout,
                // hosts the view.
                View promptsView = li.inflate(R.layout.dialogbox_ingredient, null);
                final EditText ingrediant = (EditText) promptsView.findViewById(R.id.ingrediant);
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.add_ing))
                        .setView(promptsView)
                        .setNegativeButton(getActivity().getString(R.string.add),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        String adingre = ingrediant.getText().toString();
                                        // Empty input is ignored, but whitespace-only text is
                                        // stored as an ingredient.
                                        if (!adingre.equals("")) {
                                            // Every hand-entered ingredient is passed with the
                                            // same fixed "1" and the personal shopping list label.
                                            db.addIng(new Contact("1", getActivity().getString(R.string.personal_shopping_list), adingre));
                                            // Cleared before reloading because loadshoppinglist
                                            // appends; without this every recipe would show twice.
                                            allItems.clear();
                                            Snackbar.make(rootView, getActivity().getString(R.string.added_to_shopping), Snackbar.LENGTH_LONG).show();
                                            loadshoppinglist();
                                        }
                                    }
                                });
                final AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        loadshoppinglist();
    }

    /**
     * Queries all recipes, then runs one ingredient query per recipe by getID2, all on the main
     * thread here. It builds a new layout manager and adapter on every call and appends to
     * allItems without clearing it, so callers must clear the list first.
     */
    public void loadshoppinglist() {
        List<Contact> recipes = db.getAllrecipes();
        String recipename = "";
        shopinglist = (RecyclerView) rootView.findViewById(R.id.list);
        inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        shopinglist.setLayoutManager(inglLayout);
        for (Contact cn : recipes) {
            // Names are concatenated only to test for emptiness. recipename stays empty when there
            // are no recipes, and also when every recipe name is empty.
            recipename = recipename + cn.getName2();
            List<Contact> ingreds = db.getAllIngs(cn.getID2());
            ArrayList<String> ings = new ArrayList<String>();
            for (Contact cn2 : ingreds) {
                ings.add(cn2.getIng2());
            }
            allItems.add(
                    new ItemObjectShoppingList(cn.getName2(), cn.getID2(), ings)
            );
        }
        mAdapter = new RecyclerViewAdapterShoppingList(getActivity(), allItems);
        shopinglist.setAdapter(mAdapter);
        // empty-list hint is shown only when there are no recipes
        if (recipename.equals("")) {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        } else {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the font only while the static field is null. If loading fails the field stays null,
     * so the next call tries again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // mAdapter and shopinglist are assigned together in loadshoppinglist, so a non-null
        // adapter means there is a list to detach it from.
        if (mAdapter != null) {
            shopinglist.setAdapter(null);
        }
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }
}
