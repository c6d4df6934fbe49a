/*
 * Drives the news detail screen by fetching data over the network and pushing it into the
 * NewsDetailActivity and its NewsDetailAdapter. ensureNetwork sends four requests for the article,
 * its ad, the first comment page and the user's collection flag, and their four results are
 * handled by one callback that stores them in fields before the UI is updated. The other methods
 * each send a single request: loading more comments, posting a comment, reloading the ad, and
 * adding, removing, bulk-removing or checking the collection. They share maxCommentId and
 * hasMoreComments as the paging state for comments, so ensureNetwork should run before
 * loadMoreComments.
 */
package cn.com.syrevan.environment.presenter;

import android.os.Bundle;
import android.support.annotation.ae;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.base.LogSubscriber;
import cn.com.syrevan.environment.controller.activity.mine.LoginActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.CommentBean;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.NewsListItem;
import cn.com.syrevan.environment.model.bean.base.Pager;
import cn.com.syrevan.environment.model.bean.item.DetailContentModel;
import cn.com.syrevan.environment.model.bean.item.NewsDetailItem;
import cn.com.syrevan.environment.model.bean.postvp.IdsVP;
import cn.com.syrevan.environment.model.bean.postvp.LongIntStringVP;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.JsonParser;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.view.newsdetail.adapter.NewsDetailAdapter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func4;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds per-article state between calls; every request is bound to the newsId given at
 * construction, and its subscription is passed to the shared CompositeSubscription supplied by the
 * caller.
 */
public class NewsDetailPresenter extends BasePresenter {

    private static final String TAG3 = "NewsDetailPresenter";
    private NewsDetailActivity view;
    private CompositeSubscription subscriptions;
    private NewsDetailAdapter commentView;
    /**
     * Raw detail response kept by the combined callback so that handleDetailResult can check its
     * status afterwards.
     */
    private GsonObjectResult<NewsDetailItem> detailResult;
    private long newsId;
    /**
     * Set only by handleDetailResult on a successful detail response, with its content already
     * parsed into content models.
     */
    public NewsDetailItem item;
    /**
     * Ad shown in the adapter; loadAds replaces it only when a response carries data.
     */
    private NewsListItem adItem;
    /**
     * First comment page from ensureNetwork; stays null when that response or its data is null.
     */
    private Pager<CommentBean> comments;
    /**
     * Comment total taken from the article on load; the on-screen counter is updated separately by
     * addComment.
     */
    public int commentCount;
    private boolean follows;
    /**
     * Author id of the loaded article, or 0 when the article has no user attached.
     */
    public int userId;
    /**
     * Turns false once a comment page comes back empty, either in the first load or in
     * loadMoreComments.
     */
    private boolean hasMoreComments = true;
    /**
     * Paging cursor sent with each comment request; it only grows, by taking the largest maxid
     * seen, and ensureNetwork resets it to 0.
     */
    private long maxCommentId = 0;
    /**
     * Collection flag from the combined load, boxed because it comes straight from the response
     * data.
     */
    private Boolean collected;

    /**
     * Keeps references to the activity, adapter and subscription container; nothing is requested
     * until a public method is called.
     */
    public NewsDetailPresenter(NewsDetailActivity view, CompositeSubscription subscriptions,
                               NewsDetailAdapter commentView, long newsId) {
        this.view = view;
        this.subscriptions = subscriptions;
        this.commentView = commentView;
        this.newsId = newsId;
    }


