/*
 * Caches the card, thumbnail, channel image, channel name and title views of one video row, so an
 * adapter can bind each video without searching the layout again.
 */
package com.melvonex.keralarecipes;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHoldersVideo extends RecyclerView.ViewHolder{
    public CardView listcard;
    public ImageView image, channelimg;
    public TextView channelname, storytitle;
    /**
     * Every id must exist in the inflated row; a missing one leaves its field null.
     */
    public RecyclerViewHoldersVideo(View itemView) {
        super(itemView);
        listcard = (CardView)itemView.findViewById(R.id.listcard);
        image = (ImageView) itemView.findViewById(R.id.image);
        channelimg = (ImageView) itemView.findViewById(R.id.channelimg);
        channelname = (TextView) itemView.findViewById(R.id.channelname);
        storytitle = (TextView) itemView.findViewById(R.id.storytitle);
    }
}
