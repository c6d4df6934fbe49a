/*
 * Drives a countdown on a TextView. Each tick shows the remaining whole seconds and disables
 * clicks, and the finish restores a resend label and enables clicks again.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 计时器
 */
public class TimerUtils extends CountDownTimer {

	private TextView tvCode;

	/**
	 * 
	 * @param millisInFuture 倒计时时长
	 * @param countDownInterval 倒计时步长
	 * @param tv 倒计时控件
	 */
	public TimerUtils(long millisInFuture, long countDownInterval,
			TextView tv) {
		super(millisInFuture, countDownInterval);
		this.tvCode = tv;
	}

	/**
	 * 计时完毕时触发
	 */
	@Override
	public void onFinish() {
		tvCode.setTextSize(13);
		tvCode.setText("再次发送");
		tvCode.setClickable(true);

	}

	/**
	 * 计时过程显示
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		tvCode.setTextSize(13);
		// Integer division floors the value, so 2999 ms remaining shows 2秒.
		tvCode.setText(millisUntilFinished / 1000 + "秒");
		tvCode.setClickable(false);

	}

}
