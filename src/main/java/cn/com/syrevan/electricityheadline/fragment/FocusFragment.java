/*
 * Shows one news channel as a pull-to-refresh list. It first fills the list from stored items
 * tagged with the channel url, then refreshes from the server. Refresh and load-more both go
 * through requestNews, and each response is stored by savePager, widens the id range, then
 * replaces or appends adapter items. finishLoading closes whichever spinner is active and clears
 * both mode flags. The empty view replaces the list when neither the adapter nor the last page has
 * items. isFocus picks which of the two adapters exists, and every adapter access branches on it.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.FocusAdapter;
import cn.com.syrevan.electricityheadline.adapter.LiveAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.DateUtils2;
import cn.com.syrevan.electricityheadline.utils.NetworkUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FocusFragment extends BaseFragment implements View.OnClickListener,
        XRecyclerView.LoadingListener {

    private static final String logTag = FocusFragment.class.getSimpleName();
    /**
     * The channel id goes into the url tag, the adapter constructor and the channelid query value.
     */
    private int channelId = 1003;
    //关注的waterfallAdapter
    private FocusAdapter focusAdapter;
    //活动资讯的waterfallAdapter
    private LiveAdapter liveAdapter;
    //刷新数据的标志
    private boolean refreshing;
    //加载更多内容的标志
    private boolean loadingMore;
    //最大id
    private long maxId = 0;
    //最小id
    private long minId = 0;
    //已缓存的内容
    private RealmResults<ItemsBean> cachedItems;
    //已缓存的文章
    private ArrayList<ItemsBean> cachedList;
    //文章列表
    private List<ItemsBean> items;
    //标签栏目的唯一url
    private String url;
    //itemCount显示的条数
    private int itemCount;
    private XRecyclerView recyclerView;
    //是否关注活动的栏目
    private boolean isFocus;
    private TextView tipView;
    //没有数据
    private ViewGroup emptyContainer;
    //标题
    private TextView titleView;
    /**
     * Mirrors the latest user-visible hint.
     */
    private boolean visible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The url doubles as the tag written onto every saved item, so loadCachedData and
        // savePager read and delete the same stored rows.
        url = "https://api.news.example/api/News/GetNewsList=" + channelId;
        // isFocus must be fixed before onViewCreated, because initViews builds only the adapter it
        // selects. With false, the live adapter and title are used.
        isFocus = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_focus, null);

        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {

        // initViews must run first because loadCachedData hands stored items to the adapter
        // created there.
        initViews(root);
        //加载已缓存的内容
        loadCachedData();

        // Asks the list to start refreshing right after stored items are shown, so server data can
        // replace them.
        recyclerView.refresh();

    }

    private void initViews(View root) {

        initStatusBar(true, R.color.system_bar_bg_color);
        tipView = (TextView) findView(root, R.id.tip);

        emptyContainer = (ViewGroup) findView(root, R.id.emptyContainer);
        ImageView emptyImage = (ImageView) findView(root, R.id.ivNoData);
        TextView tvNoData1 = (TextView) findView(root, R.id.tvNoData1);
        TextView tvNoData2 = (TextView) findView(root, R.id.tvNoData2);
        emptyImage.setImageResource(R.mipmap.ic_empty_search);
        tvNoData1.setText(R.string.data_load_fail);
        tvNoData2.setText(R.string.click_to_reload_data);
        emptyContainer.setOnClickListener(this);

        titleView = (TextView) findView(root, R.id.tvPageTitle);
        View dividerView = findView(root, R.id.vTitleDivider);
        dividerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

        titleView.setText(isFocus ? R.string.focus : R.string.live);

        recyclerView = (XRecyclerView) root.findViewById(R.id.recyclerView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        // Only one adapter is created, and the other field stays null, so any new adapter call
        // must branch on isFocus the same way.
        if (isFocus) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 2));
            focusAdapter = new FocusAdapter(getActivity(), channelId);
            recyclerView.setAdapter(focusAdapter);
        } else {
            recyclerView.addItemDecoration(new LiveAdapter.SpacingDecoration(getActivity(), 2));
            liveAdapter = new LiveAdapter(getActivity(), channelId);
            recyclerView.setAdapter(liveAdapter);
        }

        // Routes pull-down and scroll-to-end gestures to onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            visible = true;
            refreshIfEmpty();
        } else {
            visible = false;
            onUserHidden();
        }
    }

    /**
     * Retries only when the network is up and the failure view is showing. The null check covers a
     * visibility hint arriving before onViewCreated has set the views.
     */
    protected void refreshIfEmpty() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (emptyContainer != null && emptyContainer.getVisibility() == View.VISIBLE) {
                showEmptyView(false);
                recyclerView.refresh();
            }
        }

    }

    /**
     * Empty hook called when the fragment stops being visible to the user.
     */
    protected void onUserHidden() {
    }

    private void loadCachedData() {

        cachedItems = ChannelStore.findByField(ItemsBean.class, "tag", url);
        // Sorted by tid with the highest first. If nothing is stored, the adapter is left
        // untouched.
        cachedList = new ArrayList<>(cachedItems.sort("tid", Sort.DESCENDING));

        //当cachedItems里有数据时
        if (cachedItems != null && cachedItems.size() > 0) {
            if (cachedList != null && cachedList.size() > 0) {
                if (isFocus) {
                    focusAdapter.setItems(new ArrayList<ItemsBean>(), cachedList);
                } else {
                    liveAdapter.setItems(cachedList);
                }
            }
        }

    }

    @SuppressWarnings("unchecked")
    private void requestNews() {

        // isUp is 2 for a refresh and 1 otherwise, which is the load-more case.
        int isUp = refreshing ? 2 : 1;

        Map<String, String> queryMap = new HashMap();
        queryMap.put("channelid", "" + channelId);
        queryMap.put("isUp", "" + isUp);  //        是否增量
        // After onRefresh both ids are 0. During load-more they carry the range seen in earlier
        // pages.
        queryMap.put("maxid", maxId + "");  //        最大id
        queryMap.put("minid", minId + "");  //        最小id
        queryMap.put("pagesize", "15");  //        每页条数

        String gatewayUrl = "https://api.news.example/api/News/GetNewsList";
        // The parameterized type CommonBean<Pager<ItemsBean>> is built at runtime so the JSON
        // callback can parse the nested generic response.
        HttpClient.request(getActivity(), gatewayUrl, logTag, queryMap, new JsonCallback<CommonBean<Pager<ItemsBean>>>(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, new Type[]{ItemsBean.class}))) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Code 0 ends load-more normally rather than marking no more, so scrolling can
                // retry.
                finishLoading(0);
                List<ItemsBean> listItems;
                if (isFocus) {
                    listItems = focusAdapter.getListItems();
                } else {
                    listItems = liveAdapter.getListItems();
                }
                // The empty view appears only if both the adapter list and the last fetched page
                // are empty. Items from an earlier successful page keep the list visible.
                boolean empty = ((listItems == null || listItems.size() == 0) && (items == null || items.size() == 0)) ? true : false;
                showEmptyView(empty);

            }

            @Override
            public void onResponse(CommonBean<Pager<ItemsBean>> response, int id) {
                // paramType 0 means load-more finished normally, and 2 means the server has no
                // more items.
                int paramType = 0;
                // On a non-200 status the server message is toasted and nothing is stored, but
                // spinners are still closed below.
                if (response.getStatus().getCode() != 200) {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, response.getStatus().getMessage());
                } else {
                    // With no data, a refresh resets itemCount and a load-more is treated as the
                    // end of the list.
                    if (response.getData() == null) {
                        if (refreshing) {
                            itemCount = 0;
                        }
                        if (loadingMore) {
                            paramType = 2;
                        }
                    } else {

                        Pager<ItemsBean> pager = response.getData();
                        savePager(pager);
                        // Runs after savePager so that items holds the page just received.
                        updateIdRange(items);

                        // If both flags were set, the refresh path wins and the page replaces the
                        // list.
                        if (refreshing) {
                            replaceItems();
                        } else if (loadingMore) {
                            paramType = appendItems(paramType);
                        }
                    }
                }

                finishLoading(paramType);
                List<ItemsBean> listItems;
                if (isFocus) {
                    listItems = focusAdapter.getListItems();
                } else {
                    listItems = liveAdapter.getListItems();
                }
                boolean empty = ((listItems == null || listItems.size() == 0) && (items == null || items.size() == 0)) ? true : false;
                showEmptyView(empty);
            }
        });
    }

    private void savePager(Pager<ItemsBean> pager) {

        // A reset value of 1 tells the code to drop the stored rows.
        int reset = pager.getReset();  //增量刷新标志

        // A null page becomes an empty list so the loops and size checks below don't throw.
        // Tagging with url lets loadCachedData find these rows later.
        items = pager.getItems() == null ? new ArrayList<ItemsBean>() : pager.getItems();
        for (ItemsBean item : items) {
            item.setTag(url);
        }

        if (refreshing) {
            //根据增量刷新标志去清理缓存数据
            if ((reset == 1) || items != null && items.size() != 0) {
                ChannelStore.deleteAll(cachedItems);
            }
            //把数据存入数据库
            ChannelStore.saveAll(items);
        } else if (reset == 1) {
            ChannelStore.deleteAll(cachedItems);
        }

    }

    /**
     * An empty refresh page sets itemCount to 0 but leaves the adapter showing its current items.
     */
    private void replaceItems() {

        itemCount = items.size();
        if (items.size() != 0) {
            if (isFocus) {
                focusAdapter.setItems(new ArrayList<ItemsBean>(), items);
            } else {
                liveAdapter.setItems(items);
            }
        }
    }

    /**
     * An empty load-more page returns 2, which finishLoading turns into setNoMore.
     */
    private int appendItems(int paramType) {

        if (items.size() == 0) {
            paramType = 2;
        } else {
            if (isFocus) {
                focusAdapter.appendItems(items);
            } else {
                liveAdapter.appendItems(items);
            }
        }
        return paramType;
    }

    /**
     * Items with newType 1 are ignored. While maxId is 0, the first counted tid also seeds minId
     * so the minimum is not stuck at 0. Example: starting from 0 with tids 50 and 42, minId
     * becomes 50 and maxId 50, then minId 42.
     */
    private void updateIdRange(List<ItemsBean> items) {

        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ItemsBean item = items.get(i);
            //跳过newType为1的条目
            if (item.getNewType() != 1) {
                if (maxId == 0) {
                    minId = item.getTid();
                }
                maxId = item.getTid() > maxId ? item.getTid() : maxId;
                minId = item.getTid() < minId ? item.getTid() : minId;
            }
        }
    }

    @Override
    public void onRefresh() {

        refreshing = true;
        // Clearing the range makes the refresh request start without an id window, and lets
        // updateIdRange re-seed minId.
        maxId = 0;
        minId = 0;
        requestNews();
    }

    @Override
    public void onLoadMore() {

        // maxId and minId are kept, so the request continues from the range gathered so far.
        loadingMore = true;
        requestNews();
    }

    public void finishLoading(int paramType) {

        if (refreshing) {  //刷新完成
            // The current time in milliseconds is saved under logTag in the refreshTimeSp
            // preferences, then formatted for the refresh header.
            String refreshTime = String.valueOf(System.currentTimeMillis());
            SPUtil.setModePrivate("refreshTimeSp", logTag, refreshTime);
            String refreshTimeShow = DateUtils2.formatRefreshTime(refreshTime);
            recyclerView.refreshComplete(refreshTimeShow);

        }

        if (loadingMore) {  //加载更多完成

            // Code 2 tells the list there is nothing more to load. Any other value just ends the
            // load-more spinner.
            switch (paramType) {
                case 2:  //没有更多内容了
                    recyclerView.setNoMore(true);
                    break;
                default:
                    recyclerView.loadMoreComplete();
                    break;
            }
        }

        // Both flags are cleared here, so the next onRefresh or onLoadMore alone decides the next
        // request mode.
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the failure view retries with a fresh refresh.
            case R.id.emptyContainer:
                recyclerView.refresh();
                break;
        }
    }

    /**
     * Exactly one of the failure view and the list is visible after each call.
     */
    public void showEmptyView(boolean show) {
        if (show) {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
