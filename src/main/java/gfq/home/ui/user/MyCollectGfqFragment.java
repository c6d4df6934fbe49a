/*
 * Shows the user's collected items as a paged list and lets them delete a selection. initData sets
 * up the list and adapter, shows loading, requests page 1 and subscribes to CollectEditEvent.
 * onLoadMore fetches later pages, and onResponse sends list results to showList and delete results
 * to the in-place removal. Edit mode arrives through the event bus and shows the delete bar. The
 * adapter reports checked ids through setSelectedIds, and onClick asks for confirmation before
 * deleteSelected posts them. loadType and pageIndex are shared by the request, response and error
 * paths, and decide whether a result replaces the list, appends to it or ends paging.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.BaseFragment;
import gfq.home.common.Logger;
import gfq.home.entity.GFQHomeDataBean;
import gfq.home.entity.GFQHomeListBean;
import gfq.home.event.CollectEditEvent;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.home.GfqListAdapter;
import gfq.home.utils.DetailToListUpdateUtils;
import gfq.home.utils.ListItemClickUtils;
import gfq.home.utils.dialog.DDialog;
import gfq.home.utils.http.HttpClient;
import gfq.home.utils.type.LoadType;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectGfqFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, GfqListAdapter.OnItemsChangedListener, ListItemClickUtils.OnListItemPositionListener {
    private XRecyclerView listView;
    private GfqListAdapter adapter;
    /**
     * Starts as TYPE_NEW for the first load. onLoadMore switches it to TYPE_LOADMORE and nothing
     * here sets it back, so every later list result or error is handled as a page append.
     */
    private LoadType loadType = LoadType.TYPE_NEW;
    /**
     * The next page to request, counted from 1. showList advances it only after a successful,
     * non-empty page, so a failed or empty page is requested again on the next load-more.
     */
    private int pageIndex = 1;
    /**
     * The checked ids as last passed to setSelectedIds. deleteSelected sends them, and the delete
     * response matches them against item ids compared as strings.
     */
    private ArrayList<String> selectedIds;
    private LinearLayout delContainer;
    private TextView delTextView;
    /**
     * Adapter position of the last clicked item, recorded by onClickPosition and handed to the
     * detail-return update in onActivityResult.
     */
    private int selectedPosition;
    private LinearLayout emptyContainer;
    private ImageView emptyImage;
    private TextView emptyText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_gfq_list;
    }

    @Override
    public void initViews() {
        listView = (XRecyclerView) rootView.findViewById(R.id.rv_collect_gfq_list);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        delContainer = (LinearLayout) rootView.findViewById(R.id.ll_del_collect_gfq_root);
        delTextView = (TextView) rootView.findViewById(R.id.tv_del_collect_gfq);
        delTextView.setOnClickListener(this);
        emptyImage = (ImageView) rootView.findViewById(R.id.ivNoData);
        emptyText = (TextView) rootView.findViewById(R.id.tvNoData2);
        emptyImage.setImageResource(cn.com.syrevan.hb.R.mipmap.ic_empty_comment);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(manager);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(7);
        // Pull refresh is off and onRefresh() is empty, so the first load in initData is the only
        // TYPE_NEW request.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingListener(this);
        adapter = new GfqListAdapter(getActivity(), true);
        listView.setAdapter(adapter);
        adapter.setOnItemsChangedListener(this);
        adapter.setItemActionListener(new ListItemClickUtils(this).setPositionListener(this));
        // Loading starts before the first request; every TYPE_NEW outcome in onError and
        // showList dismisses it.
        showLoading();
        requestList(pageIndex);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // pageIndex already points at the next page, because showList advanced it after the last
        // success.
        loadType = LoadType.TYPE_LOADMORE;
        requestList(pageIndex);
    }


    @Override
    public void onError(int requestType, String url) {
        // A failed delete only clears the loading shown by deleteCollections; the list and the
        // selection stay as they were.
        if (url.equals("https://api.portal.example/api/Collection/BulkDels")) {
            dismissLoading();
            return;
        }
        // For the first load, an error shows the empty state. For load-more it only ends the
        // footer's loading, so a later load-more can retry the same page.
        if (loadType == LoadType.TYPE_NEW) {
            dismissLoading();
            emptyContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if (loadType == LoadType.TYPE_LOADMORE) {
            listView.loadMoreComplete();
        }
    }

    @Override
    public void onResponse(int requestType, String url, String response) {
        if (url.equals(ApiUrls.COLLECTION_GFQ_LIST)) {
            //获取列表
            CommonBean<GFQHomeListBean> listBean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonBean.class, GFQHomeListBean.class));
            showList(listBean);
        }

        if (url.equals("https://api.portal.example/api/Collection/BulkDels")) {
            dismissLoading();
            CommonBean<Object> bean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonBean.class, Object.class));
            // Only a 200 status with non-null data counts as success; otherwise the list and the
            // selection are left unchanged.
            if (bean.getStatus().getCode() == 200 && bean.getData() != null) {
                // The loop edits the adapter's own list in place, and the same list is handed back
                // through setData below.
                ArrayList<GFQHomeDataBean> list = adapter.getData();
                for (int i = 0; i < selectedIds.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        // An item is dropped only if its id, converted to a string, equals a
                        // selected id and the item is still checked.
                        if (selectedIds.get(i).equals(String.valueOf(list.get(j).getId()))) {
                            if (list.get(j).isChecked()) {
                                list.remove(j);
                            }
                        }
                    }
                }
                // When nothing is left, the activity title returns to its normal form and the
                // empty view replaces the list; the adapter itself is not redrawn in this branch.
                if (list.size() == 0) {
                    ((MyCollectActivity) getActivity()).setNormalTitle();
                    emptyContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    // Otherwise the selection is cleared and the delete bar returns to the dimmed,
                    // uncounted look that setSelectedIds gives an empty selection.
                    adapter.setData(list);
                    adapter.clearSelected();
                    adapter.notifyDataSetChanged();
                    delContainer.setAlpha(0.5f);
                    delTextView.setText("删除");
                    delTextView.setTextColor(context.getColor(R.color.c898989));
                }
            }
        }
    }

    private void requestList(int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        // Pages hold 10 items, so page 1 covers items 1 to 10, page 2 covers items 11 to 20, and
        // so on.
        params.put("pageindex", pageIndex + "");
        params.put("pagesize", "10");
        // The tag is this class's simple name, the same string onDestroy passes to cancelTag.
        HttpClient.get(MyCollectGfqFragment.this, new RequestBuilder().setUrl(ApiUrls.COLLECTION_GFQ_LIST).setTag(MyCollectGfqFragment.class.getSimpleName()).setParams(params));
    }

    private void deleteCollections(String ids) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", ids);
        params.put("type", "1003");
        HttpClient.post(MyCollectGfqFragment.this, new RequestBuilder().setUrl("https://api.portal.example/api/Collection/BulkDels").setTag(MyCollectArticleFragment.class.getSimpleName()).setParams(params));
    }

    public void showList(CommonBean<GFQHomeListBean> listBean) {
        // A non-200 status or missing data is handled the same way as an empty page.
        if (listBean.getStatus().getCode() == 200 && listBean.getData() != null) {
            if (listBean.getData().getList() != null && listBean.getData().getList().size() != 0) {
                ((MyCollectActivity) getActivity()).setEditTitle();
                emptyContainer.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Example: page 1 returns 10 items, so the adapter data is replaced and pageIndex
                // becomes 2. A load-more that returns 4 items appends them for 14 in total and
                // moves pageIndex to 3.
                pageIndex++;
                switch (loadType) {
                    case TYPE_NEW:
                        adapter.setData(listBean.getData().getList());
                        adapter.notifyDataSetChanged();
                        dismissLoading();
                        break;
                    case TYPE_LOADMORE:
                        adapter.addData(listBean.getData().getList());
                        adapter.notifyDataSetChanged();
                        listView.loadMoreComplete();
                        break;
                }
            } else {
                // An empty load-more page marks the list as having no more pages. Only Event
                // clears that flag, when edit mode is left.
                if (loadType == LoadType.TYPE_LOADMORE) {
                    listView.setNoMore(true);
                } else {
                    emptyContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    dismissLoading();
                }
            }
        } else {
            if (loadType == LoadType.TYPE_LOADMORE) {
                listView.setNoMore(true);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                dismissLoading();
            }
        }
    }


    /**
     * Only TYPE_GFQ events are acted on, and any state other than EDIT_ON counts as leaving
     * edit mode. Leaving it clears the no-more flag, so paging can go on after being stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CollectEditEvent event) {
        boolean editing;
        if (event.getEditState() == CollectEditEvent.EDIT_ON) {
            editing = true;
        } else {
            editing = false;
        }
        if (event.getType() == CollectEditEvent.TYPE_GFQ) {
            if (editing) {
                listView.setLoadingMoreEnabled(false);
                delContainer.setVisibility(View.VISIBLE);
            } else {
                listView.setLoadingMoreEnabled(true);
                listView.setNoMore(false);
                delContainer.setVisibility(View.GONE);
            }
            // The whole list is redrawn so every row picks up the new edit mode.
            adapter.setEditMode(editing);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag((Object) MyCollectGfqFragment.class.getSimpleName());
        // The isRegistered check keeps unregister from being called on a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del_collect_gfq:
                // With nothing selected, the tap does nothing. Otherwise a confirmation dialog
                // opens, and only its right button starts the delete.
                if (selectedIds != null && selectedIds.size() > 0) {
                    new DDialog(getActivity())
                            .setTitle("确认删除？")
                            .setContent("删除后不可恢复哦")
                            .setLeftButtonText("取消")
                            .setRightButtonText("确认")
                            .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                                @Override
                                public void onClick(DDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setOnRightClickListener(new DDialog.OnRightClickListener() {
                                @Override
                                public void onClick(DDialog dialog) {
                                    deleteSelected();
                                    dialog.dismiss();
                                }
                            })
                            .create();
                }
                break;
        }
    }

    private void deleteSelected() {
        if (selectedIds == null || selectedIds.size() == 0) return;
        // A comma follows every id, so ["5","9"] becomes "5,9," with a trailing comma.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedIds.size(); i++) {
            sb.append("" + selectedIds.get(i));
            sb.append(",");
        }
        deleteCollections(sb.toString());
        Logger.log(MyCollectArticleFragment.class, "sb:" + sb.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1007, the return from a detail screen, is handled. resultCode is not
        // checked, so any return with that code runs the update.
        switch (requestCode) {
            //从详情返回刷新列表
            case 1007:
                // The helper gets the returned intent and the position stored by onClickPosition.
                // When it calls onDataUpdated, the empty view replaces the list.
                new DetailToListUpdateUtils(MyCollectGfqFragment.this, adapter, data, selectedPosition)
                        .setAdapterDataCallback(new DetailToListUpdateUtils.AdapterDataCallback() {
                            @Override
                            public void onDataUpdated() {
                                emptyContainer.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        }).refreshList();
                break;
        }
    }

    @Override
    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
        if (selectedIds != null) {
            // Example: three checked ids make the bar fully opaque, with red text "删除(3)". An
            // empty list dims it to half opacity, with grey text and no count.
            if (selectedIds.size() > 0) {
                delContainer.setAlpha(1f);
                delTextView.setTextColor(context.getColor(R.color.cff0000));
                delTextView.setText("删除(" + this.selectedIds.size() + ")");
            } else {
                delContainer.setAlpha(0.5f);
                delTextView.setText("删除");
                delTextView.setTextColor(context.getColor(R.color.c898989));
            }
        }
    }

    @Override
    public void onClickPosition(int position) {
        selectedPosition = position;
    }
}
