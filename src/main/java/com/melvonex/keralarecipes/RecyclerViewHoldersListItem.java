/*
 * Finds the row's listcard, gname and gphoto views once at creation; listcard is kept as a plain
 * View, so the layout may use any view type for it.
 */
package com.melvonex.keralarecipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one ingredient row of ingrediant_innerlist.
 */
public class RecyclerViewHoldersListItem extends RecyclerView.ViewHolder{
    public View listcard;
    public TextView gname;
    public ImageView gphoto;
    public RecyclerViewHoldersListItem(View itemView) {
        super(itemView);
        listcard = itemView.findViewById(R.id.listcard);
        gname = (TextView) itemView.findViewById(R.id.gname);
        gphoto = (ImageView) itemView.findViewById(R.id.gphoto);
    }
}
