/*
 * Launch screen that decides where the app goes next. On creation it clears the local databases
 * whenever the stored version marker is not 200. The subscription's callback then reads the flag
 * that MainActivity resets to false: while it is true the guide opens, and otherwise loadAd
 * requests a start-up ad. A usable ad sends the user to AdsActivity with its image URL; a missing
 * status, a non-200 code, empty data or a request error goes straight to MainActivity. Back is
 * blocked, pausing backs out, and launches and finishes fade.
 */
package cn.com.syrevan.environment.controller.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ae;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.model.api.elec.ElecApi;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.NewsListItem;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.model.utils.common.PreferenceUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.FileManager;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;

import d.d.c_2;
import d.d.p;
import d.h_2;
import d.n;
import d.o;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    /**
     * Held so onDestroy can cancel it if the activity ends before the callback has run.
     */
    private o adSubscription;
    public static final String TAG = "SplashActivity";
    /**
     * Passed as both of the first two arguments to SharedPrefsHelper, here and in MainActivity,
     * which writes false under it.
     */
    public static final String SPLASH_PREF_KEY = "SplashActivity";
    /**
     * Extras key under which the ad's head image URL goes to AdsActivity.
     */
    public static final String AD_IMAGE_KEY = "AdImage";
    private String adImageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //清除本地数据库
        int currentVersion = PreferenceUtils.getInstance(this).getIntParam("oldVersion");
        Logger.debug(className, "PreferenceUtils==>" + "过去==>" + currentVersion);
        // A stored value other than 200 clears the local databases and then stores 200, so later
        // launches skip the clear while the marker stays 200.
        if (200 != currentVersion) {
            FileManager.clearDatabases();
            PreferenceUtils.getInstance(this).saveParam("oldVersion", 200);
        }
        Logger.debug(className, "PreferenceUtils==>" + "当前==>" + PreferenceUtils.getInstance(this).getIntParam("oldVersion"));

        setContentView(R.layout.activity_splash);

        ImageView splashView = (ImageView) findView(R.id.iv_splash);

        adSubscription = h_2.b(2L, TimeUnit.SECONDS)
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .g(new c_2<Long>() {
                         @Override
                         public void call(Long aLong) {
                             onTimeout(aLong);
                         }

                         public void onTimeout(Long aLong) {
                             // With true passed as the fallback value, the guide opens until
                             // MainActivity has stored false; after that, launches go to the ad
                             // request.
                             Boolean isOpen = (Boolean) SharedPrefsHelper.getPref(SplashActivity.SPLASH_PREF_KEY, SplashActivity.SPLASH_PREF_KEY, true);

                             if (isOpen.booleanValue()) {
                                 navigateTo(GuideActivity.class, null);
                             } else {
                                 loadAd();
                             }
                         }
                    }
        );


    }

    public void loadAd() {

        // The request parameters come from ElecApi. For each result, a Boolean callback asks
        // OkUtils whether this activity is still live.
        HashMap<String, String> params = ElecApi.buildElecStartUpAdUrl();
        o adRequestSub = ElecApi.getElecAd().onElecStartUpAdResult(params)
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .l(new p<GsonObjectResult<NewsListItem>, Boolean>() {
                    @ae(b = 17)
                    @Override
                    public Boolean call(GsonObjectResult<NewsListItem> data) {
                        return OkUtils.isActivityLive(SplashActivity.this);
                    }
                })
                .b(new n<GsonObjectResult<NewsListItem>>() {

                    @Override
                    public void onCompleted() {
                        LogUtils.i(className, "Subscriber====>onCompleted===>");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure still continues to the main screen, with an empty
                        // message.
                        LogUtils.i(className, "Subscriber====>onError===>");
                        //go to the activity
                        MainActivity.start(SplashActivity.this, "");
                    }

                    @Override
                    public void onNext(GsonObjectResult<NewsListItem> data) {
                        LogUtils.i(className, "Subscriber====>onNext===>");
                        if (data != null) {
                            // A null status goes straight to the main screen. A non-200 code shows
                            // a toast and then goes to the main screen.
                            if (data.getStatus() == null) {
                                //返回Status==null错误代码
                                MainActivity.start(SplashActivity.this, "");
                                return;
                            }
                            if (data.getStatus().getCode() != 200) {
                                //返回status不是200时
                                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, data.getStatus().getMessage());
                                MainActivity.start(SplashActivity.this, "");
                            } else {
                                // A 200 response with no data has no ad to show, so the URL is
                                // cleared and the main screen opens directly.
                                if (data.getData() == null) {
                                    adImageUrl = "";
                                    //go to the activity
                                    MainActivity.start(SplashActivity.this, "");
                                } else {
                                    // Only this branch opens AdsActivity, carrying the URL under
                                    // AD_IMAGE_KEY.
                                    adImageUrl = data.getData().getHeadImg();
                                    //go to the activity
                                    Bundle bd = new Bundle();
                                    bd.putString(AD_IMAGE_KEY, adImageUrl);
                                    navigateTo(AdsActivity.class, bd);
                                }
                            }
                        }


                    }
                });
        // Added to the base class's shared subscriptions instead of being kept in a field like
        // adSubscription.
        subscriptions.a(adRequestSub);


    }

    /**
     * Extras are added only when a bundle is given; the guide route passes null.
     */
    private void navigateTo(Class<?> topage, Bundle bd) {
        Intent intent = new Intent(SplashActivity.this, topage);
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash before it routes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        System.out.println("sp--------------------->:" + "onPause()");
        // Pausing happens once the next screen covers this one; it runs the back-press path so the
        // splash does not stay behind that screen.
        onBackPressed();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Skipped when null or already cancelled.
        if (adSubscription != null && !adSubscription.isUnsubscribed()) {
            adSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    /**
     * Launches through this method, and finish below, fade in and out instead of using the default
     * transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // 淡出淡入动画
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // 淡出淡入动画
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
