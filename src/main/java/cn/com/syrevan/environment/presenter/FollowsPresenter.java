/*
 * Sends add-follow and delete-follow requests for an item id and passes a successful result to the
 * listener set through setAddListener or setDeleteListener. Each call checks the network first
 * and, when offline, only shows a toast. Otherwise it builds the request map with ElecApi_2,
 * starts the request and hands the handle to subscriptions. A listener must be set before its
 * request's response arrives, since onNext calls it directly. The context must be an Activity,
 * because the p callback casts it.
 */
package cn.com.syrevan.environment.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ae;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;

import d.d.p;
import d.l.b_2;
import d.n;
import d.o;

import java.util.HashMap;

/**
 * 添加和取消关注
 **/

public class FollowsPresenter extends BasePresenter {
	
	private static final String TAG = "FollowsPresenter";
	
	private b_2 subscriptions;
	private Context context;
	private DeleteListener deleteListener;
	private AddListener addListener;
	
	
	/**
	 * context serves both the network check and, cast to Activity, the liveness check.
	 */
	public FollowsPresenter(b_2 subscriptions, Context context) {
		this.subscriptions = subscriptions;
		this.context = context;
	}
	
	public interface DeleteListener {
		void onDeleted(GsonObjectResult<Boolean> result);
	}
	
	
	public interface AddListener {
		void onAdded(GsonObjectResult<Boolean> result);
	}
	
	/**
	 * 取消关注
	 *
	 * @param id 关注项id
     */
	public void deleteFollow(int id) {
		// Offline, nothing is sent and the listener is not called.
		if (!OkUtils.checkNetState(context)) {
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
		} else {
			// 组装取消关注请求参数
			HashMap<String, String> map = ElecApi_2.buildElecDelFollowsUrl(id);
			
			o subscribe = ElecApi_2.getElecFollows()
					.onElecDelFollowsResult(map)
					.d(d.i.c_2.e())
					.a(d.a.b.a_2.a())
					.l(new p() {
						@Override
						@ae(b = 17)
						public Object call(Object o) {
							return this.isViewAlive((GsonObjectResult) o);
						}
						
						@ae(b = 17)
						public Boolean isViewAlive(GsonObjectResult<Boolean> result) {
							// Returns whether the activity is still live; the result passed in is
							// not inspected.
							return !OkUtils.isActivityLive((Activity) context) ? Boolean.FALSE : Boolean.TRUE;
						}
					})
					.b(new n<GsonObjectResult<Boolean>>() {
						@Override
						public void onCompleted() {
							LogUtils.i(TAG, "Subscriber====>onCompleted===>");
						}
						
						// Errors are only logged: the user sees no toast and no listener is
						// called.
						@Override
						public void onError(Throwable e) {
							LogUtils.i(TAG, "Subscriber====>onError===>");
						}
						
						@Override
						public void onNext(GsonObjectResult<Boolean> result) {
							LogUtils.i(TAG, "Subscriber====>onNext===>");
							
							// Only a result that isResultError accepts reaches onDeleted.
							if (!isResultError(result)) {
								deleteListener.onDeleted(result);
							}
						}
					});
			subscriptions.a(subscribe);
		}
	}
	
	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	/**
	 * 添加关注
	 *
	 * @param id 关注项id
     */
	public void addFollow(int id) {
		if (!OkUtils.checkNetState(context)) {
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
		} else {
			// 组装添加关注请求参数
			HashMap<String, String> map = ElecApi_2.buildElecAddFollowsUrl(id);
			o subscribe = ElecApi_2.getElecFollows()
					.onElecAddFollowsResult(map)
					.d(d.i.c_2.e())
					.a(d.a.b.a_2.a())
					.l(new p() {
						@Override
						@ae(b = 17)
						public Object call(Object o) {
							return this.isViewAlive((GsonObjectResult) o);
						}
						
						@ae(b = 17)
						public Boolean isViewAlive(GsonObjectResult<Boolean> result) {
							// Same liveness check as in deleteFollow, so context must again be an
							// Activity.
							return !OkUtils.isActivityLive((Activity) context) ? Boolean.FALSE : Boolean.TRUE;
						}
					})
					.b(new n<GsonObjectResult<Boolean>>() {
						@Override
						public void onCompleted() {
							LogUtils.i(TAG, "Subscriber====>onCompleted===>");
						}
						
						@Override
						public void onError(Throwable e) {
							// As in deleteFollow, errors are only logged.
							LogUtils.i(TAG, "Subscriber====>onError===>");
						}
						
						@Override
						public void onNext(GsonObjectResult<Boolean> result) {
							LogUtils.i(TAG, "Subscriber====>onNext===>");
							// Only a result that isResultError accepts reaches onAdded.
							if (!isResultError(result)) {
								addListener.onAdded(result);
							}
						}
					});
			subscriptions.a(subscribe);
		}
	}
	public void setAddListener(AddListener addListener) {
		this.addListener = addListener;
	}
}
