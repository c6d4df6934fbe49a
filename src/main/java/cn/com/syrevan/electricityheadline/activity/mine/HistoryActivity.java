/*
 * Shows the signed-in user's browsing history as a paged, pull-to-refresh list and lets the user
 * delete one row or all loaded rows. onCreate calls refresh on the XRecyclerView, which reaches
 * onRefresh and loads page 1. onLoadMore fetches later pages until pageTotal is reached. The
 * shared loadingMore flag tells the loadHistory callbacks whether to replace or append rows, which
 * spinner to stop and whether to roll back pageIndex on failure. Deletions go through deleteItems,
 * which posts comma-joined ids and, on success, drops the same rows from the adapter's list.
 * updateDeleteButton keeps the delete icon and the empty view in step with that list.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.CollectionAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.PagerOfNewsListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.listener.OnSwipItemClickLitener;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 历史浏览记录
 */

public class HistoryActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        OnSwipItemClickLitener, XRecyclerView.LoadingListener{
    private String tag = HistoryActivity.class.getSimpleName();

    private TextView              backView;
    private ImageView             deleteView;
    private XRecyclerView         recyclerView;

    private LinearLayout emptyContainer;
    private ImageView    noDataImage;
    private TextView     noDataText1;
    private TextView     noDataText2;

    private CollectionAdapter adapter;
    /**
     * Scratch list used by the clear-all dialog: it is refilled with a copy of the adapter's rows,
     * then emptied by deleteItems after a successful delete.
     */
    private ArrayList<ItemsBean> items;

    /**
     * One-based number of the last page requested; onRefresh resets it to 1 and onLoadMore
     * pre-increments it.
     */
    private int     pageIndex   = 1;
    private int     pageSize    = 15;

    /**
     * True while the current request is a load-more. onRefresh and onLoadMore set it before each
     * request, and the callbacks read it.
     */
    private boolean loadingMore = false;
    /**
     * -1 means no page count is known yet, so a load-more issues a request until a reply supplies
     * the total.
     */
    private int     pageTotal   = -1;

