/*
 * Caches the views of a row that holds its own video RecyclerView plus two text views, so a nested
 * list can be bound inside one row of an outer list.
 */
package com.melvonex.keralarecipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RecyclerViewHoldersVideoRecycler extends RecyclerView.ViewHolder{
    public TextView videos, recipes;
    public RecyclerView videolist;
    public RecyclerViewHoldersVideoRecycler(View itemView) {
        super(itemView);
        videolist = (RecyclerView) itemView.findViewById(R.id.videolist);
        videos = (TextView) itemView.findViewById(R.id.videos);
        recipes = (TextView) itemView.findViewById(R.id.recipes);
    }
}
