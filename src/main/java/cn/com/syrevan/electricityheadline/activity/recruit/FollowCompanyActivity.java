/*
 * Shows the companies the user follows as a pull-to-refresh, load-more list whose rows can be
 * swiped open for a delete action. onCreate shows the loading dialog and requests the first page,
 * and onRefresh and onLoadMore request again after setting the refreshing or loadingMore flag. The
 * one response callback in loadData reads those flags to decide whether a page replaces or extends
 * the adapter data and which list spinner to stop, then clears both flags. deleteItem posts the
 * company id to a second endpoint and, on success, drops the row locally, while showEmptyIfNeeded
 * swaps the list for the empty layout once the adapter holds no rows.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.FollowCompanyAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.FollowCompanyBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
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
 * 已关注的公司
 */

public class FollowCompanyActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        XRecyclerView.LoadingListener {

    private ImageView backView;
    private XRecyclerView recyclerView;
    private LinearLayout emptyLayout;

    private FollowCompanyAdapter adapter;

    /**
     * Starts true so the first load from onCreate counts as a refresh: it replaces the adapter
     * data and ends the refresh header rather than the load-more footer.
     */
    private boolean refreshing = true;
    /**
     * Set only by onLoadMore; every response and error clears both flags, so at most one kind of
     * load is tracked at a time.
     */
    private boolean loadingMore = false;
    /**
     * Passed with the list request to HttpClient.recruitPost; the delete request uses the call
     * without a tag.
     */
    private final String tag = FollowCompanyActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_follow_company);
        setStatusBarPrimaryColor();
        initViews();

        showLoading();
        loadData(0);
    }

    private void initViews() {

        // Pads the header by the status bar height so its content starts below the system status
        // bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backView = (ImageView) findViewById(R.id.ivBack);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        emptyLayout = (LinearLayout) findViewById(R.id.layoutEmpty);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setRefreshHeaderImages(R.mipmap.ic_rocket_launch_1, R.drawable.anim_recruit_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadingListener(this);

        // The adapter is created once per activity instance and then reused.
        if (adapter == null) {
            adapter = new FollowCompanyAdapter(this);
        }
        recyclerView.setAdapter(adapter);
        adapter.setMode(SwipeModeConfig.SwipeMode.Single);

        // Closes any swiped-open row as soon as the user starts dragging the list.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setItemAnimator(new FadeInLeftAnimator());

        backView.setOnClickListener(this);
    }

    /**
     * currentCount is the number of rows already shown, sent as NowShowRowCount for paging; 0 asks
     * for the first page, and with 20 rows loaded, onLoadMore sends 20.
     */
    private void loadData(int currentCount) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OpenMy", "1");
        map.put("NowShowRowCount", currentCount + "");
        HttpClient.recruitPost(FollowCompanyActivity.this,
                "https://api.jobsite.example/api/UserGetOllowConverCompany", map, tag,
                new JsonCallback<RecruitCommonListBean<FollowCompanyBean>>(
                TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{FollowCompanyBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                // On failure, refreshing picks the spinner to stop; in every other case the
                // load-more footer is ended.
                if (refreshing) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                refreshing = false;
                loadingMore = false;
                // After a failed first load the adapter is still empty, so this shows the empty
                // layout.
                showEmptyIfNeeded();
            }

            @Override
            public void onResponse(RecruitCommonListBean<FollowCompanyBean> response, int id) {
                // Only a successful, non-empty page changes the rows; a failed or empty response
                // takes the else branch.
                if (response.getState() == 1 && response
                        .getResultData() != null
                        && response.getResultData()
                        .size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ArrayList<FollowCompanyBean> items = response.getResultData();
                    // A refresh replaces the rows and a load-more appends them; if neither flag is
                    // set the page is dropped.
                    if (refreshing) {
                        adapter.setData(items);
                        loadingMore = false;
                        recyclerView.refreshComplete();
                    } else if (loadingMore) {
                        adapter.addData(items);
                        refreshing = false;
                        recyclerView.loadMoreComplete();
                    }
                } else {
                    // An empty or failed load-more marks the list as having no more pages instead
                    // of ending the footer.
                    if (loadingMore) {
                        recyclerView.setNoMore(true);
                    } else if (refreshing) {
                        // A refresh clears the rows only when the server reports success with no
                        // data, so a failed refresh keeps the rows already shown.
                        if (response.getState() == 1) {
                            adapter.setData(new ArrayList<FollowCompanyBean>());
                        }
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                }

                showEmptyIfNeeded();

                // Load-more never shows the loading dialog, so only a refresh or the first load
                // dismisses it.
                if (!loadingMore) {
                    dismissLoading();
                }
                refreshing = false;
                loadingMore = false;
            }
        });

        // Registered on every loadData call, each time replacing the previous listener with an
        // identical one; a row tap opens the company details by id, and the delete action goes to
        // deleteItem.
        adapter.setOnCompanyActionListener(new FollowCompanyAdapter.OnCompanyActionListener() {
            @Override
            public void onCompanyClick(FollowCompanyBean bean) {
                CompanyDetailsActivity.start(FollowCompanyActivity.this, "" + bean.getReadCompanyID());
            }

            @Override
            public void onDeleteClick(FollowCompanyBean bean, int position) {
                deleteItem(bean, position);
            }
        });
    }

    /**
     * Null or zero rows hides the list and shows the empty layout; with rows present nothing is
     * changed.
     */
    private void showEmptyIfNeeded() {
        if (adapter.getData() == null || adapter.getData().size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * position is not used: the row is removed by matching the bean itself, so the index need not
     * still be current when the reply arrives.
     */
    private void deleteItem(final FollowCompanyBean item, final int position) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("CompanyID", "" + item.getReadCompanyID());
        HttpClient.recruitPost(FollowCompanyActivity.this,
                "https://api.jobsite.example/api/JobAttentionCompany", map,
                new JsonCallback<RecruitCommonBean<String>>(
                TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(resources.getString(R.string.net_error));
                dismissLoading();
            }

            @Override
            public void onResponse(RecruitCommonBean<String> response, int id) {
                if (response.getState() == 1 && response.getResultData() != null) {
                    // Removes the bean from the list returned by getData, closes any open swipe
                    // rows and redraws the whole list.
                    adapter.getData().remove(item);
                    adapter.closeAllItems();
                    adapter.notifyDataSetChanged();
                    showToast("删除成功");
                } else {
                    showToast("删除失败");
                }
                // Checked after success or failure alike, so deleting the last row switches to the
                // empty layout.
                if (adapter.getItemCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                dismissLoading();
            }
        });
    }

    /**
     * Closing open rows when a drag starts keeps a swiped row from staying open while the list
     * moves.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (adapter != null) {
                    adapter.closeAllItems();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    @Override
    public void onClick(View v) {
        finish();
    }

    // 刷新
    @Override
    public void onRefresh() {
        // A refresh always restarts from offset 0.
        refreshing = true;
        loadData(0);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        loadingMore = true;
        // The offset is the number of rows the adapter holds; with 40 rows the next request sends
        // NowShowRowCount 40.
        loadData(adapter.getData().size());
    }
}
