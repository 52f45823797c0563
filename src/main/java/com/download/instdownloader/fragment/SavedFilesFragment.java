/*
 * Shows one tab of files from the save folder, split by kind: photos go to listAdapter and videos
 * go to adapter, a VideoStudioAdapter built without a banner. loadData lists the folder on an io
 * thread and hands the result to onDataLoaded on the main looper. The fragment is also the row
 * binder and the long-click predicate for its adapter. A long press opens a selection action mode,
 * taps then toggle items in whichever adapter holds them, and deleting removes the chosen files
 * and reloads.
 */
package com.download.instdownloader.fragment;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.download.instdownloader.R;
import com.download.instdownloader.activity.MainActivity;
import com.download.instdownloader.activity.SlideViewActivity;
import com.download.instdownloader.adapter.VideoStudioAdapter;
import com.download.instdownloader.model.VideoDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

import unnamed.AppInitializer;
import unnamed.BitmapUtil;
import unnamed.SelectionActionMode;
import unnamed.VideoAdapterBase;

/**
 * One tab of saved files: photos in the grid, videos in the list under the banner. Type 0 shows
 * every saved file, 1 the photos, 2 the videos.
 */
public class SavedFilesFragment extends BaseFragment<VideoStudioAdapter.Holder, VideoDetail> {

    private static final String ARG_TYPE = "type";

    private int type;
    /**
     * Non-null while a selection is in progress. It decides whether a tap opens a file or toggles
     * it.
     */
    private ActionMode actionMode;

    public static SavedFilesFragment newInstance(int type) {
        SavedFilesFragment fragment = new SavedFilesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to have been made by newInstance; without arguments, getArguments is
        // null and this line throws.
        type = getArguments().getInt(ARG_TYPE);
        spanCount = 3;
        isMultiSelect = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated has created the adapter. toggleSelection ignores calls
        // until selectable is set.
        adapter.setSelectable(true);
        adapter.setMultiSelect(true);
    }

    @Override
    protected VideoAdapterBase<VideoStudioAdapter.Holder, VideoDetail> createAdapter() {
        // A null AdView keeps adRows at 0, so this adapter never shows a banner row and every
        // position maps straight to an item.
        VideoStudioAdapter grid = new VideoStudioAdapter(getActivity(), null);
        // The fragment fills each row: bindView sets the name, then applyView sets the thumbnail.
        grid.setViewBinder(this);
        grid.setModelBinder(this);
        grid.setLongClickPredicate(this);
        return grid;
    }

    @Override
    protected void loadData() {
        fl_load.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // The folder is read off the main thread. The result is posted to the main looper because
        // onDataLoaded touches adapters and views.
        subscriptions.add(Observable.fromCallable(this::listFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(this::onDataLoaded));
    }

    /** The save folder's files of this tab's type, newest first. */
    private List<VideoDetail> listFiles() {
        List<VideoDetail> files = new ArrayList<>();
        // The filter keeps only regular files. listFiles returns null when the folder is missing
        // or unreadable, which gives an empty list below.
        File[] saved = AppInitializer.getSaveFolder().listFiles(File::isFile);
        if (saved != null) {
            // Newest first: a file last modified at 2000 sorts before one modified at 1000.
            Arrays.sort(saved, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : saved) {
                VideoDetail detail = new VideoDetail(file);
                // Type 0 keeps every file. Otherwise a file is kept when its video flag matches
                // whether this is the video tab, so type 2 keeps videos and type 1 keeps photos.
                if (type == 0 || detail.isVideo() == (type == 2)) {
                    files.add(detail);
                }
            }
        }
        return files;
    }

    @Override
    public void onDataLoaded(List<VideoDetail> files) {
        List<VideoDetail> photos = new ArrayList<>();
        List<VideoDetail> videos = new ArrayList<>();
        for (VideoDetail file : files) {
            (file.isVideo() ? videos : photos).add(file);
        }
        listAdapter.setItems(photos);
        adapter.setItems(videos);
        fl_load.setVisibility(View.GONE);
        // The empty view shows only when neither kind has any file.
        mEmptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindView(View v, VideoDetail model) {
        ((TextView) v.findViewById(R.id.tv_file_name)).setText(model.getName());
    }

    @Override
    public void applyView(View view, VideoDetail model) {
        ((ImageView) view.findViewById(R.id.imv_thumb)).setImageBitmap(model.isVideo()
                ? ThumbnailUtils.createVideoThumbnail(model.getPath(), MediaStore.Video.Thumbnails.MINI_KIND)
                : BitmapUtil.decodeFile(model.getPath()));
    }

    @Override
    protected void onItemClick(View v, VideoDetail m, int p) {
        // Forwards to the shared tap handling; the view and position are not needed.
        onItemClicked(m);
    }

    /** Opens the file, or while selecting, toggles it. */
    @Override
    public void onItemClicked(VideoDetail item) {
        // While an action mode is open, a tap toggles the item instead of opening it.
        if (actionMode != null) {
            adapterOf(item).toggleSelection(item);
        } else if (item.isVideo()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(item.getPath())), "video/*");
            startActivity(intent);
        } else {
            // Photos open in SlideViewActivity, with the path passed under the "insta_path" extra.
            startActivity(new Intent(getActivity(), SlideViewActivity.class).putExtra("insta_path", item.getPath()));
        }
    }

    @Override
    public boolean onItemLongClick(View v, VideoDetail model) {
        // Only the first long press opens the action mode and hands it to MainActivity; later long
        // presses just toggle.
        if (actionMode == null) {
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new SelectionActionMode(this));
            ((MainActivity) getActivity()).setActionMode(actionMode);
        }
        adapterOf(model).toggleSelection(model);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private VideoAdapterBase<VideoStudioAdapter.Holder, VideoDetail> adapterOf(VideoDetail model) {
        // Videos live in adapter and photos in listAdapter, matching the split in onDataLoaded.
        return model.isVideo() ? adapter : listAdapter;
    }

    @Override
    public void onDeleteSelected(ActionMode mode) {
        // getSelectedItems returns a fresh copy, so adding the video selection to it leaves the
        // photo adapter's own set unchanged.
        List<VideoDetail> chosen = listAdapter.getSelectedItems();
        chosen.addAll(adapter.getSelectedItems());
        for (VideoDetail file : chosen) {
            new File(file.getPath()).delete();
        }
        // Finishing the mode fires onSelectionFinished, which clears both selections. loadData
        // then reads the folder again so the deleted files disappear.
        mode.finish();
        loadData();
    }

    @Override
    public void onSelectionFinished(ActionMode mode) {
        // Runs however the mode ends, whether after a delete or when the user dismisses it.
        actionMode = null;
        listAdapter.clearSelection();
        adapter.clearSelection();
        ((MainActivity) getActivity()).clearActionMode(mode);
    }
}
