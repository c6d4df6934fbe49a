/*
 * Shows the user's browsing history in a pull-to-refresh list, opens a news detail page when an
 * entry is tapped, and deletes every entry after a confirmation dialog. HistoryPresenter is asked
 * for records by history type "2", an orderbyId cursor (lastIndexId) and a page size, all passed
 * as strings. prependRecords puts newer results at the top of records after a pull-down, and
 * appendRecords adds older ones at the bottom after a pull-up. finishRefreshing then closes
 * whichever gesture its flags mark, stores the refresh time and switches between the list and the
 * empty-state card.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.presenter.HistoryPresenter;
import cn.com.syrevan.environment.utils.CommonUtils;
import cn.com.syrevan.environment.utils.LogUtils;
import cn.com.syrevan.environment.utils.prefs.PreferenceUtils;
import cn.com.syrevan.environment.utils.tip.TipHelper;
import cn.com.syrevan.environment.model.bean.item.HistoryRecItem;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.view.adapter.recycler.history.HistoryRecAdapter;
import cn.com.syrevan.environment.view.custom.ConfirmDialog;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.jakewharton.rxbinding.b.f;
import com.umeng.analytics.MobclickAgent;

import d.d.c_2;
import d.o;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 浏览历史记录
 */
public class HistoryRecordActivity extends BaseActivity implements HistoryRecAdapter.HistoryAdapterListener, ConfirmDialog.ConfirmListener, PullToRefreshLayout.OnRefreshListener {

    private HistoryRecAdapter adapter;
    /**
     * Backing list for the adapter; it is read by the click handlers, the delete routine and the
     * cursor logic in onRefresh and onLoadMore.
     */
    private List<HistoryRecItem> records;
    private PullRecyclerView recyclerView;

    private ViewGroup container;
    private TextView refreshTimeView;
    private PullToRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;

    private String refreshTime;

    private TextView headLeftText;
    private ImageView headRightImage;
    private CardView footerCard;

    /**
     * Kept so onDestroy can unsubscribe the header click handlers.
     */
    private o leftClickSub;
    private o rightClickSub;

    private HistoryPresenter presenter;
    private ConfirmDialog confirmDialog;

    /**
     * Set by the pull gestures and read by finishRefreshing to decide which finish call to make;
     * it is cleared there after each load.
     */
    private boolean pullUpFlag;
    private TextView tipView;
    private boolean pullDownFlag;
    /**
     * Set by prependRecords and read by finishRefreshing, which passes it to the tip shown after a
     * pull-down.
     */
    private int newItemCount;
    private boolean loadingMore;

    /**
     * Starts at 2; onRefresh sets it to 2 and onLoadMore to 1 before each request.
     */
    private int pageSize = 2;//页显示Item数目

    private int pageIndex;//页数
    private static final String historyType = "2";

    /**
     * Also used as the preference key group for the stored refresh time.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Cursor sent to the presenter: 0 when the list is empty, otherwise the orderbyId of the first
     * record for a pull-down or the last record for a pull-up.
     */
    private int lastIndexId = 0;//最后一个索引


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        setStatusBarColor(R.color.white);

        // Must exist before initViews, because the adapter is constructed with this list.
        records = new ArrayList<>();
        // Starts true so the first load, started below, is finished like a pull-down, with
        // refreshFinish, a stored time and the tip.
        pullDownFlag = true;
        pullUpFlag = false;

        container = (ViewGroup) findView(R.id.container);
        tipView = (TextView) findView(R.id.tip);

