/*
 * Shows the full list behind one of the home page's middle tabs, with the tab chosen by the
 * SearchDataType extra that start() puts into the intent. onCreate reads that type and builds the
 * views. The type decides the header image and title, the endpoint, and which of the two adapters
 * is created. The first page is then loaded. onRefresh and onLoadMore set the refreshing or
 * loadingMore flag before calling loadData, whose callback uses the flags to replace or append
 * rows, and finishLoading stops the matching spinner and clears both flags. A scroll listener
 * fades the title bar in as the list's second row moves up the screen.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.HomeJobAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.IndustryJobAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 首页中部tab点击更多进入界面
 */

public class HomeMidTabActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        XRecyclerView.LoadingListener {

    /**
     * Tab types sent to the server as SearchDataType; the intent default of 0 means no type was
     * given.
     */
    public static final int TYPE_HIGH_SALARY = 2;
    public static final int TYPE_CAMPUS_RECRUITING = 3;
    public static final int TYPE_FAST_FEEDBACK = 4;
    public static final int TYPE_INTERVIEW_EVALUATION = 5;
    public static final int TYPE_RECOMMENDED_BY_ENTERPRISES = 6;
    public static final int TYPE_INDUSTRY_SELECTION = 7;

    /**
     * Intent extra key that both start() and onCreate use for the tab type.
     */
    private static final String EXTRA_SEARCH_DATA_TYPE = "SearchDataType";

    private RelativeLayout headerLayout, contentLayout;
    private TextView titleView;
    private ImageView headerImage, searchButton, backButton;
    private XRecyclerView recyclerView;
    private HomeJobAdapter jobAdapter;
    private IndustryJobAdapter industryAdapter;
    /**
     * The title-bar background view whose alpha changes with scrolling; initViews inflates a
     * different, local headerView for the list header.
     */
    private View headerView;

    private int searchDataType;

    /**
     * Stays false until onCreate sets it just before the first load.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private String tag = HomeMidTabActivity.class.getSimpleName();

    /**
     * Entry point for callers: the type must be one of the TYPE_ constants, because 0 makes
     * onCreate finish the activity.
     */
    public static void start(Context context, int searchDataType) {
        Intent intent = new Intent(context, HomeMidTabActivity.class);
        intent.putExtra(EXTRA_SEARCH_DATA_TYPE, searchDataType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_home_mid_tab);
        setStatusBarPrimaryColor();
        searchDataType = getIntent().getIntExtra(EXTRA_SEARCH_DATA_TYPE, 0);
        // finish() only schedules the close, so the rest of onCreate still runs with type 0, which
        // uses the default endpoint and HomeJobAdapter.
        if (searchDataType == 0) {
            finish();
        }
        initViews();
        showLoading();
        // Set before the first request so its page replaces the adapter data and completes the
        // refresh header.
        refreshing = true;
        loadData(0);
    }

