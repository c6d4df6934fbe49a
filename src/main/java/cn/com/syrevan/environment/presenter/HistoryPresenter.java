/*
 * Loads the user's browsing history into HistoryAdapter page by page and deletes history on the
 * server, reporting back to HistoryActivity. loadHistory makes no request when offline, when no
 * user is logged in, or when the page is past the known total. pageTotal is refreshed from each
 * successful response and caps the pages requested later. Page 1 goes to the front and decides the
 * empty state, while later pages are appended. deleteSelected sends the ids of the items in the
 * adapter and clears the activity's history when the server answers with code 200.
 */
package cn.com.syrevan.environment.presenter;

import android.support.annotation.ae;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.controller.activity.mine.HistoryActivity;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.item2.GetHistoryItem;
import cn.com.syrevan.environment.model.bean.postvp.IdsVP;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.view.adapter2.HistoryAdapter;

import d.d.c_2;
import d.d.p;
import d.l.b_2;
import d.o;

import java.util.HashMap;
import java.util.List;

public class HistoryPresenter extends BasePresenter {

	/**
	 * 历史记录相关的分页页码数
	 **/
	public int pageTotal;
	private static final String TAG= "HistoryPresenter";
	private HistoryActivity activity;
	private HistoryAdapter adapter;
	private b_2 subscriptions;

	public HistoryPresenter(HistoryActivity context, HistoryAdapter adapter, b_2 subscriptions) {
		this.activity = context;
		this.adapter = adapter;
		this.subscriptions = subscriptions;
	}

	public void deleteSelected(String delIds) {
		if(!OkUtils.checkNetState(activity)){
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon,R.string.please_check_network);
		}else {
			// 获得用户点击的所有历史
			StringBuilder params = new StringBuilder();
			// Joins the ids of every item in the adapter with commas and no trailing comma, so ids
			// 4, 9 and 12 give "4,9,12"; an empty adapter gives an empty string.
			for (int i = 0; i < adapter.getItems().size(); i++) {
				int id = adapter.getItems().get(i).getId();
				if (i == adapter.getItems().size() - 1)
					params.append(id + "");
				else
					params.append(id + ",");
			}
			IdsVP idsVP = ElecApi_2.buildElecBulkDelsUrl(params.toString());
			o subscribe = ElecApi_2.getElecClickHistory().onElecBulkDelsResult(idsVP)
					.d(d.i.c_2.e())
					.a(d.a.b.a_2.a())
					.l(new p() {
						@Override
						@ae(b = 17)
						public Object call(Object o) {
							return this.isViewAlive((GsonObjectResult)o);
						}

						@ae(b = 17)
						public Boolean isViewAlive(GsonObjectResult<Integer> result) {
							// Returns whether the activity is still live; the result itself is not
							// inspected.
							return !OkUtils.isActivityLive(activity) ? Boolean.FALSE : Boolean.TRUE;
						}
					})
					.b(new c_2<GsonObjectResult<Integer>>() {
						@Override
						public void call(GsonObjectResult<Integer> result) {
							handleResult(result);
						}

						public void handleResult(GsonObjectResult<Integer> result) {
							LogUtils.d(TAG, result.toString());

							// Only status code 200 clears the history; any other code is just
							// logged.
							if (result.getStatus().getCode() == 200) {
								activity.clearHistory();
							}
							LogUtils.d(TAG, "mAdapter.getItems().size()--->" + String.valueOf(adapter.getItems().size()));

						}
					}, new c_2<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							handleError(throwable);
						}

						public void handleError(Throwable e) {
							LogUtils.e(TAG, e.getMessage());
							// Shows a fixed slow-network string instead of the exception message.
							CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.net_load_slowly);
						}
					});
			subscriptions.a(subscribe);
		}
	}

	/**
	 * 分页加载浏览历史
	 * @param pageIndex 页码
     */
	public void loadHistory(final int pageIndex) {
		// Each refusal branch makes no request; the offline and logged-out branches show the empty
		// state and a toast.
		if (!OkUtils.checkNetState(activity)) {
			activity.showEmptyState(true);
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
		}else if (!UserPrefs.isLoggedIn()){
			activity.showEmptyState(true);
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.user_not_login);
		} else if (pageIndex > pageTotal && pageTotal != 0) {
			// 查询的页码已经超过最大页码数
			activity.finishRefresh();
		} else {

			// 查询用户历史请求链接
			HashMap<String, String> map = ElecApi_2.buildElecGetHistoryUrl(String.valueOf(pageIndex));

			o subscribe = ElecApi_2.getElecClickHistory().onElecGetHistoryResult(map)
					.d(d.i.c_2.e())
					.a(d.a.b.a_2.a())
					.l(new p() {
						@Override
						@ae(b = 17)
						public Object call(Object o) {
							return this.isViewAlive((GsonObjectResult) o);
						}

						@ae(b = 17)
						public Boolean isViewAlive(GsonObjectResult<GetHistoryItem> result) {
							return !OkUtils.isActivityLive(activity) ? Boolean.FALSE : Boolean.TRUE;
						}
					})
					.b(new c_2<GsonObjectResult<GetHistoryItem>>() {
						@Override
						public void call(GsonObjectResult<GetHistoryItem> result) {
							handleResult(result);
						}

						public void handleResult(GsonObjectResult<GetHistoryItem> result) {
							Logger.log(TAG, "result.toJson(GetHistoryItem.class)--->" + result.toJson(GetHistoryItem.class));
							Logger.log(TAG, "result.getData()--->" + result.getData());

							// A missing result or missing data only stops the refresh and leaves
							// the empty state as it was.
							if(null == result || null == result.getData()){
								activity.finishRefresh();
								return;
							}


							// A non-200 code shows the empty state and the server's message.
							if (result.getStatus().getCode() != 200) {
								activity.showEmptyState(true);
								CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
								activity.finishRefresh();
							} else {
								// The new total bounds later loadHistory calls.
								pageTotal = result.getData().getPageTotal();

								List<ItemsBean> clicks = result.getData().getList();
								// Page 1 goes to the front and shows the empty state when it has
								// no items; later pages go to the end and leave the empty state
								// unchanged.
								if (pageIndex == 1) {
									adapter.prependItems(clicks);
                                    activity.showEmptyState(clicks == null || clicks.size() == 0);
								} else {
									adapter.appendItems(clicks);
								}

								LogUtils.d(TAG, "mAdapter.getItems().size()--->" + String.valueOf(adapter.getItems().size()) + "\nresult.getData().getCount()---->" + result.getData().getCount());
								activity.finishRefresh();
							}
						}
					}, new c_2<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							handleError(throwable);
						}

						// Any error also shows the empty state, whatever page was being loaded,
						// after toasting the exception message.
						public void handleError(Throwable e) {
							LogUtils.e(TAG, e.getMessage());
							CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
							activity.finishRefresh();
							activity.showEmptyState(true);
						}
					}
					);
			subscriptions.a(subscribe);

		}
	}
}
