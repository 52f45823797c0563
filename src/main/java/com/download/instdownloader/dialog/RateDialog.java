/*
 * Shows a non-cancelable star-rating dialog and records the user's choice through SettingsUtil
 * under the keys SAVE_TIME_RATE, SAVE_STATUS_RATE, RATE_APP and SHOW_FEEDBACK. show() creates the
 * dialog, binds the views and then calls checkRateStatus, which closes the dialog at once if a
 * time was saved less than four hours earlier. Star taps go through onStarClick to setRating,
 * which stores the rating and enables the rate button. The button handler then either switches to
 * the review panel or stores the outcome and calls finishAffinity on the activity.
 */
package com.download.instdownloader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.download.instdownloader.R;

import java.util.List;

import unnamed.SettingsUtil;

public class RateDialog {
    /**
     * Number of selected stars, 0 until the first star tap; a value of 5 keeps the dialog open on
     * the review panel instead of closing it.
     */
    private int rating = 0;
    @BindView(R.id.txt_content)
    TextView txt_content;
    @BindView(R.id.btn_rate)
    Button btn_rate;

    @BindView(R.id.imv_emoji)
    ImageView imv_emoji;
    @BindView(R.id.tv_emoji)
    TextView tv_emoji;
    /**
     * The five star views in rating order, because setRating indexes this list from 0: the first
     * id is the one-star view and the last is the five-star view.
     */
    @BindViews(value = {2131296408, 2131296409, 2131296410, 2131296411, 2131296412})
    List<ImageView> imvStars;

    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.ll_rate)
    LinearLayout ll_rate;
    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;
    @BindView(R.id.ll_review)
    LinearLayout ll_review;

    @BindView(R.id.btn_later)
    Button btn_later;
    @BindView(R.id.imv_star)
    ImageView imv_star;

    @BindView(R.id.text_fb1)
    TextView textFb1;
    @BindView(R.id.text_fb2)
    TextView textFb2;
    private Activity activity;
    /**
     * 60 * 60 * 4 * 1000 = 14,400,000 ms, a four-hour window measured from the SAVE_TIME_RATE
     * timestamp.
     */
    private long rateIntervalMillis = 60 * 60 * 4 * 1000;
    private Dialog dialog;
    /**
     * Both arrays are indexed by rating - 1 in setRating, so each needs one entry per star; the
     * first two image entries are equal, so ratings 1 and 2 show the same image.
     */
    private int[] emojiTextIds = {2131689572, 2131689574, 2131689573, 2131689571, 2131689570};
    private int[] emojiImageIds = {2131230887, 2131230887, 2131230888, 2131230889, 2131230890};

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new Dialog on every call; the dialog and the bound view fields exist only after
     * this runs, and checkRateStatus and the click handlers use them.
     */
    public void show() {
        dialog = new Dialog(activity);
        View view = View.inflate(activity, 2131492912, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // Binding fills the annotated fields and wires the click handlers; checkRateStatus comes
        // after it because it reads those fields.
        ButterKnife.bind(this, view);
        dialog.show();
        checkRateStatus();
    }

    public void checkRateStatus() {
        // The rate button ignores taps until onStarClick picks a rating.
        btn_rate.setClickable(false);
        // If feedback was requested earlier, the dialog opens directly on the review panel with
        // its two feedback texts and hides the stars and buttons.
        if (SettingsUtil.getBoolean(activity, "SHOW_FEEDBACK")) {
            imv_star.setVisibility(View.GONE);
            ll_review.setVisibility(View.VISIBLE);
            ll_rate.setVisibility(View.GONE);
            ll_btn.setVisibility(View.GONE);
            textFb1.setText(2131689568);
            textFb2.setText(2131689569);
        }
        // Example: a time saved at 10:00 and a dialog shown at 13:00 gives 10:00 + 4h >= 13:00, so
        // the activity backs out and the dialog closes; at 14:30 the else branch runs instead.
        if (SettingsUtil.getLong(activity, "SAVE_TIME_RATE") + rateIntervalMillis >= System.currentTimeMillis()) {
            activity.onBackPressed();
            dialog.dismiss();
            Log.d("RATE_DIALOG", "init: ");
        } else {
            // Outside the window the stored time is reset to 0, so later checks compare 0 +
            // 14,400,000 ms with the current time and the dialog stays open.
            SettingsUtil.putLong(activity, "SAVE_TIME_RATE", 0L);
        }
    }

    @OnClick
    void onClickButomDialog(View view) {
        switch (view.getId()) {
            // Later closes the dialog and the task, then stores the time so that checkRateStatus
            // suppresses the dialog for four hours, and sets the status to 5.
            case R.id.btn_later:
                dialog.dismiss();
                activity.finishAffinity();
                SettingsUtil.putLong(activity, "SAVE_TIME_RATE", System.currentTimeMillis());
                SettingsUtil.putInt(activity, "SAVE_STATUS_RATE", 5);
                break;
            case R.id.btn_rate:
                // Five stars do not close the dialog: it switches to the review panel and sets
                // SHOW_FEEDBACK, so the next show() opens on that panel.
                if (rating == 5) {
                    imv_star.setVisibility(View.GONE);
                    ll_review.setVisibility(View.VISIBLE);
                    ll_rate.setVisibility(View.GONE);
                    ll_btn.setVisibility(View.GONE);
                    SettingsUtil.putBoolean(activity, "SHOW_FEEDBACK", true);
                    return;
                }
                activity.finishAffinity();
                dialog.dismiss();
                SettingsUtil.putBoolean(activity, "RATE_APP", true);
                // Only a first rating keeps its value: with a stored status of 0, a rating of 3 or
                // 4 is saved as is (5 returned above). A rating of 1 or 2, or any rating when a
                // status is already stored, saves 2.
                if (SettingsUtil.getInt(activity, "SAVE_STATUS_RATE") == 0 && rating >= 3) {
                    SettingsUtil.putInt(activity, "SAVE_STATUS_RATE", rating);
                } else {
                    SettingsUtil.putInt(activity, "SAVE_STATUS_RATE", 2);
                }
                SettingsUtil.putLong(activity, "SAVE_TIME_RATE",  System.currentTimeMillis());
                break;
            case 2131296326:
                // Opens the app's store page
                SettingsUtil.putBoolean(activity, "RATE_APP", true);
                String appPackage = activity.getApplicationContext().getPackageName();
                SettingsUtil.putInt(activity, "SAVE_STATUS_RATE", 2);
                try {
                    // The market: URI needs an app that can handle it; when none can,
                    // ActivityNotFoundException switches to the web store page for the same
                    // package id.
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackage)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackage)));
                }
                dialog.dismiss();
                activity.finishAffinity();
                break;
            // Works like the Later branch, but also sets SHOW_FEEDBACK so that a later show()
            // opens on the review panel.
            case 2131296328:
                // Feedback button
                dialog.dismiss();
                activity.finishAffinity();
                SettingsUtil.putBoolean(activity, "SHOW_FEEDBACK", true);
                SettingsUtil.putLong(activity, "SAVE_TIME_RATE", System.currentTimeMillis());
                SettingsUtil.putInt(activity, "SAVE_STATUS_RATE", 5);
                break;
        }
    }


    /**
     * Every star tap shows the emoji panel, enables the rate button and hides the intro text; then
     * the tapped id selects a rating from 1 to 5, in the same order as imvStars.
     */
    @OnClick
    void onStarClick(View view) {
        ll_emoji.setVisibility(View.VISIBLE);
        btn_rate.setClickable(true);
        txt_content.setVisibility(View.GONE);
        btn_rate.setBackgroundResource(2131230848);
        switch (view.getId()) {
            case 2131296408:
                setRating(1);
                break;
            case 2131296409:
                setRating(2);
                break;
            case 2131296410:
                setRating(3);
                break;
            case 2131296411:
                setRating(4);
                break;
            case 2131296412:
                setRating(5);
                break;
        }
    }

    /**
     * Expects a value from 1 to 5: 0 or 6 puts rating - 1 outside the five-entry arrays and throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setRating(int rating) {
        this.rating = rating;
        tv_emoji.setText(emojiTextIds[rating - 1]);
        imv_emoji.setImageResource(emojiImageIds[rating - 1]);

        // For rating 3, indices 0 to 2 are selected; the second loop runs for i = 4 and 5 and
        // clears indices 3 and 4, so a lower tap after a higher one deselects the extra stars.
        for (int i = 0; i < rating; i++) {
            imvStars.get(i).setSelected(true);
        }
        for (int i = rating + 1; i <= 5; i++) {
            imvStars.get(i - 1).setSelected(false);
        }
    }
}
