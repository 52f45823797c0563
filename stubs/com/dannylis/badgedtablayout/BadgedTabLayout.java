/*
 * Stand-in for the badged tab layout library (not served by any registry here): a support
 * TabLayout whose tabs can show a badge beside their title.
 */
package com.dannylis.badgedtablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BadgedTabLayout extends TabLayout {

    public BadgedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text as a badge on the tab at index; null removes the badge. */
    public void setBadgeText(int index, String text) {
        Tab tab = getTabAt(index);
        if (tab == null) {
            return;
        }
        if (tab.getCustomView() == null) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(android.view.Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setId(android.R.id.text1);
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.RED);
            badge.setPadding(8, 0, 8, 0);
            row.addView(title);
            row.addView(badge);
            tab.setCustomView(row);
        }
        LinearLayout row = (LinearLayout) tab.getCustomView();
        TextView badge = (TextView) row.getChildAt(1);
        badge.setText(text);
        badge.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
