/*
 * Shows browsing history in pages loaded by HistoryPresenter, which is given the adapter and the
 * base activity's subscriptions. onCreate builds the views, dialog and presenter in initViews,
 * wires the header clicks and the pull listener, starts in the empty state and requests page 1.
 * Pull-down resets to page 1 and pull-up increments pageIndex. The right header icon opens a
 * confirmation dialog whose ensure action asks the presenter to delete. clearHistory then empties
 * the adapter and reloads page 1. setEmptyState closes any active pull indicator through
 * finishRefresh, which on refresh also saves and shows the update time.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.presenter.HistoryPresenter;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.TipAnimationHelper;
import cn.com.syrevan.environment.model.bean.item.HistoryRecItem;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.view.adapter2.HistoryAdapter;
import cn.com.syrevan.environment.view.holder.UniversalItemDecoration;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;
import cn.com.syrevan.environment.view.custom.DeleteNewsDialog;

import d.o;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryActivity extends BaseActivity implements DeleteNewsDialog.OnDeleteActionListener,
        PullToRefreshLayout.OnRefreshListener {
    private final String TAG = "HistoryActivity";
    /**
     * Intent extra key under which launch stores the type value.
     */
    public static final String EXTRA_PARAM = "param1";
    private static final String DEFAULT_TYPE = "2";
    private TextView titleText;
    private ImageView rightImage;
    private o backSubscription, rightSubscription;
    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private TextView refreshTimeText, tipText;
    private CardView footerCard;
    private LinearLayoutManager layoutManager;
    private HistoryAdapter adapter;
    private HistoryPresenter presenter;
    private DeleteNewsDialog confirmDialog;

    /**
     * Page number passed to presenter.loadHistory: starts at 1, resets to 1 on refresh and after
     * clearing, and goes up by one on each load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 2;
    private int loadedCount = 0;
    private List<HistoryRecItem> items = new ArrayList<HistoryRecItem>();
    /**
     * Starts true, so the first finishRefresh, reached from setEmptyState in onCreate, takes the
     * refresh branch: it saves the time, shows it and runs the tip animation.
     */
    private boolean refreshing = true;//是否正在刷新
    private boolean loadingMore = false;//是否在加载更多
    private String saveTime;

    private int tipType;

    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(EXTRA_PARAM, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setStatusBarColor(R.color.white);

        initViews();
        bindClicks();
        bindRefresh();

        //设置空视图状态
        setEmptyState(true);

        // Requests page 1 only after initViews has created the presenter; calling it earlier would
        // hit a null presenter.
        presenter.loadHistory(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first: when offline the empty card is shown with
        // a warning toast, and no reload is attempted.
        if (!OkUtils.checkNetState(this)) {
            setEmptyState(true);
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        }
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(R.id.rv_history);
        refreshTimeText = (TextView) findView(R.id.refresh_time_tv);
        tipText = (TextView) findView(R.id.tip);

        //设置左上角标题文本
        titleText = (TextView) findView(R.id.elec_rv_head_left_tv);
        //设置头部右上角标题
        rightImage = (ImageView) findView(R.id.elec_rv_head_right_img);
        rightImage.setVisibility(View.GONE);//默认隐藏
        footerCard = (CardView) findView(R.id.history_record_footer);

        //设置RecyclerView相关
        adapter = new HistoryAdapter(this);
        // The dialog reports its button taps back to onAction, with this activity as its listener.
        confirmDialog = new DeleteNewsDialog(this, "确定删除本页全部历史记录？", this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new UniversalItemDecoration(this));
        recyclerView.setAdapter(adapter);

        // Created after the adapter, which it receives.
        presenter = new HistoryPresenter(this, adapter, subscriptions);
    }

    private void bindClicks() {
        backSubscription = com.jakewharton.rxbinding.b.f.d(titleText)
                .n(2, TimeUnit.SECONDS)//两秒内去重
                .g(new d.d.c_2() {
                    @Override
                    public void call(Object aVoid) {
                        onBackPressed();
                    }
                });
        rightSubscription = com.jakewharton.rxbinding.b.f.d(rightImage)
                .n(2, TimeUnit.SECONDS)//两秒内去重
                .g(new d.d.c_2() {
                    @Override
                    public void call(Object aVoid) {
                        // With no items the tap only dismisses the dialog, so the delete
                        // confirmation appears only when the adapter holds something.
                        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                            confirmDialog.dismiss();
                        } else {
                            confirmDialog.show();
                        }
                    }
                });

    }

    private void bindRefresh() {
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Reloads saveTime from preferences with the current time as default, logs msg and shows time
     * exactly as the caller formatted it.
     */
    private void updateRefreshTime(String msg, String time) {
        saveTime = (String) SharedPrefsHelper.getPref("refreshTime", "HistoryActivity16843169", String.valueOf(System.currentTimeMillis()));
        Logger.log(TAG, msg);
        refreshTimeText.setText(time);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Shows the stored last-update time before reloading, then restarts from page 1; the flag
        // makes finishRefresh close the pull-down indicator and save a new time.
        refreshing = true;
        saveTime = (String) SharedPrefsHelper.getPref("refreshTime", "HistoryActivity16843169", String.valueOf(System.currentTimeMillis()));
        updateRefreshTime("TAG-->HistoryActivity16843169onRefresh--->" + "mSaveTime--->" + saveTime, "最后更新: " + CommonUtils.formatNewsTime(saveTime));
        pageIndex = 1;
        presenter.loadHistory(pageIndex);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadingMore = true;
        // Moves to the next page before requesting it; for example, from page 1 the request is for
        // page 2.
        pageIndex++;
        presenter.loadHistory(pageIndex);
    }

    @Override
    public void onAction(View view, int actionId) {
        // Action ids are the string resource ids of the dialog's buttons: cancel only closes it,
        // and ensure hands the deletion to the presenter while leaving the dialog open;
        // clearHistory dismisses it.
        switch (actionId) {
            case R.string.cancel:
                confirmDialog.dismiss();
                break;

            case R.string.ensure:
                presenter.deleteSelected("ids");
                break;
        }
    }

    public void clearHistory() {
        // Shows a success toast, closes the dialog, empties the adapter and reloads page 1, so the
        // list restarts from the top.
        CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.del_record_success);
        confirmDialog.dismiss();
        adapter.clear();
        pageIndex = 1;
        presenter.loadHistory(pageIndex);
    }


    /**
     * 设置空视图状态
     */
    public void setEmptyState(boolean isEmpty) {
        // finishRefresh runs first, so any pending pull indicator is closed whichever state is
        // chosen.
        finishRefresh();
        if (isEmpty) {
            refreshLayout.setVisibility(View.GONE);
            // The delete icon is hidden along with the list, so it can only be tapped while
            // history is showing.
            rightImage.setVisibility(View.GONE);
            footerCard.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
            footerCard.setVisibility(View.GONE);
        }
    }


    public void finishRefresh() {
        if (refreshing) {
            refreshLayout.refreshFinish(0);
            // The current time is saved under "refreshTime" with TAG as the key and shown as the
            // new last-update text.
            String mRefreshTime = String.valueOf(System.currentTimeMillis());
            SharedPrefsHelper.putPrefPrivate("refreshTime",TAG, mRefreshTime);
            refreshTimeText.setText("最后更新: " +
                    CommonUtils.formatNewsTime(mRefreshTime));
            TipAnimationHelper.showTipText(tipText, tipType, TAG);
        }
        // Load-more closes its own indicator without touching the saved time.
        if (loadingMore) {
            refreshLayout.loadMoreFinish(0);
        }
        refreshing = false;
        loadingMore = false;
    }
}
