/*
 * Fills the ten view fields of a BaseFragment from an inflated layout and clears them again in
 * unbind; it attaches no click listeners. unbind works only once: it drops the target before
 * nulling the fields, and a second call throws IllegalStateException.
 */
package com.download.instdownloader.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.download.instdownloader.R;
import com.google.android.gms.ads.AdView;

import unnamed.ViewFinder;

public class BaseFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.group_download = ViewFinder.findViewAs(source, R.id.group_download, "field 'group_download'", LinearLayout.class);
    // mEmptyView is declared as a plain View, so it is looked up with findView rather than the
    // typed findViewAs used for the other fields.
    target.mEmptyView = ViewFinder.findView(source, R.id.empty_view, "field 'mEmptyView'");
    target.txt_load = ViewFinder.findViewAs(source, R.id.txt_load, "field 'txt_load'", TextView.class);
    target.fl_load = ViewFinder.findViewAs(source, R.id.fl_load, "field 'fl_load'", FrameLayout.class);
    target.progressBar = ViewFinder.findViewAs(source, R.id.pbLoading, "field 'progressBar'", ProgressBar.class);
    // mRecyclerView is the list that setupRecyclerView configures, separate from rvMyStudioList
    // bound below.
    target.mRecyclerView = ViewFinder.findViewAs(source, 2131296431, "field 'mRecyclerView'", RecyclerView.class);
    target.nativeAds = ViewFinder.findViewAs(source, R.id.nativeAds, "field 'nativeAds'", FrameLayout.class);
    target.adView = ViewFinder.findViewAs(source, R.id.adView, "field 'adView'", AdView.class);
    target.rl_ads = ViewFinder.findViewAs(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
    target.rvMyStudioList = ViewFinder.findViewAs(source, R.id.rvMyStudioList, "field 'rvMyStudioList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the old view hierarchy from the retained fragment, which
    // outlives its views.
    target.group_download = null;
    target.mEmptyView = null;
    target.txt_load = null;
    target.fl_load = null;
    target.progressBar = null;
    target.mRecyclerView = null;
    target.nativeAds = null;
    target.adView = null;
    target.rl_ads = null;
    target.rvMyStudioList = null;
  }
}
