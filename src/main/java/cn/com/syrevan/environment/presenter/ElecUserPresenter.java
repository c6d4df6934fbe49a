/*
 * Runs three calls on the user API: login by open id, fetching the user's bindings, and setting a
 * binding. Each call is built as the same chain on ElecApi_2.getElecUser(). The chain passes a
 * gate that returns OkUtils.isActivityLive(activity) and then a subscriber that handles the
 * response, and the resulting subscription is handed to the subscriptions object given to the
 * constructor. Login data is saved to UserPrefs and closes the activity. Binding results go to the
 * BindingCallback, which must be set with setCallback before a 200 response arrives.
 */
package cn.com.syrevan.environment.presenter;

import android.app.Activity;
import android.support.annotation.ae;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonListResult;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.UserBindingsBean;
import cn.com.syrevan.environment.model.bean.base.UsersAppBean;
import cn.com.syrevan.environment.model.bean.postvp.OpenUserArg;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.UserPrefs;

import d.d.p;
import d.n;
import d.o;

public class ElecUserPresenter extends BasePresenter {

    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private final String tag = getClass().getSimpleName();

    private d.l.b_2
            subscriptions;

    private Activity activity;

    /**
     * Only responses whose status code is 200 reach these methods; other codes end in a toast and
     * a missing status ends silently.
     */
    public interface BindingCallback{
        void onBindingsLoaded(GsonListResult<UserBindingsBean> t);
        void onBindingSet(GsonObjectResult<Boolean> t);
        void onRefresh();
    }

    /**
     * Stays null until setCallback runs, and the binding handlers call it without a null check.
     */
    private BindingCallback callback;

    public void setCallback(BindingCallback callback){
        this.callback = callback;
    }

    /**
     * The activity serves three purposes: checking network state, gating responses on whether it
     * is alive, and finishing it after login.
     */
    public ElecUserPresenter(d.l.b_2 subscriptions, Activity activity){
        this.subscriptions = subscriptions;
        this.activity = activity;
    }

    public void login(OpenUserArg data){
        o subscription = ElecApi_2.getElecUser()
                .onElecUserLoginByOpenidResult(data)
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                // results are only passed on while the activity is still alive
                .l(new p() {
                    @Override
                    @ae(b = 17)
                    public Object call(Object o) {
                        // The response is cast only to fit the helper's signature; the decision
                        // ignores it and depends on the activity alone.
                        return isActivityAlive((GsonObjectResult<UsersAppBean>) o);
                    }

                    @ae(b = 17)
                    public Boolean isActivityAlive(GsonObjectResult<UsersAppBean> result){
                        return OkUtils.isActivityLive(activity);
                    }
                })
                .b(new n() {
                    @Override
                    public void onNext(Object o) {
                        handleLoginResult((GsonObjectResult<UsersAppBean>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.log(tag,"onCompleted===>");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Login failures are only logged, so the user sees no error and the
                        // activity stays open.
                        Logger.log(tag,e.getMessage());
                    }

                    // Only a 200 status with data is saved, and then the activity is closed.
                    public void handleLoginResult(GsonObjectResult<UsersAppBean> result){
                        Logger.log(tag,result.toJson(UsersAppBean.class));
                        // All three conditions must pass: a status of 401, for example, returns
                        // here without saving anything or closing the screen.
                        if(result.getStatus() == null || result.getStatus().getCode() != 200 || result.getData() == null){
                            return;
                        }
                        UserPrefs.saveUsersAppInfo(result.getData());

                        // Finishing comes after the save, so the next screen can already read the
                        // stored user info.
                        activity.finish();
                    }
                });

        // Without this the call could not be cancelled together with the presenter's other
        // subscriptions.
        subscriptions.a(subscription);
    }

    public void loadBindings(){
        // When the network check fails, no request is made and neither the callback nor a toast
        // fires.
        if(OkUtils.checkNetState(activity)){
            o subscription = ElecApi_2.getElecUser()
                    .onElecGetBingResult()
                    .d(d.i.c_2.e())
                    .a(d.a.b.a_2.a())
                    .l(new p() {
                        @Override
                        @ae(b = 17)
                        public Object call(Object o) {
                            return isActivityAlive((GsonListResult<UserBindingsBean>) o);
                        }

                        @ae(b = 17)
                        public Boolean isActivityAlive(GsonListResult<UserBindingsBean> result){
                            return OkUtils.isActivityLive(activity);
                        }
                    })
                    .b(new n() {
                        @Override
                        public void onCompleted() {}

                        // Transport errors are swallowed here, unlike in login, where they are at
                        // least logged.
                        @Override
                        public void onError(Throwable e) {}

                        @Override
                        public void onNext(Object o) {
                            handleBindings((GsonListResult<UserBindingsBean>)o);
                        }

                        public void handleBindings(GsonListResult<UserBindingsBean> result){
                            if(result != null && result.getStatus() != null){
                                // A 500 status, for instance, shows the warning icon with the
                                // server's own message text rather than a local one.
                                if(result.getStatus().getCode() != 200){
                                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon,result.getStatus().getMessage());
                                }else{
                                    callback.onBindingsLoaded(result);
                                }
                            }
                        }
                    });
            subscriptions.a(subscription);
        }
    }

    /**
     * Follows the same pattern as loadBindings but with no network check first, so an offline
     * request reaches onError and is dropped.
     */
    public void bindUser(OpenUserArg data){
        o subscription = ElecApi_2.getElecUser()
                .onElecSetBingResult(data)
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .l(new p() {
                    @Override
                    @ae(b = 17)
                    public Object call(Object o) {
                        return isActivityAlive((GsonObjectResult<Boolean>) o);
                    }

                    @ae(b = 17)
                    public Boolean isActivityAlive(GsonObjectResult<Boolean> result){
                        return OkUtils.isActivityLive(activity);
                    }
                })
                .b(new n() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(Object o) {
                        handleBindResult((GsonObjectResult<Boolean>)o);
                    }

                    // A null result or null status ends here with no feedback to the user.
                    public void handleBindResult(GsonObjectResult<Boolean> result){
                        if(result != null && result.getStatus() != null){
                            if(result.getStatus().getCode() != 200){
                                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon,result.getStatus().getMessage());
                            }else{
                                // The whole wrapper is passed on, so the receiver must read the
                                // Boolean itself to learn whether the binding took effect.
                                callback.onBindingSet(result);
                            }
                        }
                    }
                });
        // Tracked with the same subscriptions object as the other two calls.
        subscriptions.a(subscription);
    }



}
