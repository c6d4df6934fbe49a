/*
 * Shows a full-screen ad with a countdown on the skip button, then opens MainActivity.
 * startCountdown wires two subscriptions that share this flow. The countdown's onNext relabels the
 * button each step, and its onCompleted starts MainActivity and finishes. The skip button's
 * callback cancels the countdown before leaving, so the main screen is started once. The back key
 * is swallowed, onDestroy releases both subscriptions, and launches and finishes fade.
 */
package cn.com.syrevan.environment.controller.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.util.Logger;

import com.jakewharton.rxbinding.b.f;

import d.d.c_2;
import d.d.p;
import d.h_2;
import d.i_2;
import d.o;

import java.util.concurrent.TimeUnit;

public class AdsActivity extends BaseActivity {

    private static final String TAG = "AdsActivity";

    private ImageView adImage;

    private TextView skipButton;

    /**
     * Only assigned here, so onCreate always starts the countdown.
     */
    private boolean adEnabled = true;

    /**
     * Set to 3 in onCreate before startCountdown reads it. It is passed into the countdown chain
     * and is also the base that each value is subtracted from.
     */
    private int countdownSeconds;

    private o countdownSubscription;

    private o skipSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        countdownSeconds = 3;

        initViews();

        if (adEnabled) {
            startCountdown();
        }
    }

    private void initViews() {
        adImage = (ImageView) findView(R.id.iv_ads_content);
        skipButton = (TextView) findView(R.id.btn_skip_ads);
    }

    private void startCountdown() {

        skipSubscription = f.d(skipButton)
                .n(2L, TimeUnit.SECONDS)
                .g(new c_2<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Cancelling the countdown first stops its onCompleted from starting
                        // MainActivity a second time.
                        countdownSubscription.unsubscribe();
                        toMainPage();
                    }
                });

        countdownSubscription = h_2.a(0, 1, TimeUnit.SECONDS)
                .j(countdownSeconds)
                .r(new p<Long, Long>() {
                    @Override
                    public Long call(Long time) {
                        // Turns each emitted value t into the seconds left; with countdownSeconds
                        // 3, a value of 1 becomes 2.
                        return countdownSeconds - time;
                    }
                })
                .a(d.a.b.a_2.a())
                .b(new i_2<Long>() {
                    @Override
                    public void onCompleted() {
                        Logger.debug("rx----->:", "onCompleted() ");
                        MainActivity.start(AdsActivity.this, null);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long countdown) {
                        Logger.info(TAG, "rx----->: " + countdown);
                        // Puts the number and 's' on the first line and the skip text on the
                        // second, for example '2s' above the skip string.
                        skipButton.setText(countdown + "s\n" + getResources().getString(R.string.skip));
                    }
                });
    }

    /**
     * Closes the ad screen through onBackPressed after starting MainActivity. The back key itself
     * is consumed by onKeyDown, so the user cannot reach this path by pressing back.
     */
    private void toMainPage() {
        MainActivity.start(AdsActivity.this, null);
        // back pressed
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back, so the user leaves only through the countdown finishing or the skip
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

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

    @Override
    protected void onDestroy() {
        // Guards against null and already-cancelled subscriptions, such as the countdown after the
        // skip callback has cancelled it.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }

        if (skipSubscription != null && !skipSubscription.isUnsubscribed()) {
            skipSubscription.unsubscribe();
        }

        super.onDestroy();
    }
}
