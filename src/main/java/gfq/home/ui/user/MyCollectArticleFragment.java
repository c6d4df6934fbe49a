/*
 * Lists the user's saved articles page by page and lets them select and bulk-delete entries. The
 * first load and each load-more share loadPage, and loadType decides whether a response replaces
 * or appends the adapter data and how a failure is shown. Edit mode is driven by CollectEditEvent
 * from MyCollectActivity: it shows the bottom delete bar, turns off load-more and makes the
 * adapter show checkboxes, while onChecked keeps selectedItems and the delete button label in
 * step. Deleting asks for confirmation, posts the selected ids joined by commas, and on success
 * removes those items locally. The EventBus registration made in initViews is undone in onDestroy.
 */
package gfq.home.ui.user;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.adapter.CollectionAdapter;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.PagerOfNewsListBean;
import cn.com.syrevan.electricityheadline.listener.ItemsCheckedListener;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.BaseFragment;
import gfq.home.event.CollectEditEvent;
import gfq.home.event.CollectRemoveEvent;
import gfq.home.request.RequestBuilder;
import gfq.home.utils.dialog.DDialog;
import gfq.home.utils.http.HttpClient;
import gfq.home.utils.type.LoadType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏-文章
 */
public class MyCollectArticleFragment extends BaseFragment implements View.OnClickListener,
        ItemsCheckedListener, XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private CollectionAdapter adapter;
    private LinearLayout emptyContainer;
    /**
     * Items checked in edit mode. The list is created on the first check, so it can be null before
     * then; the edit event handler, onClick and deleteSelected each check for null before using
     * it.
     */
    private ArrayList<ItemsBean> selectedItems;
    private TextView deleteButton;
    private LinearLayout bottomBar;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * TYPE_NEW for the first load; onLoadMore sets it to TYPE_LOADMORE and it is not set back
     * afterwards, so later list responses are handled as appends.
     */
    private LoadType loadType = LoadType.TYPE_NEW;
    // 分页索引
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_article_list;
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rv_collect_article_list);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_del_collect_article_root);
        deleteButton = (TextView) rootView.findViewById(R.id.tv_del_collect_article);
        emptyImage = (ImageView) rootView.findViewById(R.id.ivNoData);
        emptyText = (TextView) rootView.findViewById(R.id.tvNoData2);

        deleteButton.setOnClickListener(this);
        // Registers for CollectEditEvent and CollectRemoveEvent; onDestroy unregisters only if
        // still registered.
        EventBus.getDefault().register(this);

        emptyImage.setImageResource(cn.com.syrevan.hb.R.mipmap.ic_empty_comment);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 2));
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is disabled, so paging moves only forward through onLoadMore.
        recyclerView.setPullRefreshEnabled(false);

        adapter = new CollectionAdapter(getActivity());
        adapter.setItemsCheckedListener(this);
        recyclerView.setAdapter(adapter);
        showLoading();
        // The first request uses pageIndex 1 while loadType is TYPE_NEW, so its response replaces
        // the adapter data and dismisses the loading indicator.
        loadPage(pageIndex);
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {
        if (url.equals("https://api.app.example/api/Collection/GetCollection")) {
            Gson gson = new Gson();
            CommonBean<PagerOfNewsListBean<ItemsBean>> bean = gson.fromJson(response,
                    TypeUtils.newParameterizedType(CommonBean.class,
                            TypeUtils.newParameterizedType(PagerOfNewsListBean.class,
                                    TypeUtils.newParameterizedType(ItemsBean.class, new Type[0]))));
            // Status code 200 with non-null data is required; anything else is handled like an
            // empty page.
            if (bean.getStatus().getCode() == 200 && bean.getData() != null) {
                // An empty page during load-more ends paging; on the first load it shows the empty
                // view. A non-empty page enables the host's edit button through setEditTitle,
                // which needs the host to be MyCollectActivity or the cast throws.
                if (bean.getData().getList() == null || bean.getData().getList().size() == 0) {
                    if (loadType == LoadType.TYPE_LOADMORE) {
                        recyclerView.setNoMore(true);
                    } else {
                        emptyContainer.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        dismissLoading();
                    }
                } else {
                    ((MyCollectActivity) getActivity()).setEditTitle();
                    emptyContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // pageIndex advances only after a non-empty page. Example: page 1 returns
                    // items, pageIndex becomes 2, and the next load-more asks for pageindex=2 with
                    // pagesize 10.
                    pageIndex++;
                    if (loadType == LoadType.TYPE_LOADMORE) {
                        adapter.addDataList(bean.getData().getList());
                        recyclerView.loadMoreComplete();
                    } else {
                        adapter.setDataList(bean.getData().getList());
                        dismissLoading();
                    }
                }
            } else {
                if (loadType == LoadType.TYPE_LOADMORE) {
                    recyclerView.setNoMore(true);
                } else {
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    dismissLoading();
                }
            }
        } else if (url.equals("https://api.app.example/api/Collection/BulkDels")) {
            // The loading indicator shown by deleteSelected is dismissed here for every delete
            // response, whether or not it succeeded.
            dismissLoading();
            Gson gson = new Gson();
            CommonBean<Object> bean = gson.fromJson(response,
                    TypeUtils.newParameterizedType(CommonBean.class,
                            TypeUtils.newParameterizedType(Object.class, new Type[0])));
            // Local removal runs only when the delete succeeded and the adapter still holds items;
            // it edits the adapter's list directly through getmDataList.
            if (bean.getStatus().getCode() == 200 && bean.getData() != null && adapter != null && adapter.getmDataList().size() > 0) {
                List<ItemsBean> items = adapter.getmDataList();
                // Each selected item is removed from the adapter's list, matched by equals through
                // contains and remove.
                for (ItemsBean item : selectedItems) {
                    if (items.contains(item)) {
                        items.remove(item);
                    }
                }
                // If nothing remains, the empty view is shown and the host's edit button is reset
                // and disabled. Otherwise the selection is cleared, the delete button returns to
                // its plain grey label, and the list is redrawn.
                if (items.size() == 0) {
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ((MyCollectActivity) getActivity()).setNormalTitle();
                } else {
                    selectedItems.clear();
                    deleteButton.setTextColor(context.getColor(R.color.c898989));
                    deleteButton.setText(R.string.delete);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onError(int requestCode, String url) {
        // A failed delete only hides the loading indicator; the selection and the list stay as
        // they were.
        if (url.equals("https://api.app.example/api/Collection/BulkDels")) {
            dismissLoading();
            return;
        }
        // For the list request, a failed first load shows the empty view while a failed load-more
        // only releases the footer. pageIndex is unchanged, so the same page is requested again.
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

    }

    @Override
    public void onLoadMore() {
        loadType = LoadType.TYPE_LOADMORE;
        loadPage(pageIndex);
    }

    private void loadPage(int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageindex", "" + pageIndex);
        // Page size is fixed at 10 items per request.
        params.put("pagesize", "10");
        HttpClient.get(this, new RequestBuilder().setUrl("https://api.app.example/api/Collection/GetCollection").setTag(MyCollectArticleFragment.class.getSimpleName()).setParams(params));
    }

    /**
     * Handles only events for the article tab. Entering edit mode stops load-more and shows the
     * delete bar. Leaving it re-enables load-more and clears the no-more flag so paging can
     * resume. In both cases every selected item is unchecked and the selection cleared, so each
     * edit session starts with nothing selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CollectEditEvent event) {
        boolean edit;
        edit = event.getEditState() == CollectEditEvent.EDIT_ON;
        if (event.getType() == CollectEditEvent.TYPE_ARTICLE) {
            if (edit) {
                recyclerView.setLoadingMoreEnabled(false);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.setNoMore(false);
                bottomBar.setVisibility(View.GONE);
            }

            if (selectedItems != null && selectedItems.size() > 0) {
                for (ItemsBean item : selectedItems) {
                    item.setCheck(false);
                }
                selectedItems.clear();
                deleteButton.setTextColor(context.getColor(R.color.c898989));
                deleteButton.setText(R.string.delete);
            }

            // The adapter shows or hides its checkboxes to match the edit state.
            adapter.setCbShow(edit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CollectRemoveEvent event) {
        if (event != null) {
            long itemId = event.getItemId();
            // Only events whose isAdd is false are handled. The first item with a matching id is
            // removed; then the empty view is shown if no items remain, and otherwise the list is
            // redrawn.
            if (!event.isAdd()) {
                for (int i = 0; i < adapter.getmDataList().size(); i++) {
                    if (adapter.getmDataList().get(i).getId() == itemId) {
                        adapter.getmDataList().remove(i);
                        break;
                    }
                }
                if (adapter.getmDataList() == null || adapter.getmDataList().size() == 0) {
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests by the tag that loadPage and deleteSelected attach, the class's simple
        // name.
        cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag((Object) MyCollectArticleFragment.class.getSimpleName());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onChecked(ItemsBean bean, boolean isChecked) {
        // Created on the first check, so later readers may find it null until then.
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // The bean's own check flag is set first so that the row state matches selectedItems. The
        // contains checks keep the list free of duplicates and make unchecking an item not in the
        // list do nothing.
        bean.setCheck(isChecked);
        if (isChecked) {
            if (bean.isCheck() && !selectedItems.contains(bean)) {
                selectedItems.add(bean);
            }
        } else {
            if (selectedItems.contains(bean)) {
                selectedItems.remove(bean);
            }
        }
        // The label shows the count. Example: three checked items give a red label of the delete
        // text followed by "(3)", with the bar fully opaque; with none the bar is half transparent
        // and the label is plain grey.
        if (selectedItems.size() > 0) {
            bottomBar.setAlpha(1.0f);
            deleteButton.setTextColor(context.getColor(R.color.cff0000));
            deleteButton.setText(getString(R.string.delete) + "(" + selectedItems.size() + ")");
        } else {
            bottomBar.setAlpha(0.5f);
            deleteButton.setTextColor(context.getColor(R.color.c898989));
            deleteButton.setText(R.string.delete);
        }
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless at least one item is selected. The dialog's right button calls
        // deleteSelected and closes the dialog; the left button only closes it.
        switch (v.getId()) {
            case R.id.tv_del_collect_article:
                if (selectedItems != null && selectedItems.size() > 0) {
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
                            }).create();
                }
                break;
        }
    }

    private void deleteSelected() {
        if (selectedItems != null && selectedItems.size() > 0) {
            // The loading indicator shown here is dismissed by the delete response or by onError.
            showLoading();
            // Each id is prefixed with a comma and the first comma is removed afterwards. Example:
            // ids 5, 8 and 12 build ",5,8,12", which is sent as "5,8,12".
            StringBuffer ids = new StringBuffer();
            for (ItemsBean item : selectedItems) {
                ids.append("," + item.getId());
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("ids", ids.toString().replaceFirst(",", ""));
            HttpClient.post(this, new RequestBuilder().setUrl("https://api.app.example/api/Collection/BulkDels").setTag(MyCollectArticleFragment.class.getSimpleName()).setParams(params));
        }
    }
}