    /**
     * 加载中部数据(更多)
     */
    private void loadData(int currentCount) {
        // NowShowRowCount is the paging offset: 0 for a refresh, or the adapter's item count for
        // load-more.
        HashMap<String, String> map = new HashMap<>();
        map.put("SearchDataType", searchDataType + "");
        map.put("NowShowRowCount", currentCount + "");
        map.put("searchContent", "");
        map.put("indurstyList", DateUtils.getClassId(HomeMidTabActivity.this) + "");
        String url;
        // Campus recruiting and interview evaluation have their own endpoints; every other type,
        // including 0, uses the default tab endpoint.
        switch (searchDataType) {
            case TYPE_CAMPUS_RECRUITING:
                url = "https://api.jobsite.example/api/JobSearchManage/HomeTabHotJobSearchV1_0";
                break;
            case TYPE_INTERVIEW_EVALUATION:
                url = "https://api.jobsite.example/api/JobSearchManage/HomeEvaluateSearchV1_0";
                break;
            default:
                url = "https://api.jobsite.example/api/JobSearchManage/HomeTabJobSearchV1_0";
                break;
        }
        HttpClient.recruitPost(HomeMidTabActivity.this, url, map, tag,
                new JsonCallback<RecruitCommonListBean<ItemJobBean>>(
                TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ItemJobBean.class})) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors show a toast and stop whichever spinner the flags name; the rows already
                // shown stay.
                showToast(resources.getString(R.string.net_error));
                finishLoading();
                dismissLoading();
            }

            @Override
            public void onResponse(RecruitCommonListBean<ItemJobBean> response, int id) {
                // Only a successful, non-empty page changes data; an empty or failed reply leaves
                // the rows as they are, even on refresh, and never marks the list as having no
                // more pages.
                if (response != null && response.getState() == 1 && response.getResultData() != null && response
                        .getResultData()
                        .size() > 0) {
                    ArrayList<ItemJobBean> items = response.getResultData();
                    // Industry selection writes to industryAdapter and every other type to
                    // jobAdapter, matching the single adapter initViews created.
                    if (refreshing) {
                        if (searchDataType == TYPE_INDUSTRY_SELECTION) {
                            industryAdapter.setData(items);
                        } else {
                            jobAdapter.setData(items);
                        }
                    } else if (loadingMore) {
                        if (searchDataType == TYPE_INDUSTRY_SELECTION) {
                            industryAdapter.addData(items);
                        } else {
                            jobAdapter.addData(items);
                        }
                    }
                }
                // Runs on every reply, so both spinners stop and both flags clear whatever the
                // outcome.
                finishLoading();
                dismissLoading();
            }
        });
    }

    private void initViews() {
        headerView = findViewById(R.id.viewHeader);
        contentLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        headerLayout = (RelativeLayout) findViewById(R.id.headerRelativeLayout);
        // The bar height is the status bar height plus 45dp, so the bar extends under the status
        // bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight((Context) HomeMidTabActivity.this)
                        + StatusBarUtils.dp2px(HomeMidTabActivity.this, 45));
        headerLayout.setLayoutParams(lp);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.interviewBack);
        backButton.setOnClickListener(this);

        searchButton = (ImageView) findViewById(R.id.ivSearch);
        searchButton.setOnClickListener(this);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(R.drawable.shape_divider_f7f8fa,
                HomeMidTabActivity.this, StatusBarUtils.dp2px(HomeMidTabActivity.this, 10),
                new Integer[]{-1, 0, 1}));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setRefreshHeaderImages(R.mipmap.ic_rocket_launch_1, R.drawable.anim_recruit_refresh);
        recyclerView.setLoadingListener(HomeMidTabActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(HomeMidTabActivity.this));

        // The list header is inflated into a local variable that hides the headerView field; only
        // the field is faded by setHeaderAlpha.
        View headerView = LayoutInflater.from(HomeMidTabActivity.this).inflate(R.layout.rc_header_home_mid_tab,
                contentLayout, false);
        headerImage = (ImageView) headerView.findViewById(R.id.imageView);
        // Each type gets its own header image and title; a type with no case keeps the layout
        // defaults.
        switch (searchDataType) {
            case TYPE_HIGH_SALARY:
                headerImage.setImageResource(R.mipmap.rc_ic_msg_high_salary_optimization);
                titleView.setText(R.string.rc_high_salary_optimization);
                break;
            case TYPE_CAMPUS_RECRUITING:
                headerImage.setImageResource(R.mipmap.rc_ic_campus_fecruiting);
                titleView.setText(R.string.rc_campus_fecruiting);
                break;
            case TYPE_FAST_FEEDBACK:
                headerImage.setImageResource(R.mipmap.rc_ic_msg_fast_feedback);
                titleView.setText(R.string.rc_fast_feedback);
                break;
            case TYPE_INTERVIEW_EVALUATION:
                headerImage.setImageResource(R.mipmap.rc_ic_msg_lnterview_evaluation);
                titleView.setText(R.string.rc_interview_evaluation);
                break;
            case TYPE_RECOMMENDED_BY_ENTERPRISES:
                headerImage.setImageResource(R.mipmap.rc_ic_recommended_by_enterprises);
                titleView.setText(R.string.rc_recommended_by_enterprises);
                break;
            case TYPE_INDUSTRY_SELECTION:
                headerImage.setImageResource(R.mipmap.rc_ic_industry_selection);
                titleView.setText(R.string.rc_industry_selection);
                break;
        }

        recyclerView.addHeaderView(headerView);
        // Only the adapter matching searchDataType is created. onRefresh() and onLoadMore() skip loading while it
        // is null.
        if (searchDataType == TYPE_INDUSTRY_SELECTION) {
            industryAdapter = new IndustryJobAdapter(HomeMidTabActivity.this);
            recyclerView.setAdapter(industryAdapter);
            industryAdapter.setOnJobClickListener(new IndustryJobAdapter.OnJobClickListener() {
                @Override
                public void onJobClick(View view, ItemJobBean bean) {
                    // Both adapters handle a job tap the same way: the bean is marked read, then
                    // the job details open with the job id as a string under key_job_id.
                    bean.setRead(true);
                    Intent intent = new Intent(HomeMidTabActivity.this, CompJobDetailsActivity.class);
                    intent.putExtra("key_job_id", bean.getJobID() + "");
                    startActivity(intent);
                }
            });
        } else {
            jobAdapter = new HomeJobAdapter(HomeMidTabActivity.this, searchDataType);
            recyclerView.setAdapter(jobAdapter);
            jobAdapter.setOnJobClickListener(new HomeJobAdapter.OnJobClickListener() {
                @Override
                public void onJobClick(View view, ItemJobBean bean) {
                    bean.setRead(true);
                    Intent intent = new Intent(HomeMidTabActivity.this, CompJobDetailsActivity.class);
                    intent.putExtra("key_job_id", bean.getJobID() + "");
                    startActivity(intent);
                }
            });
        }
        // The title bar starts fully transparent and appears only through scrolling.
        setHeaderAlpha(0f);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fades the bar by how far the view at position 1 has moved above the top: a top
                // of 0 or more gives alpha 0, -50 gives 0.5, and -100 or lower gives 1. When that
                // view is not laid out, the alpha stays at its last value.
                View viewItem1 = ((LinearLayoutManager) (HomeMidTabActivity.this.recyclerView.getLayoutManager()))
                        .findViewByPosition(1);
                if (viewItem1 != null) {
                    int height = viewItem1.getTop();
                    if (height < -100) {
                        setHeaderAlpha(1.0f);
                    } else if (height >= 0) {
                        setHeaderAlpha(0.0f);
                    } else {
                        float alpha = Math.abs(height / 100f);
                        setHeaderAlpha(alpha);
                    }
                }
            }
        });
    }

    /**
     * Changes only the bar background and the title, so the back and search buttons stay fully
     * visible.
     */
    private void setHeaderAlpha(float alpha) {
        headerView.setAlpha(alpha);
        titleView.setAlpha(alpha);
    }

    /**
     * Restarts from offset 0; the null check matches the comment above, where only one of the two
     * adapters exists.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        if (searchDataType == TYPE_INDUSTRY_SELECTION) {
            if (industryAdapter != null) {
                loadData(0);
            }
        } else {
            if (jobAdapter != null) {
                loadData(0);
            }
        }
    }

    /**
     * Asks for the rows after those already counted by the active adapter; for example, an item
     * count of 15 sends NowShowRowCount 15.
     */
    @Override
    public void onLoadMore() {
        loadingMore = true;
        if (searchDataType == TYPE_INDUSTRY_SELECTION) {
            if (industryAdapter != null) {
                loadData(industryAdapter.getItemCount());
            }
        } else {
            if (jobAdapter != null) {
                loadData(jobAdapter.getItemCount());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                startActivity(new Intent(HomeMidTabActivity.this, RecruitSearchActivity.class));
                break;
            case R.id.interviewBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stops only the spinners whose flags are set, then clears both flags ready for the next load.
     */
    public void finishLoading() {
        if (refreshing) {
            recyclerView.refreshComplete();
        }
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        refreshing = false;
        loadingMore = false;
    }
}
