/*
 * Lists the users the current user follows, loading them page by page from GetFollows with a maxId
 * cursor. onCreate sets up the list and loads the first page. Reaching the end of the list calls
 * onLoadMore, which fetches the next page. onActivityResult reloads from the start when the opened
 * author page returns RESULT_OK. isLoadingMore decides whether the full-screen loading view shows
 * and whether a page replaces or extends the adapter's list, and stopLoading ends the list's
 * indicator and clears both flags.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.MyAttentionAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.bean.StatusBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import gfq.home.ui.user.MyDynamicActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseSwipeBackActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private String tag = MyAttentionActivity.class.getSimpleName();
    private XRecyclerView recyclerView;
    private MyAttentionAdapter adapter;
    /**
     * Links the author page opened from an item click to its answer in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x3e9;

    private boolean isRefreshing, isLoadingMore;
    /**
     * Sent as mixid. 0 asks for the first page, and each answer that carries a list replaces it
     * with the pager's maxid.
     */
    private long maxId = 0;

    private LinearLayout emptyContainer;
    private ImageView noDataImage;
    private TextView noDataText1;
    private TextView noDataText2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_attention);

        setStatusBarPrimaryColor();
        initViews();

        loadFollows();
    }

    private void initViews() {
        findViewById(R.id.tvBack).setOnClickListener(this);
        // The header is padded by the status bar height, so its content starts below the status
        // bar.
        findViewById(R.id.vgHeader).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);
        noDataImage = (ImageView) findViewById(R.id.ivNoData);
        noDataText1 = (TextView) findViewById(R.id.tvNoData1);
        noDataText2 = (TextView) findViewById(R.id.tvNoData2);

        noDataImage.setImageResource(R.mipmap.ic_empty_search);
        noDataText2.setText(R.string.none);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 2));
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(7);

        adapter = new MyAttentionAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickLitener(new MyAttentionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, UserBean item) {
                if (item != null) {
                    // The target depends on the app's package. If it equals the
                    // package_name_yiqiguangfu string, the user's dynamic page opens with USER_ID
                    // as a long. Otherwise the author page opens for a result with UserId and the
                    // label for its back button.
                    if (TextUtils.equals(getPackageName(), getString(R.string.package_name_yiqiguangfu))) {
                        Intent intent = new Intent(MyAttentionActivity.this, MyDynamicActivity.class);
                        intent.putExtra("USER_ID", (long) item.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyAttentionActivity.this, SelfMediaActivity.class);
                        intent.putExtra("UserId", item.getId());
                        intent.putExtra("back", resources.getString(R.string.my_attention));
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            }
        });
    }

    private void loadFollows() {
        // The full-screen loading view shows only for a first-page load. A load-more request
        // relies on the list's own load-more indicator.
        if (!isLoadingMore) {
            showLoading();
        }

        Map<String, String> params = new HashMap<>();
        // Each request asks for 15 users. The maxid in the answer becomes the next cursor.
        params.put("mixid", maxId + "");
        params.put("userid", UserSession.getUserId() + "");
        params.put("pagesize", 15 + "");

        Type type = TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, UserBean.class));
        HttpClient.request(this, "https://api.portal.example/api/Follows/GetFollows", tag, params,
                new JsonCallback(type) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error ends any list indicator, shows a toast and makes the
                        // empty container visible.
                        stopLoading();
                        dismissLoading();
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
                        emptyContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Object res, int id) {
                        dismissLoading();
                        CommonBean bean = (CommonBean) res;
                        if (bean == null || bean.getStatus() == null) {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.loding_data_again);
                            return;
                        }
                        StatusBean s = bean.getStatus();
                        if (s.getCode() == 200) {
                            if (bean.getData() != null && ((Pager) bean.getData()).getItems() != null) {
                                List<UserBean> items = ((Pager) bean.getData()).getItems();
                                // First page: setList replaces the list, and an empty page also
                                // hands emptyContainer to the list as its empty view. Load more:
                                // an empty page marks the list as having no more and clears
                                // isLoadingMore directly, while a non-empty page is appended.
                                if (!isLoadingMore) {
                                    if (items.size() == 0) {
                                        adapter.setList(items);
                                        recyclerView.setEmptyView(emptyContainer);
                                    } else {
                                        adapter.setList(items);
                                    }
                                    stopLoading();
                                } else {
                                    if (items.size() == 0) {
                                        recyclerView.setNoMore(true);
                                        isLoadingMore = false;
                                    } else {
                                        adapter.addList(items);
                                        stopLoading();
                                    }
                                }
                                // maxId advances whenever the answer carries a list, even an empty
                                // one. A first-page answer without a list shows the empty view,
                                // and a load-more answer without one changes nothing.
                                maxId = ((Pager) bean.getData()).getMaxid();
                            } else if (!isLoadingMore) {
                                recyclerView.setEmptyView(emptyContainer);
                            }
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_warn_icon, s.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The author page answers RESULT_OK when the author is no longer followed: reload page 1
        // (pull refresh is off, so onRefresh loads nothing).
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // With isLoadingMore false, the reloaded items replace the list through setList
            // instead of being appended.
            maxId = 0;
            loadFollows();
        }
    }

    @Override
    public void onRefresh() {
        // Only sets the flag that stopLoading reads; no request is made here.
        isRefreshing = true;
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request, so loadFollows skips the loading view and appends
        // the answer.
        isLoadingMore = true;
        loadFollows();
    }

    /**
     * Ends whichever indicator is active, then clears both flags. The next loadFollows then counts
     * as a first-page load unless onLoadMore sets isLoadingMore again.
     */
    public void stopLoading() {
        if (isRefreshing) {
            recyclerView.refreshComplete();
        }
        if (isLoadingMore) {
            recyclerView.loadMoreComplete();
        }
        isRefreshing = false;
        isLoadingMore = false;
    }
}
