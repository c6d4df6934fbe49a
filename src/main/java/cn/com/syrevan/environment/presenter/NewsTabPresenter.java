/*
 * Loads and pages one news channel's article list for a tab fragment, feeding an adapter and a
 * local cache. ensureNetwork does a first load that replaces the list, ensureNetworkConnected does
 * a pull-down refresh that prepends, and ensureNetworkAvailable does a pull-up load that appends.
 * When offline, the first load and the pull-up read NewsCacheDb instead. Before each online load,
 * resetPaging or updatePaging sets the paging fields in newsRequest, and each response then passes
 * through handleResultError, applyLoadDate, updateMaxMinIds and NewsCacheDb.insertItems in that
 * order. maxId, minId and pageNo carry state from one request to the next, while listResult,
 * pagerResult and pagedItems carry the latest response from the request callbacks to the code that
 * applies it.
 */
package cn.com.syrevan.environment.presenter;

import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.base.LogSubscriber;
import cn.com.syrevan.environment.controller.news.tab.NewsTabFragment;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonListResult;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.base.Pager;
import cn.com.syrevan.environment.model.bean.vp.GetNewsListVP;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.NewsCacheDb;
import cn.com.syrevan.environment.view.adapter3.NewsTabAdapter;

import d.d.p;
import d.d.q;
import d.h_2;
import d.n;
import d.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 和文章频道有关的Presenter
 *
 */

public class NewsTabPresenter extends BasePresenter {

    private static final String TAG4 = "NewsTabPresenter";

    /**
     * Channel 1001 gets a random small page size on pull-down, and channel 1002 is the address
     * channel; any other id uses the plain list request with 15 items.
     */
    private int channelId;
    /**
     * True only for channel 1002. Its requests are then built from keyword and pageNo instead of
     * newsRequest, and its items come from getList rather than getItems.
     */
    private boolean isAddressChannel;
    private d.l.b_2 subscriptions;
    private NewsTabFragment view;
    private NewsTabAdapter adapter;
    private NewsTabListener listener;
    /**
     * Request parameters for channels other than the address channel; resetPaging and updatePaging
     * rewrite its ids, size and direction before each online load.
     */
    private GetNewsListVP newsRequest;

    /**
     * Largest and smallest tid among loaded items with newType 0, kept by updateMaxMinIds and sent
     * as maxid and minid with the next request; 0 for maxId means nothing has been loaded yet.
     */
    public int maxId = 0;
    public int minId = 0;
    public int pageType = 1;
    /**
     * Page number sent only with address-channel requests: it is reset to 1 by first loads and
     * pull-downs, and increased by one on each pull-up.
     */
    private int pageNo;

    /**
     * Static, so every instance of this presenter shares the last keyword set by any of them.
     */
    private static String keyword;
    /**
     * Written by the combining callbacks and read later in onNext, while pagedItems is filled as a
     * side effect of handleResultError.
     */
    private GsonListResult<ItemsBean> listResult;
    private GsonObjectResult<Pager<ItemsBean>> pagerResult;
    private List<ItemsBean> pagedItems;
    private List<ItemsBean> newsList;

    public NewsTabPresenter(d.l.b_2 subscriptions, NewsTabFragment view, NewsTabAdapter adapter, NewsTabListener listener, int channelId, String keyword) {
        this.subscriptions = subscriptions;
        this.view = view;
        this.adapter = adapter;
        this.channelId = channelId;
        NewsTabPresenter.keyword = keyword;
        if (channelId == 1002) {
            isAddressChannel = true;
        } else {
            isAddressChannel = false;
        }
        newsRequest = new GetNewsListVP();
        newsRequest.setChannelid(channelId);
        newsRequest.setPageSize(15);
    }

    /**
     * Only the address channel reloads at once, because only its request uses the keyword.
     */
    public void setKeyword(String keyword) {
        NewsTabPresenter.keyword = keyword;
        if (channelId == 1002) {
            ensureNetwork();
        }
    }

