/*
 * Template for activities: onCreate sets the subclass layout, binds its views with ButterKnife and
 * attaches the ad manager. Only then does it call setUpViews, so subclasses can use bound views
 * there.
 */
package com.download.instdownloader.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import unnamed.AdsManager;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutResId();

    protected abstract void setUpViews();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(getLayoutResId());

        ButterKnife.bind(this);

        AdsManager.getInstance().attach(this);

        setUpViews();

    }
}
