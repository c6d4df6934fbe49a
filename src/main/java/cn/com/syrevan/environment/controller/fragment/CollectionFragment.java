/*
 * Shows the logged-in user's collected items in a pull-to-refresh list, with an edit mode for
 * checking items and deleting them after a confirmation dialog. onCreateView builds the views,
 * then the listeners, then the click bindings, and finally calls loadData. loadData and onResume
 * share one branch: logged-out users see the empty footer, and logged-in users get a
 * presenter.ensureNetwork request. The header label's text is also the edit-mode state, and
 * decides both whether pulling is allowed and what the next click does. Each pull gesture sets a
 * refreshing or loadingMore flag, and finishRefresh closes whichever gesture is open and clears
 * both flags.
 */
package cn.com.syrevan.environment.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseFragment;
import cn.com.syrevan.environment.presenter.CollectionPresenter;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.image.TipAnimationHelper;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.view.adapter3.CollectionAdapter;
import cn.com.syrevan.environment.view.custom.DeleteNewsDialog;
import cn.com.syrevan.environment.view.holder.UniversalItemDecoration;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.jakewharton.rxbinding.view.RxView;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 收藏
 */
public class CollectionFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private static final String TAG = "CollectionFragment";
    /**
     * Set only after initViews has run, so that loadData never reaches into null views when it is
     * called before onCreateView.
     */
    private boolean initialized; // 视图已创建，用于懒加载
    private LinearLayoutManager layoutManager;
    private PullRecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private CollectionAdapter adapter;
    private CollectionPresenter presenter;
    private DeleteNewsDialog confirmDialog;
    private CardView footer;
    private ViewGroup container;
    private String refreshTime;  /* 刷新时间 */
    private ImageView deleteIcon;
    private TextView refreshTimeText; /* 刷新时间文本 */
    private TextView editText;
    /**
     * Holds the label as it was read at the moment of the last allowed edit click; only the exact
     * text "编辑" counts as entering edit mode.
     */
    private String editStatus; /* 标记编辑件的状态 */
    private Subscription deleteSubscription;
    private Subscription editSubscription;
    /**
     * Refilled from the adapter on every delete click and passed unchanged to the presenter when
     * the dialog is confirmed; it starts empty.
     */
    private String selectedIds = ""; // 选中项的ID
    /**
     * Public so the owner can set it; the only use here is as the position argument to the tip
     * animation after a refresh.
     */
    public int position;
    private TextView tipText;

    /**
     * Starts true, so the first finishRefresh call ends a refresh, stores the time and shows the
     * tip even if no pull happened.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;

    /**
     * Both parameters are ignored and the arguments bundle stays empty.
     */
    public static CollectionFragment newInstance(String param1, String param2) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        initViews(view);
        initListeners();
        initRxBindings();
        initialized = true;
        // Forcing visibleToUser to true lets loadData's guard pass on the first creation, whatever
        // visibility callbacks came before.
        visibleToUser = true;
        loadData();
        return view;
    }

    @Override
    protected void loadData() {
        // Loads only when views exist, the fragment is visible and the list is null or empty, so
        // coming back to a filled list does not refetch from here.
        if(initialized && visibleToUser && (adapter.getItems()==null || adapter.getItems().size()==0)) {
            // Posting to the refresh layout delays the login check and the fetch until after the
            // current layout pass.
            refreshLayout.post(new Runnable() {
                @Override public void run() {
                    if (!UserPrefs.isLoggedIn()) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                        presenter.ensureNetwork();
                    }
                }
            });
        }
    }

    private void initViews(View view) {
        LinearLayout parentLayout = (LinearLayout)findView(view, R.id.parent_layout);
        // Top padding equal to the status bar height keeps the header below the status bar.
        parentLayout.setPadding(0, CommonUtils.getStatusBarHeight(getActivity()),0,0);
        refreshLayout = (PullToRefreshLayout)findView(view, R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView)findView(view, R.id.rv_collection);
        refreshTimeText = (TextView)findView(view, R.id.refresh_time_tv);
        tipText = (TextView)findView(view, R.id.tip);
        editText = (TextView)findView(view, R.id.elec_rv_head_right_tv);
        deleteIcon = (ImageView)findView(view, R.id.delete_icon);
        // Both header controls start hidden; showEmptyState(false) later shows the edit label, and
        // the delete icon appears only in edit mode.
        editText.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        container = (ViewGroup)findView(view, R.id.collection_container);
        footer = (CardView)findView(view, R.id.history_record_footer);
        ImageView footTopImg = (ImageView)findView(view, R.id.elec_rv_foot_top_img);
        TextView footMidTv = (TextView)findView(view, R.id.elec_rv_foot_mid_tv);
        TextView footBottomTv = (TextView)findView(view, R.id.elec_rv_foot_bottom_tv);
        footTopImg.setImageResource(R.mipmap.collection_nocontent_normal);
        footMidTv.setText(R.string.collection_no_record);
        footBottomTv.setText(R.string.collection_click_to_collect);

        adapter = new CollectionAdapter(getActivity());
        // Orientation 1 is vertical, and false means items are not laid out in reverse.
        layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new UniversalItemDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        // The presenter receives the same edit label, so the label shows edit state that both
        // sides can see.
        presenter = new CollectionPresenter(subscriptions, this, adapter, editText);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        confirmDialog = new DeleteNewsDialog(getActivity(), R.string.ensureClearCollection, new DeleteNewsDialog.OnDeleteActionListener() {
            @Override public void onAction(View v, int resId) {
                switch (resId) {
                    case R.string.cancel:
                        confirmDialog.dismiss();
                        break;
                    case R.string.ensure:
                        // The dialog is not dismissed here; the presenter callback dismisses it on
                        // both success and failure.
                        presenter.deleteCollections(selectedIds);
                        break;
                }
            }
        });
        // 编辑状态下禁止下拉刷新和上拉加载
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            // Any text other than the two labels leaves the pull settings unchanged.
            @Override public void afterTextChanged(Editable editable) {
                switch (editable.toString()) {
                    case "编辑":
                        recyclerView.setCanPullDown(true);
                        recyclerView.setCanPullUp(true);
                        break;
                    case "取消":
                        recyclerView.setCanPullDown(false);
                        recyclerView.setCanPullUp(false);
                        break;
                }
            }
        });
        // On success the checked rows are removed locally instead of refetching; if that empties
        // the list, the empty footer replaces it.
        presenter.setCallback(new CollectionPresenter.ResultCallback() {
            @Override public void onSuccess() {
                confirmDialog.dismiss();
                adapter.removeCheckedItems(); // 移除所有选中项
                if (adapter.getItems()==null || adapter.getItems().size() == 0) {
                    showEmptyState(true);
                }
                CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.deleteSuccess);
            }
            @Override public void onFailure() {
                confirmDialog.dismiss();
            }
        });
    }

    private void initRxBindings() {
        // The subscription is kept so that onDestroy can end it.
        editSubscription = RxView.clicks(editText).subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                // When offline, the click is refused with a toast and the label and mode stay as
                // they were.
                if (!OkUtils.checkNetState(MyApplication.getInstance())) {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
                } else {
                    editStatus = editText.getText().toString();
                    // Any label other than "编辑" is treated as cancel, which leaves edit mode and
                    // hides the checkboxes again.
                    if (editStatus.equals("编辑")) {
                        editText.setText("取消");
                        deleteIcon.setVisibility(View.VISIBLE);
                        adapter.setCheckBoxesVisible(true);
                    } else {
                        editText.setText("编辑");
                        deleteIcon.setVisibility(View.GONE);
                        adapter.setCheckBoxesVisible(false);
                    }
                }
            }
        });
        deleteSubscription = RxView.clicks(deleteIcon).subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                // Checked ids are read again on each click; an empty or null result shows a toast
                // and never opens the dialog.
                selectedIds = adapter.getCheckedIds();
                if (selectedIds == null || selectedIds.length() == 0) {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.pleaseChoose);
                } else {
                    confirmDialog.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("collection-----", "onResume==>其他界面回到MainActivity.");
        // Runs the same branch as loadData but without its empty-list guard, so every resume while
        // logged in calls presenter.ensureNetwork, including the first resume after onCreateView.
        if (!UserPrefs.isLoggedIn()) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
            presenter.ensureNetwork();
        }
    }

    @Override public void onPause() {super.onPause();}

    @Override public void onHiddenChanged(boolean hidden) {super.onHiddenChanged(hidden);}

    /**
     * true hides the list and both header controls and shows the footer; false shows the list and
     * the edit label and resets the label to "编辑", which through the TextWatcher allows pulling
     * again.
     */
    public void showEmptyState(boolean emptyState) {
        if (emptyState) {
            container.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setText("编辑");
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * Both click subscriptions are ended before the base class is destroyed; the null and
     * isUnsubscribed checks make repeat calls harmless.
     */
    @Override public void onDestroy() {
        if(editSubscription != null && !editSubscription.isUnsubscribed() ) {
            editSubscription.unsubscribe();
        }
        if(deleteSubscription != null && !deleteSubscription.isUnsubscribed() ) {
            deleteSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     *  读取上次刷新时间并显示下拉刷新的时间文本
     */
    private void showRefreshTime(String timeNow) {
        // Falls back to the current time when nothing is stored. The argument is the label
        // prefix; the time shown is the value read here.
        refreshTime = (String) SharedPrefsHelper.getPref("refreshTime", "CollectionFragment" ,String.valueOf(System.currentTimeMillis()));
        refreshTimeText.setText(timeNow + CommonUtils.formatNewsTime(refreshTime));
    }

    /**
     * Shows the previously stored refresh time while the presenter checks the network and fetches.
     */
    @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refreshing = true;
        showRefreshTime("最后更新: ");
        presenter.ensureNetworkConnected();
    }

    /**
     * Marks a load-more as open so that finishRefresh closes it.
     */
    @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadingMore = true;
        presenter.ensureNetworkAvailable();
    }

    /**
     * Writes the current time under the same preference pair that showRefreshTime reads, so the
     * next pull shows this moment; both flags are cleared even when neither was set.
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshLayout.finishRefresh(0);
            String date = String.valueOf(System.currentTimeMillis());
            SharedPrefsHelper.putPrefPrivate("refreshTime", "CollectionFragment" , date);
            refreshTimeText.setText("最后更新: " + CommonUtils.formatNewsTime(date));
            TipAnimationHelper.showTipText(tipText, position, "CollectionFragment");
        }
        if (loadingMore) {
            refreshLayout.finishLoadMore(0);
        }
        refreshing = loadingMore = false;
    }

}
