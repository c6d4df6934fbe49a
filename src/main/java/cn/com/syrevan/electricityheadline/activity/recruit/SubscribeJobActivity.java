/*
 * Shows the user's collected jobs in a paged, pull-to-refresh list where entries can be removed
 * one by one or in bulk and a résumé can be sent to the selected ones. loadSubscribeJobs fills the
 * adapter, and the isRefresh and isLoadMore flags decide whether a reply replaces or extends the
 * list; updateEmptyState then switches between the list and the empty view. Sending is a chain of
 * requests: sendCv fetches the résumé, a confirmation dialog calls deliverJobs, and that calls
 * loadRecommendJobs, which opens the result dialog. Each step leaves its data in a field
 * (userInfo, currentJob, senderResults) for the next step to read.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CollectedJobAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CvSenderResultBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SubcribeJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.UserInfoBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.dialog.CvSenderDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils2;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.rcswipe.config.SwipeModeConfig;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

import okhttp3.Call;

/**
 * 描述：收藏的职位
 */

public class SubscribeJobActivity extends BaseSwipeBackActivity implements View.OnClickListener, CollectedJobAdapter.ItemActionListener, XRecyclerView.LoadingListener {
    /**
     * Tag given to most requests here so that onDestroy can cancel them together.
     */
    private static final String TAG = SubscribeJobActivity.class.getSimpleName();
    private View emptyLayout;
    private View contentLayout;
    private View deliveryLayout;
    private TextView stickyHeaderText, chooseText;
    private TextView selectedText, sendButton;
    private CollectedJobAdapter adapter;
    private XRecyclerView recyclerView;
    /**
     * Starts as true so the first reply, requested from onCreate, takes the replace branch and
     * calls dismissLoading, just as a pull-to-refresh reply would.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    /**
     * Offset used for the first load and for every refresh; nothing in this class assigns it
     * again, so both always ask for the list from row 0.
     */
    private int pageRowCount = 0;
    private ArrayList<ItemJobBean> recommendJobs;
    private ArrayList<CvSenderResultBean> senderResults;
    /**
     * First job of the last delivery, kept so loadRecommendJobs can ask for jobs related to it and
     * label the result dialog with it.
     */
    private ItemJobBean currentJob;
    /**
     * Kept as a field because the dialog click handlers run later and read the résumé ID from it.
     */
    private UserInfoBean userInfo;