        // The presenter is created inside initViews, so the first loadHistory call must come after
        // it.
        initViews();
        initClickListeners();
        initRefreshListener();
        presenter.loadHistory(historyType, lastIndexId + "", pageSize + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("collection-----", "onResume");
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Without a network, the empty-state card is shown and nothing is loaded.
        if (!OkUtils.checkNetState(this)) {
            showEmptyState(true);
            CommonUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        } else {
            if (records == null) {
                presenter.loadHistory(historyType, lastIndexId + "", pageSize + "");
            }
            // Removes repeats that can pile up when the same records are fetched again, then
            // redraws the list.
            removeDuplicates(records);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are released before super.onDestroy so the header callbacks stop once
        // the activity is gone.
        if (leftClickSub != null && !leftClickSub.isUnsubscribed()) {
            leftClickSub.unsubscribe();
        }

        if (rightClickSub != null && !rightClickSub.isUnsubscribed()) {
            rightClickSub.unsubscribe();
        }
        super.onDestroy();
    }

    //list去重
    public static void removeDuplicates(List list) {
        // For each i, scans j from the end down to i+1 and removes equal items, keeping the first
        // occurrence; going backward means a removal never shifts an index still to be checked.
        // Example: [a,b,a,c,b] loses the a at index 2 when i=0, then the last b when i=1, giving
        // [a,b,c].
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
    }

    private void initViews() {
        headLeftText = (TextView) findView(R.id.elec_rv_head_left_tv);
        headRightImage = (ImageView) findView(R.id.elec_rv_head_right_img);
        footerCard = (CardView) findView(R.id.history_record_footer);

        //刷新
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(R.id.rv_history);
        refreshTimeView = (TextView) findView(R.id.refresh_time_tv);
        // One dialog is reused; its button clicks arrive in onDialogClick.
        confirmDialog = new ConfirmDialog(this, this, "确定删除全部浏览记录？");

        adapter = new HistoryRecAdapter(this, this, records);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        presenter = new HistoryPresenter(this, lifecycle);
    }

    private void initClickListeners() {
        // The event is cast to Void and the back action runs, closing this screen.
        leftClickSub = f.d(headLeftText).n(2, TimeUnit.SECONDS).g(new c_2() {
            @Override
            public void call(Object event) {
                onHeadLeftClick((Void) event);
            }

            public void onHeadLeftClick(Void v) {
                HistoryRecordActivity.this.onBackPressed();
            }
        });
        rightClickSub = f.d(headRightImage).n(2, TimeUnit.SECONDS).g(new c_2() {
            @Override
            public void call(Object event) {
                onHeadRightClick((Void) event);
            }

            public void onHeadRightClick(Void v) {
                // The delete dialog opens only when there are records, which onDialogClick depends
                // on to build a non-empty id list.
                if (records != null && records.size() > 0) {
                    confirmDialog.show();
                }
            }
        });
    }

    /**
     * 页面下拉刷新&上拉加载的监听
     */
    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pullDownFlag = true;
        //给头部填充内容
        refreshTime = (String) PreferenceUtils.get("refreshTime", tag, String.valueOf(System.currentTimeMillis()));
        String refreshTimeStr = CommonUtils.formatTime(refreshTime);
        refreshTimeView.setText("最后更新: " + refreshTimeStr);

        // Parses "2", so a pull-down requests 2 items.
        pageSize = Integer.parseInt(historyType);
        LogUtils.log("getCollectionListVP====>:下拉刷新的监听");
        //下拉获取最新的数据
        if (records.size() == 0) {//判断列表是否已有数据
            lastIndexId = 0;
        } else {
            lastIndexId = records.get(0).getOrderbyId();
        }
        presenter.loadHistory(historyType, lastIndexId + "", pageSize + "");

    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshView) {
        pullUpFlag = true;
        if (!loadingMore) {
            LogUtils.logWithTag("getCollectionListVP", "上拉加载更多的监听");
            loadingMore = true;
            //上拉加载更多
            if (records.size() == 0) {
                lastIndexId = 0;
            } else {
                // A pull-up requests 1 item after the last record's orderbyId; with an empty list
                // only the cursor is reset and no request is made.
                pageSize = Integer.parseInt("1");
                lastIndexId = records.get(records.size() - 1).getOrderbyId();
                LogUtils.log("getCollectionListVP====>:上拉加载的indexId:--> " + lastIndexId);
                presenter.loadHistory(historyType, lastIndexId + "", pageSize + "");
            }
            loadingMore = false;
        }
    }

    public void prependRecords(List<HistoryRecItem> newRecords) {
        if (newRecords != null) {
            // New records go in front, keeping the newest at index 0 for the next pull-down
            // cursor.
            records.addAll(0, newRecords);
            LogUtils.log("getCollectionListVP=下拉刷新获取的数据" + records.get(records.size() - 1).toString());
            adapter.notifyDataSetChanged();
            adapter.notifyItemRemoved(adapter.getItemCount());
            recyclerView.scrollToPosition(0);
            // Remembered for the tip that finishRefreshing shows; a null result records 0.
            newItemCount = newRecords.size();
        } else {
            newItemCount = 0;
        }
        LogUtils.logWithTag(tag, "animator--->");
    }

