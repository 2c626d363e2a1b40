/*
 * Lists the ingredient strings of one shopping list, each row showing the text in light Roboto
 * beside a minus icon. Tapping a row asks for confirmation, then removes that ingredient through
 * DatabaseHandler and rebuilds the shopping-list page instead of changing this adapter's list.
 * RecyclerViewAdapterShoppingList creates one instance per outer row, and each instance opens its
 * own DatabaseHandler.
 */
package com.melvonex.keralarecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * This class is adapter class for inner list to display the items added in indivisual shopping list
 */
public class RecyclerViewAdapterShoppingItems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and shared by all instances; once it loads successfully, it is not loaded again.
     */
    private static Typeface typeFace;
    private FragmentActivity context;
    /**
     * These are the row texts, and the same string is passed to deleteIng, so the displayed text
     * identifies the stored ingredient.
     */
    private ArrayList<String> itemList;
    DatabaseHandler db;

    public RecyclerViewAdapterShoppingItems(FragmentActivity context, ArrayList<String> itemList){
        this.itemList = itemList;
        this.context = context;
        db = new DatabaseHandler(context);
        initTypeFace(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ingrediant_innerlist, null);
        viewHolder = new RecyclerViewHoldersListItem(v1);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final RecyclerViewHoldersListItem mainHolder = (RecyclerViewHoldersListItem) holder;
    // The listener keeps the bound position and uses it after the dialog to pick the string to
    // delete.
    mainHolder.listcard.setOnClickListener(new OnItemClickListener(position));

    mainHolder.gname.setText(itemList.get(position));
    mainHolder.gname.setTypeface(typeFace);
    mainHolder.gname.setTextColor(Color.parseColor("#000000"));
    // The minus icon marks the row as removable, but the click is taken by the whole card, not
    // only the icon.
    mainHolder.gphoto.setImageResource(R.drawable.minus);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public static void initTypeFace(Context mContext) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }
        @Override
        public void onClick(View v) {
                // Nothing is deleted until the positive button is pressed; the negative button
                // only dismisses the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(context.getString(R.string.delete_ques));
                alertDialog.setMessage(context.getString(R.string.delete_ing_ques));
                alertDialog.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the ingredient text at the remembered position.
                        db.deleteIng(itemList.get(mPosition));
                        // The current page is popped and a fresh ShoppinglistFragment is added, so
                        // the page reloads from the database; itemList and this adapter are left
                        // unchanged.
                        context.getSupportFragmentManager().popBackStack();
                        Fragment fragment = new ShoppinglistFragment();
                        FragmentManager fragmentManager = context.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                    }
                    });

                // Showing Alert Message
                alertDialog.show();
        }}
}
