/*
 * Shows the signed-in user's follow list, fetched page by page from a GET endpoint and parsed into
 * FollowsBean. loadFollows builds the URL from the stored user id and the maxId cursor. A cursor
 * of 0 replaces the adapter's list or shows the empty card, and any other value appends. Each
 * response's maxid becomes the cursor for the next call. The first load runs in onCreate, and each
 * later onResume resets the cursor to 0 and reloads. The refreshing and loadingMore flags record
 * which pull indicator is active, so finishRefresh closes only that one.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.SwipeBackActivity;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.model.bean.FollowsBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.view.adapter.FollowsAdapter;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.android.a.s;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class FollowsActivity extends SwipeBackActivity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener {

    private ImageView followsImage;
    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private FollowsAdapter adapter;
    private List<FollowsBean.DataBean.ItemsBean> items;
    private ImageView emptyImage;
    private TextView emptyTitleText,emptyBodyText;
    private CardView footerCard;
    private TextView backText;
    private FollowsBean followsResult;
    /**
     * Paging cursor sent with each request; 0 means the first page, and after a success it holds
     * the maxid from the last response.
     */
    private int maxId = 0;
    /**
     * Starts true, so when the initial load from onCreate finishes, finishRefresh also closes the
     * refresh indicator.
     */
    private boolean refreshing = true;//是否正在刷新
    private boolean loadingMore = false;//是否在加载更多
    /**
     * Skips the reload on the onResume that directly follows onCreate, since onCreate has already
     * requested the first page.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follows_layout);
        initViews();
        bindListeners();
        //加载我的关注列表数据
        loadFollows();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        // Returning to this screen, for example from a followed user's page opened by a row tap,
        // restarts from the first page so the list is rebuilt.
        maxId = 0;
        loadFollows();
    }

    /**
     * Toggles between the empty card and the list so that exactly one of the two is visible.
     */
    public void setEmptyState(boolean empty) {
        //如果是空布局
        if (empty) {
            footerCard.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            footerCard.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    private void initViews() {
        footerCard = (CardView) findViewById(R.id.history_record_footer);
        emptyImage = (ImageView) findViewById(R.id.elec_rv_foot_top_img);
        emptyTitleText = (TextView) findViewById(R.id.elec_rv_foot_mid_tv);
        emptyBodyText = (TextView) findViewById(R.id.elec_rv_foot_bottom_tv);

        emptyTitleText.setText(R.string.noData);
        emptyBodyText.setText(R.string.pleaseFollowsThePerson);
        followsImage = (ImageView) findViewById(R.id.follows_iv);
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(R.id.follows_RecyclerView);
        backText = (TextView) findViewById(R.id.follows_backImage);
        items = new ArrayList<>();
        adapter = new FollowsAdapter(this);
        //设置recyclerview的列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setCanPullDown(false);
        recyclerView.setCanPullUp(true);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        followsImage.setOnClickListener(this);
        backText.setOnClickListener(this);
        //recyclerview的点击事件
        adapter.setOnItemClickListener(new FollowsAdapter.OnFollowClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Reads the tapped row from the adapter's own list, so position indexes what the
                // adapter currently holds, not the items field.
                FollowsBean.DataBean.ItemsBean dataBean = adapter.getFollows().get(position);
                int id = dataBean.getId();
                Logger.log(className,"visitUserId====>"+id);
                MediaPageVisitActivity.start(FollowsActivity.this, id,"");
            }
        });
    }

    public void loadFollows() {
        String userId = UserPrefs.getId();
        // With pagesize fixed at 10, a first call for user id 42 produces the query
        // userid=42&mixid=0&pagesize=10.
        String userIdAndMaxID = userId+"&mixid=" + maxId + "&pagesize="+10;
        String url = "http://api.news.example/api/Follows/GetFollows?userid="+userIdAndMaxID;

        RequestHelper.sendGetRequest(this, url,"get", new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("AppMsg","请求关注列表数据成功...."+response);
                com.b.a.f gson = new com.b.a.f();
                // The parsed result is kept in followsResult, and its items list replaces the
                // items field before the branch on the cursor.
                followsResult = gson.a(response,FollowsBean.class);
                items = followsResult.getData().getItems();
                // maxId still holds the cursor this request used, because it is advanced only
                // after the branch. A first page with 0 items shows the empty card; a later page
                // is appended even when it is empty.
                if (maxId == 0) {
                    if (items == null || items.size() == 0) {
                        setEmptyState(true);
                    } else {
                        setEmptyState(false);
                        adapter.setFollows(items);
                    }
                } else {
                    setEmptyState(false);
                    adapter.addFollows(items);
                }
                // Advancing the cursor after the list update keeps the branch above tied to the
                // request that produced this response.
                maxId =followsResult.getData().getMaxid();//最大id号
                finishRefresh();
            }

            @Override
            public void onError(s error) {
              LogUtils.d("AppMsg","请求关注列表数据失败...."+error);
              // On failure the cursor is left unchanged, so the next load-more asks for the same
              // page again.
              finishRefresh();
              Toast.makeText(FollowsActivity.this, "请求关注列表数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follows_iv:
                finish();
                break;
            case R.id.follows_backImage:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refreshing = true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadingMore = true;
        loadFollows();
    }

    /**
     * Closes whichever indicators were marked active, then clears both flags, so a later call with
     * no new pull does nothing.
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshLayout.refreshFinish(0);
        }
        if (loadingMore) {
            refreshLayout.loadMoreFinish(0);
        }
        refreshing = false;
        loadingMore = false;
    }
}
