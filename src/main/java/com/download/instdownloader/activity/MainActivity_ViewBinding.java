/*
 * Assigns MainActivity's toolbar, tab layout and pager fields from views found by id under the
 * source view, and clears them again in unbind. The stored target is nulled on the first unbind. A
 * second call therefore fails the null check and throws IllegalStateException.
 */
package com.download.instdownloader.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.dannylis.badgedtablayout.BadgedTabLayout;
import com.download.instdownloader.R;
import com.download.instdownloader.view.NonSwipeableViewPager;

import unnamed.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findViewAs(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabs = ViewFinder.findViewAs(source, R.id.navigationTabs, "field 'mTabs'", BadgedTabLayout.class);
    target.mViewPager = ViewFinder.findViewAs(source, R.id.viewPager, "field 'mViewPager'", NonSwipeableViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
