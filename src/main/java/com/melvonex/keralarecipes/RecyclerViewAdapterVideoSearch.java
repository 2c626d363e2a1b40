/*
 * Binds each entry of a caller's list to a video_card: Glide loads the thumbnail into the image,
 * the name becomes the title, and a click on the card starts a view intent for the YouTube watch
 * page built from the id.
 */
package com.melvonex.keralarecipes;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Adapter for the video search grid. Every entry is an ItemObjectFav holding the video id, its
 * title and its thumbnail URL, and a tap opens the video for viewing.
 */
public class RecyclerViewAdapterVideoSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as Object, yet every entry must be an ItemObjectFav, since binding casts it and any
     * other type throws ClassCastException.
     */
    private List<Object> itemList;
    private FragmentActivity context;

    public RecyclerViewAdapterVideoSearch(FragmentActivity context, List<Object> itemList){
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_card, parent, false);
        return new RecyclerViewHoldersVideo(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHoldersVideo mainHolder = (RecyclerViewHoldersVideo) holder;
        final ItemObjectFav item = (ItemObjectFav) itemList.get(position);
        // The loading drawable shows until the image arrives; DiskCacheStrategy.ALL keeps both the
        // downloaded and the resized images on disk.
        Glide.with(context)
                .load(item.getPhoto())
                .crossFade()
                .centerCrop()
                .placeholder(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mainHolder.image);
        mainHolder.storytitle.setText(item.getName());
        // Set on every bind because holders are recycled; the listener captures this bind's item,
        // so a reused card opens its current video.
        mainHolder.listcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + item.getId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
