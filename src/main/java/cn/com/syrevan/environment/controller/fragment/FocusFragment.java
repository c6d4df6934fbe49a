/*
 * Shows a list of followed-source items for category 1003 in a pull-to-refresh view, with one
 * presenter handling network fetches. Tapping an item tagged "news/GetNewsBySite" marks it read in
 * both the adapter and the cache database, then opens its detail page. A pull-down asks the
 * presenter to check the network and refresh. A pull-up first tries older items from the local
 * cache and goes to the network only when the presenter's minTid lies outside the cache range or
 * the cache returns nothing. The refreshing and loadingMore flags tell finishRefresh which gesture
 * to close, and it clears both.
 */
package cn.com.syrevan.environment.controller.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseFragment;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.presenter.FocusPresenter;
import cn.com.syrevan.environment.storage.NewsCacheDb;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.TipAnimationHelper;
import cn.com.syrevan.environment.view.adapter3.ElecFocusRvAdapter;
import cn.com.syrevan.environment.view.holder.UniversalItemDecoration;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import java.util.List;

/**
 * 关注
 */
public class FocusFragment extends BaseFragment implements FocusPresenter.PresenterCallback, PullToRefreshLayout.OnRefreshListener {

    private static final String TAG = "FocusFragment";
    private static final String ARG_PARAM1  = "param1";
    private static final String ARG_PARAM2  = "param2";
    /**
     * Category value passed to the adapter, the presenter, the cache queries and the refresh-time
     * key; the detail screen gets it as the text "1003".
     */
    private static final int FOCUS_CATEGORY = 1003;
    public List<ItemsBean> items;  /* 列表项 */
    public ElecFocusRvAdapter adapter;
    private String param1;         /* 参数 */
    private String param2;         /* 参数 */
    private boolean initialized = false;
    private PullRecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private TextView refreshTimeText; /* 刷新时间文本 */
    private String refreshTime;       /* 刷新时间 */
    private FocusPresenter presenter;
    /**
     * Public so the owner can set it; used only as the position argument to the tip animation.
     */
    public int position;
    private TextView tipText;
    /**
     * Starts true, so the first finishRefresh call is treated as the end of a refresh.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;

    /**
     * Both parameters go into the arguments bundle and are read back in onCreate.
     */
    public static FocusFragment newInstance(String param1, String param2) {
        FocusFragment fragment = new FocusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus, container, false);
        initViews(view);
        initListeners();
        bindRefreshListener();
        initialized = true;
        // Forced true so that loadData's guard passes on first creation.
        visibleToUser = true;
        loadData();
        return view;
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override
    protected void loadData() {
        Logger.log(TAG, "userid--->" + UserPrefs.getId());
        // Fetches only while the adapter's list is null; a non-null empty list does not start a
        // load here.
        if(initialized && visibleToUser && adapter.getItems()==null) {
            // Posting delays the network request until after the current layout pass.
            refreshLayout.post(new Runnable() {
                @Override public void run() {
                    presenter.ensureNetwork();
                }
            });
        }
    }

