/*
 * Connects a RateDialog to its inflated layout. The constructor looks up each view in source,
 * stores it in the dialog's package-visible fields and attaches listeners. Clicks on the later,
 * rate, store and feedback views go to onClickButomDialog, and clicks on the five stars go to
 * onStarClick. Every view that gets a listener is also kept in a private field so that unbind can
 * detach it. unbind works only once: it clears the target first, nulls all thirteen bound fields
 * and removes the nine listeners, and a second call throws IllegalStateException.
 */
package com.download.instdownloader.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.download.instdownloader.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class RateDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private RateDialog target;

  /**
   * Views that hold a listener are kept here only so that unbind can set their click listener back
   * to null.
   */
  private View viewLater;

  private View viewRate;

  private View viewStoreRate;

  private View viewFeedback;

  private View viewStar1;

  private View viewStar2;

  private View viewStar3;

  private View viewStar4;

  private View viewStar5;

  public RateDialog_ViewBinding(final RateDialog target, View source) {
    this.target = target;

    target.ll_emoji = ViewFinder.findViewAs(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
    target.ll_rate = ViewFinder.findViewAs(source, R.id.ll_rate, "field 'll_rate'", LinearLayout.class);
    target.ll_btn = ViewFinder.findViewAs(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    View view;
    // btn_later is looked up once as a plain View, so the same instance serves as the Button field
    // and as the listener holder; castViewAs then gets it as a Button.
    view = ViewFinder.findView(source, R.id.btn_later, "field 'btn_later' and method 'onClickButomDialog'");
    target.btn_later = ViewFinder.castViewAs(view, R.id.btn_later, "field 'btn_later'", Button.class);
    viewLater = view;
    // Clicks go back into the dialog, which tells the buttons apart by view id, so all four button
    // listeners share one handler.
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onClickButomDialog(p0);
      }
    });
    target.txt_content = ViewFinder.findViewAs(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    view = ViewFinder.findView(source, R.id.btn_rate, "field 'btn_rate' and method 'onClickButomDialog'");
    target.btn_rate = ViewFinder.castViewAs(view, R.id.btn_rate, "field 'btn_rate'", Button.class);
    viewRate = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onClickButomDialog(p0);
      }
    });
    target.imv_emoji = ViewFinder.findViewAs(source, R.id.imv_emoji, "field 'imv_emoji'", ImageView.class);
    target.tv_emoji = ViewFinder.findViewAs(source, R.id.tv_emoji, "field 'tv_emoji'", TextView.class);
    target.ll_review = ViewFinder.findViewAs(source, R.id.ll_review, "field 'll_review'", LinearLayout.class);
    target.imv_star = ViewFinder.findViewAs(source, R.id.imv_star, "field 'imv_star'", ImageView.class);
    target.textFb1 = ViewFinder.findViewAs(source, R.id.text_fb1, "field 'textFb1'", TextView.class);
    target.textFb2 = ViewFinder.findViewAs(source, R.id.text_fb2, "field 'textFb2'", TextView.class);
    // The store and feedback views get listeners but no field, because RateDialog reaches them
    // only through their ids in onClickButomDialog.
    view = ViewFinder.findView(source, 2131296326, "method 'onClickButomDialog'");
    viewStoreRate = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onClickButomDialog(p0);
      }
    });
    view = ViewFinder.findView(source, 2131296328, "method 'onClickButomDialog'");
    viewFeedback = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onClickButomDialog(p0);
      }
    });
    // Each star id is wired to onStarClick, which maps that id to a rating.
    view = ViewFinder.findView(source, 2131296408, "method 'onStarClick'");
    viewStar1 = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onStarClick(p0);
      }
    });
    view = ViewFinder.findView(source, 2131296409, "method 'onStarClick'");
    viewStar2 = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onStarClick(p0);
      }
    });
    view = ViewFinder.findView(source, 2131296410, "method 'onStarClick'");
    viewStar3 = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onStarClick(p0);
      }
    });
    view = ViewFinder.findView(source, 2131296411, "method 'onStarClick'");
    viewStar4 = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onStarClick(p0);
      }
    });
    view = ViewFinder.findView(source, 2131296412, "method 'onStarClick'");
    viewStar5 = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onStarClick(p0);
      }
    });
    // The same five ids are looked up again to build imvStars in star order, so list index i is
    // the star for rating i + 1 used by setRating.
    target.imvStars = ViewFinder.asList(new ImageView[]{ViewFinder.findViewAs(source, 2131296408, "field 'imvStars'", ImageView.class), ViewFinder.findViewAs(source, 2131296409, "field 'imvStars'", ImageView.class), ViewFinder.findViewAs(source, 2131296410, "field 'imvStars'", ImageView.class), ViewFinder.findViewAs(source, 2131296411, "field 'imvStars'", ImageView.class), ViewFinder.findViewAs(source, 2131296412, "field 'imvStars'", ImageView.class)});
  }

  @Override
  public void unbind() {
    RateDialog target = this.target;
    // Throwing here blocks a second unbind; target is set to null before any other step, so the
    // check holds even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_emoji = null;
    target.ll_rate = null;
    target.ll_btn = null;
    target.btn_later = null;
    target.txt_content = null;
    target.btn_rate = null;
    target.imv_emoji = null;
    target.tv_emoji = null;
    target.ll_review = null;
    target.imv_star = null;
    target.textFb1 = null;
    target.textFb2 = null;
    target.imvStars = null;

    // Removing the listeners drops the anonymous ViewClickListener instances, which hold the
    // dialog as their captured target.
    viewLater.setOnClickListener(null);
    viewLater = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewStoreRate.setOnClickListener(null);
    viewStoreRate = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewStar1.setOnClickListener(null);
    viewStar1 = null;
    viewStar2.setOnClickListener(null);
    viewStar2 = null;
    viewStar3.setOnClickListener(null);
    viewStar3 = null;
    viewStar4.setOnClickListener(null);
    viewStar4 = null;
    viewStar5.setOnClickListener(null);
    viewStar5 = null;
  }
}
