/*
 * Lists comment notices for the current user in an XRecyclerView that pages by a maxid cursor,
 * with pull-to-refresh switched off. loadComments() first fires markCommentRedDot(), then requests
 * a page of 15 using maxId. The response is stored in lastResponse, and onLoadMore() takes the
 * next cursor from it. The loadingMore flag is set by onLoadMore() and cleared at the end of each
 * callback, and it decides whether a page replaces or extends the adapter data. Tapping a comment
 * opens the news detail or the comment detail screen for its parent id, depending on its type id.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.adapter.CommentAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gfq.home.common.Logger;
import gfq.home.ui.api.ApiUrls;
import okhttp3.Call;
import okhttp3.Response;

/**
 * description 我的-我的评论-评论列表
 */

public class CommentActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * Both requests pass this class name to HttpClient.request as their tag.
     */
    private String tag = CommentActivity.class.getSimpleName();
    private TextView backView;
    private XRecyclerView recyclerView;
    private CommentAdapter adapter;
    private LinearLayout emptyContainer;
    private ImageView noDataImage;
    private TextView noDataTitle;//无数据-title
    private TextView noDataTip;//无数据-内容提示
    private boolean loadingMore = false;
    /**
     * Null until the first page response arrives; onLoadMore() checks for that.
     */
    private CommonBean<Pager<CommentBean>> lastResponse;
    /**
     * Paging cursor. It is 0 for the first request, and onLoadMore() replaces it with the maxid from the
     * last response before each next page.
     */
    private long maxId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_comment);
        setStatusBarColor(R.color.system_bar_bg_color);
        initViews();
        // Pull refresh is disabled below, so this call on creation and the next-page calls in onLoadMore()
        // are the only loads.
        loadComments();
    }

    private void initViews() {

        backView = (TextView) findViewById(R.id.tvBack);

        //空数据提示
        emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);
        noDataImage = (ImageView) findViewById(R.id.ivNoData);
        noDataTitle = (TextView) findViewById(R.id.tvNoData1);
        noDataTip = (TextView) findViewById(R.id.tvNoData2);
        noDataImage.setImageResource(R.mipmap.ic_empty_comment);
        noDataTip.setText(R.string.none);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 2));
        adapter = new CommentAdapter(this);
        recyclerView.setAdapter(adapter);

        backView.setOnClickListener(this);

        adapter.setOnCommentClickListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(View view, CommentBean item) {
                // Type 1001 opens NewsDetailActivity and 1002 opens CommentDetailActivity, both
                // with the parent id. Any other type ignores the tap.
                switch (item.getTypeId()) {
                    case 1001:
                        NewsDetailActivity.start(CommentActivity.this, item.getParentId());
                        break;
                    case 1002:
                        CommentDetailActivity.start(CommentActivity.this, item.getParentId());
                        break;
                }
            }
        });

    }


    private void loadComments() {

        // The red-dot request goes out on every load, next pages included, and runs independently
        // of the list request.
        markCommentRedDot();

        showLoading();

        Map<String, String> params = new HashMap<>();
        // maxId goes out as a decimal string, "0" on the first request.
        params.put("maxid", maxId + "");
        params.put("pagesize", "15");
        HttpClient.request(this, "https://api.newsfeed.example/api/Comments/GetCommnentNotice", tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, CommentBean.class))) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                // The load-more footer is completed only for a next-page request. lastResponse is
                // not overwritten on failure, so a later load-more recomputes the same maxId and
                // asks for the same page.
                if (loadingMore) {
                    recyclerView.loadMoreComplete();
                }
                loadingMore = false;
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.i("------------", String.valueOf(response));
                // This is kept for onLoadMore(), which reads maxid from it. It is overwritten on every
                // response, so after one with null data onLoadMore() requests nothing more.
                lastResponse = (CommonBean) response;

                // When data or status is missing, the empty view is set only on the first load.
                // During a next page, the items already shown stay.
                if (lastResponse.getData() == null || lastResponse.getStatus() == null) {

                    if (!loadingMore) {
                        recyclerView.setEmptyView(emptyContainer);
                    }

                } else {

                    if (lastResponse.getStatus().getCode() == 200 && lastResponse.getData() != null) {

                        // A 200 page with items either replaces the adapter data on the first load
                        // or is appended for a next page, and the matching spinner is finished.
                        if (lastResponse.getData().getItems().size() > 0) {
                            List<CommentBean> data = lastResponse.getData().getItems();
                            if (loadingMore) {
                                adapter.appendData(data);
                                recyclerView.loadMoreComplete();
                            } else {
                                adapter.setData(data);
                                recyclerView.refreshComplete();
                            }
                        } else {//没有更多评论
                            // An empty page during load-more marks the end of the list. On the
                            // first load it means the user has no comment notices.
                            if (loadingMore) {
                                recyclerView.setNoMore(true);
                            } else {
                                recyclerView.setEmptyView(emptyContainer);
                            }
                        }

                    } else {
                        // Any status other than 200 is treated like missing data.
                        if (!loadingMore) {
                            recyclerView.setEmptyView(emptyContainer);
                        }
                    }
                }

                //标识
                loadingMore = false;

                dismissLoading();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back view has this listener, so any click that reaches here closes the screen.
        finish();
    }

    @Override
    public void onRefresh() {
        //已关闭下拉刷新
    }

    //加载下一页
    @Override
    public void onLoadMore() {
        loadingMore = true;

        // Nothing is requested before the first response has arrived, or when the last response
        // carried no data.
        if (lastResponse != null && lastResponse.getData() != null) {
            maxId = lastResponse.getData().getMaxid();
            loadComments();
        }


    }

    /**
     * Sends type "1002" to ApiUrls.COMMENT_RED_DOT. parseNetworkResponse reads the raw body as a
     * string, and onResponse parses it with Gson.
     */
    private void markCommentRedDot() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1002");
        HttpClient.request(this, ApiUrls.COMMENT_RED_DOT, tag, params, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                Logger.log(PraiseActivity.class, "返回数据:" + response);
                Gson gson = new Gson();
                CommonBean<Boolean> resp = gson.fromJson((String) response, TypeUtils.newParameterizedType(CommonBean.class, Boolean.class));
                // On a 200 status, the per-user entry keyed by "redDot" plus the user id is
                // removed through SPUtil together with "SP_COMMENT".
                if (resp.getStatus().getCode() == 200) {
                    SPUtil.remove("redDot" + UserSession.getUserId(), "SP_COMMENT");
                }
            }
        });
    }

}
