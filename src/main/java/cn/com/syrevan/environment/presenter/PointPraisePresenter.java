/*
 * Sends a praise for an item and loads the users who praised a comment, passing each accepted
 * response to a listener set beforehand. Both calls check the network first and only toast a
 * warning when offline. Each then builds its request through ElecApi_2, checks through
 * OkUtils.isActivityLive that the context's activity is still live, and passes the resulting
 * object to subscriptions.a. Responses for which isResultError returns true are dropped, and
 * failures are logged and toasted.
 */
package cn.com.syrevan.environment.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.RequiresApi;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.model.bean.item2.DataItem_7;
import cn.com.syrevan.environment.model.bean.postvp.LongIntIntVP;
import cn.com.syrevan.environment.model.bean.postvp.LongLongIntVP;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;

import d.d.c_2;
import d.d.p;
import d.h_2;
import d.n;
import d.o;

import java.util.HashMap;

public class PointPraisePresenter extends BasePresenter {

    private static final String TAG = "PointPraisePresenter";

    private d.l.b_2 subscriptions;
    /**
     * Must be an Activity, because the liveness checks cast it to Activity, which throws
     * ClassCastException for any other Context.
     */
    private Context context;
    /**
     * Set through setListener, and commentListener through setCommentListener; each must be set
     * before its call's response arrives, since the handlers call them without a null check.
     */
    private PraiseResultListener listener;
    private CommentPraisesListener commentListener;

    public PointPraisePresenter(d.l.b_2 subscriptions, Context context) {
        this.subscriptions = subscriptions;
        this.context = context;
    }

    public void addPraise(long tid, int videoid, int istud) {
        if (!OkUtils.checkNetState(MyApplication.getInstance())) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            return;
        }
        // tid, videoid and istud are packed into the request value by
        // ElecApi_2.buildElecAddPraiseUrl.
        LongIntIntVP longIntIntVP = ElecApi_2.buildElecAddPraiseUrl(tid, videoid, istud);
        h_2<GsonObjectResult<Boolean>> addPraiseResult =
                ElecApi_2.getElecPointPraises()
                        .onElecAddPraise(longIntIntVP);
        o subscription = addPraiseResult
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .l(new p() {
                    @RequiresApi(api = 17)
                    @Override
                    public Object call(Object o) {
                        return checkActivityLive((GsonObjectResult<Boolean>) o);
                    }

                    @RequiresApi(api = 17)
                    private Boolean checkActivityLive(GsonObjectResult<Boolean> result) {
                        // The incoming result is ignored; only the state of the context cast to
                        // Activity decides the answer.
                        return OkUtils.isActivityLive((Activity) context);
                    }
                })
                .b(new n<GsonObjectResult<Boolean>>() {
                    @Override public void onNext(GsonObjectResult<Boolean> result) {
                        handleResult(result);
                    }

                    @Override public void onCompleted() {}

                    // Errors are toasted and logged, and the listener is not told about them.
                    @Override public void onError(Throwable e) {
                        CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
                        LogUtils.e(TAG, e.getMessage());
                    }

                    public void handleResult(GsonObjectResult<Boolean> result) {
                        // Responses that isResultError rejects never reach the listener.
                        if (isResultError(result)) return;
                        listener.onPraiseResult(result);
                    }
                });
        subscriptions.a(subscription);
    }

    public void setListener(PraiseResultListener listener) {
        this.listener = listener;
    }

    public void loadCommentPraises(LongLongIntVP longLongIntVP) {
        if (!OkUtils.checkNetState(MyApplication.getInstance())) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            return;
        }
        // The comment praise query is sent as a map of options built from longLongIntVP.
        HashMap<String, String> options = ElecApi_2.buildElecGetCommentPraisesUrl(longLongIntVP);
        h_2<GsonObjectResult<DataItem_7<UserBean>>> commentPraisesResult =
                ElecApi_2.getElecPointPraises()
                        .onElecGetCommentPraises(options);
        o subscription = commentPraisesResult
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .l(new p() {
                    @RequiresApi(api = 17)
                    @Override
                    public Object call(Object o) {
                        return checkActivityLive((GsonObjectResult<DataItem_7<UserBean>>) o);
                    }

                    @RequiresApi(api = 17)
                    private Boolean checkActivityLive(GsonObjectResult<DataItem_7<UserBean>> result) {
                        return OkUtils.isActivityLive((Activity) context);
                    }
                })
                .b(new c_2<GsonObjectResult<DataItem_7<UserBean>>>() {
                    @Override
                    public void call(GsonObjectResult<DataItem_7<UserBean>> result) {
                        handleResult(result);
                    }

                    public void handleResult(GsonObjectResult<DataItem_7<UserBean>> result) {
                        // Rejected responses stop here, so commentListener only sees results that
                        // pass isResultError.
                        if (isResultError(result)) return;
                        commentListener.onCommentPraisesLoaded(result);
                    }
                }, new c_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Failures only log and toast the message, and commentListener is not called.
                    public void handleError(Throwable e) {
                        LogUtils.e(TAG, e.getMessage());
                        CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, e.getMessage());
                    }
                });
        subscriptions.a(subscription);
    }

    public void setCommentListener(CommentPraisesListener commentListener) {
        this.commentListener = commentListener;
    }

    public interface CommentPraisesListener {
        void onCommentPraisesLoaded(GsonObjectResult<DataItem_7<UserBean>> result);
    }

    public interface PraiseResultListener {
        void onPraiseResult(GsonObjectResult<Boolean> result);
    }
}