    /**
     * Fades the tip in and out (alpha 0,1,1,0) while moving it from y -100 to 0 and back, over
     * 3000 ms after a 500 ms delay.
     */
    private void playTipAnimation(TextView tipText, int newItemCount) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(tipText,
                PropertyValuesHolder.ofFloat("alpha", 0, 1, 1, 0),
                PropertyValuesHolder.ofFloat("y", -100, 0, 0, -100)).setDuration(3000);
        AnimatorSet animatorSet = new AnimatorSet();
        // Returning the input unchanged makes the animation run at a constant rate.
        animatorSet.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.logWithTag(tag, "animator--->onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.setStartDelay(500);
        animatorSet.play(animator);
        animatorSet.start();

    }

    public void appendRecords(List<HistoryRecItem> newRecords) {
        // An empty result leaves the list and scroll position as they are.
        if (newRecords.size() > 0) {
            records.addAll(newRecords);
            LogUtils.log("getCollectionListVP=上拉加载获取的数据" + records.get(records.size() - 1).toString());
            adapter.notifyDataSetChanged();
            adapter.notifyItemRemoved(adapter.getItemCount());
            // Scrolls to the last row so the newly appended records are in view.
            recyclerView.scrollToPosition(records.size() - 1);
        }
    }

    public void onDeleteSuccess() {
        CommonUtils.showToast(R.mipmap.toast_success_icon, R.string.del_record_success);
        // The local list is cleared only after the server-side delete has succeeded, then the
        // empty state is shown.
        records.clear();
        confirmDialog.dismiss();
        adapter.notifyDataSetChanged();
        showEmptyState(records.size() == 0);
    }

    @Override
    public void onItemClick(int position) {
        HistoryRecItem item = records.get(position);
        int newsId = item.getId();
        int newsColType = item.getType();
        // An id of 0 opens nothing.
        if (newsId != 0) {
            NewsDetailActivity.start(this, newsId + "", newsColType + "", 0);
        }
    }

    @Override
    public void onDialogClick(View v, int buttonId) {
        switch (buttonId) {
            case R.string.ensure:
                // Joins every record id with commas and drops the trailing comma, e.g. ids 5 and 9
                // give "5,9," and then "5,9".
                StringBuilder ids = new StringBuilder();
                for (HistoryRecItem item : records) {
                    ids.append(item.getId()).append(",");
                }
                String idStr = ids.toString();
                presenter.deleteHistory(historyType, idStr.substring(0, idStr.length() - 1));
                break;
            case R.string.cancel:
                confirmDialog.dismiss();
                break;
        }
    }

    public void checkEmptyState() {
        int allCount = records.size();
        if (allCount != 0) {
            HistoryRecItem item0 = records.get(0);
            HistoryRecItem itemLast = records.get(allCount - 1);
            LogUtils.log("getCollectionListVP_所有数据：" + allCount);
            LogUtils.log("getCollectionListVP_第一个：Title:" + item0.getTitle() + " <--- indexId--> " + item0.getOrderbyId() + " <--- newsId-->" + item0.getId());
            LogUtils.log("getCollectionListVP_最后一个：Title:" + itemLast.getTitle() + "<--- indexId--> " + itemLast.getOrderbyId() + " <--- newsId-->" + itemLast.getId());
        }
        if (allCount == 0) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
        }
    }

    /**
     * Empty hides the list and the delete icon and shows the footer card; non-empty does the
     * reverse.
     */
    public void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            refreshLayout.setVisibility(View.GONE);
            headRightImage.setVisibility(View.GONE);
            footerCard.setVisibility(View.VISIBLE);
        } else {
            footerCard.setVisibility(View.GONE);
            headRightImage.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches this screen with the given value stored under the "type" extra.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, HistoryRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 更新完成回调
     */
    public void finishRefreshing() {
        // Only a pull-down (or the first load) stores a new refresh time and shows the new-item
        // tip.
        if (pullDownFlag) {
            refreshLayout.refreshFinish(0);
            String refreshTime = String.valueOf(System.currentTimeMillis());
            PreferenceUtils.put("refreshTime", tag, refreshTime);
            refreshTimeView.setText("最后更新: " + CommonUtils.formatTime(refreshTime));
            TipHelper.showTip(tipView, newItemCount, "HistoryActivity");
        }
        if (pullUpFlag) {
            refreshLayout.loadMoreFinish(0);
        }
        pullDownFlag = false;
        pullUpFlag = false;
        // The empty state follows the adapter's count after the load.
        showEmptyState(adapter.getItemCount() == 0);
    }

    /**
     * Alpha goes 1, 0, 1 and y goes 100, 200, 150 when these holders are animated.
     */
    public static final PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0, 1);
    public static final PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y", 100, 200, 150);
}
