/*
 * Adapts saved-file models to RecyclerView rows, with one optional row in front that holds a
 * banner AdView. The base class owns the models and fills rows through bindItem, and this subclass
 * only shifts positions by the ad row count. Calling setAdLoaded refreshes the whole list, so the
 * item count and view types are worked out again.
 */
package com.download.instdownloader.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.download.instdownloader.R;
import com.download.instdownloader.model.VideoDetail;
import com.google.android.gms.ads.AdView;

import unnamed.VideoAdapterBase;

/**
 * Rows of saved files; once the banner has loaded, the AdView is the first row.
 */
public class VideoStudioAdapter extends VideoAdapterBase<VideoStudioAdapter.Holder, VideoDetail> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;

    private final Activity activity;
    private final AdView adView;
    private boolean adLoaded;

    public VideoStudioAdapter(Activity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
        refresh();
    }

    /**
     * Ad row count, 0 or 1. It is 0 whenever adView is null, so an adapter built without a banner
     * never shows an ad row, whatever setAdLoaded is given.
     */
    private int adRows() {
        return adLoaded && adView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + adRows();
    }

    @Override
    public int getItemViewType(int position) {
        return position < adRows() ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // The ad row starts as an empty FrameLayout, and the AdView goes into it at bind time.
            return new Holder(new FrameLayout(activity));
        }
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_saved_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_AD) {
            FrameLayout row = (FrameLayout) holder.itemView;
            // A View can have only one parent, so the AdView is taken out of any earlier
            // container, such as a recycled ad row, before it is added here. Binding the row that
            // already holds it changes nothing.
            if (adView.getParent() != row) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                row.addView(adView);
            }
        } else {
            // Removes the ad row from the position to get the model index: with the banner shown,
            // position 3 binds items[2].
            bindItem(holder.itemView, position - adRows());
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
