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

}
