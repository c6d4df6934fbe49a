/*
 * Loads one comment, the users who praised it and its replies, pushes them into the adapter, and
 * updates the activity's praise button and refresh state. ensureNetwork sends the three requests
 * together and saves the maxid cursors that loadMoreComments later sends to fetch further pages of
 * replies. addComment and praiseComment post a reply or a praise and update the adapter directly
 * rather than reloading the lists. Every method first checks connectivity, attaches a predicate
 * that returns whether the activity is still live, and adds its subscription to the container
 * given to the constructor.
 */
package cn.com.syrevan.environment.presenter;

import android.support.annotation.ae;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.controller.activity.mine.CommentDetailsActivity;
import cn.com.syrevan.environment.model.api.elec.ElecApi;
import cn.com.syrevan.environment.model.bean.base.CommentBean;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.model.bean.item2.DataItem;
import cn.com.syrevan.environment.model.bean.postvp.LongIntIntVP;
import cn.com.syrevan.environment.model.bean.postvp.LongIntStringVP;
import cn.com.syrevan.environment.model.bean.postvp.LongLongIntVP;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.DrawableUtil;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.TipAnimationHelper;
import cn.com.syrevan.environment.view.adapter.CommentDetailsAdapter;

import d.d.p;
import d.d.r;
import d.h_2;
import d.n;
import d.o;

import java.util.HashMap;
import java.util.List;

public class CommentDetailsPresenter extends BasePresenter {
	private static final String TAG = "CommentDetailsPresenter";
	private CommentDetailsAdapter view;
	private d.l.b_2 subscriptions;
	private CommentDetailsActivity activity;
	/**
	 * Query for the reply list, built around commentId; before each request longP2 gets the
	 * commentMaxId cursor and intP1 gets the page size.
	 */
	private LongLongIntVP listParams;
	/**
	 * Query for the praise list; longP2 holds userMaxId when ensureNetwork builds it but a target
	 * id when loadPraises does.
	 */
	private LongLongIntVP praiseParams;

	private List<UserBean> users;
	private CommentBean comment;
	private List<CommentBean> comments;
	private long commentId;
	/**
	 * maxid returned with the praise list; it is reset to 0 on every refresh.
	 */
	private long userMaxId;
	private int praisePageSize;
	/**
	 * Cursor for the reply list: 0 asks for the first page; after that it holds the maxid of the
	 * last page received, or a newly added reply's id if that is larger.
	 */
	private long commentMaxId;
	private int pageSize;


	/**
	 * commentId picks the comment whose detail, praises and replies are loaded; initParams builds
	 * both query objects from it, so it must be set first.
	 */
	public CommentDetailsPresenter(d.l.b_2 subscriptions,
								   CommentDetailsActivity activity,
								   CommentDetailsAdapter view, long commentId) {
		this.subscriptions = subscriptions;
		this.activity = activity;
		this.view = view;
		this.commentId = commentId;
		initParams();
	}

	/**
	 * Both cursors start at 0 and both page sizes at 15; ensureNetwork resets the cursors again on
	 * each call.
	 */
	private void initParams() {
		listParams = new LongLongIntVP(commentId);
		praiseParams = new LongLongIntVP(commentId);
		userMaxId = 0;
		praisePageSize = 15;
		commentMaxId = 0;
		pageSize = 15;
	}

