/*
 * Runs the account requests of the login flow through ElecApi.getElecUser(): SMS-code login,
 * OpenId login, sending a verification code, changing the password and changing the mobile number.
 * Each method builds the same chain from the request, the calls d and a, a check that returns
 * whether the activity is still live, and a subscriber whose onNext forwards to its own
 * handleResult. The returned handle then goes to subscription.a. The two login methods store the
 * returned user in UserPrefs and finish the activity. The other three pass their results to
 * SendCodeCallback, UserCallback or MobileCallback, each of which has to be set through its setter
 * before a result arrives.
 */
package cn.com.syrevan.environment.presenter;

import android.app.Activity;
import android.support.annotation.ae;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.model.api.elec.ElecApi;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.UsersAppBean;
import cn.com.syrevan.environment.model.bean.postvp.CodeLoginArgs;
import cn.com.syrevan.environment.model.bean.postvp.ModifyPasswordArgs;
import cn.com.syrevan.environment.model.bean.postvp.OpenUserArg;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.UserPrefs;

import d.d.p;
import d.n;
import d.o;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter {
    /**
     * Tag for every log line; getSimpleName gives "LoginPresenter" for this class.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Used both by the liveness checks and, after a login, to finish the screen.
     */
    private Activity activity;
    /**
     * Passed in by the caller; every request method hands its handle to it through a.
     */
    private d.l.b_2 subscription;

    /**
     * Both arguments are stored as given, and no request starts here.
     */
    public LoginPresenter(d.l.b_2 subscription, Activity activity) {
        this.subscription = subscription;
        this.activity = activity;
    }

    /**
     * 短信验证码登陆
     */
    public void loginByCode(CodeLoginArgs codeLoginArgs) {
        // Login by SMS code. A delivered result with user data is stored through UserPrefs and then
        // the activity is finished. Failures are only logged, so the screen stays open and no caller is told.
        o s = ElecApi.getElecUser().onElecUserLoginByCodeResult(codeLoginArgs)
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .l(new p<GsonObjectResult<UsersAppBean>, Boolean>() {
                    @ae(b = 17)
                    @Override
                    public Boolean call(GsonObjectResult<UsersAppBean> gson) {
                        // Hands isActivityLive's answer for the stored activity to l, the same
                        // check that every request below uses.
                        return OkUtils.isActivityLive(activity);
                    }
                })
                .b(new n<GsonObjectResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log(TAG, "onCompleted===>");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(GsonObjectResult gsonObjectResult) {
                        // onNext receives the raw type, so handleResult restores the UsersAppBean
                        // element type for getData.
                        handleResult(gsonObjectResult);
                    }

                    public void handleResult(GsonObjectResult<UsersAppBean> gsonObjectResult) {
                        Logger.log(TAG, gsonObjectResult.toJson(UsersAppBean.class));
                        // Only a result with non-null data counts as a login; any other result
                        // saves nothing and leaves the screen open.
                        if (gsonObjectResult != null && gsonObjectResult.getData() != null) {
                            UserPrefs.saveUserBean(gsonObjectResult.getData());
                            activity.finish();
                        }
                    }
                });

        // The handle goes to the shared subscription object the same way in every request method.
        subscription.a(s);
    }

    /*********************************************************************
     * @      OpenId登陆
     *********************************************************************/
    public void loginByOpenId(OpenUserArg openUserArg) {
        // Same flow as loginByCode but with an OpenId argument: a delivered result with user data is
        // stored and the activity finished, and errors are only logged.
        o s = ElecApi.getElecUser().onElecUserLoginByOpenidResult(openUserArg)
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .l(new p<GsonObjectResult<UsersAppBean>, Boolean>() {
                    @ae(b = 17)
                    @Override
                    public Boolean call(GsonObjectResult<UsersAppBean> gson) {
                        return OkUtils.isActivityLive(activity);
                    }
                })
                .b(new n<GsonObjectResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log(TAG, "onCompleted===>");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(GsonObjectResult gsonObjectResult) {
                        handleResult(gsonObjectResult);
                    }

                    public void handleResult(GsonObjectResult<UsersAppBean> gsonObjectResult) {
                        Logger.log(TAG, gsonObjectResult.toJson(UsersAppBean.class));
                        // Same rule as loginByCode: only non-null data is saved and closes the
                        // screen.
                        if (gsonObjectResult != null && gsonObjectResult.getData() != null) {
                            UserPrefs.saveUserBean(gsonObjectResult.getData());
                            activity.finish();
                        }

                    }
                });

        subscription.a(s);
    }

    /*********************************************************************
     * @           发送验证码
     *********************************************************************/
    private SendCodeCallback sendCodeCallback;

    /**
     * Receives the sendCode results whose status is not null; it is set through
     * setSendCodeCallback.
     */
    public interface SendCodeCallback {
        void onSendCodeResult(GsonObjectResult<String> gsonObjectResult);
    }

    public void sendCode(String mobile) {
        // A null number sends nothing and shows no toast.
        if (mobile != null) {
            // 检查网络是否可用
            if (!OkUtils.checkNetState(MyApplication.getInstance())) {
                // Network state is checked first, so with no network an invalid number gets the
                // network toast rather than the number toast.
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            }
            // 检查手机号是否合法
            else if (!CommonUtils.isValidPhoneNumber(mobile)) {
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.pleaseInputCorrectMobile);
            } else {
                // 设置请求参数
                HashMap<String, String> params = ElecApi.buildElecSendCodeUrl(mobile);
                // 开启Rx请求订阅
                o s = ElecApi.getElecUser().onElecSendCodeResult(params)
                        .d(d.i.c_2.e())
                        .a(d.a.b.a_2.a())
                        .l(new p<GsonObjectResult<String>, Boolean>() {
                            @ae(b = 17)
                            @Override
                            public Boolean call(GsonObjectResult<String> gson) {
                                return OkUtils.isActivityLive(activity);
                            }
                        })
                        .b(new n<GsonObjectResult>() {
                            @Override
                            public void onCompleted() {
                                Logger.log(TAG, "onCompleted===>");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.log(TAG, "onError===>" + e.getMessage());

                            }

                            @Override
                            public void onNext(GsonObjectResult gsonObjectResult) {
                                handleResult(gsonObjectResult);
                            }

                            public void handleResult(GsonObjectResult<String> gsonObjectResult) {
                                Logger.log(TAG, gsonObjectResult.toJson(String.class));
                                // checkResult from the base presenter runs on every result before
                                // the status check, including results the callback never sees.
                                LoginPresenter.this.checkResult(gsonObjectResult);
                                // 检查返回结果是否合法
                                if (gsonObjectResult != null && gsonObjectResult.getStatus() != null) {
                                    // sendCodeCallback is read directly, so setSendCodeCallback
                                    // must be called before the result comes in.
                                    sendCodeCallback.onSendCodeResult(gsonObjectResult);
                                }
                            }
                        });

                // 加入订阅集合
                subscription.a(s);
            }
        }
    }

    /*********************************************************************
     * @          Callback
     *********************************************************************/
    public void setSendCodeCallback(SendCodeCallback sendCodeCallback) {
        this.sendCodeCallback = sendCodeCallback;
    }

    /**
     * 修改密码
     */
    private UserCallback userCallback;

    /**
     * Receives the modifyPassword results that have a non-null status.
     */
    public interface UserCallback {
        void onUserResult(GsonObjectResult<UsersAppBean> gsonObjectResult);
    }

    /**
     * Unlike the login methods, this stores nothing and leaves the screen open; the outcome only
     * reaches userCallback.
     */
    public void modifyPassword(ModifyPasswordArgs modifyPasswordArgs) {
        o s = ElecApi.getElecUser().onElecModifyPasswordResult(modifyPasswordArgs)
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .l(new p<GsonObjectResult<UsersAppBean>, Boolean>() {
                    @ae(b = 17)
                    @Override
                    public Boolean call(GsonObjectResult<UsersAppBean> gson) {
                        return OkUtils.isActivityLive(activity);
                    }
                })
                .b(new n<GsonObjectResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log(TAG, "onCompleted===>");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, "onError===>" + e.getMessage());
                    }

                    @Override
                    public void onNext(GsonObjectResult gsonObjectResult) {
                        handleResult(gsonObjectResult);
                    }

                    public void handleResult(GsonObjectResult<UsersAppBean> gsonObjectResult) {
                        Logger.log(TAG, gsonObjectResult.toJson(UsersAppBean.class));
                        // 结果回调
                        if (gsonObjectResult != null && gsonObjectResult.getStatus() != null) {
                            // A result with a null status is dropped after logging, and errors are
                            // only logged, so in both cases userCallback hears nothing.
                            userCallback.onUserResult(gsonObjectResult);
                        }
                    }
                });

        subscription.a(s);
    }

    public void setUserCallback(UserCallback userCallback) {
        this.userCallback = userCallback;
    }

    /*********************************************************************
     * @              修改手机号码
     *********************************************************************/
    private MobileCallback mobileCallback;

    /**
     * Receives the modifyMobile results that have a non-null status; the payload is a Boolean.
     */
    public interface MobileCallback {
        void onMobileResult(GsonObjectResult<Boolean> gsonObjectResult);
    }

    /**
     * Follows the same flow as modifyPassword, but against the mobile-number endpoint.
     */
    public void modifyMobile(ModifyPasswordArgs modifyMobileArgs) {
        o s = ElecApi.getElecUser().onElecModifyMobileResult(modifyMobileArgs)
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .l(new p<GsonObjectResult<Boolean>, Boolean>() {
                    @ae(b = 17)
                    @Override
                    public Boolean call(GsonObjectResult<Boolean> gson) {
                        return OkUtils.isActivityLive(activity);
                    }
                })
                .b(new n<GsonObjectResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log(TAG, "onCompleted===>");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, "onError===>" + e.getMessage());
                    }

                    @Override
                    public void onNext(GsonObjectResult gsonObjectResult) {
                        handleResult(gsonObjectResult);
                    }

                    public void handleResult(GsonObjectResult<Boolean> gsonObjectResult) {
                        Logger.log(TAG, gsonObjectResult.toJson(Boolean.class));
                        // 结果回调
                        if (gsonObjectResult != null && gsonObjectResult.getStatus() != null) {
                            // mobileCallback is read directly, so setMobileCallback must be called
                            // before the result comes in.
                            mobileCallback.onMobileResult(gsonObjectResult);
                        }
                    }
                });

        subscription.a(s);
    }


    public void setMobileCallback(MobileCallback mobileCallback) {
        this.mobileCallback = mobileCallback;
    }
}
