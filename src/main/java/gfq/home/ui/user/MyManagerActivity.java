/*
 * Lists the current user's published posts in a paged list that loads more on scroll. From a row
 * the user can open the post, open a user's dynamic page, or delete the post after confirming.
 * Both the list fetch and the delete go through HttpClient.post with this activity as the
 * callback, and onResponse tells the replies apart by URL. The calls share state: pageIndex and
 * cacheKey carry over from one page request to the next, loadType decides whether a reply replaces
 * or appends rows, and deletePosition remembers which row the pending delete refers to.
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
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.entity.GFQHomeDetailBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.utils.http.HttpClient;
import gfq.home.utils.type.LoadType;
import gfq.home.utils.dialog.DDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的发布的管理
 */

public class MyManagerActivity extends DBaseActivity implements XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private MyManagerAdapter adapter;
    private LinearLayout emptyContainer;//无数据
    private TextView noDataText;
    private ImageView noDataImage;
    /**
     * Set from each non-empty page reply and sent back with the next page request. While it is
     * empty, onLoadMore stops paging and sends no request.
     */
    private String cacheKey;
    /**
     * -1 means no delete has been requested yet. The value is set when the delete icon is tapped
     * and read again when the confirm button is pressed and when the delete reply arrives.
     */
    private int deletePosition = -1;
    /**
     * The page number to request next. It starts at 1 and goes up only when a reply holds a
     * non-empty list.
     */
    private int pageIndex = 1;

    /**
     * Stays TYPE_NEW until the first load-more and is never reset, so every later reply is treated
     * as an append.
     */
    private LoadType loadType = LoadType.TYPE_NEW;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_manager_list;
    }

    @Override
    public void initViews() {
        getTitleBar()
                .initTitleWithImages(R.mipmap.ic_arrow_left_black, "发布管理", 0)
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
        recyclerView = (XRecyclerView) findViewById(R.id.rv_user_manager_list);
        emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);
        noDataImage = (ImageView) findViewById(R.id.ivNoData);
        noDataText = (TextView) findViewById(R.id.tvNoData2);
        noDataImage.setImageResource(cn.com.syrevan.hb.R.mipmap.ic_empty_comment);
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        adapter = new MyManagerAdapter(MyManagerActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyManagerActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(MyManagerActivity.this, 2, new Integer[]{0}));
        recyclerView.setAdapter(adapter);
        // The spinner shown here is dismissed by the first list reply, or by onError while
        // loadType is still TYPE_NEW.
        showLoading();
        loadList(pageIndex);

        adapter.setOnManagerItemListener(new MyManagerAdapter.OnManagerItemListener() {
            @Override
            public void onItemClick(long objectId) {
                Intent intent = new Intent(MyManagerActivity.this, GfListDetailActivity.class);
                intent.putExtra("GFQ_GFQ_OBJECT_ID", objectId);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position) {
                // The position is stored because the dialog's confirm callback runs later. The
                // item id is looked up only at that point.
                deletePosition = position;
                new DDialog(MyManagerActivity.this)
                        .setTitle("确认删除？")
                        .setContent("删除后不可恢复哦")
                        .setLeftButtonText("取消")
                        .setRightButtonText("确认")
                        .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                            @Override
                            public void onClick(DDialog dialog) {
                                dialog.dismiss();
                            }
                        }).setOnRightClickListener(new DDialog.OnRightClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        dialog.dismiss();
                        // The item id is read from the adapter's data at confirm time, using the
                        // position remembered when the delete icon was tapped.
                        deleteItem(adapter.getData().get(deletePosition).getId());
                    }
                }).create();
            }

            @Override
            public void onUserClick(long userId) {
                Intent intent = new Intent(MyManagerActivity.this, MyDynamicActivity.class);
                intent.putExtra("USER_ID", userId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResponse(int requestCode, String url, String texts) {
        if (url.equals(ApiUrls.MY_PUBLISH_LIST)) {
            CommonBean<GFQHomeDetailBean> common = new Gson().fromJson(texts, TypeUtils.newParameterizedType
                    (CommonBean.class, GFQHomeDetailBean.class));

            // An empty page leaves pageIndex and cacheKey unchanged. During load-more it only
            // marks the list as having no more items. On the first load it hides the spinner and
            // shows the empty view instead of the list.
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
            // Example: the first reply moves pageIndex from 1 to 2, so the next onLoadMore
            // requests page 2 and sends the cacheKey taken from this reply.
            pageIndex++;
            cacheKey = common.getData().getCachekey();
            if (loadType == LoadType.TYPE_LOADMORE) {
                adapter.addData(common.getData().getList());
                adapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            } else {
                adapter.setData(common.getData().getList());
                adapter.notifyDataSetChanged();
                dismissLoading();
            }
        }

        // The remembered row is removed directly from adapter.getData(). If that empties the list,
        // the empty view replaces the list, so no notify call is needed.
        if (url.equals(ApiUrls.DELETE_PUBLISH)) {
            if (deletePosition == -1) return;
            adapter.getData().remove(deletePosition);
            if (adapter.getData().size() == 0) {
                emptyContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(int requestCode, String url) {
        // A failed delete also arrives here and is handled by whichever branch loadType selects.
        if (loadType == LoadType.TYPE_NEW) {
            dismissLoading();
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (loadType == LoadType.TYPE_LOADMORE) {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新未启用
    }

    @Override
    public void onLoadMore() {
        // No cache key means the server gave no way to continue, so the list is marked complete
        // and no request is sent.
        if (TextUtils.isEmpty(cacheKey)) {
            recyclerView.setNoMore(true);
            return;
        }
        loadType = LoadType.TYPE_LOADMORE;
        loadList(pageIndex);
    }

    /**
     * The parameter shadows the pageIndex field. The cachekey parameter is added only once a page
     * reply has supplied one. Requests are tagged with this activity's simple class name.
     */
    private void loadList(int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", pageIndex + "");
        if (!TextUtils.isEmpty(cacheKey)) {
            params.put("cachekey", cacheKey);
        }
        HttpClient.post(MyManagerActivity.this, new RequestBuilder().setUrl(ApiUrls.MY_PUBLISH_LIST).setTag(MyManagerActivity.class.getSimpleName())
                .setParams(params));
    }

    /**
     * Posts the item id as a string. The reply comes back in onResponse under DELETE_PUBLISH.
     */
    private void deleteItem(long itemId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", itemId + "");
        HttpClient.post(MyManagerActivity.this, new RequestBuilder().setUrl(ApiUrls.DELETE_PUBLISH).setTag(MyManagerActivity.class.getSimpleName())
                .setParams(params));
    }
}
