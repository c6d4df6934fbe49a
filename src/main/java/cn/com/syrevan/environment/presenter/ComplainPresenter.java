/*
 * Submits a complaint made of an id and text, and reports the outcome to a LoadingView as "ok" or
 * "error". The subscription is added to the container passed to the constructor.
 */
package cn.com.syrevan.environment.presenter;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.base.LoadingView;
import cn.com.syrevan.environment.model.api.elec.ElecApi;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.util.CommonUtils;

import d.h_2;
import d.n;
import d.o;

import java.util.HashMap;

public class ComplainPresenter extends BasePresenter {

	private o subscription;
	private LoadingView view;
	private d.l.b_2 subscriptions;

	public ComplainPresenter(d.l.b_2 subscriptions, LoadingView view) {
		this.view = view;
		this.subscriptions = subscriptions;
	}

	/**
	 * There is no network check here; a thrown error is reported to the view as a failure.
	 */
	public void submitComplain(String id, String text) {
		HashMap<String, String> map = ElecApi.buildElecAddComplainUrl(id, text);
		h_2<GsonObjectResult<Boolean>> call = ElecApi.getElecComplain().onElecResult(map);

		o complainSubscription = call.d(d.i.c_2.e()).a(d.a.b.a_2.a()).b(new n<GsonObjectResult<Boolean>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				view.onFailure("error");
			}

			@Override
			public void onNext(GsonObjectResult<Boolean> booleanGsonObjectResult) {
				// When isResultError reports an error, which it also toasts if the status code is
				// bad, the view gets no callback; onFailure is called only when the data flag is
				// false.
				if (!isResultError(booleanGsonObjectResult)) {
					if (booleanGsonObjectResult.getData()) {
						view.onSuccess("ok");
					} else {
						view.onFailure("error");
					}

				}
			}
		});
		subscriptions.a(complainSubscription);
	}

	/**
	 * Null result, null data or null status counts as an error without a toast. A non-200 code
	 * shows the server message; for example, status 500 with data returns true, while status 200
	 * with data returns false.
	 */
	@Override
	public boolean isResultError(GsonObjectResult result) {
		if (result != null && result.getData() != null && result.getStatus() != null) {
			if (result.getStatus().getCode() != 200) {
				CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
}
