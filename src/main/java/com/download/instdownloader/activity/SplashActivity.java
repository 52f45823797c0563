/*
 * Launch screen that shows a status label, then opens MainActivity after 2500 ms by default, or at
 * once when SHOW_SPlASH is false. launchMain passes SHOW_ADS only on the delayed path and closes
 * the splash without a transition animation. It also counts each launch in count_us_app.
 */
package com.download.instdownloader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.download.instdownloader.R;

import unnamed.SettingsUtil;

public class SplashActivity extends Activity  {

    TextView statusText;
    /**
     * Created on the main thread, so the delayed launch also runs on the main thread.
     */
    private final Handler handler = new Handler();

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        statusText = findViewById(R.id.tv_status);
        statusText.setText(getString(R.string.insta_downloader) +"....");

        boolean isShowSplash = getIntent().getBooleanExtra("SHOW_SPlASH",true);

        if(isShowSplash) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchMain();
                }
            },2500L);
        } else {
            launchMain();
        }
    }
    private void launchMain(){
        Intent intent = new Intent(this, MainActivity.class);

        // The same extra that chose the delay decides whether SHOW_ADS is sent.
        boolean isShowSplash = getIntent().getBooleanExtra("SHOW_SPlASH",true);

        if(isShowSplash) {
            intent.putExtra("SHOW_ADS",true);
        }



        startActivity(intent);

        overridePendingTransition(0, 0);
        finish();
        // The counter rises by one per launch; e.g. 9 becomes 10, the value MainActivity's
        // seven-day rate check needs.
        SettingsUtil.putInt(this,"count_us_app",SettingsUtil.getInt(this,"count_us_app")+1);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the pending launch of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



}
