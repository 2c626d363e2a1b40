/*
 * Binds a home-page grid in which position 0 is a blank row and every later position shows an
 * ItemObjectFav as a photo tile with an upper-cased caption. An interstitial ad is prepared in the
 * constructor and reloaded each time it is closed, so a later tap can show it once loading has
 * finished. Tapping a tile hides MainActivity's search view and stacks a SearchResults fragment,
 * queried with the item's name, over the frame container. The typefaces are static, so they are
 * loaded once and shared by every instance.
 */
package com.melvonex.keralarecipes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the home page thumbnails; the first position is an empty placeholder.
 */
public class RecyclerViewAdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index 0 is never read; every other index must hold an ItemObjectFav, or the casts in binding
     * and clicking fail.
     */
    private List<Object> itemList;

    /**
     * The view type for photo tiles; any other type falls to the default branch in
     * onCreateViewHolder and gets the empty layout.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    /**
     * Returned only for position 0, which onCreateViewHolder handles through its default branch
     * with empty_layout.
     */
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    private FragmentActivity context;
    InterstitialAd mInterstitialAd;
    ItemObjectHome headerItem;
    /**
     * Shared by binding and the click listener, so it holds whichever row was touched last and is
     * reassigned before each use.
     */
    ItemObjectFav item;
    private MyPersonalRecyclerAdapter personaladapter;
    /**
     * Static so each font asset is read once and reused by later instances; it stays null if
     * loading failed.
     */
    private static Typeface typeFace;
    private static Typeface regularTypeFace;
    private List<FeedItem> feedItemList = new ArrayList<FeedItem>();
    public RecyclerViewAdapterHome(FragmentActivity context, List<Object> itemList){
        this.itemList = itemList;
        this.context = context;
        initTypeFace(context);
        initRegularTypeFace(context);
        // The close listener starts a new load after each close, so a fresh ad can be ready for
        // the next tap; the first load starts at the end of the constructor.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.full_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = NATIVE_EXPRESS_AD_VIEW_TYPE;
        } else {
            viewType = MENU_ITEM_VIEW_TYPE;
        }
        return viewType;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // With a null root, the layout_ attributes on list_row's top view are not applied.
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, null);
                viewHolder = new RecyclerViewHoldersHome(v1);
                break;
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, null);
                viewHolder = new RecyclerViewHoldersEmpty(v);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only tiles are bound; the blank row at position 0 needs no data, so it has no case here.
        switch (getItemViewType(position)) {
            case MENU_ITEM_VIEW_TYPE:
                final RecyclerViewHoldersHome mainHolder = (RecyclerViewHoldersHome) holder;
                item = (ItemObjectFav) itemList.get(position);
                // Glide shows the loading drawable until the photo is ready and caches both source
                // and resized images on disk.
                Glide.with(context)
                        .load(item.getPhoto())
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.drawable.loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mainHolder.gphoto);
                // The caption is HTML: the upper-cased id on the first line and the toolbar name
                // in small text below, so an id of biryani shows BIRYANI above the smaller name.
                mainHolder.gname.setText(Html.fromHtml(item.getId().toUpperCase()+"<br>"+"<small>"+context.getString(R.string.toolbarname)+"<small>"));
                mainHolder.gname.setTypeface(typeFace);
                mainHolder.gname.setTextColor(Color.parseColor("#FFFFFF"));
                // A new listener on each bind captures this position, so a recycled card opens the
                // row it was last bound to.
                mainHolder.listcard.setOnClickListener(new OnItemClickListener(position));
                break;
        }
       }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Does nothing once typeFace is set; on failure it prints the error and leaves typeFace null,
     * so a later call tries again.
     */
    public static void initTypeFace(Context mContext) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Medium.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    public static void initRegularTypeFace(Context mContext) {
        if (regularTypeFace == null) {
            try {
                regularTypeFace = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    private void requestNewInterstitial() {
        // Loading is asynchronous, and isLoaded turns true only after it completes.
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }
        @Override
        public void onClick(View v) {

            MainActivity.search.setVisibility(View.GONE);
            // The row is fetched again by the captured position because the shared item field may
            // now point at another row.
            item = (ItemObjectFav) itemList.get(mPosition);
            // The ad is shown only if it has already loaded; the navigation below runs either way.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            Fragment fragment = new SearchResults();
            Bundle bundle = new Bundle();
            // The item's name, not the displayed id, is used as the search query.
            bundle.putString("searchquery", item.getName());
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = context.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);
            // add keeps the current page beneath the new one, and the gridpage back-stack entry
            // lets Back remove the results.
            fragmentTransaction.add(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage")
                    .commit();
                   }
    }
}
