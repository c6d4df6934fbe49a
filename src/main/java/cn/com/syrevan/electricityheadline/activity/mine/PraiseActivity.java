/*
 * Lists praise notifications in pages of 15 and opens the praised item when a row is tapped. Each
 * call to loadPraises first asks the server to clear the praise red dot, then requests a page from
 * maxId. The response is kept in pagerData, and onLoadMore reads the next maxid from it before
 * loading again. The isRefreshing and isLoadingMore flags choose between replacing and appending
 * rows. Tapping a row branches on its type id: 1001 opens news detail, 1002 fetches a comment and
 * then opens its detail, and 1003 opens GfListDetailActivity.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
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
import cn.com.syrevan.electricityheadline.adapter.PraiseAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.bean.PraiseBean;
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

import gfq.home.common.Logger;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.detail.GfListDetailActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的点赞
 */

public class PraiseActivity extends BaseActivity implements View.OnClickListener, PraiseAdapter.OnItemClickLitener, XRecyclerView.LoadingListener {
    /**
     * Used as the request tag for all three requests made by this screen.
     */
    private String TAG=PraiseActivity.class.getSimpleName();
    private TextView tvBack;
    private LinearLayout emptyContainer;
    private ImageView ivNoData;
    private TextView tvNoData1;
    private TextView tvNoData2;
    private XRecyclerView recyclerView;
    private PraiseAdapter adapter;
    /**
     * True only until the first non-empty page arrives; after that, every page is appended.
     */
    private boolean isRefreshing=true;
    /**
     * Set by onLoadMore and cleared only when a non-empty page is appended.
     */
    private boolean isLoadingMore=false;
    /**
     * The last page response, declared with a raw Pager; onLoadMore reads the next cursor from it.
     */
    private CommonBean<Pager> pagerData;
    /**
     * 0 for the first request; onLoadMore copies it from pagerData before each later request.
     */
    private long maxId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_praise);
        setStatusBarColor(R.color.system_bar_bg_color);
        // initViews must run first because the response callback uses adapter and recyclerView.
        initViews();
        loadPraises();
    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tvBack);
        emptyContainer= (LinearLayout) findViewById(R.id.emptyContainer);
        ivNoData= (ImageView) findViewById(R.id.ivNoData);
        tvNoData1= (TextView) findViewById(R.id.tvNoData1);
        tvNoData2= (TextView) findViewById(R.id.tvNoData2);
        // Swaps the shared empty layout's image and second text for the praise-specific ones.
        ivNoData.setImageResource(R.mipmap.ic_empty_praise);
        tvNoData2.setText(R.string.none);

        recyclerView= (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this,2));
        adapter=new PraiseAdapter(this);
        adapter.setOnItemClickLitener(this);
        recyclerView.setAdapter(adapter);

        tvBack.setOnClickListener(this);
    }

    private void loadPraises(){
        // Runs on every load, load-more included, so the clear-red-dot request is sent once per
        // page.
        markPraiseRedDotRead();//进入我的点赞页面将小红点隐藏掉
        // Hidden again in onError and at the end of onResponse.
        showLoading();
        Map<String, String> params = new HashMap();
        params.put("maxid", maxId+"");
        params.put("pagesize", "15");
        // The runtime type is built as CommonBean<Pager<PraiseBean>>, so the items are parsed as
        // PraiseBean even though the declared generic is the raw Pager.
        HttpClient.request(this, "https://api.service.example/api/PointPraises/GetPraisesNitice", TAG, params, new JsonCallback<CommonBean<Pager>>(TypeUtils.newParameterizedType(CommonBean.class,TypeUtils.newParameterizedType(Pager.class, PraiseBean.class))){

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                // Only the load-more footer is stopped here, and both flags keep their values.
                if (isLoadingMore) {
                    recyclerView.loadMoreComplete();
                }
                ToastUtils.showToast(R.mipmap.toast_warn_icon,R.string.net_error);
            }

            @Override
            public void onResponse(CommonBean<Pager> response, int id) {
                Log.i("------------",String.valueOf(response));
                // Stored before any checks, so even an empty or failed page replaces the cursor
                // source for the next onLoadMore.
                pagerData = response;
                if (pagerData.getData()!=null && pagerData.getStatus()!=null) {
                    if (pagerData.getStatus().getCode() == 200 && pagerData.getData()!=null) {
                        // With 15 items on the first response, setList runs and isRefreshing
                        // becomes false. A later onLoadMore sets isLoadingMore and copies maxid,
                        // and the next page goes through addList.
                        if (pagerData.getData().getItems().size() > 0) {
                            if (isRefreshing) {
                                adapter.setList(pagerData.getData().getItems());
                                recyclerView.refreshComplete();
                                isRefreshing = false;
                            } else if (isLoadingMore) {
                                adapter.addList(pagerData.getData().getItems());
                                recyclerView.loadMoreComplete();
                                isLoadingMore = false;
                            }
                        }else {
                            // On an empty page, the first load shows emptyContainer, while a
                            // load-more marks the list as having no more pages.
                            if (isRefreshing) {
                                recyclerView.setEmptyView(emptyContainer);
                            } else if (isLoadingMore) {
                                recyclerView.setNoMore(true);
                            }
                        }
                    }else {
                        // A non-200 code only shows the empty view on the first load.
                        if (isRefreshing) {
                            recyclerView.setEmptyView(emptyContainer);
                        }
                    }
                }else {
                    // Missing data or status is treated like an empty first page.
                    if (isRefreshing) {
                        recyclerView.setEmptyView(emptyContainer);
                    }
                }
                // Reached on every onResponse path; the flags are not reset here.
                dismissLoading();
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        isLoadingMore=true;
        // If no response has been stored yet, no request is made and isLoadingMore stays true.
        if (pagerData!=null && pagerData.getData()!=null) {
            maxId = pagerData.getData().getMaxid();
            loadPraises();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(View view, PraiseBean praiseBean) {
        // Type ids outside 1001, 1002 and 1003 do nothing.
        switch (praiseBean.getTypeId()) {
            case 1001:
                NewsDetailActivity.start(this, praiseBean.getObjectID());
                break;
            case 1002:
                // A comment praise needs a network round trip, because CommentDetailActivity.start
                // takes a full CommentBean rather than an id.
                loadCommentDetail(praiseBean.getObjectID());
                break;
            case 1003:
                // The object id is passed under the "GFQ_GFQ_OBJECT_ID" extra key.
                Intent intent = new Intent(PraiseActivity.this, GfListDetailActivity.class);
                intent.putExtra("GFQ_GFQ_OBJECT_ID", praiseBean.getObjectID());
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求评论详情
     */
    private void loadCommentDetail(long i) {
        HashMap<String,String> params=new HashMap<>();
        // The object id is sent as its decimal string under "id".
        params.put("id",String.valueOf(i));
        HttpClient.request(this, "https://api.service.example/api/Comments/GetCommnentDetail", TAG, params, new JsonCallback<CommonBean<CommentBean>>(TypeUtils.newParameterizedType(CommonBean.class,CommentBean.class)){

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(R.mipmap.toast_fail_icon,R.string.please_check_network);
            }

            @Override
            public void onResponse(CommonBean<CommentBean> response, int id) {
                if (response!=null && response.getStatus()!=null) {
                    // A non-200 status shows the server's own message and does not open any
                    // screen.
                    if (response.getStatus().getCode()!=200) {
                        showToast(response.getStatus().getMessage());
                    }else {
                        // A 200 status with no data shows a data-error toast instead of opening
                        // the detail screen.
                        if (response.getData()!=null) {
                            CommentBean commentBean = response.getData();
                            CommentDetailActivity.start(PraiseActivity.this, commentBean);
                        }else {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon,R.string.host_comment_data_exception);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts type "1003" to the clear-red-dot endpoint. On a 200 status, it removes "SP_PRAISE"
     * from the per-user red-dot preferences; request errors are ignored.
     */
    private void markPraiseRedDotRead() {
        Map<String,String> map=new HashMap<>();
        map.put("type","1003");
        HttpClient.request(this, ApiUrls.CLEAR_RED_DOT, TAG, map, new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Returns the body as a raw string, which onResponse then parses with
                        // Gson.
                        return response.body().string();
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Logger.log(PraiseActivity.class,"返回数据:"+response);
                        // Parsed as CommonBean<Boolean>, but only the status code is checked
                        // below; the Boolean payload is not read.
                        CommonBean<Boolean> booleanCommonBean = new Gson().fromJson((String) response, TypeUtils.newParameterizedType(CommonBean.class, Boolean.class));
                        if (booleanCommonBean.getStatus().getCode() == 200) {
                            SPUtil.remove("redDot"+UserSession.getUserId(), "SP_PRAISE");
                        }
                    }
                });
    }
}