    /**
     * 加载首屏数据，无网络时读取本地缓存
     */
    @Override
    public void ensureNetwork() {
        // Offline, the newest cached items are shown with an empty roll-picture list. maxId is
        // seeded from the cache table and minId from the last cached item's id. With an empty
        // cache only a warning toast shows, and the view is refreshed in both cases.
        if (!OkUtils.checkNetState(MyApplication.getInstance())) {
            List<ItemsBean> cacheItems = NewsCacheDb.loadLatestItems(channelId);
            if (!cacheItems.isEmpty()) {
                adapter.setItems(new ArrayList<ItemsBean>(), cacheItems);
                maxId = NewsCacheDb.queryMaxCacheId(channelId);
                minId = cacheItems.get(cacheItems.size() - 1).getId();
            } else {
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            }
            view.refreshIfNeeded();
        } else {
            // resetPaging picks a page size that the next line overrides with 15, so a first load
            // always asks for 15 items.
            resetPaging();
            newsRequest.setPageSize(15);
            // Two requests are built: the roll-picture list, and the news page, which comes from
            // keyword and pageNo for the address channel and from newsRequest otherwise.
            ElecApi_2.OnNews apiNews2 = ElecApi_2.getElecNews();
            h_2<GsonListResult<ItemsBean>> getRollPicResult =
                    apiNews2.onElecGetRollPicResult(ElecApi_2.buildElecGetRollPicUrl(channelId));
            h_2<GsonObjectResult<Pager<ItemsBean>>> getNewsListResult =
                    isAddressChannel
                            ? apiNews2.onElecAddressNewsResult(ElecApi_2.buildElecAddressNewsUrl(keyword, pageNo))
                            : apiNews2.onElecGetNewsListResult(ElecApi_2.buildElecGetNewsListUrl(newsRequest));

            // The combining callback keeps both results in fields and returns a fixed marker
            // string, which onNext compares against.
            o subscription = h_2.c(getRollPicResult, getNewsListResult,
                            new q<GsonListResult<ItemsBean>, GsonObjectResult<Pager<ItemsBean>>, Object>() {
                                @Override
                                public Object a(GsonListResult<ItemsBean> o1, GsonObjectResult<Pager<ItemsBean>> o2) {
                                    listResult = o1;
                                    pagerResult = o2;
                                    return "\u52a0\u8f7d\u6210\u529f";
                                }
                            })
                    .l(new p() {
                        @RequiresApi(api = 17)
                        @Override
                        public Object call(Object o) {
                            // Returns whether the fragment is still live according to
                            // OkUtils.isFragmentLive; the incoming value itself is ignored.
                            return checkFragmentLive(o);
                        }

                        @RequiresApi(api = 17)
                        private Boolean checkFragmentLive(Object result) {
                            return OkUtils.isFragmentLive(view.getActivity(), view);
                        }
                    })
                    .d(d.i.c_2.e())
                    .a(d.a.b.a_2.a())
                    .b(new LogSubscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            LogUtils.i(TAG4, "Subscriber===>onCompleted===>");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.e(TAG4, "Subscriber===>onError===>" + e.getMessage());
                            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
                            view.refreshIfNeeded();
                        }

                        @Override
                        public void onNext(Object result) {
                            super.onNext(result);
                            LogUtils.i(TAG4, "Subscriber===>onNext===>");
                            // Only the marker from the combining callback leads to an update; any
                            // other value just refreshes the view.
                            if (TextUtils.equals(String.valueOf(result), "\u52a0\u8f7d\u6210\u529f")) {
                                // handleResultError must run first because it fills pagedItems
                                // from pagerResult; when it returns true, the view has already
                                // been refreshed and nothing else changes.
                                if (handleResultError(pagerResult)) {
                                    return;
                                }
                                // A missing or non-200 roll-picture response does not stop the
                                // load; the roll list is simply empty.
                                if (listResult == null || listResult.getData() == null || listResult.getStatus() == null) {
                                    newsList = new ArrayList<>();
                                } else if (listResult.getStatus().getCode() != 200) {
                                    newsList = new ArrayList<>();
                                } else {
                                    newsList = listResult.getData();
                                }
                                Logger.debug(TAG4, "Morgan===>" + new com.b.a.f().b(pagerResult));
                                // Mode 2 stamps each item with the current time. The adapter's
                                // lists are then replaced, sourceId records the page's item count,
                                // the id bounds widen and the page is written to the cache.
                                applyLoadDate("2", pagedItems);
                                adapter.setItems(newsList, pagedItems);
                                view.sourceId = pagedItems.size();
                                view.refreshIfNeeded();
                                updateMaxMinIds(pagedItems);
                                NewsCacheDb.insertItems(pagedItems, channelId);
                            } else {
                                view.refreshIfNeeded();
                            }
                        }
                    });
            subscriptions.a(subscription);
        }

    }

    /**
     * 下拉刷新，新数据插入到列表顶部
     */
    @Override
    public void ensureNetworkConnected() {
        // When the adapter has no roll-picture list yet, a full first load runs instead of a
        // refresh.
        if (adapter.getRollPicItems() == null) {
            ensureNetwork();
        } else {
            // Offline, a pull-down reads no cache; it only warns and ends the refresh.
            if (!OkUtils.checkNetState(MyApplication.getInstance())) {
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
                view.refreshIfNeeded();
            } else {
                // Direction 2 sends the current maxId and minId, resets pageNo to 1 and, for
                // channel 1001, asks for 1 to 5 items.
                updatePaging(2);
                ElecApi_2.OnNews apiNews2 = ElecApi_2.getElecNews();
                h_2<GsonListResult<ItemsBean>> getRollPicResult =
                        apiNews2.onElecGetRollPicResult(ElecApi_2.buildElecGetRollPicUrl(channelId));
                h_2<GsonObjectResult<Pager<ItemsBean>>> getNewsListResult =
                        isAddressChannel
                                ? apiNews2.onElecAddressNewsResult(ElecApi_2.buildElecAddressNewsUrl(keyword, pageNo))
                                : apiNews2.onElecGetNewsListResult(ElecApi_2.buildElecGetNewsListUrl(newsRequest));
                o subscription = h_2.c(getRollPicResult, getNewsListResult,
                        new q<GsonListResult<ItemsBean>, GsonObjectResult<Pager<ItemsBean>>, Object>() {
                            @Override
                            public Object a(GsonListResult<ItemsBean> o1, GsonObjectResult<Pager<ItemsBean>> o2) {
                                listResult = o1;
                                pagerResult = o2;
                                return "\u52a0\u8f7d\u6210\u529f";
                            }
                        }).l(new p() {
                    @RequiresApi(api = 17)
                    @Override
                    public Object call(Object o) {
                        return checkFragmentLive(o);
                    }

                    @RequiresApi(api = 17)
                    private Boolean checkFragmentLive(Object result) {
                        return OkUtils.isFragmentLive(view.getActivity(), view);
                    }
                }).d(d.i.c_2.e())
                        .a(d.a.b.a_2.a())
                        .b(new LogSubscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                LogUtils.i(TAG4, "Subscriber===>onCompleted===>");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtils.e(TAG4, "Subscriber===>onError===>" + e.getMessage());
                                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
                                view.refreshIfNeeded();
                            }

                            @Override
                            public void onNext(Object result) {
                                super.onNext(result);
                                LogUtils.i(TAG4, "Subscriber===>onNext===>");
                                if (TextUtils.equals(String.valueOf(result), "\u52a0\u8f7d\u6210\u529f")) {
                                    if (handleResultError(pagerResult)) {
                                        return;
                                    }
                                    if (listResult == null || listResult.getData() == null || listResult.getStatus() == null) {
                                        newsList = new ArrayList<>();
                                    } else if (listResult.getStatus().getCode() != 200) {
                                        newsList = new ArrayList<>();
                                    } else {
                                        newsList = listResult.getData();
                                    }
                                    Logger.debug(TAG4, "Morgan===>" + new com.b.a.f().b(pagerResult));
                                    applyLoadDate("2", pagedItems);
                                    view.sourceId = pagedItems.size();
                                    // New items are put at the top through prependItems; the other
                                    // steps match the first load in ensureNetwork.
                                    adapter.prependItems(newsList, pagedItems);
                                    view.refreshIfNeeded();
                                    updateMaxMinIds(pagedItems);
                                    NewsCacheDb.insertItems(pagedItems, channelId);
                                } else {
                                    view.refreshIfNeeded();
                                }
                            }
                        });
                subscriptions.a(subscription);
            }
        }
    }

    /**
     * 上拉加载更多，无网络时读取更早的本地缓存
     */
    @Override
    public void ensureNetworkAvailable() {
        // When the adapter has no news list yet, a first load runs instead of loading more.
        if (adapter.getNewsItems() == null) {
            ensureNetwork();
        } else {
            if (!OkUtils.checkNetState(MyApplication.getInstance())) {
                // Offline, cached items older than the ones shown are appended and minId moves to
                // the last one's id; if there are none, only a warning shows.
                List<ItemsBean> cacheItems = NewsCacheDb.loadItemsBefore(channelId, adapter.getNewsItems());
                if (!cacheItems.isEmpty()) {
                    adapter.appendItems(cacheItems);
                    minId = cacheItems.get(cacheItems.size() - 1).getId();
                } else {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
                }
                view.refreshIfNeeded();
            } else {
                // Direction 1 sends the current id bounds, fixes the page size at 15 and advances
                // pageNo, for example from 1 to 2.
                updatePaging(1);
                // Only the news page is requested here, so the roll pictures stay as they are.
                h_2<GsonObjectResult<Pager<ItemsBean>>> networkRequest;
                if (isAddressChannel) {
                    HashMap<String, String> options = ElecApi_2.buildElecAddressNewsUrl(keyword, pageNo);
                    networkRequest = ElecApi_2.getElecNews().onElecAddressNewsResult(options);
                } else {
                    HashMap<String, String> options = ElecApi_2.buildElecGetNewsListUrl(newsRequest);
                    networkRequest = ElecApi_2.getElecNews().onElecGetNewsListResult(options);
                }
                o subscription = networkRequest
                        .d(d.i.c_2.e())
                        .a(d.a.b.a_2.a())
                        .l(new p() {
                            @RequiresApi(api = 17)
                            @Override public Object call(Object o) {
                                return checkFragmentLive((GsonObjectResult<Pager<ItemsBean>>) o);
                            }

                            @RequiresApi(api = 17)
                            private Boolean checkFragmentLive(GsonObjectResult<Pager<ItemsBean>> result) {
                                return OkUtils.isFragmentLive(view.getActivity(), view);
                            }
                        })
                        .b(new n<GsonObjectResult<Pager<ItemsBean>>>() {
                            @Override
                            public void onNext(GsonObjectResult<Pager<ItemsBean>> result) {
                                handleResult(result);
                            }

                            @Override
                            public void onCompleted() {
                                LogUtils.i(TAG4, "Subscriber===>onCompleted===>");
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e(TAG4, "Subscriber===>onError===>" + e.getMessage());
                                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
                                view.refreshIfNeeded();
                            }

                            public void handleResult(GsonObjectResult<Pager<ItemsBean>> result) {
                                LogUtils.i(TAG4, "Subscriber===>onNext===>");
                                // handleResultError also sets pagedItems and may drop the channel
                                // cache when the reset flag is 1; the items to append are then
                                // read again below from the same result.
                                if (handleResultError(result)) {
                                    return;
                                }
                                List<ItemsBean> items;
                                if (result.getData() == null) {
                                    items = new ArrayList<>();
                                } else if (isAddressChannel) {
                                    items = result.getData().getList();
                                } else {
                                    items = result.getData().getItems();
                                }
                                // Mode 1 takes each item's load date from its indate, parsed by
                                // CommonUtils.parseSlashDateToMillis, instead of the current-time
                                // stamp that the other loads use.
                                applyLoadDate("1", items);
                                adapter.appendItems(items);
                                view.refreshIfNeeded();
                                updateMaxMinIds(items);
                                NewsCacheDb.insertItems(items, channelId);
                            }
                        });
                subscriptions.a(subscription);
            }
        }

    }

    /**
     * Returns true when the page result or its status is missing or the code is not 200, after
     * setting view.sourceId to 0 and refreshing the view; only the non-200 case toasts the server
     * message. Otherwise it sets pagedItems from getList for the address channel or getItems for
     * the rest, or to an empty list when data is missing. It also drops the channel's cache table
     * when reset is 1.
     */
    private boolean handleResultError(GsonObjectResult<Pager<ItemsBean>> result) {
        if (result == null || result.getStatus() == null) {
            view.sourceId = 0;
            view.refreshIfNeeded();
            return true;
        } else
            if (result.getStatus().getCode() != 200) {
            view.sourceId = 0;
            view.refreshIfNeeded();
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
            return true;
        }
        if (result.getData() == null) {
            pagedItems = new ArrayList<>();
        } else {
            pagedItems = isAddressChannel ? result.getData().getList() : result.getData().getItems();
            //  根据 Reset 的情况清空该频道的缓存
            if (result.getData().getReset() == 1) {
                NewsCacheDb.dropTable(channelId);
            }
        }
        return false;
    }

    /**
     * 重置列表分页条件
     */
    public void resetPaging() {
        // Channel 1001 gets a random size from 1 to 5, since nextInt(5) yields 0 to 4; every other
        // channel gets 15.
        int pageSize = channelId == 1001
                ? new Random().nextInt(5) + 1
                : 15;
        // Sets up a first load: the current id bounds, the pull-down direction and page 1.
        newsRequest.setMaxid(maxId);
        newsRequest.setMinid(minId);
        newsRequest.setPageSize(pageSize);
        // 配置成为下拉刷新
        newsRequest.setIsUp(2);
        // 配置首页为 1
        pageNo = 1;
    }

    /**
     * 更新列表分页条件
     *
     * @param isUp 列表滚动方向
     */
    public void updatePaging(int isUp) {
        // 配置上一次的最大 id
        newsRequest.setMaxid(maxId);
        // 配置上一次的最小 id
        newsRequest.setMinid(minId);
        int pageSize;
        // Only a pull-down (2) on channel 1001 gets the random size of 1 to 5, so a pull-up always
        // asks for 15.
        if (isUp == 2 && channelId == 1001) {
            pageSize = new Random().nextInt(5) + 1;
        } else {
            pageSize = 15;
        }
        // After the size, the direction is stored and pageNo is set: a pull-down restarts at 1 and
        // a pull-up increments first, so 3 becomes 4.
        newsRequest.setPageSize(pageSize);
        // 配置上下拉方向
        newsRequest.setIsUp(isUp);
        // 配置是首页还是下一页
        pageNo = isUp == 2 ? 1 : ++pageNo;
    }

    /**
     * Scans only items with newType 0 and widens maxId and minId to cover their tids. While maxId
     * is still 0, each item first seeds minId with its own tid, so the minimum does not stay at
     * the initial 0. Starting from 0 and 0 with tids 50, 42 and 47, the result is maxId 50 and
     * minId 42. A null or empty list changes nothing.
     */
    private void updateMaxMinIds(List<ItemsBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ItemsBean item = items.get(i);
            if (item.getNewType() != 0)
                continue;
            if (maxId == 0) {
                minId = item.getTid();
            }
            Logger.debug("searchMaxIdMinId", "Tid    " + String.valueOf(item.getTid()) + "   Id  " + item.getId());
            Logger.debug("searchMaxIdMinId", item.getTitle());

            maxId = item.getTid() > maxId
                    ? item.getTid()
                    : maxId;
            minId = item.getTid() < minId
                    ? item.getTid()
                    : minId;
        }
        Logger.debug("searchMaxIdMinId", "maxid-->" + maxId + "     minid-->" + minId);
    }

    /**
     * Mode 2 stamps each item with the current time in milliseconds as text, mode 1 parses each
     * item's indate, and any other mode leaves the items untouched; the list must not be null.
     */
    private void applyLoadDate(String acquireMode, List<ItemsBean> items) {
        switch (acquireMode) {
            case "2":
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setLoadDate(String.valueOf(System.currentTimeMillis()));
                }
                break;
            case "1":
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setLoadDate(CommonUtils.parseSlashDateToMillis(items.get(i).getIndate()));
                }
                break;
        }
    }

    public interface NewsTabListener {

    }
}
