/*
 * Shows a paged news list for one channel in an XRecyclerView, backed by rows cached in
 * ChannelStore and tagged with requestUrl. onCreate reads the channel id and name from the
 * arguments. onCreateView first shows any cached rows, and onViewCreated then calls scrollToTop,
 * which asks the list to refresh. A refresh starts three requests at once: channel top ads, the
 * news list and channel ads. The first two post to a main-thread Handler, which merges them only
 * after both have arrived, replaces the cache and fills the adapter. Load-more requests the news
 * list and channel ads and appends the result. The refreshing and loadingMore flags stop either
 * operation from starting while one is running, and finishRefresh clears them.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.others.SwitchCityActivity;
import cn.com.syrevan.electricityheadline.adapter.CommonListAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.NetworkUtils;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.DateUtils2;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;

import io.realm.Sort;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewsSecondFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {

    private static final String TAG = NewsSecondFragment.class.getSimpleName();

    private static final String KEY_CHANNEL_ID = "channelId";

    private static final String KEY_CHANNEL_NAME = "channelName";

    /**
     * Channel 1002 pages by keyword and page index; channel 1001 gets formatted load dates and the
     * switch-city click handling.
     */
    private int channelId;

    private String channelName;

    private TextView tipView;

    private XRecyclerView recyclerView;

    private CommonListAdapter adapter;

    private LinearLayoutManager layoutManager;

    private boolean userVisible;

    /**
     * True only for channel 1002, whose requests send channelName as a keyword instead of a tid
     * cursor.
     */
    private boolean isSpecialChannel;

    private ViewGroup emptyContainer;

    private boolean firstLoad = true;
    /**
     * Holds the top-ad list from message 0, not news items; it is placed ahead of the news list
     * when a refresh completes.
     */
    private ArrayList<ItemsBean> refreshItems;
    /**
     * Holds the news list from message 1, used by both the refresh and the load-more branch of the
     * handler.
     */
    private ArrayList<ItemsBean> loadMoreItems;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Last reset flag returned by the news endpoint; 1 means the list and cache are replaced
     * instead of extended. Set back to 0 when the news request fails.
     */
    private int pagerReset = 0;
    /**
     * Set when the top-ad and news responses arrive; a refresh merges only when both are true, and
     * onRefresh clears both first.
     */
    private boolean hasRefreshData = false;
    private boolean hasLoadMoreData = false;
    /**
     * Cursor over tid values of items whose newType is not 1, sent on load-more so the server
     * pages past what is shown; onRefresh resets both to 0.
     */
    private long maxId = 0;
    private long minId = 0;
    private String requestUrl;//当前的接口链接拼接上频道信息
    /**
     * Kept so that deleteAll can later drop the cached rows for this channel's tag.
     */
    private RealmResults<ItemsBean> realmItems;
    private ArrayList<ItemsBean> cachedItems;
    /**
     * Index of the next 15-item slice of cachedItems handed out by nextCachedPage.
     */
    private int cachePage = 0;

    /**
     * Rebuilt on every requestNewsList call, so each request gets a callback that reads the
     * current channel type and refreshing state.
     */
    private JsonCallback newsCallback;
    private int pageIndex=1;
    //广告数据
    private List<ItemsBean> adItems;

    //根据城市切换数据
    interface OnCityChangeListener{
        /**
         * Called after the user picks a different city, with the new name.
         */
        void onCityChanged(String cityName);
    }

    private OnCityChangeListener cityListener;

    public void setCityListener(OnCityChangeListener cityListener){
        this.cityListener=cityListener;
    }

    public static NewsSecondFragment newInstance(int channelId,String channelName) {
        NewsSecondFragment fragment = new NewsSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CHANNEL_ID, channelId);
        bundle.putString(KEY_CHANNEL_NAME, channelName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes the new id and name into the arguments so that a later onCreate reads them; of the
     * fields, only channelId changes here.
     */
    public void updateChannel(int channelId,String channelName){
        this.channelId = channelId;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt(KEY_CHANNEL_ID, channelId);
            arguments.putString(KEY_CHANNEL_NAME, channelName);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getInt(KEY_CHANNEL_ID);
            channelName=bundle.getString(KEY_CHANNEL_NAME);
            //是否地址获取信息
            isSpecialChannel=channelId==1002;
            // Used as the cache tag, so rows saved for one channel or city are found again only by
            // the same URL string.
            requestUrl="https://api.newsapp.example/api/News/GetNewsList="+channelId+(isSpecialChannel?channelName:"");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_news, container, false);
        initViews(view);
        initListeners();
        //请求缓存数据
        if(firstLoad){
            // Shows cached rows before any network response, so the list is not blank while the
            // first refresh runs.
            loadCachedData();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Starts the first load through the list's refresh.
        scrollToTop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("NEW====","setUserVisibleHint"+this.channelName);
        if (getUserVisibleHint()) {
            userVisible = true;
            // Sets userVisible before calling onVisible, keeping the flag in step with the
            // callbacks.
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // The pager calls this before the page is attached (no activity, no views yet), so the
        // views are checked first.
        if (emptyContainer != null && emptyContainer.getVisibility() == View.VISIBLE
                && NetworkUtils.isNetworkAvailable(getActivity())) {
            // Hides the empty view and reloads, so the channel retries on its own when it becomes
            // visible again with a network.
            showEmptyView(false);
            scrollToTop();
        }
    }

    protected void onInvisible() {
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            // The refresh runs before the scroll; the scroll is skipped when item 0 is already
            // fully visible.
            recyclerView.refresh();
            if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the city picker started with request code 1001 is handled; the
        // new name comes from the "city" extra.
        if (resultCode == 200) {
            switch (requestCode) {
                case 1001:
                    String name = data.getStringExtra("city");
                    if (!TextUtils.equals(channelName, name)) {
                        channelName = name;
                        // Clears the old city's items before refreshing. The refresh then goes
                        // through requestAddressNews, which rebuilds requestUrl from the new
                        // channelName. This expects cityListener to have been set.
                        adapter.clearAll();
                        recyclerView.refresh();
                        cityListener.onCityChanged(channelName);
                    }
                    break;
            }
        }
    }

    private void initListeners() {
        adapter.setExposeListener(new CommonListAdapter.ItemExposeListener() {
            @Override
            public void onItemExpose(ItemsBean itemsBean) {
                // Each exposure of an item in the list is reported to the ad log with that item's
                // id.
                reportAdShow(itemsBean.getId());
            }
        });

        // Only the address channel and channel 1001 handle the "seen up to here" and switch-city
        // rows.
        if (isSpecialChannel || channelId == 1001) {
            adapter.setOnItemClickListener(new CommonListAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view, int id) {
                    switch (id) {
                        case R.string.just_now_see_here:
                            recyclerView.scrollToPosition(0);
                            recyclerView.refresh();
                            break;
                        case R.string.switch_city:
                            Intent intent = new Intent(getActivity(), SwitchCityActivity.class);
                            intent.putExtra("city", channelName);
                            // Request code 1001 is what onActivityResult matches to read the
                            // chosen city.
                            startActivityForResult(intent, 1001);
                            break;
                    }
                }
            });
        }
    }

    private void initViews(View view) {
        tipView = findView(view, R.id.tip);
        emptyContainer=findView(view,R.id.emptyContainer);
        ImageView ivEmpty = findView(view, R.id.ivNoData);
        TextView tvEmpty1 = findView(view, R.id.tvNoData1);
        TextView tvEmpty2 = findView(view, R.id.tvNoData2);
        ivEmpty.setImageResource(R.mipmap.ic_empty_search);
        tvEmpty1.setText(R.string.data_load_fail);
        tvEmpty2.setText(R.string.click_to_reload_channels);
        // Tapping the empty view calls scrollToTop, which retries the load.
        emptyContainer.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // The adapter is kept across view recreation, so items survive when onCreateView runs
        // again for the same fragment.
        if (adapter == null) adapter = new CommonListAdapter(getActivity(), channelId);
        //item的decoration
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 2));
        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loads rows tagged with this channel's requestUrl, newest first by tid. For example, cached
     * tids 5, 9 and 7 come back as 9, 7, 5.
     */
    private void loadCachedData(){
        // 缓存
        realmItems = ChannelStore.findAll(ItemsBean.class, "tag", requestUrl);
        cachedItems = new ArrayList<>(realmItems
                .sort("tid", Sort.DESCENDING));
        if (realmItems != null && realmItems.size() > 0
                && cachedItems != null && cachedItems.size() > 0) {
            // Cached rows go in as the news list with an empty ad list; when nothing is cached the
            // adapter is left unchanged.
            adapter.setItems(new ArrayList<ItemsBean>(),cachedItems);
        }
    }

    /**
     * 请求频道顶部的广告
     */
    private void requestChannelTopAds(){
        // On success or failure this always posts message 0. On failure it posts an empty list, so
        // a refresh still gets both halves it waits for.
        Map<String, String> params = new HashMap<>(2);
        params.put("channelid", channelId + "");
        if (context != null){
            HttpClient.request(context, "https://api.newsapp.example/api/ad/ChannelTopAds",TAG,params,new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(ArrayList.class,
                    new Type[]{ItemsBean.class}))){
                @Override
                public void onError(Call call, Exception e, int id) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = new ArrayList<ItemsBean>();
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Object response, int id) {
                    CommonBean commonBean = ( CommonBean) response;
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    // A non-200 status or missing data also yields an empty list instead of
                    // skipping the message.
                    if (commonBean.getStatus().getCode() == 200 && commonBean.getData() != null) {
                        msg.obj = commonBean.getData();
                    } else msg.obj = new ArrayList<ItemsBean>();
                    handler.sendMessage(msg);
                }
            });
        }
    }

    private void requestNewsList(){
        // 2 marks a refresh (newest page) and 1 a load-more; the same value drives the cursor
        // parameters and formatLoadDates.
        int isUp=refreshing?2:1;
        newsCallback=new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class,
                new Type[]{ItemsBean.class}))) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure posts message 1 with an empty list and resets pagerReset, so the handler
                // finishes the pending refresh or load-more with no new items.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = new ArrayList<ItemsBean>();
                pagerReset = 0;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean commonBean = ( CommonBean) response;
                LogUtils.debug("初始化列表数据-----------"+">"+channelId+"---->"+channelName);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                if (commonBean.getStatus().getCode() == 200 && commonBean.getData() != null) {
                    Pager pager = (Pager) commonBean.getData();
                    if (pager.getReset() == 1) {
                        // A reset drops this channel's cached rows at once; the handler saves the
                        // new page afterwards.
                        ChannelStore.deleteAll(realmItems);
                    }
                    // Address-channel pages deliver rows under list and others under items. A
                    // missing field becomes an empty list, so later loops never see null.
                    pagerReset = pager.getReset();
                    //判断返回数据格式，用于适配地址的数据格式
                    List<ItemsBean> list= isSpecialChannel?(pager.getList() != null ? pager.getList() : new ArrayList<ItemsBean>()):(pager.getItems() != null ? pager.getItems() : new ArrayList<ItemsBean>());
                    //本地时在 处理gettime
                    if(channelId==1001){
                        formatLoadDates(isUp,list);
                    }
                    //找出最大id和最小id
                    updateMaxMinIds(list);
                    //为获取到的条目添加标签
                    for (ItemsBean bean : list) {
                        // The tag must be set before the handler saves the list, or loadCachedData
                        // would not find these rows next time.
                        bean.setTag(requestUrl);
                    }
                    msg.obj = list;
                } else msg.obj = new ArrayList<ItemsBean>();
                handler.sendMessage(msg);
            }
        };
        // The callback is built before either request so that both paths report through the same
        // message 1.
        if(isSpecialChannel){
            requestAddressNews();
        }else {
            requestNewsPage(isUp);
        }
    }
    /**
     * 普通新闻分页数据
     */
    private void requestNewsPage(int isUp){
        Map<String, String> params = new HashMap<>();
        params.put("channelid", channelId + "");
        params.put("isUp", "" + isUp);
        // A refresh sends a zero cursor to get the newest page; load-more sends the current tid
        // bounds, for example maxid 50 and minid 30.
        if (isUp == 2) {
            params.put("maxid", "" + 0);
            params.put("minid", "" + 0);
        } else {
            params.put("maxid", maxId + "");
            params.put("minid", minId + "");
        }
        params.put("pagesize", "15");
        LogUtils.debug("map",params.toString());
        if (context != null) HttpClient.request(context,"https://api.newsapp.example/api/News/GetNewsList", TAG, params,newsCallback);
    }

    /**
     * 请求地址对应的分页接口
     */

    private void requestAddressNews(){
        // Rebuilt on each call so a city change retags the newly received rows.
        requestUrl="https://api.newsapp.example/api/News/GetNewsList="+channelId+channelName;
        Map<String, String> params = new HashMap<>();
        params.put("keyword", channelName);

        // Refresh goes back to page 1; load-more increments first, so the first load-more after a
        // refresh asks for page 2.
        if (refreshing) {
            pageIndex = 1;
            params.put("pageindex", "" + 1);
        } else {
            pageIndex++;
            params.put("pageindex", pageIndex + "");
        }
        params.put("pagesize", "15");
        if (context != null) HttpClient.request(context,"https://api.newsapp.example/api/News/AddressNews",TAG,params,newsCallback);
    }

    /**
     * 请求频道广告
     */
    private void requestChannelAds() {
        // The channel-ads result only updates adItems and never posts a message, so the handler
        // does not wait for it.
        adapter.getAdItems();
        HashMap<String,String> params=new HashMap<>();
        params.put("channelid",String.valueOf(channelId));
        if(context!=null){
            HttpClient.request(context, "https://api.newsapp.example/api/Ad/ChannelAds", TAG, params,new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class,
                    new Type[]{ItemsBean.class}))) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.error(e.getMessage());
                }

                @Override
                public void onResponse(Object response, int id) {
                    CommonBean commonBean= (CommonBean) response;
                    if (commonBean != null && commonBean.getStatus() != null) {
                        // A non-200 status shows the server message as a toast and leaves adItems
                        // unchanged.
                        if (commonBean.getStatus().getCode() != 200) {
                            ToastUtils.showToast(R.mipmap.toast_warn_icon, commonBean.getStatus().getMessage());
                        } else {
                            if (commonBean.getData() != null && ((Pager) commonBean.getData()).getItems() != null && ((Pager) commonBean.getData()).getItems().size() > 0) {
                                adItems = ((Pager) commonBean.getData()).getItems();
                                LogUtils.debug("invokeChannelAds", new Gson().toJson(commonBean));
                            } else {
                                // An empty or missing ad page clears adItems, so the next merge
                                // passes null to setAdItems.
                                adItems = null;
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * 上报广告展现量
     */
    private void reportAdShow(long id){
        HashMap<String,String> params=new HashMap<>();
        params.put("id",String.valueOf(id));
        if(context!=null){
            // Fire-and-forget: errors are ignored and only a non-200 status is shown to the user.
            HttpClient.request(context, "https://api.newsapp.example/api/Ad/ShowAdsLog", TAG,params,new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class,
                    new Type[]{Boolean.class})) {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(Object response, int id) {
                    CommonBean commonBean = (CommonBean) response;
                    //判断是否上报成功
                    if (commonBean != null && commonBean.getStatus() != null) {
                        if (commonBean.getStatus().getCode() == 200) {
                            if (commonBean.getData() != null) {
                                Boolean isSuccess = (Boolean) commonBean.getData();
                            }
                        } else {
                            showToast(commonBean.getStatus().getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * 造假数据
     */
    private ArrayList<ItemsBean> createMockItems() {
        // Builds ten items that alternate by i: odd i gives a text-only native item (jumpType 0,
        // template 0) and even i gives a large-image web item (jumpType 1, template 1); tid is i *
        // 2, so 2, 4, …, 20.
        ArrayList<ItemsBean> result = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            ItemsBean itemsBean = new ItemsBean();
            if (i % 2 == 1) {
                itemsBean.setId(178536);
                itemsBean.setTid(i * 2);
                itemsBean.setJumpType(0);
                itemsBean.setNewType(1);
                itemsBean.setShowTempate(0);
                itemsBean.setTitle("【无图，跳原生】目光所及，更显锋芒。");
            } else {
                itemsBean.setId(111);
                itemsBean.setTid(i * 2);
                itemsBean.setJumpType(1);
                itemsBean.setNewType(1);
                itemsBean.setShowTempate(1);
                itemsBean.setTitle("【大图，跳Web】下一首大热门，现在听");
                itemsBean.setHeadImg("https://images.apple.com/v/music/f/images/overview/video_endframe_large.jpg");
                itemsBean.setImageList("https://images.apple.com/v/music/f/images/overview/video_endframe_large.jpg");
                itemsBean.setUrl("https://www.apple.com/cn/music/");
            }
            result.add(itemsBean);
        }
        return result;
    }

    private List<ItemsBean> nextCachedPage() {
        // Returns null once the slices are used up. With 40 cached rows, pages 0, 1 and 2 give
        // rows 0–14, 15–29 and 30–39, and page 3 returns null because 40 <= 45.
        if (cachedItems.size() <= cachePage * 15) return null;
        // subList returns a view backed by cachedItems, not a copy.
        List<ItemsBean> items = cachedItems.subList(cachePage * 15, (cachePage + 1) * 15 < cachedItems.size() ? (cachePage + 1) * 15 : cachedItems.size());
        cachePage = cachePage + 1;
        return items;
    }

    /**
     * 记录 newType 不为 1 的条目中最大和最小的 tid
     */
    private void updateMaxMinIds(List<ItemsBean> items) {
        // Empty or null input leaves the cursor unchanged.
        if (items == null || items.size() == 0) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getNewType() != 1) {
                // While maxId is still 0, minId is seeded from the first eligible tid so the
                // minimum does not stay at 0. For tids 50, 30, 40 this ends with maxId 50 and
                // minId 30.
                if (maxId == 0) {
                    minId = items.get(i).getTid();
                }
                maxId = items.get(i).getTid() > maxId ? items.get(i).getTid() : maxId;
                minId = items.get(i).getTid() < minId ? items.get(i).getTid() : minId;
            }
        }
        Log.i("searchMaxIdMinId", "maxid-->" + maxId + "     minid-->" + minId);
    }

    /**
     * Both isUp values fill loadDate from indate; any other value leaves the list untouched.
     */
    private void formatLoadDates(int isUp, List<ItemsBean> list) {
        switch (isUp) {
            case 1:
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setLoadDate(DateUtils2.formatIndate(list.get(i).getIndate()));
                }
                break;
            case 2:
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setLoadDate(DateUtils2.formatIndate(list.get(i).getIndate()));
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 comes only from requestChannelTopAds and message 1 only from the news
                // callback.
                case 0:
                    hasRefreshData = true;
                    refreshItems = (ArrayList<ItemsBean>) msg.obj;
                    break;
                case 1:
                    hasLoadMoreData = true;
                    loadMoreItems = (ArrayList<ItemsBean>) msg.obj;
                    break;
                default:
                    break;
            }
            //刷新
            if (refreshing && hasRefreshData && hasLoadMoreData) {
                hasRefreshData = false;
                hasLoadMoreData = false;
                if(adItems!=null && adItems.size()>0){
                    adapter.setAdItems(adItems);
                }else{
                    adapter.setAdItems(null);
                }
                //如果请求数据是要刷新的，且缓存数据库肯定是存在数据的
                if (pagerReset == 1 || (loadMoreItems != null && loadMoreItems.size() != 0)) {
                    ChannelStore.deleteAll(realmItems);
                }
                ChannelStore.saveAll(loadMoreItems);
                if (pagerReset == 1) {
                    // Reset and non-empty replies both replace the list with ads plus news. An
                    // empty, non-reset reply calls prependItems, which puts only the ads in front.
                    adapter.setItems(refreshItems,loadMoreItems);
                } else if (loadMoreItems != null && loadMoreItems.size() != 0) {
                    adapter.setItems(refreshItems,loadMoreItems);
                } else {
                    adapter.prependItems(refreshItems,loadMoreItems);
                }
                // Cleared so a later load-more or empty check does not reuse this refresh's lists.
                refreshItems = null;
                loadMoreItems = null;
                finishRefresh();
            } 
            //加载更多
            else if (loadingMore) {
                if(adItems!=null && adItems.size()>0){
                    adapter.setAdItems(adItems);
                }
                if(pagerReset==1){
                    adapter.setListItems(loadMoreItems);
                }else{
                    adapter.appendItems(loadMoreItems);
                }
                finishRefresh();
            }
            List<ItemsBean> items = adapter.getListItems();
            // The empty view shows only when the adapter list and the last news list are both
            // empty; after a refresh loadMoreItems is null, so the adapter alone decides.
            boolean isEmpty =(items==null||items.size()==0)&& (loadMoreItems==null||loadMoreItems.size()==0);
            showEmptyView(isEmpty);
        }
    };

    @Override
    public void onRefresh() {
        // Ignored while a refresh or load-more is running. The cursor is zeroed so updateMaxMinIds
        // starts again from the new first page.
        if (!refreshing && !loadingMore) {
            hasRefreshData = false;
            hasLoadMoreData = false;
            refreshing = true;
            maxId = 0;
            minId = 0;

            requestChannelTopAds();
            requestNewsList();
            requestChannelAds();
        }
    }

    @Override
    public void onLoadMore() {
        // Unlike a refresh, this skips top ads, so only message 1 arrives and the handler's
        // load-more branch runs.
        if (!loadingMore && !refreshing) {
            loadingMore = true;
            requestNewsList();
            requestChannelAds();
        }
    }

    private void loadNextCachedPage() {
        // Serves the next cached slice without a network call; once the cache is used up it falls
        // through to requestNewsList.
        List<ItemsBean> list = nextCachedPage();
        if (list != null && list.size() > 0) {
            adapter.appendItems(list);
            finishRefresh();
        } else {
            requestNewsList();
        }
    }

    public void finishRefresh() {
        if (refreshing) {
            // On refresh, the current time is saved in private preferences under TAG and shown,
            // formatted, as the last refresh time.
            String currentTime = String.valueOf(System.currentTimeMillis());
            SPUtil.setModePrivate("refreshTimeSp", TAG, currentTime);
            String refreshTime = DateUtils2.formatRefreshTime(currentTime);
            recyclerView.refreshComplete(refreshTime);
        }
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        // Both flags are cleared last so onRefresh and onLoadMore can start again.
        refreshing = false;
        loadingMore = false;
    }

    /**
     * 显示空页面
     *
     * @param show
     */
    public void showEmptyView(boolean show) {
        // The empty view and the list are always shown one at a time.
        if (show) {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emptyContainer:
                // Retries the load from the empty view.
                scrollToTop();
                break;
        }
    }
}
