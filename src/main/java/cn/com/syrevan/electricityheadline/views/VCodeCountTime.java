/*
 * Counts down on a TextView. On each tick it disables the view and shows the whole seconds left.
 * When the countdown ends, it restores the view and sets the verification-code string. Callers
 * read isRun to know whether a countdown is under way. The flag set through setEnable decides
 * whether the view is re-enabled at the end, so setEnable must be called before onFinish runs.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

public class VCodeCountTime extends CountDownTimer {
    private TextView mTv;
    private static long default_countDownInterval = 1000;
    /**
     * The default is 60 seconds (60 × 1000 ms), with a tick every second.
     */
    private static long default_millisInFuture = default_countDownInterval * 60;//转换成毫秒

    private Context mContext;
    private boolean enable = true;

    /**
     * 如果为true代表倒计时进行中
     */
    public boolean isRun = false;

    public VCodeCountTime(Context context, TextView tv) {
        super(default_millisInFuture, default_countDownInterval);
        this.mTv = tv;
        this.mContext = context;
    }

    public VCodeCountTime(Context context, TextView tv,
                          long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTv = tv;
        this.mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // isRun turns true on a tick, not when the timer is started.
        isRun = true;
        mTv.setEnabled(false);
        // Integer division truncates, so 59,999 ms left shows "59S".
        mTv.setText((millisUntilFinished / 1000) + "S");
    }

    @Override
    public void onFinish() {
        // The view is usable again after the countdown, so a new code can be asked for, unless
        // setEnable(false) was called first.
        if (enable)
            mTv.setEnabled(true);
        else mTv.setEnabled(false);
        mTv.setText(mContext.getString(R.string.verification_code));
        isRun = false;
    }


    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
