/*
 * Shows a paged, vertical list of posts for one user, fetched from ApiUrls.GFQ_LIST with the user
 * id taken from the hosting MyDynamicActivity. initData builds the list and requests page 1. Each
 * onLoadMore sets isRefreshing and requests the next page, and onResponse then appends to the
 * adapter rather than replacing its data. The cache key from the first page is kept and sent with
 * later page requests. The position of the last tapped item is remembered so that a result from
 * the detail screen can update that row.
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
import gfq.home.entity.GFQHomeDataBean;
import gfq.home.entity.GFQHomeListBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.home.GfqListAdapter;
import gfq.home.utils.DetailToListUpdateUtils;
import gfq.home.utils.ListItemClickUtils;
import gfq.home.utils.http.HttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class GfqListFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        ListItemClickUtils.OnListItemPositionListener {

    private XRecyclerView listView;
    private GfqListAdapter adapter;
    private LinearLayout emptyContainer;
    private ImageView noDataImage;
    private TextView noDataText;
    private TextView noDataSubText;
    /**
     * Set only from the page 1 response; once non-null, loadData adds it as the cachekey parameter
     * to every later request.
     */
    private String cacheKey;
    /**
     * True while a load-more request is pending. It decides whether a response appends or replaces
     * data, and whether an empty page or a failure ends paging or shows the empty view. Only
     * onLoadMore sets it, and every response or error path that finds it true resets it to false.
     */
    private boolean isRefreshing;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last tapped item, reported by ListItemClickUtils through
     * onClickPosition and passed to DetailToListUpdateUtils on return from the detail screen.
     */
    private int clickedPosition;
    /**
     * Page number for the next request; starts at 1 and advances only after a non-empty page
     * arrives, so an empty or failed page is asked for again on the next load-more.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_gfq_list;
    }

    @Override
    public void initViews() {
        listView = (XRecyclerView) rootView.findViewById(R.id.rvCenterGfqList);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        noDataImage = (ImageView) rootView.findViewById(R.id.ivNoData);
        noDataText = (TextView) rootView.findViewById(R.id.tvNoData1);
        noDataSubText = (TextView) rootView.findViewById(R.id.tvNoData2);
        noDataImage.setImageResource(cn.com.syrevan.hb.R.mipmap.ic_empty_search);
        noDataText.setText("暂无数据");
        // The empty view shows a single line of text; the secondary line is hidden.
        noDataSubText.setVisibility(View.GONE);
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void initData() {
        // The loading indicator shown here is dismissed in onResponse, or in onError when the
        // first load fails.
        showLoading();
        initRecyclerView();
        loadData();
    }

    // 初始化List控件
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // Pull-to-refresh is disabled, so paging is driven only through onLoadMore.
        listView.setPullRefreshEnabled(false);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(7);
        listView.setLoadingListener(this);

        adapter = new GfqListAdapter(getActivity(), true);
        listView.setAdapter(adapter);
        // ListItemClickUtils handles item actions for the adapter and reports the tapped position
        // back to onClickPosition.
        adapter.setItemActionListener(new ListItemClickUtils(getActivity()).setPositionListener(this));
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {
        // Only responses for the list URL are handled; dismissLoading runs for each of them,
        // load-more responses included.
        if (url.equals(ApiUrls.GFQ_LIST)) {
            dismissLoading();
            Gson gson = new Gson();
            CommonBean<GFQHomeListBean> bean = gson.fromJson(response,
                    TypeUtils.newParameterizedType(CommonBean.class,
                            TypeUtils.newParameterizedType(GFQHomeListBean.class, new Type[0])));
            // A page is valid only with status code 200 and a non-null data object; anything else
            // is handled like an empty page.
            if (bean.getStatus().getCode() == 200 && bean.getData() != null) {
                ArrayList<GFQHomeDataBean> list = bean.getData().getList();
                // An empty page during load-more means the end was reached, so the footer shows no
                // more items; on the first load it means there is nothing to show, so the empty
                // view replaces the list.
                if (list == null || list.size() == 0) {
                    if (isRefreshing) {
                        isRefreshing = false;
                        listView.setNoMore(true);
                    } else {
                        emptyContainer.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    listView.setNoMore(false);
                    emptyContainer.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Only page 1 supplies the cache key. Example: the first response carries key
                    // K, so cacheKey becomes K and pageIndex goes from 1 to 2; the next loadData
                    // then sends pageindex=2 and cachekey=K.
                    if (pageIndex == 1) {
                        cacheKey = bean.getData().getCachekey();
                    }
                    pageIndex++;
                    if (adapter != null) {
                        // During load-more the page is appended and the footer released; otherwise
                        // the adapter's data is replaced by this page.
                        if (isRefreshing) {
                            isRefreshing = false;
                            adapter.addData(list);
                            adapter.notifyDataSetChanged();
                            listView.loadMoreComplete();
                        } else {
                            adapter.setData(bean.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                if (isRefreshing) {
                    isRefreshing = false;
                    listView.setNoMore(true);
                } else {
                    emptyContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onError(int requestCode, String url) {
        // A failed load-more only releases the footer and keeps the items on screen; a failed
        // first load shows the empty view. pageIndex is unchanged, so the same page is requested
        // again.
        if (isRefreshing) {
            isRefreshing = false;
            listView.loadMoreComplete();
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            dismissLoading();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        isRefreshing = true;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // Casts the host activity to MyDynamicActivity, so this fragment must be attached to that
        // activity or the cast throws ClassCastException.
        params.put("userid", String.valueOf(((MyDynamicActivity) getActivity()).getHomeUserId()));
        params.put("pageindex", pageIndex + "");
        if (cacheKey != null) {
            params.put("cachekey", cacheKey);
        }
        HttpClient.get(this, new RequestBuilder().setUrl(ApiUrls.GFQ_LIST).setTag(GfqListFragment.class.getSimpleName()).setParams(params));
    }

    @Override
    public void onClickPosition(int position) {
        clickedPosition = position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 从详情页返回后同步列表项
            case 1007:
                // Passes the result data and the row last reported through onClickPosition, so
                // only that row is updated.
                new DetailToListUpdateUtils(this, adapter, data, clickedPosition).refreshList();
                break;
        }
    }
}
