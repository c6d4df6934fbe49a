/*
 * Fills a channel's news list in the adapter from the network, or from NewsCacheDb when offline,
 * in three modes: ensureNetwork replaces the list, ensureNetworkConnected adds newer items at the
 * top, and ensureNetworkAvailable adds older items at the bottom. Each online call first writes
 * maxid, minid, page size and isUp into the shared newsListVP, then builds the request map from it
 * and hands the returned handle to subscriptions. A response must first pass hasResultError. On
 * success the items get a load date and go into the adapter, then widen maxTid and minTid through
 * updateIdRange and are inserted into the cache. maxTid and minTid carry the loaded range from one
 * call to the next.
 */
package cn.com.syrevan.environment.presenter;

import android.support.annotation.ae;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.controller.fragment.FocusFragment;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.base.Pager;
import cn.com.syrevan.environment.model.bean.vp.GetNewsListVP;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.NewsCacheDb;
import cn.com.syrevan.environment.view.adapter3.ElecFocusRvAdapter;

import d.d.p;
import d.l.b_2;
import d.n;
import d.o;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FocusPresenter extends BasePresenter {
	
	private static final String TAG = "FocusPresenter";
	
	private FocusFragment view;
	private b_2 subscriptions;
	private ElecFocusRvAdapter adapter;
	private PresenterCallback callback;
	/**
	 * Both start at 0 and are sent as maxid and minid on the next request; updateIdRange treats a
	 * maxTid of 0 as no range loaded yet.
	 */
	public int maxTid = 0;
	public int minTid = 0;
	private int channelId;	// 频道id
	/**
	 * One request object is reused by every call: the constructor fixes the channel and a page
	 * size of 15, and each prepare method overwrites maxid, minid, page size and isUp before the
	 * map is built.
	 */
	private GetNewsListVP newsListVP;
	
	public FocusPresenter(b_2 subscriptions,
	                      FocusFragment view,
	                      ElecFocusRvAdapter adapter,
	                      PresenterCallback callback,
	                      int channelId) {
		this.subscriptions = subscriptions;
		this.view = view;
		this.adapter = adapter;
		this.callback = callback;
		this.channelId = channelId;
		
		newsListVP = new GetNewsListVP();
		newsListVP.setChannelid(channelId);
		newsListVP.setPageSize(15);
	}
	
	/**
	 * 刷新列表，无网络时读取缓存
	 */
	@Override
	public void ensureNetwork(){
		if (!OkUtils.checkNetState(MyApplication.getInstance())) {
			// Offline, the latest cached items replace the adapter contents, maxTid comes from the
			// cache's max id and minTid from the id of the last item in the list; an empty cache
			// only shows a toast, and finishRefresh runs in both cases.
			List<ItemsBean> cacheList = NewsCacheDb.loadLatestItems(channelId);
			if (!cacheList.isEmpty()) {
				adapter.setItems(cacheList);
				maxTid = NewsCacheDb.queryMaxCacheId(channelId);
				minTid = cacheList.get(cacheList.size() - 1).getId();
			} else {
				CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
			}
			// 刷新完成
			view.finishRefresh();
		} else {
			// Sends the current range with isUp 2 and the page size chosen for this channel.
			prepareRefreshRequest();
			
			// 获取元素列表链接
			HashMap<String, String> map = ElecApi_2.buildElecGetNewsListUrl(newsListVP);
			o subscribe = ElecApi_2.getElecNews().onElecGetNewsListResult(map)
					.d(d.i.c_2.e())
					.a(d.a.b.a_2.a())
					.l(new p() {
						@Override
						@ae(b = 17)
						public Object call(Object o) {
							// The call ignores the result passed in and returns whether the
							// fragment is still live.
							return this.isViewAlive((GsonObjectResult)o);
						}
						
						@ae(b = 17)
						public Boolean isViewAlive(GsonObjectResult<Pager<ItemsBean>> result) {
							return OkUtils.isFragmentLive(view.getActivity(), view);
						}
					})
					.b(new n<GsonObjectResult<Pager<ItemsBean>>>() {
						
						@Override
						public void onCompleted() {
							LogUtils.i(TAG, "onCompleted===>");
						}
						
						@Override
						public void onError(Throwable e) {
							// Shows the error message as a toast and stops the refresh; the
							// adapter and the id range stay unchanged.
							LogUtils.e(TAG, "onError===>" + e.getMessage());
							CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
							view.finishRefresh();
						}
						
						@Override
						public void onNext(GsonObjectResult<Pager<ItemsBean>> result) {
							// On a failed result hasResultError has already stopped the refresh,
							// so nothing else is done here.
							if (!hasResultError(result)) {
								List<ItemsBean> list = result.getData().getItems();
								// Mode "2" stamps every item with the current time in
								// milliseconds.
								markLoadDate("2", list);
								adapter.setItems(list);
								view.position = list.size();
								// 刷新完成
								view.finishRefresh();
								//update the maxId and minId
								updateIdRange(list);
								// Items are cached after the range update; if the server sent
								// reset 1, hasResultError has already dropped this channel's cache
								// table, so this insert follows the drop.
								NewsCacheDb.insertItems(list, channelId);
							}
						}
					});
			subscriptions.a(subscribe);
		}
	}
	
	@Override
	public void ensureNetworkConnected() {
		if (!OkUtils.checkNetState(MyApplication.getInstance())) {
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
			// 刷新完成
			view.finishRefresh();
		} else {
			prepareRequest(2);
			
			// 获取元素列表链接
			HashMap<String, String> map = ElecApi_2.buildElecGetNewsListUrl(newsListVP);
			o subscribe = ElecApi_2.getElecNews().onElecGetNewsListResult(map)
					.d(d.i.c_2.e())
					.a(d.a.b.a_2.a())
					.l(new p() {
						@Override
						@ae(b = 17)
						public Object call(Object o) {
							return this.isViewAlive((GsonObjectResult)o);
						}
						
						@ae(b = 17)
						public Boolean isViewAlive(GsonObjectResult<Pager<ItemsBean>> result) {
							return OkUtils.isFragmentLive(view.getActivity(), view);
						}
					})
					.b(new n<GsonObjectResult<Pager<ItemsBean>>>() {
						
						@Override
						public void onCompleted() {
							LogUtils.i(TAG, "Subscriber===>onCompleted===>");
						}
						
						@Override
						public void onError(Throwable e) {
							LogUtils.e(TAG, "Subscriber===>onError===>" + e.getMessage());
							CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
							view.finishRefresh();
						}
						
						@Override
						public void onNext(GsonObjectResult<Pager<ItemsBean>> result) {
							LogUtils.i(TAG, "Subscriber===>onNext===>");
							if (!hasResultError(result)) {
								List<ItemsBean> list = result.getData().getItems();
								markLoadDate("2", list);
								long thisTimeMaxid = result.getData().getMaxid();
								Logger.log(TAG, "maxid====>thisTimeMaxid====>" + thisTimeMaxid);
								for (int i = 0; i < list.size(); i++) {
									Logger.log(TAG, "maxid====>" + list.get(i).getTid());
								}
								// Items are added only when the server's maxid is above the
								// current maxTid: with maxTid 500, a maxid of 520 puts the list at
								// the top, while 500 leaves the adapter as it is; in both cases
								// the items still update the id range and go into the cache.
								if (thisTimeMaxid > maxTid) {
									adapter.prependItems(list);
									view.position = list.size();
								} else {
									view.position = 0;
								}
								view.position = list.size();
								// 刷新完成
								view.finishRefresh();
								//update the maxId and minId
								updateIdRange(list);
								
								NewsCacheDb.insertItems(list, channelId);
							}
						}
					});
			subscriptions.a(subscribe);
		}
	}
	
	@Override
	public void ensureNetworkAvailable() {
		if (!OkUtils.checkNetState(MyApplication.getInstance())) {
			// Offline, the cached items that loadItemsBefore picks using the current adapter list
			// are appended, and minTid moves to the id of the last one.
			List<ItemsBean> cacheList = NewsCacheDb.loadItemsBefore(channelId, adapter.getItems());
			if (!cacheList.isEmpty()) {
				adapter.appendItems(cacheList);
				//update the minId
				minTid = cacheList.get(cacheList.size() - 1).getId();
			}
			else {
				CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
			}
			
			view.finishRefresh();
		} else {
			// Mode 1 always requests 15 items.
			prepareRequest(1);
			
			// 获取元素列表链接
			HashMap<String, String> map = ElecApi_2.buildElecGetNewsListUrl(newsListVP);
			o subscribe = ElecApi_2.getElecNews().onElecGetNewsListResult(map)
					.d(d.i.c_2.e())
					.a(d.a.b.a_2.a())
					.l(new p() {
						@Override
						@ae(b = 17)
						public Object call(Object o) {
							return this.isViewAlive((GsonObjectResult)o);
						}
						
						@ae(b = 17)
						public Boolean isViewAlive(GsonObjectResult<Pager<ItemsBean>> result) {
							return OkUtils.isFragmentLive(view.getActivity(), view);
						}
					})
					.b(new n<GsonObjectResult<Pager<ItemsBean>>>() {
						
						
						@Override
						public void onCompleted() {
							LogUtils.i(TAG, "Subscriber===>onCompleted===>");
						}
						
						@Override
						public void onError(Throwable throwable) {
							LogUtils.e(TAG, "Subscriber===>onError===>" + throwable.getMessage());
							CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, throwable.getMessage());
							view.finishRefresh();
						}
						
						@Override
						public void onNext(GsonObjectResult<Pager<ItemsBean>> result) {
							LogUtils.i(TAG, "Subscriber===>onNext===>");
							if (!hasResultError(result)) {
								List<ItemsBean> list = result.getData().getItems();
								// Mode "1" takes each item's load date from its indate, parsed
								// into milliseconds.
								markLoadDate("1", list);
								adapter.appendItems(list);
								view.finishRefresh();
								//update the minId
								updateIdRange(list);
								NewsCacheDb.insertItems(list, channelId);
							}
						}
					});
			subscriptions.a(subscribe);
		}
	}
	
	public void prepareRefreshRequest() {
		int pageSize = 15;
		// Channel 1001 gets a random page size: nextInt(5) yields 0 to 4, so the size is 1 to 5,
		// while other channels get 15.
		boolean isWonderful = channelId == 1001;
		if (isWonderful) {
			pageSize = new Random().nextInt(5) + 1;
		}
		
		newsListVP.setMaxid(maxTid);
		newsListVP.setMinid(minTid);
		newsListVP.setPageSize(pageSize);
		newsListVP.setIsUp(2);
	}
	
	// 设置请求参数
	public void prepareRequest(int isUp) {
		newsListVP.setMaxid(maxTid);
		newsListVP.setMinid(minTid);
		
		int pageSize = 15;
		boolean isWonderful = (channelId == 1001);
		// The random page size of 1 to 5 applies only when isUp is 2 on channel 1001; isUp 1
		// always keeps 15.
		if (isUp == 2 && isWonderful) {
			pageSize = new Random().nextInt(5) + 1;
		}
		newsListVP.setPageSize(pageSize);
		newsListVP.setIsUp(isUp);
	}
	
	/**
	 * Returns true and stops the refresh with position 0 when the result, its data or its status
	 * is null, and also toasts the server message when the status code is anything but 200. On
	 * code 200 it returns false, first dropping the channel's cache table if reset is 1.
	 */
	private boolean hasResultError(GsonObjectResult<Pager<ItemsBean>> result) {
		boolean res;
		if (result != null && result.getData() != null && result.getStatus() != null) {
			if (result.getStatus().getCode() != 200) {
				view.position = 0;
				view.finishRefresh();
				CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
				res = true;
			} else {
                if (result.getData().getReset() == 1) {
                    NewsCacheDb.dropTable(channelId);
                }
				res = false;
			}
		} else {
			view.position = 0;
			view.finishRefresh();
			res = true;
		}
		return res;
	}
	
	/**
	 * Only items with newType 0 count. Example with maxTid 0 and tids 30 and 25 of type 0, then 40
	 * of type 1: the first sets minTid 30 and maxTid 30, the second lowers minTid to 25, and the
	 * third is skipped, so the range ends at 30 and 25.
	 */
	private void updateIdRange(List<ItemsBean> items) {
		
		if (items != null && items.size() != 0) {
			for (int i = 0; i < items.size(); i++) {
				ItemsBean item = items.get(i);
				if (item.getNewType() == 0) {
					// While no max is set, minTid is reset to this tid so the minimum is not held
					// at the starting 0.
					if (maxTid == 0) {
						minTid = item.getTid();
					}
					Logger.log("searchMaxIdMinId"
							, "Tid    " + String.valueOf(item.getTid()) + "   Id  " + item.getId());
					Logger.log("searchMaxIdMinId", item.getTitle());
					maxTid = item.getTid() > maxTid ? item.getTid() : maxTid;
					minTid = item.getTid() < minTid ? item.getTid() : minTid;
				}
			}
			Logger.log("searchMaxIdMinId", "maxid-->" + maxTid + "     minid-->" + minTid);
		}
	}
	
	/**
	 * isUp "1" uses each item's indate and "2" uses the current time; any other value leaves the
	 * list untouched. Load dates are stored as strings.
	 */
	private void markLoadDate(String isUp, List<ItemsBean> list) {
		switch (isUp) {
			case "1":
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setLoadDate(CommonUtils.parseSlashDateToMillis(list.get(i).getIndate()));
				}
				break;
			case "2":
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setLoadDate(String.valueOf(System.currentTimeMillis()));
				}
				break;
			default:
				break;
		}
	}
	
	public interface PresenterCallback {
	}
}
