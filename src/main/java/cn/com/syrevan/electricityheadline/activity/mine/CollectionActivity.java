/*
 * Shows the user's collected news items in a paged XRecyclerView with pull-to-refresh and
 * load-more. Items can be deleted one at a time from an item's delete action, or in bulk. The edit
 * checkbox switches the adapter into a checkable mode and shows the delete bar, and onChecked()
 * keeps selectedItems in step with the item checks and the count on the delete label. Page loads,
 * single deletes and bulk deletes all go through HttpClient, and both delete paths end in
 * checkEmpty(), which asks the list to refresh once it is empty. updateEditVisibility() runs after
 * each page response except one with null data, and hides the edit controls when there is nothing
 * to edit.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.listener.ItemsCheckedListener;
import cn.com.syrevan.electricityheadline.listener.OnSwipItemClickLitener;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * description 收藏-页面
 */

public class CollectionActivity extends BaseSwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ItemsCheckedListener, OnSwipItemClickLitener, XRecyclerView.LoadingListener {

    /**
     * Paging state lives in loadingMore, pageIndex and totalPages. onRefresh() and onLoadMore() update them, and
     * the response handler reads them.
     */
    private ImageView backView;
    /**
     * Entry point to edit mode. It stays invisible until a page with items has loaded; see
     * updateEditVisibility().
     */
    private CheckBox editCheckBox;
    /**
     * Bar holding the bulk delete button. Its visibility follows the edit checkbox and is forced
     * to GONE when the list is empty.
     */
    private View deleteLayout;
    private TextView deleteView;
    private XRecyclerView recyclerView;
    private LinearLayout emptyContainer;
    private ImageView noDataImage;
    private TextView noDataTitle;//无数据-title
    private TextView noDataTip;//无数据-内容提示
    private CollectionAdapter adapter;
    /**
     * Items ticked in edit mode. onChecked() creates it lazily, so it may still be null in
     * onClick() and bulkDelete(), and both check for that.
     */
    private ArrayList<ItemsBean> selectedItems;//已选中
    private String tag = CollectionActivity.class.getSimpleName();
    /**
     * Created on the first bulk delete tap and reused on later ones.
     */
    private ConfirmDialog confirmDialog;

