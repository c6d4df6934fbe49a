package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;

public class ToastUtils  {
	/**
	 * One Toast is shared by every call and built on the application context. Each call overwrites
	 * its view, gravity and duration.
	 */
	public static Toast toast;
	public static void showToast(Activity context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}
	
	public static void showToast(Activity activity, String msg, int duration) {
		// Inflated from the calling activity with no parent, so the activity must not be null.
		View layout = activity.getLayoutInflater().inflate(R.layout.toast_panel, null);

		TextView contentTv = (TextView)layout.findViewById(R.id.toast_tv);
		contentTv.setText(msg);
		if(toast == null){
			toast = new Toast(App.getContext());
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Icon toast with a string resource, drawn with the custom_toast layout.
	 */
	public static void showToast(int iconRes, int textRes) {
		Utils.showCustomToast(iconRes, textRes);
	}

	/**
	 * Icon toast with a text, drawn with the custom_toast layout.
	 */
	public static void showToast(int iconRes, String text) {
		Utils.showCustomToast(iconRes, text);
	}

	/**
	 * Plain short toast. Nothing is shown for an empty text.
	 */
	public static void showToast(String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The app's mobile-number rule (Utils.isMobileNO); null is not a number.
	 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && Utils.isMobileNO(phone);
	}

	/**
	 * A star rating as the whole grade the server takes, e.g. 3.5 stars gives 4.
	 */
	public static int formatScore(float stars) {
		return Math.round(stars);
	}

}
