/*
 * Full-screen viewer for one image file whose path arrives in the insta_path extra. It decodes the
 * file into a zoomable view and offers share, delete and back actions from the toolbar. setUpViews
 * reads filePath, and the share intent and the delete confirmation both use it later.
 */
package com.download.instdownloader.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.download.instdownloader.R;
import com.download.instdownloader.view.TouchImageView;

import java.io.File;

import unnamed.BitmapUtil;

public class SlideViewActivity extends BaseActivity {

    @BindView(R.id.preview)
    TouchImageView mPreview;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String filePath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_slide_view;
    }

    @Override
    protected void setUpViews() {
        setupToolbar();
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        filePath = getIntent().getStringExtra("insta_path");
        Bitmap bitmap = BitmapUtil.decodeFile(filePath);
        mPreview.setImageBitmap(bitmap);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar set just above, which is why it can be
        // dereferenced here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_slide, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_photo)));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("alexr", "Error sharing photo: " + e.getMessage());
            }

        } else if (item.getItemId() == R.id.action_delete) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.stop_downloading)
                    .setMessage(R.string.download_always_stop)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> deleteFile(dialogInterface, i))
                    .setNegativeButton(R.string.no, null)
                    .show();
        } else if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteFile(DialogInterface dialogInterface, int i) {
        // After deleting, a scan request for the same path lets the media store see the file is
        // gone, and then the viewer closes.
        new File(filePath).delete();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        finish();
    }
}
