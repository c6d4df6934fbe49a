/*
 * Lists the current user's own comments in a pull-up paged list, ten per page. Paging uses a maxid
 * cursor returned by the server. A request sent with maxId 0 replaces the adapter contents or
 * shows the empty card; any other cursor appends the page. onResume resets the cursor, so
 * returning to the screen reloads the first page. The refreshing and loadingMore flags record
 * which indicator finishRefresh must close.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.SwipeBackActivity;
import cn.com.syrevan.environment.model.bean.CommnentBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.view.list.CommentAdapter;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CommnentActivity extends SwipeBackActivity implements PullToRefreshLayout.OnRefreshListener {

    private PullRecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private CardView footerCard;
    private ImageView backButton;
    private TextView titleText;
    private List<CommnentBean.DataBean.ItemsBean> items;
    private CommnentBean commentBean;
    private CommentAdapter adapter;
    /**
     * A value of 0 means the next request fetches the first page. After each successful load it
     * holds the cursor the server returned.
     */
    private long maxId = 0;
    private boolean refreshing = true;
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);

        initViews();
        // The layout manager is set before the adapter, so the RecyclerView can lay out rows as
        // soon as the adapter has data.
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        loadComments();
        recyclerView.setAdapter(adapter);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        footerCard = (CardView) findViewById(R.id.attention_footer);
        backButton = (ImageView) findViewById(R.id.commnent_iv);
        titleText = (TextView) findViewById(R.id.commnent_backImage);
        recyclerView = (PullRecyclerView) findViewById(R.id.commnent_RecyclerView);
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);

        items = new ArrayList<>();
        adapter = new CommentAdapter(this);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setCanPullDown(false);
        recyclerView.setCanPullUp(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //重新显示页面时刷新
        maxId = 0;
        loadComments();
    }

    /**
     * Shows either the empty card or the list, never both.
     */
    public void setEmptyVisible(boolean visible) {
        footerCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void loadComments() {
        // The cursor is captured when the request is sent, so the callback decides between
        // replacing and appending by the page it asked for, not by maxId's later value.
        final long requestMaxId = maxId;
        // Builds the tail of the query. For example, maxId 0 gives maxid=0&pagesize=10.
        final String  maxIdParam = maxId + "&pagesize=10";
        RequestHelper.sendGetRequest(this,"http://api.portal.example/api/Comments/GetCommnentByMe?maxid=" +maxIdParam,
                "get", new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                    @Override
                    public void onSuccess(String responseJson) {
                        LogUtils.d("LxMsg","成功CommnentActivity....http://api.portal.example/api/Comments/GetCommnentByMe?maxid="+maxIdParam);
                        LogUtils.d("LxMsg","成功CommnentActivity...." + responseJson);
                        //解析json数据
                        Gson gson = new Gson();
                        commentBean = gson.fromJson(responseJson, CommnentBean.class);
                        items = commentBean.getData().getItems();

                        //判断是否为首次获取
                        if ( 0== requestMaxId) {
                            //判断当前返回数据是否为空
                            if (null == items || 0 == items.size()) {
                                //显示空页面
                                setEmptyVisible(true);
                            } else {
                                //显示正常数据
                                setEmptyVisible(false);
                                adapter.setComments(items);
                            }
                        } else {//加载更多
                            //显示正常数据
                            setEmptyVisible(false);
                            // Later pages are appended to what is already shown.
                            adapter.addComments(items);
                        }
                        // The next cursor comes from the response, so the following load-more
                        // continues from it.
                        maxId = commentBean.getData().getMaxid();
                        LogUtils.d("LxMsg","成功CommnentActivity...." + maxId);
                        finishRefresh();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.d("LxMsg","失败CommnentActivity...." + error);
                        // On error the indicators are closed but maxId is unchanged, so the next
                        // load-more asks for the same page again.
                        finishRefresh();
                    }
                });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down is turned off in initViews, so this only sets the flag for finishRefresh.
        refreshing = true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Requests the page after the current cursor; finishRefresh then closes the footer.
        loadingMore = true;
        loadComments();
    }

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
