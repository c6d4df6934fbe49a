/*
 * Lists the jobs that people who applied to one company's job also applied to, and loads more as
 * the user scrolls. The first rows arrive in the 'key_s_data' extra. Each scroll to the end posts
 * the job id and the number of rows already shown, and the reply is appended to the adapter.
 * Tapping a job opens CompJobDetailsActivity with its id. Pull-to-refresh is off, so only loading
 * more fetches data.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.JobAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class AllRecommendActivity extends BaseSwipeBackActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private ImageView backButton;
    private TextView titleText;
    //推荐列表
    private XRecyclerView recyclerView;
    private JobAdapter adapter;
    private String jobId, companyName;

    /**
     * True from onLoadMore until finishLoadMore; it gates both appending rows and the
     * loadMoreComplete call.
     */
    private boolean isLoadingMore = false;

    private String logTag = AllRecommendActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_all_recommend);
        // initView creates the adapter, so it must run before setupAdapter fills it.
        initView();
        setupAdapter();
    }

    private void setupAdapter() {
        if (getIntent().getSerializableExtra("key_s_data") != null) {
            // The extra becomes the first rows as it is; its elements are expected to be
            // ItemJobBean.
            ArrayList list = (ArrayList) getIntent().getSerializableExtra("key_s_data");
            adapter.setList(list);
        }
        adapter.setOnJobClickListener(new JobAdapter.OnJobClickListener() {
            @Override
            public void onJobClick(ItemJobBean itemJobBean) {
                Intent intent = new Intent(AllRecommendActivity.this, CompJobDetailsActivity.class);
                // The job id is sent as a string under 'key_job_id'.
                intent.putExtra("key_job_id", "" + itemJobBean.getJobID());
                startActivity(intent);
            }
        });
    }

    private void initView() {
        setStatusBarPrimaryColor();
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleText = (TextView) findViewById(R.id.textView);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        //头部刷新的样式
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // 关闭下拉刷新
        recyclerView.setPullRefreshEnabled(false);
        backButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (adapter == null) adapter = new JobAdapter(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(adapter);
        jobId = getIntent().getStringExtra("key_job_id");
        companyName = getIntent().getStringExtra("key_str_data_1");
        titleText.setTextColor(Color.parseColor("#000000"));
        // The company name is inserted into the HTML and shown in the highlight colour between the
        // fixed text.
        titleText.setText(Html.fromHtml("—  投递<font color=#fe4500>" + companyName + "</font>的人还投递了  —"));
    }

    private void loadRecommendList(int nowShowRowCount) {
        HashMap<String, String> params = new HashMap<>();
        // Sends how many rows are already listed, for example "20" when 20 rows are shown,
        // together with the job being viewed.
        params.put("NowShowRowCount", "" + nowShowRowCount);
        params.put("JobID", jobId);
        String url = "https://api.company.example/api/JobCorrelationDeliver";
        HttpClient.recruitPost(this, url, params, logTag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ItemJobBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure a toast is shown and the loading footer is closed, so another scroll
                // can try again.
                AllRecommendActivity.this.showToast(resources.getString(R.string.net_error));
                finishLoadMore();
                AllRecommendActivity.this.dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean data = (RecruitCommonListBean) response;
                // Rows are appended only when the state is 1, the update state is non-zero and a
                // load-more is running. Any other reply just ends loading.
                if (data.getState() == 1 && data.getDataUpdataState() != 0) {
                    ArrayList<ItemJobBean> list = data.getResultData();
                    if (isLoadingMore) {
                        adapter.addList(list);
                        finishLoadMore();
                    }
                }
                finishLoadMore();
                AllRecommendActivity.this.dismissLoading();
            }
        });
    }

    private void finishLoadMore() {
        // The footer is completed only while loading, and the flag is cleared either way.
        if (isLoadingMore)
            recyclerView.loadMoreComplete();
        isLoadingMore = false;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any click closes the screen.
        finish();
    }

    /**
     * Left empty because pull refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        // The adapter's current size is the row count sent to the server.
        loadRecommendList(adapter.getList().size());
    }
}
