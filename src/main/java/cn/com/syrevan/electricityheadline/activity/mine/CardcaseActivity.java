/*
 * Shows the signed-in user's collected business cards as a paged list, with an empty-state
 * placeholder when the list has no items. On creation it first submits any card ID left pending in
 * CollectionPrefs to the add-to-collection endpoint, then fetches page 1. Scrolling to the end
 * increments pageIndex and fetches the next page, which the adapter appends. The click handlers
 * and request callbacks share pageIndex, the isRefreshing/isLoadingMore flags and myCardcase, and
 * every finished list request ends in updateListState, which resets the flags and switches between
 * list and placeholder. Deletions reported back by the detail screen are removed from the adapter.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.CardcaseAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CardcaseBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.PagerOfNewsListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.CollectionPrefs;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import gfq.home.utils.dialog.DDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的名片夹
 */

public class CardcaseActivity extends BaseActivity implements View.OnClickListener,
        XRecyclerView.LoadingListener {
    /**
     * Used as the request tag for the list requests.
     */
    private static final String TAG = CardcaseActivity.class.getSimpleName();

    /**
     * Starts the screen with no extras, since nothing is read from its intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CardcaseActivity.class);
        context.startActivity(intent);
    }

    private XRecyclerView recyclerView;
    private LinearLayout emptyContainer;
    private RelativeLayout listContainer;
    private CardcaseAdapter adapter;
    /**
     * One-based page number sent as "pageindex"; it is rolled back after an error, a null list or
     * an empty page, so a later load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Set by the XRecyclerView listener callbacks and read by updateListState to decide which
     * progress indicator to stop.
     */
    private boolean isRefreshing, isLoadingMore;
    /**
     * The signed-in user's own card, found in the adapter data by matching user ID; once set it is
     * not reset here, so a later page-1 reload keeps the earlier object.
     */
    private CardcaseBean myCardcase;
    private ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardcase);
        setStatusBarColor(R.color.nav_color_s);
        initViews();
        // Runs after initViews because the request callbacks use adapter, recyclerView and the
        // containers.
        loadData();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from page 1, so the response replaces the list.
        pageIndex = 1;
        // Only the list is fetched here; the pending card ID from CollectionPrefs is submitted
        // only from onCreate.
        loadCardcases();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        shareHelper = new ShareHelper(this);
        ImageView ivBack = findView(R.id.ivBack);
        ImageView ivRightIcon = findView(R.id.ivRightIcon);
        recyclerView = findView(R.id.recyclerView);
        emptyContainer = findView(R.id.emptyContainer);
        ImageView emptyIcon = findView(R.id.ivNoData);
        TextView tvNoData1 = findView(R.id.tvNoData1);
        TextView tvNoData2 = findView(R.id.tvNoData2);
        listContainer = findView(R.id.rlListView);
        emptyIcon.setImageResource(R.mipmap.no_data);
        tvNoData1.setText("您还没有名片夹");
        tvNoData2.setText("点击编辑名片夹");
        ivBack.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh is off, so load-more is the only request the list itself triggers.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 0));
        adapter = new CardcaseAdapter(this);
        recyclerView.setAdapter(adapter);
        // Tapping the placeholder opens the card edit screen, the same target as the right icon
        // when the user has no card.
        emptyContainer.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        addCollectionThenLoad();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRightIcon:
                // True when the user's own card is cached or can be found among the loaded items.
                if (hasMyCardcase()) {
                    //审核通过（auth为"2"）才可分享
                    if (TextUtils.equals(myCardcase.getAuth(), "2")) {
                        // The share title is the industry string plus "名片：" and the real name; the
                        // company name is the description and the head image is the picture.
                        shareHelper.share(myCardcase.getHtml(),
                                        getString(R.string.my_industry) + "名片：" + myCardcase.getRealName(),
                                myCardcase.getCompanyName(), myCardcase.getHeadImg());
                    } else {
                        // Outside touches are disabled, so the dialog closes only through its
                        // button.
                        new DDialog(this)
                                .setTitle("温馨提示")
                                .setContent("您的名片正在审核，如有其它问题，请联系云帆客服。")
                                .setLeftButtonText("确定")
                                .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                                    @Override
                                    public void onClick(DDialog dDialog) {
                                        dDialog.dismiss();
                                    }
                                })
                                .setCancelOnTouchOutside(false)
                                .create();
                    }
                } else {
                    // No own card is in the list, so the user is sent to create one.
                    startActivity(new Intent(this, CardcaseEditActivity.class));
                }
                break;
            case R.id.emptyContainer:
                startActivity(new Intent(this, CardcaseEditActivity.class));
                break;
        }
    }

    /**
     * Returns the cached card if present; otherwise scans the adapter data for the first item
     * whose user ID equals the session user ID, caches it and returns true.
     */
    private boolean hasMyCardcase() {
        if (myCardcase == null) {
            for (CardcaseBean bean : adapter.getData()) {
                if (bean.getUserId() == UserSession.getUserId()) {
                    myCardcase = bean;
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * 加载名片夹
     */
    private void loadCardcases() {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("hasme", String.valueOf(true));
        params.put("cachekey", "abc");
        // The callback type is built as CommonBean of PagerOfNewsListBean of CardcaseBean, which
        // is why onResponse can cast the parsed object to that shape.
        HttpClient.request(this,
                "https://api.newsapp.example/api/Cards/GetCollectionCards",
                TAG,
                params,
                new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(PagerOfNewsListBean.class,
                        new Type[]{CardcaseBean.class}))) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The indicators are stopped first, then the page number is rolled back so
                        // the next load-more retries the same page.
                        updateListState();
                        pageIndex--;
                    }

                    @Override
                    public void onResponse(Object o, int id) {
                        CommonBean<PagerOfNewsListBean<CardcaseBean>> result = (CommonBean<PagerOfNewsListBean<CardcaseBean>>) o;

                        // A null result or missing status changes nothing except the final
                        // updateListState call.
                        if (result != null && result.getStatus() != null) {
                            // A non-200 status shows the server message as a warning toast and
                            // leaves the adapter untouched.
                            if (result.getStatus().getCode() != 200) {
                                ToastUtils.showToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
                            } else {
                                ArrayList<CardcaseBean> data = result.getData().getList();

                                if (data == null) {
                                    pageIndex--;
                                } else {
                                    // Page 1 replaces the adapter contents; any later page is
                                    // appended.
                                    if (pageIndex == 1) {
                                        //刷新数据
                                        adapter.setData(data);
                                    } else {
                                        //加载更多
                                        adapter.addData(data);
                                    }

                                    // Repeats the search from hasMyCardcase after every successful
                                    // page, so the user's card is cached as soon as the page
                                    // holding it arrives.
                                    if (myCardcase == null) {
                                        //查找有没有我的名片
                                        for (CardcaseBean bean : adapter.getData()) {
                                            if (bean.getUserId() == UserSession.getUserId()) {
                                                myCardcase = bean;
                                                break;
                                            }
                                        }
                                    }

                                    // For example, if page 3 comes back with 0 items, pageIndex
                                    // drops to 2 and the next onLoadMore asks for page 3 again.
                                    if (data.size() == 0) {
                                        pageIndex--;
                                    }
                                }
                            }
                        }


                        // Runs for every response outcome, so the indicators always stop and the
                        // placeholder state matches the adapter.
                        updateListState();
                    }
                });
    }

    /**
     * 先读取待加入名片夹的ID，有则加入名片夹，然后查询名片夹列表
     */
    private void addCollectionThenLoad() {
        // A card ID saved earlier for adding to the collection; empty means there is nothing to
        // add.
        String addCollectionId = CollectionPrefs.getPendingCardId();

        if (TextUtils.isEmpty(addCollectionId)) {
            //没有要加入名片夹的ID，直接查询名片夹列表
            loadCardcases();
        } else {
            //有要加入名片夹ID则立即加入到名片夹，成功后调用CollectionPrefs.clearPendingCardId()删除记录，然后查询名片夹列表
            Map<String, String> params = new HashMap<>();
            params.put("id", addCollectionId);
            // The tag is the class simple name, the same value as TAG.
            HttpClient.request(this,
                    "https://api.newsapp.example/api/Cards/AddClectionCards",
                    CardcaseActivity.class.getSimpleName(),
                    params,
                    new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
                        // On a network failure the pending ID stays in CollectionPrefs and the list
                        // is fetched anyway.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The list is still loaded after a network failure, with the pending
                            // ID kept for the next attempt.
                            loadCardcases();
                        }

                        @Override
                        public void onResponse(Object o, int id) {
                            // On 200 the pending ID is cleared and the list is reloaded from page
                            // 1; on another status only the message is shown and no list request
                            // is made in this callback.
                            CommonBean<Boolean> result = (CommonBean<Boolean>) o;

                            if (result != null && result.getStatus() != null) {
                                if (result.getStatus().getCode() == 200) {
                                    CollectionPrefs.clearPendingCardId();
                                    pageIndex = 1;
                                    loadCardcases();
                                } else {
                                    showToast(result.getStatus().getMessage());
                                }
                            }
                        }
                    });
        }

    }

    /**
     * 是否显示空白页
     */
    private void showEmptyState(boolean isShowEmpty) {
        // Exactly one of the list and placeholder containers is visible after each call.
        if (isShowEmpty) {
            listContainer.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the share helper adjust its UI to the new configuration.
        shareHelper.onConfigurationChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles results from CardcaseDetailActivity started with REQUEST_CODE_EDIT, which
        // returns the deleted card under "mCardcaseBean".
        switch (requestCode) {
            case CardcaseDetailActivity.REQUEST_CODE_EDIT:
                if (resultCode == RESULT_OK && adapter != null) {
                    CardcaseBean mCardcaseBean = data.getParcelableExtra("mCardcaseBean");
                    // Drops the returned card from the list without a new server request.
                    adapter.removeItem(mCardcaseBean);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only marks the flag; the refresh indicator is stopped by updateListState after the next
        // list request finishes.
        isRefreshing = true;
    }

    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        // The page is advanced before the request, and the callbacks roll it back when no page was
        // loaded.
        pageIndex++;
        loadCardcases();
    }

    /**
     * Stops whichever indicator was active, clears both flags, then shows the placeholder when the
     * adapter data is null or empty.
     */
    private void updateListState() {
        if (isRefreshing) {
            recyclerView.refreshComplete();
        }
        if (isLoadingMore) {
            recyclerView.loadMoreComplete();
        }
        isRefreshing = false;
        isLoadingMore = false;
        showEmptyState(adapter.getData() == null || adapter.getData().size() == 0);
    }
}
