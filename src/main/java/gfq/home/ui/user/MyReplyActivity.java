/*
 * Lists the current user's replies in a paged list that loads more on scroll. A row can open the
 * related post or a user's dynamic page. On entry the activity also asks the server to clear the
 * reply red dot, and it removes the local SP_REPLAY flag only when the server answers with status
 * code 200. Paging uses the same shared state as the publish list: pageIndex and cacheKey carry
 * over between requests, and loadType chooses between replace and append. Every request is tagged
 * with this class's simple name, and onDestroy passes that tag to the cn.com HttpClient's
 * cancelTag.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.common.Logger;
import gfq.home.request.RequestBuilder;
import gfq.home.entity.GFQHomeDetailBean;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.utils.http.HttpClient;
import gfq.home.utils.type.LoadType;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的回复
 */

public class MyReplyActivity extends DBaseActivity implements XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private MyReplyAdapter adapter;
    private LinearLayout emptyContainer;//无数据
    private TextView noDataText;
    private ImageView noDataImage;
    /**
     * Taken from each non-empty page reply and sent with the next page request. While it is empty,
     * onLoadMore ends paging.
     */
    private String cacheKey;
    /**
     * Switched to TYPE_LOADMORE by the first onLoadMore and never set back to TYPE_NEW.
     */
    private LoadType loadType = LoadType.TYPE_NEW;
    /**
     * Starts at 1 and goes up only when a reply holds a non-empty list. onError reads it to tell
     * whether any page has loaded yet.
     */
    private int pageIndex = 1;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_reply;
    }

    @Override
    public void initViews() {
        getTitleBar()
                .initTitleWithImages(R.mipmap.ic_arrow_left_black, "我的回复", 0)
                .setBarColor(R.color.cffffff)
                .setCenterTextColor(R.color.c333333)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        recyclerView = (XRecyclerView) findViewById(R.id.rv_user_reply_list);
        emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);
        noDataImage = (ImageView) findViewById(R.id.ivNoData);
        noDataText = (TextView) findViewById(R.id.tvNoData2);
        noDataImage.setImageResource(cn.com.syrevan.hb.R.mipmap.ic_empty_comment);
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        adapter = new MyReplyAdapter(MyReplyActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyReplyActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnReplyItemListener(new MyReplyAdapter.OnReplyItemListener() {
            @Override
            public void onItemClick(long objectId) {
                Intent intent = new Intent(MyReplyActivity.this, GfListDetailActivity.class);
                intent.putExtra("GFQ_GFQ_OBJECT_ID", objectId);
                startActivity(intent);
            }

            @Override
            public void onUserClick(long userId) {
                Intent intent = new Intent(MyReplyActivity.this, MyDynamicActivity.class);
                intent.putExtra("USER_ID", userId);
                startActivity(intent);
            }
        });
        // The spinner is dismissed by the first list reply, or by onError while no page has
        // loaded.
        showLoading();
        // The red-dot request goes out alongside the first page. Both replies come back through
        // onResponse and are told apart by URL.
        loadRedDotState();
        loadList(pageIndex);
    }

    @Override
    public void onResponse(int requestCode, String url, String texts) {
        if (url.equals(ApiUrls.MY_REPLY_LIST)) {

            CommonBean<GFQHomeDetailBean> common = new Gson().fromJson(texts, TypeUtils.newParameterizedType
                    (CommonBean.class, GFQHomeDetailBean.class));

            // An empty page leaves cacheKey and pageIndex unchanged. During load-more it only
            // marks the list as finished. Otherwise it shows the empty view.
            if (common.getData().getList() == null
                    || common.getData().getList().size() == 0) {
                if (loadType == LoadType.TYPE_LOADMORE) {
                    recyclerView.setNoMore(true);
                } else {
                    dismissLoading();
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                return;
            }

            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            cacheKey = common.getData().getCachekey();
            // Example: after the first page pageIndex is 2, so onError stops showing the empty
            // view for later failures.
            pageIndex++;
            if (loadType == LoadType.TYPE_LOADMORE) {
                adapter.addData(common.getData().getList());
                adapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
                // Returning here skips the red-dot branch below. The URLs differ, so that branch
                // would not match anyway.
                return;
            } else {
                adapter.setData(common.getData().getList());
                adapter.notifyDataSetChanged();
                dismissLoading();
            }
        }
        if (url.equals(ApiUrls.CLEAR_RED_DOT)) {
            Gson gson = new Gson();
            CommonBean<Boolean> commonBean = gson.fromJson(texts, TypeUtils.newParameterizedType(CommonBean
                    .class, Boolean.class));

            // The local flag is stored under "redDot" plus the current user id. Any other status
            // code leaves it in place.
            if (commonBean.getStatus().getCode() == 200) {
                SPUtil.remove("redDot" + UserSession.getUserId(), "SP_REPLAY");
            }
        }
    }

    @Override
    public void onError(int requestCode, String url) {
        // Any failed request lands here, including the red-dot one. loadType and pageIndex decide the
        // reaction: the empty view while no first page has loaded, or ending the spinner during load-more.
        if (loadType == LoadType.TYPE_NEW && pageIndex == 1) {
            dismissLoading();
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (loadType == LoadType.TYPE_LOADMORE) {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        Logger.log(MyReplyActivity.class, "onLoadMore");
        if (TextUtils.isEmpty(cacheKey)) {
            recyclerView.setNoMore(true);
            return;
        }
        loadType = LoadType.TYPE_LOADMORE;
        loadList(pageIndex);
    }

    private void loadList(int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", pageIndex + "");
        if (!TextUtils.isEmpty(cacheKey)) {
            params.put("cachekey", cacheKey);
        }
        HttpClient.post(MyReplyActivity.this, new RequestBuilder().setUrl(ApiUrls.MY_REPLY_LIST).setTag(MyReplyActivity.class.getSimpleName())
                .setParams(params));
    }


    /**
     * The reply arrives in onResponse under CLEAR_RED_DOT. The type parameter is sent as a fixed
     * string.
     */
    private void loadRedDotState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1004");
        HttpClient.post(this, new RequestBuilder().setUrl(ApiUrls.CLEAR_RED_DOT).setTag(MyReplyActivity
                .class.getSimpleName()).setParams(params));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the same tag that loadList and loadRedDotState attach.
        cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag((Object) MyReplyActivity.class.getSimpleName());
    }
}