    private void initViews(View view) {
        LinearLayout parentLayout = (LinearLayout)findView(view, R.id.parent_layout);
        parentLayout.setPadding(0, CommonUtils.getStatusBarHeight(getActivity()),0,0);
        TextView elecHeadMidTv = (TextView)findView(view, R.id.elec_rv_head_mid_tv);
        TextView editTv = (TextView)findView(view, R.id.elec_rv_head_right_tv);
        elecHeadMidTv.setText(R.string.focus);
        editTv.setVisibility(View.GONE);
        
        refreshLayout = (PullToRefreshLayout)findView(view, R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView)findView(view, R.id.elec_fragment_focus_recycler_view);
        refreshTimeText = (TextView)findView(view, R.id.refresh_time_tv);
        tipText = (TextView)findView(view, R.id.tip);

        // Orientation 1 is vertical, not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), 1,false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new UniversalItemDecoration(getActivity()));
        adapter = new ElecFocusRvAdapter(getActivity(), FOCUS_CATEGORY);
        recyclerView.setAdapter(adapter);
        // The fragment is passed twice, once as the view and once as the presenter callback.
        presenter = new FocusPresenter(subscriptions, this, adapter, this, FOCUS_CATEGORY);
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new ElecFocusRvAdapter.OnItemClickListener() {
                // The position parameter hides the field of the same name; tags other than the one
                // case below do nothing.
                @Override public void onClick(View view, int position, String logTag, int tid) {
                switch (logTag) {
                    case "news/GetNewsBySite":
                        adapter.markItemRead(position);
                        NewsCacheDb.markAsRead(tid, FOCUS_CATEGORY);
                        // The detail screen receives the category as text and the item id
                        // converted to a string.
                        NewsDetailActivity.startNewsDetailBySource(getActivity(), 0, "1003", String.valueOf(tid));
                        break;
                }
            }
        });
    }

    private void bindRefreshListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     *  读取上次刷新时间并显示下拉刷新的时间文本
     */
    private void showRefreshTime(String s, String timeNow) {
        // Only stores the saved time in the field and logs s; the label shows timeNow exactly as
        // the caller built it.
        refreshTime = (String) SharedPrefsHelper.getPref("refreshTime", "FocusFragment" + FOCUS_CATEGORY,String.valueOf(System.currentTimeMillis()));
        Logger.log(TAG, s);
        refreshTimeText.setText(timeNow);
    }

    @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refreshing = true;
        // Reads the last refresh time under the key "FocusFragment1003", using the current time
        // when nothing is stored, and formats it into the label text.
        refreshTime = (String) SharedPrefsHelper.getPref("refreshTime", "FocusFragment" + FOCUS_CATEGORY,String.valueOf(System.currentTimeMillis()));
        showRefreshTime("TAG-->FocusFragment" + FOCUS_CATEGORY + "onRefresh--->mSaveTime--->" + refreshTime, "最后更新: " + CommonUtils.formatNewsTime(refreshTime));
        presenter.ensureNetworkConnected();
    }

    @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadingMore = true;
        // Does nothing while the adapter has no list.
        if (adapter.getItems() != null) {
            int maxCacheId = NewsCacheDb.queryMaxCacheId(FOCUS_CATEGORY);
            int minCacheId = NewsCacheDb.queryMinCacheId(FOCUS_CATEGORY);
            // The cache is used only when minTid is above the smallest cached id and at most the
            // largest; for example, with cached ids 100 to 200, minTid 150 reads the cache, while
            // 100 or 250 goes to the network.
            if (presenter.minTid <= maxCacheId && presenter.minTid > minCacheId) {
                List<ItemsBean> olderDatas = NewsCacheDb.loadItemsBefore(FOCUS_CATEGORY, adapter.getItems());
                if (!olderDatas.isEmpty()) {
                    adapter.appendItems(olderDatas);
                    // The id of the last appended item becomes the new minTid, so the next
                    // load-more continues from there.
                    presenter.minTid = olderDatas.get(olderDatas.size() -1).getId();
                    // Because loadingMore is set, this closes the load-more gesture right away
                    // without a network round trip.
                    finishRefresh();
                } else { // 没缓存，需要访问网络
                    presenter.ensureNetworkAvailable();
                }
            } else { // minTid不在缓存范围内，需要访问网络
                presenter.ensureNetworkAvailable();
            }
        }
    }

    /**
     * Closes an open refresh, stores the time and shows the tip, then closes an open load-more;
     * both flags end up false.
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshLayout.finishRefresh(0);
            String date = String.valueOf(System.currentTimeMillis());
            SharedPrefsHelper.putPrefPrivate("refreshTime", "FocusFragment", date);
            refreshTimeText.setText("最后更新: " + CommonUtils.formatNewsTime(date));
            TipAnimationHelper.showTipText(tipText, position, "FocusFragment");
        }
        if (loadingMore) {
            refreshLayout.finishLoadMore(0);
        }
        refreshing = loadingMore = false;
    }
}
