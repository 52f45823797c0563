/*
 * Assigns SlideViewActivity's toolbar and preview fields from views found by id under the source
 * view, and clears them again in unbind. unbind nulls the stored target first. A second call
 * therefore fails the null check and throws IllegalStateException.
 */
package com.download.instdownloader.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.download.instdownloader.R;
import com.download.instdownloader.view.TouchImageView;

import unnamed.ViewFinder;

public class SlideViewActivity_ViewBinding implements Unbinder {
  private SlideViewActivity target;

  public SlideViewActivity_ViewBinding(SlideViewActivity target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findViewAs(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPreview = ViewFinder.findViewAs(source, R.id.preview, "field 'mPreview'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    SlideViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPreview = null;
  }
}
