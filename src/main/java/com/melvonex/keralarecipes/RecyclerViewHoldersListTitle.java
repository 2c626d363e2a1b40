/*
 * Caches the popup anchor, the title and the nested RecyclerView when the holder is made; the
 * nested list still needs its own adapter and layout manager from whoever binds the card.
 */
package com.melvonex.keralarecipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder for one shopping list card: its title, the menu anchor and the inner ingredient list.
 */
public class RecyclerViewHoldersListTitle extends RecyclerView.ViewHolder{
    public View popup;
    public TextView gname;
    public RecyclerView innerlist;
    public RecyclerViewHoldersListTitle(View itemView) {
        super(itemView);
        popup = itemView.findViewById(R.id.popup);
        gname = (TextView) itemView.findViewById(R.id.gname);
        innerlist = (RecyclerView) itemView.findViewById(R.id.innerlist);
    }
}
