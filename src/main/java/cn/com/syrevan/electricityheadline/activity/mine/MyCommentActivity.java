/*
 * Shows a paged list of comments fetched from the comments endpoint. onCreate sets up the list,
 * shows a loading indicator and requests the first page, and onLoadMore requests each later page.
 * Both go through loadComments, which sends the current maxId cursor with a page size of 15. Its
 * callback uses the isRefreshing and loadingMore flags to choose between replacing and appending
 * rows, and keeps the returned maxid for the next request. finishLoading then stops the matching
 * spinner and clears both flags, so after the first response every later load appends.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.MyCommentAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的评论
 */

public class MyCommentActivity extends BaseSwipeBackActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    /**
     * Passed as the request tag on every HttpClient.request call from this screen; its value is
     * the simple class name.
     */
    private Object tag=MyCommentActivity.class.getSimpleName();
    private TextView tvBack;
    private TextView tvTitle;
    private MyCommentAdapter adapter;
    private XRecyclerView recyclerView;
    private LinearLayout emptyContainer;
    /**
     * Paging cursor sent as "maxid": 0 for the first page, then the maxid of the last non-empty
     * response. It stays unchanged after an empty page or an error, so the next load asks for the
     * same page again.
     */
    private long maxId=0;
    private boolean loadingMore=false;
    /**
     * Starts true so that only the first response replaces the list; finishLoading sets it false
     * after any response or error, and nothing sets it true again.
     */
    private boolean isRefreshing=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_comment);
        setStatusBarPrimaryColor();

        initViews();
        // The matching dismissLoading is in finishLoading, which calls it only while isRefreshing
        // is still true, that is, for the first load.
        showLoading();
        loadComments();
    }

    private void loadComments(){
        Map<String,String> params=new HashMap<>();
        // The long is turned into a decimal string, so the first request sends maxid "0".
        params.put("maxid",maxId+"");
        params.put("pagesize","15");
        HttpClient.request(this, "https://api.service.example/api/Comments/GetCommnentByMe", tag, params, new JsonCallback<CommonBean<Pager<CommentBean>>>(TypeUtils.newParameterizedType(CommonBean.class,TypeUtils.newParameterizedType(Pager.class, CommentBean.class))){

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors show no message; finishLoading still runs so the spinner stops and the
                // flags reset.
                finishLoading();
            }

            @Override
            public void onResponse(CommonBean<Pager<CommentBean>> response, int id) {
                // A null response or status skips all list changes, but finishLoading below still
                // runs.
                if (response!=null && response.getStatus()!=null) {
                    if (response.getStatus().getCode() == 200 && response.getData()!=null) {
                        if (response.getData().getItems() != null && response.getData().getItems().size() > 0) {
                            List<CommentBean> beanList = response.getData().getItems();
                            // The first response arrives with isRefreshing true, so it calls
                            // setList. After that, onLoadMore sets loadingMore while isRefreshing
                            // is already false, so later pages go to addList.
                            if (isRefreshing) {
                                //加载首部分，刷新到列表
                                adapter.setList(beanList);
                            } else if (loadingMore) {
                                //加载更多数据，每次加载15条
                                adapter.addList(beanList);
                            }
                            // The cursor only moves forward when items came back.
                            maxId = response.getData().getMaxid();
                        }else {
                            // On an empty page, the first load shows emptyContainer, while a
                            // load-more marks the list as having no more pages.
                            if (isRefreshing) {
                                recyclerView.setEmptyView(emptyContainer);
                            } else if (loadingMore) {
                                recyclerView.setNoMore(true);
                            }
                        }
                    }else {
                        // A non-200 code or null data only changes the view on the first load; a
                        // failed load-more just ends its spinner.
                        if (isRefreshing) {
                            recyclerView.setEmptyView(emptyContainer);
                        }
                    }
                }
                // Reached on every path through onResponse, so the flags always reset.
                finishLoading();
            }
        });
    }

    private void initViews(){
        // Pads the header by the status bar height so its content sits below the status bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        recyclerView= (XRecyclerView) findViewById(R.id.recyclerView);
        tvBack.setOnClickListener(this);

        recyclerView= (XRecyclerView) findViewById(R.id.recyclerView);
        emptyContainer= (LinearLayout) findViewById(R.id.emptyContainer);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this,2));
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is disabled, which is why onRefresh has an empty body.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new MyCommentAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Set before the request so that the callback appends rows instead of replacing them.
        loadingMore=true;
        loadComments();
    }

    /**
     * Stops whichever spinner belongs to the current load, then clears both flags so the next call
     * is treated as a load-more.
     */
    public void finishLoading(){
        if (isRefreshing) {
            recyclerView.refreshComplete();
            dismissLoading();
        }
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        isRefreshing=false;
        loadingMore=false;
    }
}
