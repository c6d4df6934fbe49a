/*
 * Full-screen startup ad with a three-second skip countdown. The ad arrives as a parcelable
 * ItemsBean, and its image is loaded if an image URL is set. A CountDownTimer updates the skip
 * label each second. Tapping the image, tapping skip, or the countdown ending each post a message
 * to handler, which stops the timer and passes the ad and a jump type to
 * MainActivity.startWithJump, with -1 meaning skip.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;

public class AdActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_AD_DATA = "adData";

    private ItemsBean ad;

    private ImageView adImage;
    private ViewGroup skipLayout;
    private TextView skipText;

    private CountDownTimer countDownTimer;

    public static void start(Context context, ItemsBean ad) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(EXTRA_AD_DATA, ad);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ad);

        setStatusBarColor(R.color.transparent);

        // initViews also reads ad from the intent, so it must run before ad is used below.
        initViews();

        if (!TextUtils.isEmpty(ad.getHeadImg())) {
            ImageLoader2.getInstance().loadImage(ad.getHeadImg(), adImage);
        }

        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, e.g. 2400 ms remaining shows "2s" above the skip word.
                String text = millisUntilFinished / 1000 + "s\n跳过";
                skipText.setText(text);
            }

            @Override
            public void onFinish() {
                skipText.setText("0s\n跳过");
                handler.sendEmptyMessage(-1);
            }
        };

        countDownTimer.start();
    }

    private void initViews() {
        ad = (ItemsBean) getIntent().getParcelableExtra(EXTRA_AD_DATA);

        adImage = (ImageView) findView(R.id.ivAdBg);
        skipLayout = (ViewGroup) findView(R.id.vgSkip);
        skipText = (TextView) findView(R.id.tvSkip);

        adImage.setOnClickListener(this);
        skipLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAdBg:
                // The ad's own jump type is sent as msg.what.
                handler.sendEmptyMessage(ad.getJumpType());
                break;
            case R.id.vgSkip:
                handler.sendEmptyMessage(-1);
                break;
        }
    }

    // msg.what is the jump type of the ad, -1 when skipped
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDownTimer.cancel();
            MainActivity.startWithJump(AdActivity.this, msg.what, ad);
        }
    };

    /**
     * Leaving the screen cancels the timer and finishes the activity, so the countdown cannot fire
     * after the screen is gone and the ad is not returned to.
     */
    @Override
    protected void onPause() {
        countDownTimer.cancel();
        onBackPressed();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the ad cannot be dismissed that way; other keys go to the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
