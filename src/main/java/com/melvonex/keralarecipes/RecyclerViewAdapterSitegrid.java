/*
 * Binds a grid of category tiles, each an ItemObjectFav shown as a photo with its upper-cased id.
 * Tapping a tile hides MainActivity's search view, may show the interstitial ad, and stacks a
 * SitemapGridFragment for the item's name over the frame container. Ads are throttled by a minute
 * stamp stored under advar in the pref SharedPreferences, which must hold an integer string; a
 * stored -1 turns the ads off here.
 */
package com.melvonex.keralarecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.List;

public class RecyclerViewAdapterSitegrid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> itemList;

    private FragmentActivity context;
    /**
     * Reloaded after each close by the listener set in the constructor.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Shared between binding and clicks, so it is reassigned before each read.
     */
    ItemObjectFav item;
    private static Typeface typeFace;
    public RecyclerViewAdapterSitegrid(FragmentActivity context, List<Object> itemList){
        this.itemList = itemList;
        this.context = context;
        initTypeFace(context);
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every position uses the same tile layout and holder; this grid has no blank first row.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, null);
        viewHolder = new RecyclerViewHoldersHome(v1);

            return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                final RecyclerViewHoldersHome mainHolder = (RecyclerViewHoldersHome) holder;
                item = (ItemObjectFav) itemList.get(position);
                Glide.with(context)
                        .load(item.getPhoto())
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.drawable.loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mainHolder.gphoto);
                // The caption is plain text with no HTML subtitle.
                mainHolder.gname.setText(item.getId().toUpperCase());
                mainHolder.gname.setTypeface(typeFace);
                mainHolder.gname.setTextColor(Color.parseColor("#FFFFFF"));
                // Each bind captures its own position, so a recycled card opens the row it was
                // last bound to.
                mainHolder.listcard.setOnClickListener(new OnItemClickListener(position));
       }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

   public static void initTypeFace(Context mContext) {
       if (typeFace == null) {
           try {
               typeFace = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Medium.ttf");
           } catch (Exception e) {
               e.printStackTrace();
           }

       }
    }
    private void requestNewInterstitial() {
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
            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // A stored -1 skips the whole ad block, and the navigation below still runs.
            int lastminute = Integer.parseInt(sp.getString("advar", ""));
            // Show the interstitial only when the stored minute differs from the current one by more than 1
            if(lastminute != -1) {
                Calendar c = Calendar.getInstance();
                int minute = c.get(Calendar.MINUTE);
                // Only the minute field is compared and hours are ignored: a stored 10 with the
                // current minute 13 gives 3 and may show an ad, a stored 58 with 0 gives 58 and
                // may show one, and a stored 12 with 13 gives 1 and shows none.
                int timelimit = Math.abs(lastminute - minute);
                if (timelimit > 1) {
                    if (mInterstitialAd.isLoaded()) {
                        // The stamp is updated only when an ad is actually shown, so a tap with no
                        // loaded ad keeps the previous minute.
                        SharedPreferences.Editor e = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        e.putString("advar", Integer.toString(minute));
                        // commit writes synchronously, so the new minute is stored before the next
                        // tap reads it.
                        e.commit();
                        mInterstitialAd.show();
                    }
                }
            }
            item = (ItemObjectFav) itemList.get(mPosition);
            Fragment fragment = new SitemapGridFragment();
            Bundle bundle = new Bundle();
            // The item's name is passed as the category for the next grid.
            bundle.putString("category", item.getName());
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = context.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);
            // add keeps this grid beneath the new page, and the gridpage back-stack entry lets
            // Back return to it.
            fragmentTransaction.add(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage")
                    .commit();
                   }
    }
}