    private ConfirmDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.transparent);
        setContentView(R.layout.ac_history);
        initViews();
        // Loads page 1 on opening (nothing else starts the first load).
        recyclerView.refresh();
    }

    private void showEmptyState(){
        // Shows the empty view only when the adapter has no list or an empty one.
        if (adapter.getmDataList() == null || adapter.getmDataList().size() <= 0){
            recyclerView.showEmptyView();
        }
    }

    private void loadHistory(int pageIndex, int pageSize){
        Map<String, String> params = new HashMap<>();
        // The params map holds strings, so the numbers are concatenated into text; page 2 of size
        // 15 sends pageindex "2" and pagesize "15".
        params.put("pageindex", pageIndex + "");
        params.put("pagesize", pageSize + "");
        // The callback type is nested, CommonBean of PagerOfNewsListBean of ItemsBean, so
        // getData() casts to PagerOfNewsListBean, and its getList() holds ItemsBean rows.
        HttpClient.request(this, "https://api.newsfeed.example/api/ClickHistory/GetHistory", tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class,
                TypeUtils.newParameterizedType(PagerOfNewsListBean.class, new Type[]{ItemsBean.class}))) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops the spinner of whichever action started this request, so the spinner also
                // ends on a network error.
                stopRefreshOrLoad();
                // Undoes the ++pageIndex from onLoadMore, so the next load-more asks for the same
                // page again; a failed request for page 3 leaves pageIndex at 2.
                if (loadingMore) {
                    HistoryActivity.this.pageIndex--;
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean bean = (CommonBean) response;
                stopRefreshOrLoad();
                if (bean.getStatus().getCode() == 200) {
                    PagerOfNewsListBean data = (PagerOfNewsListBean) bean.getData();
                    // A 200 reply without data returns before updateDeleteButton, leaving the list
                    // and the delete icon unchanged.
                    if (data == null) return;
                    pageTotal = data.getPageTotal();
                    // A load-more appends the new page; a refresh replaces the whole list,
                    // dropping rows from earlier pages.
                    if (loadingMore) {
                        adapter.addDataList(((PagerOfNewsListBean)bean.getData()).getList());
                    } else {
                        adapter.setDataList(((PagerOfNewsListBean)bean.getData()).getList());
                    }
                } else if (loadingMore) {
                    // A non-200 reply to a load-more rolls back the page number, just as a network
                    // error does.
                    HistoryActivity.this.pageIndex--;
                }
                updateDeleteButton();
            }
        });
    }

    private void initViews(){
        // Pads the header by the status bar height because onCreate makes the bar transparent, so
        // the content would otherwise sit under it.
        findViewById(R.id.header).setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0);
        backView = (TextView) findViewById(R.id.tvBack);
        deleteView = (ImageView) findViewById(R.id.ivDelete);

        backView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        //空数据布局
        emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);
        noDataImage = (ImageView) findViewById(R.id.ivNoData);
        noDataText1 = (TextView) findViewById(R.id.tvNoData1);
        noDataText2 = (TextView) findViewById(R.id.tvNoData2);

        noDataImage.setImageResource(R.mipmap.ic_empty_history);
        noDataText2.setVisibility(View.VISIBLE);

        // Keeps an adapter that already exists and creates one only when none is set.
        if (adapter == null) {
            adapter = new CollectionAdapter(this);
        }
        adapter.setOnSwipItemClickLitener(this);

        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 2));

        // Registers this activity so that pulling down calls onRefresh and scrolling to the end
        // calls onLoadMore.
        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(adapter);

        items = new ArrayList<>();

        // When signed out, the empty texts prompt the user to log in, and updateDeleteButton
        // installs the empty view and hides the delete icon. When signed in, the no-history texts
        // are set, and the empty view shows at once if the adapter has no rows. onCreate still
        // calls refresh in both cases.
        if (!UserSession.isLogin()) {
            noDataText1.setText(R.string.tip_to_login);
            noDataText2.setText(R.string.please_read_more);
            updateDeleteButton();
        } else {
            showEmptyState();
            noDataText1.setText(R.string.no_history_data);
            noDataText2.setText(R.string.please_read_more);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.ivDelete:
                if (adapter != null) {
                    // The dialog is created on the first tap and reused for later taps.
                    if (dialog == null) {
                        dialog = new ConfirmDialog();
                    }
                    dialog.show(this, resources.getString(R.string.friendlyPrompt),
                            resources.getString(R.string.clear_this_pager_history),
                            resources.getString(R.string.cancel),
                            resources.getString(R.string.ensure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Copies the adapter's current rows into items rather than
                                    // passing the adapter's own list, since deleteItems removes
                                    // rows from the adapter list while it iterates its argument.
                                    // Only rows loaded so far are copied, so pages not yet fetched
                                    // are not part of the ids sent.
                                    items.clear();
                                    items.addAll(adapter.getmDataList());
                                    deleteItems(items);
                                    dialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    private void deleteItems(final List<ItemsBean> itemsBeen) {
        // Null or empty input does nothing: no loading indicator and no request.
        if (itemsBeen != null && itemsBeen.size() > 0) {
            showLoading();
            StringBuffer sb = new StringBuffer();

            for (ItemsBean bean : itemsBeen) {
                // Each id gets a leading comma, and replaceFirst removes the first comma; ids 5, 9
                // and 12 build ",5,9,12" and send "5,9,12".
                sb.append("," + bean.getId());
            }

            Map<String, String> params = new HashMap<>();
            params.put("ids", sb.toString().replaceFirst(",", ""));

            HttpClient.request(this, "https://api.newsfeed.example/api/ClickHistory/BulkDels", tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Object.class})) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                    // On a network error the rows stay in the list and only a failure toast with
                    // an icon is shown.
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.delete_fail);
                }

                @Override
                public void onResponse(Object response, int id) {
                    dismissLoading();
                    CommonBean bean = (CommonBean) response;
                    if (bean.getStatus().getCode() == 200) {
                        // Local rows are removed only after a 200 reply, so the list keeps
                        // matching the server when the delete fails.
                        if (adapter != null && adapter.getmDataList().size() > 0) {
                            List<ItemsBean> datas = adapter.getmDataList();
                            // Removes the deleted items from the list adapter.getmDataList() returns,
                            // matching by equals. The adapter is then notified.
                            for (ItemsBean bean1 : itemsBeen) {
                                if (datas.contains(bean1)) {
                                    datas.remove(bean1);
                                }
                            }
                            // Clears the caller's list after use. On the clear-all path this
                            // empties items; for a single delete it empties the one-element list
                            // built in onDeleteClick.
                            itemsBeen.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Shows the empty view and hides the delete button once no row is left.
                        updateDeleteButton();
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.delete_fail);
                    }

                }
            });
        }
    }

    /**
     * Tapping a row does nothing on this screen.
     */
    @Override
    public void onItemClick(Object object) {

    }

    @Override
    public void onDeleteClick(Object object, int position) {
        // Wraps the swiped row in a one-element list, so single and bulk deletion share
        // deleteItems.
        List<ItemsBean> list = new ArrayList<>();
        list.add((ItemsBean) object);
        deleteItems(list);
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        // Resets paging so the reply replaces the list; setNoMore(false) turns load-more back on
        // after an earlier end of list.
        pageIndex = 1;
        recyclerView.setNoMore(false);
        loadHistory(pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // Stops once the last requested page reaches pageTotal: with pageTotal 3, after pages 1 to
        // 3 pageIndex is 3, so the next load-more only marks the end of the list and sends no
        // request.
        if (pageTotal != -1 && pageIndex >= pageTotal){
            recyclerView.setNoMore(true);
        } else {
            loadHistory(++pageIndex, pageSize);
        }
    }

    private void stopRefreshOrLoad(){
        // Chooses the completion call that matches the action in flight, based on loadingMore.
        if (loadingMore){
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.refreshComplete();
        }
    }

    private void updateDeleteButton() {
        if (adapter != null && adapter.getmDataList() != null && adapter.getmDataList().size() > 0) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            // Installs emptyContainer as the list's empty view each time no rows remain, then
            // hides the delete icon.
            recyclerView.setEmptyView(emptyContainer);
            deleteView.setVisibility(View.GONE);
        }
    }
}