    /**
     * Shared by every confirmation dialog in this class; each new dialog replaces it, and the
     * click handlers dismiss whatever it holds at that moment.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_subscribe_job);
        setStatusBarPrimaryColor();
        initViews();
        showLoading();
        // Starts the first page; the loading indicator is cleared by the reply or by onError.
        loadSubscribeJobs(pageRowCount);
    }

    private void initViews() {
        // Top padding equal to the status bar height keeps the header's contents below the status
        // bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        findViewById(R.id.ivBack).setOnClickListener(this);
        emptyLayout = findViewById(R.id.layoutEmpty);
        contentLayout = findViewById(R.id.flayout);
        deliveryLayout = findViewById(R.id.ll_delivery);
        selectedText = (TextView) findViewById(R.id.tv_left);
        sendButton = (TextView) findViewById(R.id.tv_right);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_sc_job);
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setRefreshHeaderImages(R.mipmap.ic_rocket_launch_1,R.drawable.anim_recruit_refresh);
        stickyHeaderText = (TextView) findViewById(R.id.tv_sticky_header_view);
        chooseText = (TextView) findViewById(R.id.tv_choice);
        // Everything stays hidden until a reply arrives, and updateEmptyState then picks the list
        // or the empty view.
        contentLayout.setVisibility(View.GONE);
        deliveryLayout.setVisibility(View.GONE);
        chooseText.setVisibility(View.GONE);

        selectedText.setTextColor(Color.parseColor("#000000"));
        // The count starts at zero and the send button is disabled; the adapter receives these
        // same views in its constructor so it can update them as rows are checked.
        selectedText.setText(Html.fromHtml("已选中<font color=#FE4500>" + 0 + "个</font>"));
        sendButton.setEnabled(false);

        sendButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new FadeInLeftAnimator());
        adapter = new CollectedJobAdapter(this, chooseText, selectedText, sendButton);
        // Single mode on the adapter's swipe config.
        adapter.setMode(SwipeModeConfig.SwipeMode.Single);
        recyclerView.setAdapter(adapter);
        // scrollListener is a field initializer, so it already exists when onCreate runs and can
        // be attached here.
        recyclerView.addOnScrollListener(scrollListener);
        chooseText.setOnClickListener(this);
        adapter.setItemActionListener(this);
        // Shows or hides the sticky header depending on where the row at position 1 sits.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A null view means that row is scrolled off screen, so the header stays visible
                // in the else branch.
                View firstView = layoutManager.findViewByPosition(1);
                if (firstView != null) {
                    int firstVisibleTop = firstView.getTop();
                    LogUtils.error("底部距离  " + firstVisibleTop);
                    // The gap between -10 and -1 changes nothing, so small movements near the top
                    // don't make the header flicker: a top of -12 shows it, 0 or more hides it, -5
                    // keeps its current state.
                    if (firstVisibleTop < -10) {
                        stickyHeaderText.setVisibility(View.VISIBLE);
                    } else if (firstVisibleTop >= 0) {
                        stickyHeaderText.setVisibility(View.GONE);
                    }
                } else {
                    stickyHeaderText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 加载收藏的职位列表
     *
     * @param rowCount 已显示的条数
     */
    private void loadSubscribeJobs(int rowCount) {
        HashMap<String, String> params = new HashMap<>();
        // The server pages by how many rows are already shown; a refresh sends 0, and a load-more
        // sends the current adapter size.
        params.put("NowShowRowCount", "" + rowCount);
        // The reply is parsed as a RecruitCommonListBean holding SubcribeJobBean items.
        HttpClient.recruitPost(this, "https://api.recruit.example/api/UserGetMyCollectJob", params, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{SubcribeJobBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                isRefresh = false;
                isLoadMore = false;
            }

            @Override
            public void onResponse(Object o, int i) {
                RecruitCommonListBean response = (RecruitCommonListBean) o;
                // Treated as a result only when the state is 1, data is present and the update
                // state is non-zero; any other reply goes to the prompt-message branch.
                if (response.getState() == 1 && response.getResultData() != null && response.getDataUpdataState() != 0) {
                    ArrayList<SubcribeJobBean> itemJobs = (ArrayList<SubcribeJobBean>) response.getResultData();
                    for (SubcribeJobBean item : itemJobs) {
                        // Each collect date is parsed and reformatted once here, so the adapter
                        // can show the prepared local date.
                        item.setLocalDate(DateUtils2.formatLocalDate(DateUtils2.parseDate(item.getCollectDate())));
                    }
                    if (isRefresh) {
                        adapter.setData(itemJobs);
                        recyclerView.refreshComplete();
                        dismissLoading();
                    } else if (isLoadMore) {
                        // An empty page marks the end of the list, so the list stops asking for
                        // more pages.
                        if (itemJobs == null || itemJobs.size() <= 0) {
                            recyclerView.setNoMore(true);
                        }
                        adapter.addData(itemJobs);
                        recyclerView.loadMoreComplete();
                    }
                    // The counter goes back to zero after replacing or appending rows, and
                    // refreshSelection rebuilds the selection state from the adapter's data.
                    selectedText.setText(Html.fromHtml("已选中<font color=#FE4500>" + 0 + "个</font>"));
                    adapter.refreshSelection();
                    updateEmptyState();
                } else {
                    showToast(response.getPromptMessage());
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    dismissLoading();
                }
                // Both flags are cleared after every response, whether it succeeds or not, so the
                // next reply counts as neither a refresh nor a page unless onLoadMore() or onRefresh() sets a flag
                // again.
                isRefresh = false;
                isLoadMore = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_choice:
                // The label's own text holds the toggle state: "全选" means nothing is selected yet,
                // so this click selects every row and changes the label to "取消".
                if (chooseText.getText().equals("全选")) {
                    //设置成全部选中状态
                    setChooseState("取消", true);
                    //遍历所有的过期职位，提示可否全部删除
                    if (adapter.getExpiredJobs().size() > 0) {
                        confirmDialog = new ConfirmDialog();
                        confirmDialog.show(this, "温馨提示", "当前列表中存在" + adapter.getExpiredJobs().size() + "个职位已过期，不可投递", "保留", "删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                // Deletes the expired jobs the adapter reports at the moment "删除"
                                // is tapped.
                                batchDelete(adapter.getExpiredJobs());
                            }
                        });
                    }

                } else {
                    //设置成全部不选中状态
                    setChooseState("全选", false);
                }
                break;
            case R.id.tv_right:
                sendCv();
                break;
        }
    }

    /**
     * Sets the label, the checked state of every row and the selection display together, so the
     * toggle text and the rows stay in step.
     */
    private void setChooseState(String state, boolean isChecked) {
        chooseText.setText(state);
        adapter.setAllChecked(isChecked);
        adapter.refreshSelection();
    }

    @Override
    public void onJobClick(SubcribeJobBean itemJob) {
        // Only the job ID goes to the detail screen, passed as a string extra under "key_job_id".
        ItemJobBean bean = new ItemJobBean();
        bean.setJobID(itemJob.getJobid());
        bean.setCompanyID(itemJob.getCompanyid());
        Intent intent = new Intent(this, CompJobDetailsActivity.class);
        intent.putExtra("key_job_id", "" + bean.getJobID());
        startActivity(intent);
    }

    @Override
    public void onUnsubscribe(SubcribeJobBean itemJob, int position) {
        unsubscribeJob(itemJob, position);
    }

    @Override
    public void onExpiredClick(final SubcribeJobBean itemJob, final int position) {
        confirmDialog = new ConfirmDialog();
        confirmDialog.show(this, "温馨提示", "该职位已下线/已投递，不可投递", "保留", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                unsubscribeJob(itemJob, position);
            }
        });
    }

    /**
     * Posts the job and company IDs to the collect endpoint; the shown code treats a true result
     * as proof that the job left the collection.
     */
    private void unsubscribeJob(final SubcribeJobBean job, final int position) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("CompanyID", "" + job.getCompanyid());
        params.put("JobID", "" + job.getJobid());
        HttpClient.recruitPost(this, "https://api.recruit.example/api/JobCollectJob", params, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast(resources.getString(R.string.net_error));
                dismissLoading();
            }

            @Override
            public void onResponse(Object o, int i) {
                RecruitCommonBean response = (RecruitCommonBean) o;
                // Boolean.TRUE.equals turns a null or false result into the failure branch instead
                // of an unboxing error.
                if (response.getState() == 1 && Boolean.TRUE.equals(response.getResultData())) {
                    // The job is removed by object from the adapter's list, then the selection,
                    // swipe state and empty view are brought in line with the shorter list.
                    adapter.getData().remove(job);
                    adapter.refreshSelection();
                    adapter.closeAllItems();
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                } else {
                    showToast(response.getPromptMessage());
                }
                dismissLoading();
            }
        });
    }

    /**
     * 投递简历
     */
    private void sendCv() {
        // The button shows a "sending" label while the résumé is fetched; every exit path puts the
        // "send" label back.
        sendButton.setText(resources.getString(R.string.rc_cv_sending));
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        HttpClient.recruitPost(this, "https://api.recruit.example/api/ResumeGetMyData", params, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{UserInfoBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                sendButton.setText(resources.getString(R.string.send_cv));
                dismissLoading();
            }

            @Override
            public void onResponse(Object o, int i) {
                RecruitCommonBean response = (RecruitCommonBean) o;
                if (response.getState() == 1) {
                    if (response.getDataUpdataState() != 0) {
                        userInfo = (UserInfoBean) response.getResultData();
                        dismissLoading();
                        sendButton.setText(resources.getString(R.string.send_cv));
                        // A résumé must be at least 60% complete: a value of 55 opens the
                        // "complete my résumé" dialog, and 60 or more opens the delivery
                        // confirmation.
                        if (userInfo.getIntegrityValue() < 60) {
                            confirmDialog = new ConfirmDialog();
                            confirmDialog.show(SubscribeJobActivity.this, "默认简历不完整", "您的默认简历完整度为" + userInfo.getIntegrityValue() + "%.<br><small><font color='#7a7a7a'>完整度达到60%才可以投递哦</font></small>", 14, resources.getColor(R.color.c3e3d3d),
                                    "完善我的简历", resources.getColor(R.color.cFE4500), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the résumé editor for the default résumé,
                                            // using its ID from the reply.
                                            openMyCv(userInfo.getUserResumeID());
                                            confirmDialog.dismiss();
                                        }
                                    });
                        } else {
                            try {
                                confirmDialog = new ConfirmDialog();
                                confirmDialog.show(SubscribeJobActivity.this, "确认投递", "投递后不可撤回，确认发送？<br><small><font color='#7a7a7a'>据统计每天投递20封简历，会有一次面试机会！</font></small>", 14, resources.getColor(R.color.c3e3d3d),
                                        "再考虑下", resources.getColor(R.color.cFE4500), "立即发送", resources.getColor(R.color.cFE4500), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                confirmDialog.dismiss();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The selection is read when "立即发送" is tapped, so it
                                                // reflects any changes made while the dialog was
                                                // open.
                                                deliverJobs(adapter.getSelectedJobs(), userInfo.getUserResumeID() + "");
                                                confirmDialog.dismiss();
                                            }
                                        });
                            } catch (Exception e) {
                                LogUtils.error("" + e.getMessage());
                            }
                        }
                        // Skips the reset below, since the label and loading indicator were
                        // already restored in this branch.
                        return;
                    }
                }
                // Reached when the state is not 1 or the update state is 0, and restores the
                // button and indicator.
                sendButton.setText(resources.getString(R.string.send_cv));
                dismissLoading();
            }
        });
    }

    private void deliverJobs(ArrayList<ItemJobBean> works, String cvID) {
        // Nothing is sent without a selection or when the résumé ID is "0"; this check runs before
        // showLoading, so no indicator is left on.
        if (works == null || works.size() <= 0 || cvID.equals("0")) {
            return;
        }
        sendButton.setText(resources.getString(R.string.rc_cv_sending));
        currentJob = works.get(0);
        HashMap<String, String> params = new HashMap<>();
        // IDs are joined with a trailing comma: jobs 12 and 15 give "12,15,", which is sent as is.
        StringBuffer jobIdArray = new StringBuffer();
        for (ItemJobBean item : works) {
            jobIdArray.append(item.getJobID());
            jobIdArray.append(",");
        }
        params.put("JobID", "" + jobIdArray.toString());
        params.put("ResumeID", "" + cvID);
        showLoading();
        HttpClient.recruitPost(this, "https://api.recruit.example/api/JobDeliver", params, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{CvSenderResultBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast(resources.getString(R.string.net_error));
                sendButton.setText(resources.getString(R.string.send_cv));
                dismissLoading();
            }

            @Override
            public void onResponse(Object o, int i) {
                RecruitCommonListBean response = (RecruitCommonListBean) o;
                if (response.getState() == 1 && response.getDataUpdataState() != 0) {
                    // The per-job delivery results are stored for the result dialog, and the
                    // recommendation request runs next without hiding the loading indicator.
                    senderResults = (ArrayList<CvSenderResultBean>) response.getResultData();
                    loadRecommendJobs();
                } else {
                    sendButton.setText(resources.getString(R.string.send_cv));
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Fetches the first page of jobs related to currentJob; it runs only after a successful
     * delivery, so senderResults is already set.
     */
    private void loadRecommendJobs() {
        HashMap<String, String> params = new HashMap<>();
        params.put("NowShowRowCount", "0");
        params.put("JobID", "" + currentJob.getJobID());
        HttpClient.recruitPost(this, "https://api.recruit.example/api/JobCorrelationDeliver", params, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ItemJobBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object o, int i) {
                RecruitCommonListBean response = (RecruitCommonListBean) o;
                // The result dialog opens only when this reply is successful and carries data; in
                // every case, failure included, the button and indicator are reset below.
                if (response.getState() == 1) {
                    if (response.getDataUpdataState() != 0) {
                        recommendJobs = (ArrayList<ItemJobBean>) response.getResultData();
                        CvSenderDialog resultDialog = new CvSenderDialog();
                        resultDialog.setData("" + currentJob.getJobID(), currentJob.getJobName(), senderResults, recommendJobs);
                        resultDialog.show(getSupportFragmentManager(), "");
                    }
                }
                sendButton.setText(resources.getString(R.string.send_cv));
                dismissLoading();
            }
        });
    }

    /**
     * Opens the résumé screen with the résumé ID passed as a long extra under "key_cv_id".
     */
    private void openMyCv(long cvId) {
        Intent intent = new Intent(this, MyCvActivity.class);
        intent.putExtra("key_cv_id", cvId);
        startActivity(intent);
    }

    /**
     * 更新空布局状态
     */
    private void updateEmptyState() {
        ArrayList<SubcribeJobBean> currentDate = adapter.getData();
        // A null or empty list shows only the empty view; any row shows the list, the delivery bar
        // and the select-all label.
        if (currentDate != null && currentDate.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            deliveryLayout.setVisibility(View.VISIBLE);
            chooseText.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.GONE);
            chooseText.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 批量删除
     *
     * @param date 要删除的职位
     */
    private void batchDelete(ArrayList<SubcribeJobBean> date) {
        // An empty list returns early, and this also keeps deleteCharAt below from getting index
        // -1.
        if (date == null || date.size() <= 0) {
            return;
        }
        showLoading();
        StringBuffer buffer = new StringBuffer();
        for (SubcribeJobBean item : date) {
            buffer.append(item.getJobid() + ",");
        }
        // Drops the trailing comma: jobs 3 and 8 build "3,8," and send "3,8".
        String jobIds = buffer.deleteCharAt(buffer.length() - 1).toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("JobID", jobIds);
        HttpClient.recruitPost(this, "https://api.recruit.example/api/JobBathDeleteCollect", params, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object o, int i) {
                RecruitCommonBean response = (RecruitCommonBean) o;
                // The result is unboxed as a boolean; on success the adapter removes its expired
                // jobs itself, without another request for the list.
                if (response.getState() == 1 && (boolean) response.getResultData()) {
                    adapter.removeExpiredJobs();
                } else {
                    showToast(response.getPromptMessage());
                }
                dismissLoading();
            }
        });
    }

    /**
     * 更新悬停头部的文字和位置
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any open swiped row is closed as soon as the user starts dragging the list.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (adapter != null) {
                    adapter.closeAllItems();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Scrolling up clears any upward push, so the header returns to its resting place.
            if (dy < 0) {
                // 重置悬停条距顶部距离
                stickyHeaderText.setTranslationY(0);
            }
            //获取可见范围第1个View
            View topChild = recyclerView.findChildViewUnder(stickyHeaderText.getMeasuredWidth() / 2, 5);
            if (topChild != null && topChild.getContentDescription() != null) {
                String content = String.valueOf(topChild.getContentDescription());
                stickyHeaderText.setText(content);
            }
            //第2个View
            View second = recyclerView.findChildViewUnder(stickyHeaderText.getMeasuredWidth() / 2, stickyHeaderText.getMeasuredHeight() + 1);
            if (second != null && second.getTag() != null) {
                int mTagType = (int) second.getTag();
                // With a header 40 high and the next row's top at 30, dealtY is -10, so the header
                // is pushed up by 10 as that row slides under it.
                int dealtY = second.getTop() - stickyHeaderText.getMeasuredHeight();
                // Tag 2 rows push the header while their top is still below the list's top edge;
                // once the top reaches 0 or less the header goes back to 0. Tag 3 rows never move
                // it.
                if (mTagType == 2) {
                    // 要移动了
                    if (second.getTop() > 0) {
                        stickyHeaderText.setTranslationY(dealtY);
                    } else {
                        stickyHeaderText.setTranslationY(0);
                    }
                } else if (mTagType == 3) {
                    // 这个作为第一个不移动
                    stickyHeaderText.setTranslationY(0);
                }
            }
        }
    };


    @Override
    public void onRefresh() {
        // The header is hidden during a refresh, and isRefresh makes the reply replace the
        // adapter's data.
        stickyHeaderText.setVisibility(View.GONE);
        isRefresh = true;
        loadSubscribeJobs(pageRowCount);
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the checks below; if the adapter or its data is null no request
        // goes out and the flag stays set.
        isLoadMore = true;
        if (adapter != null) {
            ArrayList<SubcribeJobBean> itemJobs = adapter.getData();
            if (itemJobs != null) {
                // The offset is the number of rows already loaded: with 20 rows shown it asks for
                // rows after 20.
                loadSubscribeJobs(itemJobs.size());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests issued with TAG, so their callbacks don't touch this screen's views
        // after it is gone.
        HttpClient.cancelTag(TAG);
    }
}
