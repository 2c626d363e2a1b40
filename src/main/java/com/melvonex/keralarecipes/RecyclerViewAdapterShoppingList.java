/*
 * Shows each shopping list as a card with its title, a nested vertical list of its ingredients and
 * an overflow popup. Each bind casts the row to ItemObjectShoppingList and gives the nested
 * RecyclerView a new RecyclerViewAdapterShoppingItems over that list's ingredients. The popup can
 * open a detail page for the list, share the list as plain text, or delete it through
 * DatabaseHandler and reload the page. A name equal to "1" marks the personal list, which has no
 * detail page and is shared under a fixed title.
 */
package com.melvonex.keralarecipes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * This class is adapter class for the shopping list page. It displays the shopping lists.
 */
public class RecyclerViewAdapterShoppingList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each element must be an ItemObjectShoppingList, or the casts in binding and in the popup
     * fail.
     */
    private List<Object> itemList;

    private static Typeface typeFace;
    /**
     * Overwritten on every bind, so afterwards it belongs only to the last row bound.
     */
    private LinearLayoutManager inglLayout;
    private FragmentActivity context;
    /**
     * Overwritten by every bind and every popup click, so it describes only the most recent row
     * touched.
     */
    ItemObjectShoppingList shoppingList;
    DatabaseHandler db;
    /**
     * Replaced on every bind; it refers only to the adapter of the last row bound.
     */
    RecyclerViewAdapterShoppingItems mAdapter;

    public RecyclerViewAdapterShoppingList(FragmentActivity context, List<Object> itemList){
        this.itemList = itemList;
        this.context = context;
        db = new DatabaseHandler(context);
        initTypeFace(context);
       }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_list, null);
        viewHolder = new RecyclerViewHoldersListTitle(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final RecyclerViewHoldersListTitle mainHolder = (RecyclerViewHoldersListTitle) holder;
    shoppingList = (ItemObjectShoppingList) itemList.get(position);
    mainHolder.popup.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPopup(v, position);
        }
    });

    // The id is shown as the title, while the name is the key used for the detail page, the
    // personal-list check and deletion.
    mainHolder.gname.setText(shoppingList.getId());
    mainHolder.gname.setTypeface(typeFace);
    mainHolder.gname.setTextColor(Color.parseColor("#000000"));
    // A new layout manager and inner adapter are created on each bind, because a LayoutManager
    // cannot be attached to two RecyclerViews and the recycled holder may have shown another list.
    inglLayout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    mainHolder.innerlist.setLayoutManager(inglLayout);
    mAdapter = new RecyclerViewAdapterShoppingItems(context, shoppingList.getIngs());
    mainHolder.innerlist.setAdapter(mAdapter);
    }
    private void showPopup(View v, int position) {
        // The popup is anchored to the popup view found inside the clicked view.
        View anchorView = v.findViewById(R.id.popup);
        PopupMenu popup = new PopupMenu(context, anchorView);
        popup.getMenuInflater().inflate(R.menu.card_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item is fetched again at click time, because shoppingList holds whichever row
                // was bound last.
                shoppingList = (ItemObjectShoppingList) itemList.get(position);
                switch (item.getItemId()) {
                    case R.id.view:
                        // A name of "1" means the personal list, which has no detail page, so View
                        // does nothing for it.
                        if (!shoppingList.getName().equals("1")) {
                            Fragment fragment = new DetailsSearchFragment();
                            Bundle bundle = new Bundle();
                            // The list's name is passed as the ids argument.
                            bundle.putString("ids", shoppingList.getName());
                            fragment.setArguments(bundle);
                            FragmentManager fragmentManager = context.getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);
                            fragmentTransaction.add(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage")
                                    .commit();
                        }
                        break;
                    case R.id.share:
                        String name;
                        // The personal list is shared under a fixed localized title; any other
                        // list is shared under its id.
                        if (shoppingList.getName().equals("1"))
                        {
                            name=context.getString(R.string.personal_shopping_list);
                        }
                        else
                        {
                            name=shoppingList.getId();
                        }
                        // For a list with id Fish Curry and ingredients salt and oil, the text is
                        // the title, a line of equals signs, then each ingredient followed by a
                        // blank line.
                        String shareBody = name+"\n==============\n\n";
                        for(int i=0; i<shoppingList.getIngs().size(); i++)
                        {
                            shareBody = shareBody +shoppingList.getIngs().get(i)+"\n\n";
                        }
                        // The text ends with the share message and a store link built from the
                        // packagename string.
                        shareBody = shareBody + "\n\n"+context.getString(R.string.sharemsg)+"\nhttps://play.google.com/store/apps/details?id="+context.getString(R.string.packagename);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // A chooser lets the user pick which app sends the text.
                        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_via)));
                        break;
                    case R.id.delete:
                        // Removes the ingredients stored under this list's name, then rebuilds the
                        // page the same way the item adapter does.
                        db.deleteIngs(shoppingList.getName());
                        context.getSupportFragmentManager().popBackStack();
                        Fragment fragment = new ShoppinglistFragment();
                        FragmentManager fragmentManager = context.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                        break;
                    default:
                        break;
                }
                // Returning false reports the click as not consumed; the chosen action has already
                // run.
                return false;
            }

        });

        popup.show();
    }
    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

   public static void initTypeFace(Context mContext) {
       if (typeFace == null) {
           try {
               typeFace = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
           } catch (Exception e) {
               e.printStackTrace();
           }

       }
    }
}