    /**
     * Does nothing when newsId is 0; when offline it only closes the loading and refresh
     * indicators and shows a warning toast.
     */
    @Override
    public void ensureNetwork() {
        if (newsId != 0) {
            if (!OkUtils.checkNetState(MyApplication.getInstance())) {
                view.finishRefresh();
                view.loadingDialog6.dismiss();
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            } else {
                // Reset before building the comment URL so that the first page is asked for from
                // cursor 0 and not from a cursor left over by earlier paging.
                maxCommentId = 0;
                HashMap<String, String> getDetailUrl = ElecApi_2.buildElecGetNewsDetailUrl(newsId);
                Observable getDetailCall = ElecApi_2.getElecNews().onElecGetNewsDetailResult(getDetailUrl);
                HashMap<String, String> getAdUrl = ElecApi_2.buildElecNewsDetailAdUrl(newsId);
                Observable getAdCall = ElecApi_2.getElecAd().onElecNewsDetailAdResult(getAdUrl);
                HashMap<String, String> getCommentsUrl = ElecApi_2.buildElecGetArticleCommentUrl(newsId, maxCommentId);
                Observable getCommentsCall = ElecApi_2.getElecComments().onElecGetArticleCommentResult(getCommentsUrl);
                HashMap<String, String> getCollectionUrl = ElecApi_2.buildElecExistCollectionUrl(newsId);
                Observable getCollectionCall = ElecApi_2.getElecCollection().onElecExistCollectionResult(getCollectionUrl);
                // combine detail, ad, first comment page and collection state
                Subscription subscription = Observable.b(getDetailCall, getAdCall, getCommentsCall, getCollectionCall,
                        new Func4<GsonObjectResult<NewsDetailItem>, GsonObjectResult<NewsListItem>,
                                GsonObjectResult<Pager<CommentBean>>, GsonObjectResult<Boolean>, Object>() {
                            @Override
                            public Object call(GsonObjectResult<NewsDetailItem> itemGsonObjectResult, GsonObjectResult<NewsListItem> itemGsonObjectResult2,
                                               GsonObjectResult<Pager<CommentBean>> pagerGsonObjectResult, GsonObjectResult<Boolean> booleanGsonObjectResult) {
                                // Only stored here; it is validated later in onNext through
                                // handleDetailResult.
                                detailResult = itemGsonObjectResult;
                                adItem = itemGsonObjectResult2.getData();
                                //comments may be null
                                if (pagerGsonObjectResult != null && pagerGsonObjectResult.getData() != null) {
                                    // An empty first page means there is nothing to page through,
                                    // so later paging is marked as finished.
                                    if (pagerGsonObjectResult.getData().getItems().size() == 0) {
                                        hasMoreComments = false;
                                    }
                                    // Keeps the larger of the two ids: with the cursor at 0 and a
                                    // page maxid of 57, the cursor becomes 57.
                                    maxCommentId = pagerGsonObjectResult.getData().getMaxid() > maxCommentId ?
                                            pagerGsonObjectResult.getData().getMaxid() : maxCommentId;
                                    comments = pagerGsonObjectResult.getData();
                                }
                                collected = booleanGsonObjectResult.getData();
                                // The returned value carries no data; onNext only logs it, since
                                // the results are already held in fields.
                                return "Mint";
                            }
                        }).l(new Func1() {
                    @ae(b = 17)
                    @Override
                    public Boolean call(Object o) {
                        // Returns whether the activity is still live, so that a result arriving
                        // after the screen is gone can be told apart.
                        return OkUtils.isActivityLive(view);
                    }
                }).d(Schedulers.e()).a(AndroidSchedulers.a())
                        .b(new LogSubscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure the spinner and refresh state are closed and the
                                // collect icon is shown as not collected.
                                view.loadingDialog6.dismiss();
                                view.finishRefresh();
                                view.collectView.setImageResource(R.mipmap.news_detail_comment_collect);
                            }

                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                // handleDetailResult returns true on failure, so the adapter and
                                // views are filled only when the detail response was accepted.
                                if (!handleDetailResult()) {
                                    Logger.log(TAG3, "onNext===>" + o);
                                    // An empty list is passed when no comment page arrived, so the
                                    // adapter always receives a list.
                                    commentView.setData(item, adItem, comments != null ? comments.getItems() : new ArrayList<CommentBean>());
                                    Logger.log(TAG3, "mItem--->" + item.toString());
                                    commentCount = item.getComment();
                                    // The counter is hidden when the article has no comments and
                                    // shown otherwise; its text is set in both cases because
                                    // addComment later parses it.
                                    if (commentCount == 0) {
                                        view.commentAmountView.setVisibility(View.GONE);
                                    } else {
                                        view.commentAmountView.setVisibility(View.VISIBLE);
                                    }
                                    view.commentAmountView.setText(String.valueOf(commentCount));
                                    // Falls back to 0 when the article has no user bean.
                                    if (item.getUserBean() != null) {
                                        userId = item.getUserBean().getId();
                                    } else {
                                        userId = 0;
                                    }
                                    follows = item.isFollows();
                                    view.loadingDialog6.dismiss();
                                    view.finishRefresh();
                                    // The tag "already_collection" marks the collected state;
                                    // removal paths set it to "no_collection", while this else
                                    // branch only resets the icon.
                                    if (collected) {
                                        view.collectView.setImageResource(R.mipmap.news_detail_comment_collect_true);
                                        view.collectView.setTag("already_collection");
                                    } else {
                                        view.collectView.setImageResource(R.mipmap.news_detail_comment_collect);
                                    }
                                }
                            }
                        });
                subscriptions.a(subscription);
            }
        }
    }

    /**
     * Returns true when the detail cannot be used. A missing response or missing status fails with
     * no message, while a code other than 200 shows the server's message in a toast. On success it
     * sets item, splits the content into display models using the article's image list, and hands
     * the item to the activity for display and share setup.
     */
    private boolean handleDetailResult() {
        boolean hasError = false;
        Logger.log(TAG3, "initDataForFirstLoad--->start---->");

        if (detailResult == null || detailResult.getStatus() == null) {
            hasError = true;
        } else if (detailResult.getStatus().getCode() != 200) {
            CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, detailResult.getStatus().getMessage());
            hasError = true;
        } else {
            Logger.log(TAG3, "initDataForFirstLoad--->end---->");
            item = detailResult.getData();
            Logger.log(TAG3, "jsonProto--------->" + detailResult.toJson(NewsDetailItem.class));
            LogUtils.complete("jsonProto", detailResult.getData().getContent(), 150);

            // The parsed models are built from the raw content together with its image list and
            // then stored on the item, so the adapter receives the article already split into
            // parts.
            List<DetailContentModel> contentModels = JsonParser.parseDetailContent(detailResult.getData().getContent(), detailResult.getData().getImgs());
            item.setContents(contentModels);
            view.detailItem = item;
            view.initShareParams(item);
        }
        return hasError;
    }

    /**
     * Asks for the next page starting from the current cursor; a non-empty page is appended to the
     * adapter and moves the cursor forward, and an empty or missing page ends paging.
     */
    public void loadMoreComments() {
        HashMap<String, String> getCommentsUrl = ElecApi_2.buildElecGetArticleCommentUrl(newsId, maxCommentId);
        Subscription subscription = ElecApi_2.getElecComments().onElecGetArticleCommentResult(getCommentsUrl)
                .d(Schedulers.e())
                .a(AndroidSchedulers.a())
                .l(new Func1<GsonObjectResult<Pager<CommentBean>>, Boolean>() {
                    @Override
                    @ae(b = 17)
                    public Boolean call(GsonObjectResult<Pager<CommentBean>> pagerGsonObjectResult) {
                        return OkUtils.isActivityLive(view);
                    }
                })
                .b(new Action1<GsonObjectResult<Pager<CommentBean>>>() {
                    @Override
                    public void call(GsonObjectResult<Pager<CommentBean>> pagerGsonObjectResult) {
                        // Every level down to the item list is checked, so a null page, null data,
                        // a null list and an empty list are all treated as the end of the
                        // comments.
                        if (pagerGsonObjectResult != null
                                && pagerGsonObjectResult.getData() != null
                                && pagerGsonObjectResult.getData().getItems() != null
                                && pagerGsonObjectResult.getData().getItems().size() != 0) {
                            commentView.addComments(pagerGsonObjectResult.getData());
                            // Because the cursor only grows, a page whose maxid is 40 leaves a
                            // cursor of 57 unchanged.
                            maxCommentId = pagerGsonObjectResult.getData().getMaxid() > maxCommentId ?
                                    pagerGsonObjectResult.getData().getMaxid() : maxCommentId;
                            view.finishRefresh();

                        } else {
                            view.finishRefresh();
                            // Paging is closed here, and addComment reads this flag when it
                            // updates the cursor.
                            hasMoreComments = false;

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are logged, shown in a toast with the exception message, and
                        // the refresh indicator is closed.
                        LogUtils.i(TAG3, "getArticleComment-->" + throwable.getMessage());
                        CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, throwable.getMessage());
                        view.finishRefresh();
                    }
                });
        subscriptions.a(subscription);
    }

    /**
     * Posts a comment with the fixed article type 1001. On success it bumps the counter view that
     * was passed in and appends the returned comment to the adapter.
     */
    public void addComment(final TextView commentAmountView, String content) {
        int articleType = 1001;
        LongIntStringVP longIntStringVP = ElecApi_2.buildElecAddCommentUrl(newsId, articleType, content);
        Subscription subscription = ElecApi_2.getElecComments().onElecAddCommentResult(longIntStringVP)
                .d(Schedulers.e())
                .a(AndroidSchedulers.a())
                .l(new Func1<GsonObjectResult<CommentBean>, Boolean>() {
                    @Override
                    @ae(b = 17)
                    public Boolean call(GsonObjectResult<CommentBean> itemGsonObjectResult) {
                        return OkUtils.isActivityLive(view);
                    }
                })
                .b(new Action1<GsonObjectResult<CommentBean>>() {
                    @Override
                    public void call(GsonObjectResult<CommentBean> itemGsonObjectResult) {
                        // The response is handled only when both its data and its status are
                        // present; otherwise nothing happens at all.
                        if (itemGsonObjectResult != null && itemGsonObjectResult.getData() != null
                                && itemGsonObjectResult.getStatus() != null) {
                            if (itemGsonObjectResult.getStatus().getCode() != 200) {
                                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, itemGsonObjectResult.getStatus().getMessage());
                            } else {
                                CommentBean comment = itemGsonObjectResult.getData();
                                // The cursor also takes the id of the newly posted comment
                                // when it is higher, once every comment page has been loaded.
                                maxCommentId = !hasMoreComments && comment.getId() > maxCommentId ?
                                        comment.getId() : maxCommentId;
                                // The counter is made visible because it may have been hidden at
                                // zero comments.
                                commentAmountView.setVisibility(View.VISIBLE);
                                // The count is read back from the view's text, so a text of "3"
                                // becomes "4".
                                int count = Integer.parseInt(commentAmountView.getText().toString());
                                commentAmountView.setText(String.valueOf(count + 1));
                                commentView.addComment(itemGsonObjectResult.getData());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, throwable.getMessage());
                    }
                });
        subscriptions.a(subscription);
    }

    /**
     * Refreshes only the ad. A response without data leaves the current ad in place, and a failure
     * shows a slow-network toast.
     */
    public void loadAds() {
        HashMap<String, String> getAdUrl = ElecApi_2.buildElecNewsDetailAdUrl(newsId);
        Subscription subscription = ElecApi_2.getElecAd().onElecNewsDetailAdResult(getAdUrl)
                .d(Schedulers.e())
                .a(AndroidSchedulers.a())
                .l(new Func1<GsonObjectResult<NewsListItem>, Boolean>() {
                    @Override
                    @ae(b = 17)
                    public Boolean call(GsonObjectResult<NewsListItem> itemGsonObjectResult) {
                        return OkUtils.isActivityLive(view);
                    }
                })
                .b(new Action1<GsonObjectResult<NewsListItem>>() {
                    @Override
                    public void call(GsonObjectResult<NewsListItem> itemGsonObjectResult) {
                        // The response is logged before its data is checked.
                        LogUtils.i(TAG3, "getNewsAds-->" + itemGsonObjectResult.toJson(NewsListItem.class));
                        if (itemGsonObjectResult.getData() != null) {
                            adItem = itemGsonObjectResult.getData();
                            commentView.setNewsItem(adItem);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.net_load_slowly);
                        LogUtils.i(TAG3, "getNewsAds-->" + throwable.getMessage());

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
        subscriptions.a(subscription);
    }

    //save collect
    public void addCollection() {
        if (!(UserPrefs.isLoggedIn())) {
            LoginActivity.startForResult(view, new Bundle());

        } else {
            if (!OkUtils.checkNetState(MyApplication.getInstance())) {
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
                view.loadingDialog6.dismiss();
            } else {
                HashMap<String, String> longIntStringVP = ElecApi_2.buildElecAddCollectionUrl(newsId);
                Subscription subscription = ElecApi_2.getElecCollection().onElecAddCollectionResult(longIntStringVP)
                        .d(Schedulers.e())
                        .a(AndroidSchedulers.a())
                        .l(new Func1<GsonObjectResult<Boolean>, Boolean>() {
                            @Override
                            @ae(b = 17)
                            public Boolean call(GsonObjectResult<Boolean> itemGsonObjectResult) {
                                return OkUtils.isActivityLive(view);
                            }
                        })
                        .b(new Action1<GsonObjectResult<Boolean>>() {
                            @Override
                            public void call(GsonObjectResult<Boolean> result) {
                                Logger.log("result-->" + result.toJson(Boolean.class));
                                // A true result saves a private preference flag and switches the
                                // icon and tag to the collected state, while false only shows a
                                // failure toast.
                                if (result.getData()) {
                                    SharedPrefsHelper.putPrefPrivate("DO_COLLECT", "do_collect", true);
                                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.collect_success);
                                    view.collectView.setImageResource(R.mipmap.news_detail_comment_collect_true);
                                    view.collectView.setTag("already_collection");
                                } else {
                                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.collect_fail);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.e(TAG3, throwable.getMessage());
                                // On error the icon falls back to the not-collected image and a
                                // slow-network toast is shown.
                                view.collectView.setImageResource(R.mipmap.news_detail_comment_collect);
                                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.net_load_slowly);
                            }
                        });
                subscriptions.a(subscription);
            }
        }
    }

    /**
     * Mirror of addCollection that deletes this article from the user's collection, with the same
     * login and network checks.
     */
    public void removeCollection() {
        if (!(UserPrefs.isLoggedIn())) {
            LoginActivity.startForResult(view, new Bundle());
        } else {
            if (!OkUtils.checkNetState(MyApplication.getInstance())) {
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
                view.loadingDialog6.dismiss();
            } else {
                HashMap<String, String> longIntStringVP = ElecApi_2.buildElecDelCollectionUrl(newsId);
                Subscription subscription = ElecApi_2.getElecCollection().onElecDelCollectionResult(longIntStringVP)
                        .d(Schedulers.e())
                        .a(AndroidSchedulers.a())
                        .l(new Func1<GsonObjectResult<Boolean>, Boolean>() {
                            @Override
                            @ae(b = 17)
                            public Boolean call(GsonObjectResult<Boolean> itemGsonObjectResult) {
                                return OkUtils.isActivityLive(view);
                            }
                        })
                        .b(new Action1<GsonObjectResult<Boolean>>() {
                            @Override
                            public void call(GsonObjectResult<Boolean> result) {
                                Logger.log("result-->" + result.toJson(Boolean.class));
                                result.getStatus();
                                // A true result sets the icon and the "no_collection" tag, while
                                // false only shows a failure toast.
                                if (result.getData()) {
                                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.cancelSuccess);
                                    view.collectView.setImageResource(R.mipmap.news_detail_comment_collect);
                                    view.collectView.setTag("no_collection");
                                } else {
                                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.cancelFail);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.e(TAG3, throwable.getMessage());
                                // Failures reset the icon to not collected and only log the error,
                                // without a toast.
                                view.collectView.setImageResource(R.mipmap.news_detail_comment_collect);
                            }
                        });
                subscriptions.a(subscription);
            }
        }
    }


    /**
     * Removes this article through the bulk-delete request by sending its id as a string. Unlike
     * removeCollection it has no login check and decides on the status code and not on the boolean
     * data.
     */
    public void bulkRemoveCollections() {
        String newId = String.valueOf(newsId);
        if (!OkUtils.checkNetState(MyApplication.getInstance())) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        } else {
            IdsVP idsVP = ElecApi_2.buildElecBulkDelsCollectionUrl(newId);
            Subscription subscription = ElecApi_2.getElecCollection().onElecBulkDelsResult(idsVP)
                    .d(Schedulers.e())
                    .a(AndroidSchedulers.a())
                    .l(new Func1<GsonObjectResult<Integer>, Boolean>() {
                        @Override
                        @ae(b = 17)
                        public Boolean call(GsonObjectResult<Integer> integerGsonObjectResult) {
                            return OkUtils.isActivityLive(view);
                        }
                    })
                    .b(new Action1<GsonObjectResult<Integer>>() {
                        @Override
                        public void call(GsonObjectResult<Integer> integerGsonObjectResult) {
                            // A response without data or status counts as a failed cancel.
                            if (integerGsonObjectResult != null && integerGsonObjectResult.getData() != null && integerGsonObjectResult.getStatus() != null) {
                                if (integerGsonObjectResult.getStatus().getCode() != 200) {
                                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.cancelFail);
                                } else if (integerGsonObjectResult.getStatus().getCode() == 200) {
                                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.cancelSuccess);
                                    view.collectView.setImageResource(R.mipmap.news_detail_comment_collect);
                                    view.collectView.setTag("no_collection");
                                } else {
                                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.cancelFail);
                                }
                            } else {
                                CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.cancelFail);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e(TAG3, throwable.getMessage());
                            view.collectView.setImageResource(R.mipmap.news_detail_comment_collect);
                        }
                    });
            subscriptions.a(subscription);

        }

    }


    /**
     * Refreshes the collect icon from the server, but only for a logged-in user; when logged out
     * it does nothing.
     */
    public void checkCollection() {
        if (UserPrefs.isLoggedIn()) {
            if (!OkUtils.checkNetState(MyApplication.getInstance())) {
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
                view.loadingDialog6.dismiss();
            } else {
                HashMap<String, String> longIntStringVP = ElecApi_2.buildElecExistCollectionUrl(newsId);
                Subscription subscription = ElecApi_2.getElecCollection().onElecExistCollectionResult(longIntStringVP)
                        .d(Schedulers.e())
                        .a(AndroidSchedulers.a())
                        .l(new Func1<GsonObjectResult<Boolean>, Boolean>() {
                            @Override
                            @ae(b = 17)
                            public Boolean call(GsonObjectResult<Boolean> itemGsonObjectResult) {
                                return OkUtils.isActivityLive(view);
                            }
                        })
                        .b(new Action1<GsonObjectResult<Boolean>>() {
                            @Override
                            public void call(GsonObjectResult<Boolean> result) {
                                Logger.log("result-->" + result.toJson(Boolean.class));
                                // The collected state gets the filled icon and the
                                // "already_collection" tag, and otherwise only the plain icon is
                                // set.
                                if (result.getData()) {
                                    view.collectView.setImageResource(R.mipmap.news_detail_comment_collect_true);
                                    view.collectView.setTag("already_collection");
                                } else {
                                    view.collectView.setImageResource(R.mipmap.news_detail_comment_collect);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.e(TAG3, throwable.getMessage());
                                // Errors fall back to the not-collected icon and show a
                                // slow-network toast.
                                view.collectView.setImageResource(R.mipmap.news_detail_comment_collect);
                                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.net_load_slowly);
                            }
                        });
                subscriptions.a(subscription);
            }
        }

    }

}
