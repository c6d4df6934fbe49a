/*
 * Stores the subscription container and loading view it is given; it sends no requests of its own.
 */
package cn.com.syrevan.environment.presenter;

import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.base.LoadingView;

public class EditNickNamePresenter extends BasePresenter {
	private static final String TAG = "EditNickNamePresenter";
	LoadingView view;
	d.l.b_2 subscriptions;

	public EditNickNamePresenter(d.l.b_2 subscriptions, LoadingView view) {
		this.view = view;
		this.subscriptions = subscriptions;
	}
}