    /**
     * True while the current request is for a next page, so the response is appended instead of
     * replacing the list.
     */
    private boolean loadingMore = false;
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * While this stays -1, onLoadMore() always requests the next page, because no page count is known yet.
     */
    private int totalPages = -1;//-1表示尚未请求过数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.transparent);
        setContentView(R.layout.ac_collection);
        initViews();
    }

    private void initViews() {

        // onCreate makes the status bar transparent, so the header is padded down by the status
        // bar height to keep its contents below it.
        findViewById(R.id.header).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setOnClickListener(this);
        editCheckBox = (CheckBox) findViewById(R.id.cbEdit);
        editCheckBox.setChecked(false);
        editCheckBox.setOnCheckedChangeListener(this);
        editCheckBox.setVisibility(View.INVISIBLE);
        deleteLayout = findViewById(R.id.deleteLayout);
        deleteLayout.setVisibility(View.GONE);
        deleteView = (TextView) findViewById(R.id.tvDelete);
        deleteView.setText(R.string.delete);

        //空数据提示
        emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);
        noDataImage = (ImageView) findViewById(R.id.ivNoData);
        noDataTitle = (TextView) findViewById(R.id.tvNoData1);
        noDataTip = (TextView) findViewById(R.id.tvNoData2);
        noDataImage.setImageResource(R.mipmap.ic_empty_collection);//背景图

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // The adapter is still null on this first pass from onCreate, so a new CollectionAdapter
        // is created here.
        if (adapter == null) {
            adapter = new CollectionAdapter(this);
        }
        adapter.setOnSwipItemClickLitener(this);
        adapter.setItemsCheckedListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 2));
        // Refresh and load-more gestures come back to this activity through onRefresh() and
        // onLoadMore().
        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(adapter);

        deleteView.setOnClickListener(this);

        //空数据提示语
        noDataTitle.setText(R.string.no_collection_data);
        noDataTip.setText(R.string.collection_data_tip);

        // When the list is empty on entry, checkEmpty() calls recyclerView.refresh().
        checkEmpty();

    }


    /**
     * This is also called after single and bulk deletes, so removing the last item leads to the
     * same recyclerView.refresh() call as an empty start.
     */
    private void checkEmpty() {
        // A null list counts as empty, the same as a list of size 0.
        if (adapter.getmDataList() == null || adapter.getmDataList().size() <= 0) {
            recyclerView.refresh();//自动刷新
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                finish();
                break;

            case R.id.tvDelete:  //批量删除
                // The confirmation dialog appears only when at least one item is selected.
                // Otherwise tapping delete does nothing.
                if (selectedItems != null && selectedItems.size() > 0) {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog();
                    }
                    confirmDialog.show(this, resources.getString(R.string.friendlyPrompt), resources.getString(R.string.clear_select_collection_data),
                            resources.getString(R.string.cancel), resources.getString(R.string.ensure),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirm starts the bulk delete and dismisses the dialog
                                    // right away. The request's outcome is handled later in
                                    // bulkDelete()'s callbacks.
                                    bulkDelete();
                                    confirmDialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    //下拉刷新：从第一页重新加载
    @Override
    public void onRefresh() {
        loadingMore = false;
        pageIndex = 1;
        // Clearing the no-more flag lets load-more fire again after an earlier load reached the
        // last page.
        recyclerView.setNoMore(false);
        loadCollections(pageIndex, pageSize);
    }

    //加载下一页
    @Override
    public void onLoadMore() {
        loadingMore = true;
        // Example: with totalPages 4 and pageIndex 4, no request is made and the list is marked as
        // having no more. With pageIndex 2, the index moves to 3 before page 3 is requested.
        if (totalPages != -1 && pageIndex >= totalPages) {
            recyclerView.setNoMore(true);
        } else {
            pageIndex++;
            loadCollections(pageIndex, pageSize);
        }
    }


    /**
     * 请求收藏列表
     */
    private void loadCollections(int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // Both numbers are sent as decimal strings, for example pageindex "2" and pagesize "15".
        params.put("pageindex", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        HttpClient.request(this, "https://api.newsfeed.example/api/Collection/GetCollection", tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(PagerOfNewsListBean.class, ItemsBean.class))) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed next-page request undoes the increment from onLoadMore(), so the next
                // load-more asks for the same page again. A failed refresh leaves pageIndex at 1.
                if (loadingMore) {
                    CollectionActivity.this.pageIndex--;
                }
                finishRefresh();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean<PagerOfNewsListBean<ItemsBean>> resp = (CommonBean) response;
                // The spinner is stopped before the body is examined, so it ends even when the
                // status is not 200 or the data is null.
                finishRefresh();
                if (resp.getStatus().getCode() == 200) {
                    PagerOfNewsListBean<ItemsBean> data = resp.getData();
                    // Null data returns here, before updateEditVisibility(), leaving the list and
                    // the edit controls as they were.
                    if (data == null) return;
                    // The page count from the latest response is the value onLoadMore() compares
                    // pageIndex against.
                    totalPages = data.getPageTotal();
                    // loadingMore is set only by onRefresh() and onLoadMore(), never here. It stays true after a
                    // next-page load until the next onRefresh().
                    if (loadingMore) {
                        adapter.addDataList(resp.getData().getList());
                    } else {
                        adapter.setDataList(resp.getData().getList());
                    }
                }
                // This also runs for a non-200 status, so if the list was empty when the failed
                // refresh finished, the empty view is shown.
                updateEditVisibility();
            }

        });
    }

    /**
     * Picks between recyclerView.loadMoreComplete() and refreshComplete() by loadingMore. The flag must still describe the
     * request that just finished when this runs.
     */
    private void finishRefresh() {
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void onItemClick(Object itemData) {
        //点击条目不做处理
    }

    @Override
    public void onDeleteClick(Object itemData, final int itemPosition) {
        final ItemsBean item = (ItemsBean) itemData;
        deleteCollection(item, itemPosition);
    }


    /**
     * 删除一个收藏
     */
    private void deleteCollection(final ItemsBean item, int position) {

        showLoading();
        Map<String, String> params = new HashMap<>();
        // The server identifies the collection by the news item's id, sent as newsid.
        params.put("newsid", String.valueOf(item.getId()));

        HttpClient.request(this, "https://api.newsfeed.example/api/Collection/DelCollection", tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, Boolean.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.del_collection_fail);
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean<Boolean> resp = (CommonBean<Boolean>) response;
                // Success here is decided by the Boolean in data, not by the status code.
                if (resp.getData()) {
                    if (adapter != null && adapter.getmDataList().size() > 0) {
                        // List.remove(Object) drops the first element equal to item, and then the
                        // whole list is redrawn.
                        adapter.getmDataList().remove(item);
                        adapter.notifyDataSetChanged();
                    }
                    checkEmpty();
                } else {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.del_collection_fail);
                }
            }
        });

    }


    /**
     * 批量删除收藏
     */
    private void bulkDelete() {

        if (selectedItems == null || selectedItems.size() <= 0) return;

        showLoading();
        StringBuffer stringBuffer = new StringBuffer();
        // Each id is written with a leading comma, and the first comma is then stripped. For
        // example, ids 5, 9 and 12 give ",5,9,12" and then "5,9,12".
        for (ItemsBean item : selectedItems) {
            stringBuffer.append("," + item.getId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("ids", stringBuffer.toString().replaceFirst(",", ""));

        HttpClient.request(this, "https://api.newsfeed.example/api/Collection/BulkDels", tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, Object.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.del_collection_fail);
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean resp = (CommonBean) response;
                // Here success is judged by a 200 status rather than by the data.
                if (resp.getStatus().getCode() == 200) {
                    if (adapter != null && adapter.getmDataList().size() > 0) {
                        List<ItemsBean> mItems = adapter.getmDataList();
                        // Only the selected items still present in the adapter list are removed,
                        // each matched with equals().
                        for (ItemsBean temp : selectedItems) {
                            if (mItems.contains(temp)) {
                                mItems.remove(temp);
                            }
                        }
                        // The selection and the delete label are reset only when the adapter held
                        // items. Edit mode itself stays on.
                        selectedItems.clear();
                        deleteView.setTextColor(resources.getColor(R.color.c898989));
                        deleteView.setText(R.string.delete);
                        adapter.notifyDataSetChanged();
                    }
                    checkEmpty();
                } else {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.del_collection_fail);//failed
                }
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {//编辑状态
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        // Any previous selection is unchecked and cleared both on entering and on leaving edit
        // mode, so each edit session starts with nothing selected.
        if (selectedItems != null && selectedItems.size() > 0) {
            Iterator<ItemsBean> iterator = selectedItems.iterator();
            while (iterator.hasNext()) {
                ItemsBean next = iterator.next();
                next.setCheck(false);
            }
            selectedItems.clear();
            deleteView.setTextColor(resources.getColor(R.color.c898989));
            deleteView.setText(R.string.delete);
        }
        // The checkbox label reads complete while editing and edit otherwise.
        editCheckBox.setText(isChecked ? R.string.complete : R.string.edit);
        adapter.setCbShow(isChecked);//通知adapter
    }


    @Override
    public void onChecked(ItemsBean item, boolean checked) {

        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }

        item.setCheck(checked);
        // An item is added only when absent and removed only when present, so each item appears in
        // the list at most once, even if the same check event arrives twice.
        if (checked) {
            if (item.isCheck() && !selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            }
        }

        // With items selected, the delete label turns red and shows the count; three selections
        // give the delete string followed by "(3)". With none, it returns to grey plain text.
        if (selectedItems.size() > 0) {
            deleteView.setTextColor(resources.getColor(R.color.cff0000));
            deleteView.setText(getString(R.string.delete) + "(" + selectedItems.size() + ")");
        } else {
            deleteView.setTextColor(resources.getColor(R.color.c898989));
            deleteView.setText(R.string.delete);
        }
    }


    private void updateEditVisibility() {

        //页面未加载数据
        if (adapter == null || adapter.getmDataList() == null || adapter.getmDataList().size() <= 0) {
            recyclerView.setEmptyView(emptyContainer);
            editCheckBox.setVisibility(View.INVISIBLE);
            adapter.setCbShow(false);
            deleteLayout.setVisibility(View.GONE);
        } else {//加载了数据
            editCheckBox.setVisibility(View.VISIBLE);
        }

    }
}
