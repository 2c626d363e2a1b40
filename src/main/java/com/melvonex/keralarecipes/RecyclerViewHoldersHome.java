/*
 * Looks up the card, photo and label once when the holder is made, so binding reuses them; the ids
 * listcard, gphoto and gname must exist in the inflated layout, or the fields stay null.
 */
package com.melvonex.keralarecipes;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one grid tile of list_row: the photo, the label and the card that takes the tap.
 */
public class RecyclerViewHoldersHome extends RecyclerView.ViewHolder{
    public CardView listcard;
    public ImageView gphoto;
    public TextView gname;
    public RecyclerViewHoldersHome(View itemView) {
        super(itemView);
        listcard = (CardView)itemView.findViewById(R.id.listcard);
        gphoto = (ImageView) itemView.findViewById(R.id.gphoto);
        gname = (TextView) itemView.findViewById(R.id.gname);
    }
}