	@Override
	public void ensureNetwork() {
		if (!OkUtils.checkNetState(MyApplication.getInstance())) {
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
			activity.finishRefresh();
			return;
		}
		HashMap<String ,String > detailUrl = ElecApi.buildElecGetCommentDetailUrl(commentId);
		h_2<GsonObjectResult<CommentBean>> detailCall = ElecApi.getElecComments().onElecGetCommentDetailResult(detailUrl);
		// praiseParams is shared with loadPraises, so both fields are set again before every
		// build. A refresh always starts both lists from the first page.
		userMaxId = 0;
		commentMaxId = 0;
		praiseParams.setLongP2(userMaxId);
		praiseParams.setIntP1(praisePageSize);
		HashMap<String ,String > praiseUrl = ElecApi.buildElecGetCommentPraisesUrl(praiseParams);
		h_2<GsonObjectResult<DataItem<UserBean>>> praiseCall = ElecApi.getElecPointPraises().onElecGetCommentPraises(praiseUrl);
		listParams.setLongP2(commentMaxId);
		listParams.setIntP1(pageSize);
		HashMap<String ,String > listUrl = ElecApi.buildElecGetCommentListUrl(listParams);
		h_2<GsonObjectResult<DataItem<CommentBean>>> listCall = ElecApi.getElecComments().onElecGetCommentListResult(listUrl);

		// Load the comment, its praises and its replies together
		o subscription = h_2.b(detailCall, praiseCall, listCall, new r<GsonObjectResult<CommentBean>, GsonObjectResult<DataItem<UserBean>>, GsonObjectResult<DataItem<CommentBean>>, Object>() {
			// The combining function receives all three responses at once; it stores them in
			// fields that onNext reads afterwards, and saves both maxid values so later pages
			// continue from this first one.
			@Override
			public Object a(GsonObjectResult<CommentBean> commentBeanGsonObjectResult, GsonObjectResult<DataItem<UserBean>> dataItemGsonObjectResult, GsonObjectResult<DataItem<CommentBean>> dataItemGsonObjectResult2) {
				Logger.log(TAG, commentBeanGsonObjectResult.toJson(CommentBean.class));
				comment = commentBeanGsonObjectResult.getData();
				users = dataItemGsonObjectResult.getData().getItems();
				comments = dataItemGsonObjectResult2.getData().getItems();

				// Example: if the reply page comes back with maxid 120, the next loadMoreComments
				// sends 120 with page size 15.
				userMaxId = dataItemGsonObjectResult.getData().getMaxid();
				commentMaxId = dataItemGsonObjectResult2.getData().getMaxid();
				return "abc";
			}
		}).l(new p<Object, Boolean>() {
			@Override
			@ae(b = 17)
			public Boolean call(Object o) {
				return OkUtils.isActivityLive(activity);
			}
		}).d(d.i.c_2.e()).a(d.a.b.a_2.a()).b(new n<Object>() {
			@Override
			public void onCompleted() {
				Logger.log(TAG, "onCompleted--->");
			}

			// A failure in any of the three requests or in the combining step shows its message
			// and still calls finishRefresh, so both paths end the refresh.
			@Override
			public void onError(Throwable e) {
				Logger.log(TAG, "onError--->" + e.getMessage());
				CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
				activity.finishRefresh();
			}

			@Override
			public void onNext(Object o) {
				view.setData(comment, users, comments);
				comment.getIspointpraise();
				activity.finishRefresh();
				DrawableUtil.setPraiseState(activity.bottomPraiseText, comment.getIspointpraise(), 40);
				activity.bottomPraiseText.setClickable(true);
			}
		});
		subscriptions.a(subscription);
	}

