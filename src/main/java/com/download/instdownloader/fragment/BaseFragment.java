/*
 * Base class for list screens of VideoDetail items. onCreateView inflates and binds the layout,
 * starts a banner ad load and creates a new subscription set. onViewCreated then sets up
 * mRecyclerView with an adapter from the subclass, and rvMyStudioList with a VideoStudioAdapter
 * whose callbacks are this fragment. Subclasses supply loadData, createAdapter and onItemClick,
 * and loadData also runs on every onResume. The instance is retained, so listAdapter survives view
 * recreation and is refreshed rather than rebuilt, while layoutManager and subscriptions are
 * dropped in onDestroyView and recreated with the next view.
 */
package com.download.instdownloader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.download.instdownloader.R;
import com.download.instdownloader.adapter.VideoStudioAdapter;
import com.download.instdownloader.model.VideoDetail;
import com.google.android.gms.ads.AdView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import unnamed.VideoAdapterBase;
import unnamed.DataCallback;
import unnamed.ItemCallback;
import unnamed.ViewBinder;
import unnamed.PositionedClickListener;
import unnamed.ModelBinder;
import unnamed.LongClickPredicate;
import unnamed.AdsHelper;
import unnamed.GridDecoration;
import unnamed.ListDecoration;
import unnamed.SelectionActionMode;
import unnamed.LinearDecoration;

public abstract class BaseFragment<ViewHolderType extends RecyclerView.ViewHolder, ModelType> extends Fragment implements DataCallback<List<VideoDetail>>, ItemCallback<VideoDetail>,
        ViewBinder<VideoDetail>, ModelBinder<VideoDetail>, LongClickPredicate<VideoDetail>, SelectionActionMode.Callback {


    /**
     * Layout switches read by setupRecyclerView; with the defaults (no wide grid, no list layout,
     * spanCount 1) the list uses a vertical LinearLayoutManager.
     */
    protected boolean isListLayout = false;
    protected boolean isMultiSelect = false;
    protected boolean isWideGrid = false;
    protected int spanCount = 1;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Created once by createAdapter and kept across views because the fragment is retained.
     */
    public VideoAdapterBase<ViewHolderType, ModelType> listAdapter;
    public VideoStudioAdapter adapter;
    public CompositeSubscription subscriptions;
    /**
     * Set by the banner load callback together with adapter.setAdLoaded(true).
     */
    public Boolean adsLoaded = false;
    @BindView(R.id.rvMyStudioList)
    protected RecyclerView rvMyStudioList;
    @BindView(R.id.fl_load)
    protected FrameLayout fl_load;
    @BindView(R.id.empty_view)
    protected View mEmptyView;
    @BindView(R.id.pbLoading)
    protected ProgressBar progressBar;
    @BindView(2131296431)
    public RecyclerView mRecyclerView;
    @BindView(R.id.nativeAds)
    FrameLayout nativeAds;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.txt_load)
    public TextView txt_load;
    @BindView(R.id.group_download)
    public LinearLayout group_download;
    @BindView(R.id.rl_ads)
    public RelativeLayout rl_ads;

    /**
     * Retaining the instance keeps fields such as listAdapter when the activity is recreated;
     * onCreate makes the same call again.
     */
    public BaseFragment() {
        // Required empty public constructor
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492916, container, false);
        ButterKnife.bind(this, view);
        rvMyStudioList.setNestedScrollingEnabled(true);
        // The load callback marks ads as loaded both on this fragment and on the
        // VideoStudioAdapter that onViewCreated creates.
        AdsHelper.getInstance().loadBanner(getActivity(), adView,
                isFirstTimeAds -> {
                    adapter.setAdLoaded(true);
                    adsLoaded = true;
                });
        // Each view gets a new CompositeSubscription, because onDestroyView unsubscribes the
        // previous one, and an unsubscribed composite unsubscribes anything added to it later.
        subscriptions = Subscriptions.from(Subscriptions.empty());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Configures mRecyclerView before the VideoStudioAdapter for rvMyStudioList is built.
        setupRecyclerView();

        // rvMyStudioList gets its own adapter, with this fragment acting as model binder,
        // long-click predicate, item callback and view binder.
        adapter = new VideoStudioAdapter(getActivity(), adView);
        adapter.setModelBinder(this);
        adapter.setLongClickPredicate(this);
        adapter.setItemCallback(this);
        adapter.setViewBinder(this);
        rvMyStudioList.setAdapter(adapter);
        rvMyStudioList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyStudioList.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that setupRecyclerView builds a new manager for the next view; a manager
        // already attached to the old RecyclerView cannot be attached to another one.
        layoutManager = null;
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Configures the RecyclerView
     */
    private void setupRecyclerView() {
        // A wide grid adds one column, so spanCount 2 gives three columns; otherwise spanCount 1
        // gives a vertical list and larger values a grid with that many columns.
        if (this.isWideGrid) {
            layoutManager = new GridLayoutManager(getActivity(), this.spanCount + 1);
            // Decorations go onto the newly bound RecyclerView, and this method runs once per view
            // from onViewCreated, so each view gets one decoration.
            mRecyclerView.addItemDecoration(new GridDecoration(getActivity()));
        } else if (isListLayout) {
            layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.addItemDecoration(new ListDecoration(getContext()));
        } else {
            if (spanCount == 1) {
                layoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.addItemDecoration(new LinearDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            } else {
                layoutManager = new GridLayoutManager(getActivity(), this.spanCount);
                mRecyclerView.addItemDecoration(new GridDecoration(getActivity()));
            }
        }


        // A retained adapter keeps its data, so only a newly created one triggers loadData here
        // and an existing one is refreshed; on first creation loadData therefore runs here and
        // again from onResume.
        boolean isNewAdapter = false;
        if (listAdapter == null) {
            listAdapter = this.createAdapter();
            listAdapter.setMultiSelect(isMultiSelect);
            listAdapter.setSelectable(true);
            isNewAdapter = true;
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(listAdapter);

        if (isNewAdapter) {
            this.loadData();
        } else {
            listAdapter.refresh();
        }

        // The listener is set again on every setup and passes item clicks, with their model and
        // position, to the subclass.
        listAdapter.setOnItemClickListener(new PositionedClickListener<ModelType>() {
            @Override
            public void onClick(View v, ModelType m, int p) {
                onItemClick(v, m, p);
            }
        });
    }

    protected abstract void loadData();

    protected abstract VideoAdapterBase<ViewHolderType, ModelType> createAdapter();

    protected abstract void onItemClick(View v, ModelType m, int p);
}