	/**
	 * Fetches the reply page after commentMaxId. The cursor moves only when the page has items, so
	 * an empty page leaves commentMaxId unchanged and the next call asks for the same position
	 * again.
	 */
	public void loadMoreComments() {
		if (!OkUtils.checkNetState(MyApplication.getInstance())) {
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
			activity.finishRefresh();
			return;
		}
		listParams.setLongP2(commentMaxId);
		listParams.setIntP1(pageSize);
		HashMap<String ,String > listUrl = ElecApi.buildElecGetCommentListUrl(listParams);
		h_2<GsonObjectResult<DataItem<CommentBean>>> listCall = ElecApi.getElecComments().onElecGetCommentListResult(listUrl);
		o subscription = listCall.d(d.i.c_2.e()).a(d.a.b.a_2.a())
				.l(new p<GsonObjectResult<DataItem<CommentBean>>, Boolean>() {
					@Override
					@ae(b = 17)
					public Boolean call(GsonObjectResult<DataItem<CommentBean>> dataItemGsonObjectResult) {
						return OkUtils.isActivityLive(activity);
					}
				})
				.b(new d.d.c_2() {
					@Override
					public void call(Object o) {
						// The callback is handed an Object, so it is cast back to the reply list
						// result type.
						GsonObjectResult<DataItem<CommentBean>> result = (GsonObjectResult<DataItem<CommentBean>>) o;
						if (!isResultError(result)) {
							List<CommentBean> items = result.getData().getItems();
							if (items != null && items.size() != 0) {
								commentMaxId = result.getData().getMaxid();
								view.addComments(items);
							}
							// finishRefresh runs for an empty page as well, but not when
							// isResultError reports a failed result.
							activity.finishRefresh();
						}
					}
				}, new d.d.c_2() {
					@Override
					public void call(Object o) {
						Throwable throwable = (Throwable) o;
						LogUtils.e(TAG, throwable.getMessage());
						CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, throwable.getMessage());
					}
				});
		subscriptions.a(subscription);
	}

	/**
	 * Posts content as a reply to commentId and, on success, adds the returned reply to the
	 * adapter without reloading the list.
	 */
	public void addComment(String content) {
		if (!OkUtils.checkNetState(MyApplication.getInstance())) {
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
			return ;
		}
		// This builder returns a parameter object rather than the map the GET builders return.
		LongIntStringVP commentParams = ElecApi.buildElecAddCommentUrl(commentId, 1002, content);
		h_2<GsonObjectResult<CommentBean>> commentCall = ElecApi.getElecComments().onElecAddCommentResult(commentParams);
		o subscription = commentCall.d(d.i.c_2.e()).a(d.a.b.a_2.a()).l(new p<GsonObjectResult<CommentBean>, Boolean>() {
			@Override
			@ae(b = 17)
			public Boolean call(GsonObjectResult<CommentBean> commentBeanGsonObjectResult) {
				return OkUtils.isActivityLive(activity);
			}
		}).b(new n<GsonObjectResult<CommentBean>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, e.getMessage());
				LogUtils.e(TAG, e.getMessage());
			}

			@Override
			public void onNext(GsonObjectResult<CommentBean> commentBeanGsonObjectResult) {
				if (!isResultError(commentBeanGsonObjectResult)) {
					CommonUtils.showCustomToast(R.mipmap.toast_success_icon, "评论成功");
					CommentBean data = commentBeanGsonObjectResult.getData();
					// Example: with commentMaxId 120, a new reply with id 130 moves the cursor to
					// 130; a new id of 90 leaves it at 120.
					commentMaxId = data.getId() > commentMaxId ? data.getId() : commentMaxId;
					view.addComment(data);
					// The input is cleared and hidden only on success, so the typed text stays
					// after a failed post.
					activity.commentEdit.setText("");
					activity.hideCommentInput();
				}
			}
		});
		subscriptions.a(subscription);
	}

	/**
	 * targetId can be the main comment or one of its replies; only the main comment also changes
	 * the bottom praise text and flashes the +1 image.
	 */
	public void praiseComment(final long targetId) {
		if (!OkUtils.checkNetState(MyApplication.getInstance())) {
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
			return ;
		}
		LongIntIntVP commentParams = ElecApi.buildElecAddPraiseUrl(targetId, 1002, 1);
		h_2<GsonObjectResult<Boolean>> praiseCall = ElecApi.getElecPointPraises().onElecAddPraise(commentParams);
		o subscription = praiseCall.d(d.i.c_2.e()).a(d.a.b.a_2.a()).l(new p<GsonObjectResult<Boolean>, Boolean>() {
			@Override
			@ae(b = 17)
			public Boolean call(GsonObjectResult<Boolean> booleanGsonObjectResult) {
				return OkUtils.isActivityLive(activity);
			}
		}).b(new n<GsonObjectResult<Boolean>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
				LogUtils.e(TAG, e.getMessage());
			}

			@Override
			public void onNext(GsonObjectResult<Boolean> booleanGsonObjectResult) {
				if (!isResultError(booleanGsonObjectResult)) {
					// A false data flag means the praise was not added, and the toast tells the
					// user it was already praised.
					if (booleanGsonObjectResult.getData()) {
						// Matching commentId selects the main comment; any other id is treated as
						// a reply and only the adapter row is updated.
						if (targetId == commentId) {
							view.praiseComment(commentId);
							DrawableUtil.setPraiseState(activity.bottomPraiseText, 1, 36);
							TipAnimationHelper.flashImageAndHide(activity.bottomPlusOneImage);
						} else {
							view.praiseComment(targetId);
						}
					} else {
						CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, "您已经赞过");
					}
				}
			}
		});
		subscriptions.a(subscription);
	}


	/**
	 * Requests the comment detail again; the only visible effect is a toast with the server
	 * message when a non-null result has a status code other than 200.
	 */
	public void refreshComment() {
		if (!OkUtils.checkNetState(MyApplication.getInstance())) {
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
			return ;
		}
		HashMap<String ,String > detailUrl = ElecApi.buildElecGetCommentDetailUrl(commentId);
		h_2<GsonObjectResult<CommentBean>> detailCall = ElecApi.getElecComments().onElecGetCommentDetailResult(detailUrl);
		o subscription = detailCall.d(d.i.c_2.e()).a(d.a.b.a_2.a())
				.l(new p<GsonObjectResult<CommentBean>, Boolean>() {
					@Override
					@ae(b = 17)
					public Boolean call(GsonObjectResult<CommentBean> commentBeanGsonObjectResult) {
						return OkUtils.isActivityLive(activity);
					}
				})
				.b(new d.d.c_2() {
					@Override
					public void call(Object o) {
						GsonObjectResult<CommentBean> result = (GsonObjectResult<CommentBean>) o;
						if (result != null && result.getStatus().getCode() != 200) {
							CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
						}
					}
				}, new d.d.c_2() {
					@Override
					public void call(Object o) {
						Throwable throwable = (Throwable) o;
						LogUtils.e(TAG, throwable.getMessage());
						CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, throwable.getMessage());
					}
				});
		subscriptions.a(subscription);
	}

	/**
	 * Writes targetId into longP2 and page into intP1 of praiseParams, replacing the values
	 * ensureNetwork wrote there.
	 */
	public void loadPraises(long targetId, int page) {
		if (!OkUtils.checkNetState(MyApplication.getInstance())) {
			CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
			return ;
		}
		praiseParams.setLongP2(targetId);
		praiseParams.setIntP1(page);
		HashMap<String ,String > praiseUrl = ElecApi.buildElecGetCommentPraisesUrl(praiseParams);
		h_2<GsonObjectResult<DataItem<UserBean>>> praiseCall = ElecApi.getElecPointPraises().onElecGetCommentPraises(praiseUrl);
		o subscription = praiseCall.d(d.i.c_2.e()).a(d.a.b.a_2.a())
				.l(new p<GsonObjectResult<DataItem<UserBean>>, Boolean>() {
					@Override
					@ae(b = 17)
					public Boolean call(GsonObjectResult<DataItem<UserBean>> dataItemGsonObjectResult) {
						return OkUtils.isActivityLive(activity);
					}
				})
				.b(new d.d.c_2() {
					@Override
					public void call(Object o) {
						GsonObjectResult<DataItem<UserBean>> result = (GsonObjectResult<DataItem<UserBean>>) o;
						if (isResultError(result)) {

						}
					}
				}, new d.d.c_2() {
					// Request or parsing failures are logged and their message is shown as a
					// toast; no refresh state is changed here.
					@Override
					public void call(Object o) {
						Throwable throwable = (Throwable) o;
						LogUtils.e(TAG, throwable.getMessage());
						CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, throwable.getMessage());
					}
				});
		subscriptions.a(subscription);
	}



}
