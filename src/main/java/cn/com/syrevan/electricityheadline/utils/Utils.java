/*
 * Static helpers used across the app: a red-dot mode from per-user preference ids, a check whether
 * MainActivity roots a recent task, phone-number and MD5 helpers, soft-keyboard control, clipboard
 * copy, and building the common JSON request body. Both showCustomToast overloads share the static
 * toast field. It is created on first use, and later calls only replace its gravity and view, so
 * every call reuses one Toast object. ToastUtils passes its icon toasts and phone check to these
 * methods.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class Utils {
	public static Toast toast;

	/**
	 * 红点模式：0 无，1 点赞有新，10 评论有新，11 两者都有新
	 */
	public static int checkShowRedDotMode() {
		int mode = 0;

		if ( PersonalInfo.checkLoginStatus() ) {
			long userID = PersonalInfo.readoutUserID();
			// Each user has a separate preferences store named redDot plus the user id. Missing
			// keys default to 0, so new and old ids compare equal and no dot is shown.
			long commentNewId = (Long) SPUtil.get("redDot"+ userID, "commentNewId", 0l);
			long commentOldId = (Long) SPUtil.get("redDot"+ userID, "commentOldId", 0l);
			long praiseNewId 	 = (Long) SPUtil.get("redDot"+ userID, "praiseNewId", 0l);
			long praiseOldId 	 = (Long) SPUtil.get("redDot"+ userID, "praiseOldId", 0l);
			// The comment flag is the tens digit and the praise flag the ones digit. For example,
			// when only the comment ids differ the result is 10.
			if ( commentNewId == commentOldId && praiseNewId == praiseOldId) {
				mode = 0;
			} else if ( commentNewId == commentOldId && praiseNewId != praiseOldId) {
				mode = 1;
			} else if ( commentNewId != commentOldId && praiseNewId == praiseOldId) {
				mode = 10;
			} else if (commentNewId != commentOldId && praiseNewId != praiseOldId) {
				mode = 11;
			}
		} else {
			mode = 0;
		}

		return mode;
	}

	public static boolean isMainActivityAlive(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// resolveActivity returns null when nothing handles the intent; then false is returned
		// without querying tasks.
		ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
		boolean flag = false;
		if (cmpName != null) { // 说明系统中存在这个activity
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); //获取最近运行的10个任务的信息
			if (!taskInfoList.isEmpty()) {
				for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
					// Only each task's base (root) activity is compared with MainActivity.
					if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
						flag = true;
						break;  //跳出循环，优化效率
					}
				}
			}
		}

		return flag;
	}
	
	public static boolean isMobileNO(String mobiles){

    // The pattern is a leading 1, then 3, 4, 5, 7 or 8, then nine digits, for 11 in all. The
    // length check throws NullPointerException on null, which ToastUtils.isPhoneNumber guards
    // against.
    String telRegex = "[1][34578]\\d{9}";
		if(mobiles.length() != 11){
			return false;
		}else{
			return mobiles.matches(telRegex);
		}
	}

	/** 计算MD5, 全部小写  */
	public static String string2MD5(String inStr){
		MessageDigest md5 = null;
		try{
			// If MD5 is unavailable, an empty string is returned instead of throwing.
			md5 = MessageDigest.getInstance("MD5");
		}catch (Exception e){
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		char[] charArray = inStr.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];

		byte[] md5Bytes = md5.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++){
			// Masking gives 0 to 255. Values below 16 get a leading 0 so each byte yields two hex
			// digits, e.g. 0x0a becomes 0a, for 32 characters in all.
			int val = md5Bytes[i] & 0xff;
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		String hex = hexValue.toString().toLowerCase();
		return hex;
	}

	/** 计算MD5, 全部大写 */
	public static String string2MD5UpCase(String inStr){
		return string2MD5(inStr).toUpperCase();
	}

	public static void showKeyboard(Activity activity, EditText editText) {
		// The field is made focusable and focused before the always-visible input mode is set, so
		// the keyboard opens for this field.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * 隐藏键盘
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		// peekDecorView returns null before the window has a decor view; then nothing is hidden.
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputMethodManager =
					(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 显示自定义土司
	 * @param resID
	 * @param strResID
	 */
	public static void showCustomToast(int resID, int strResID){
		// makeText runs only on the first call. Its text is replaced by the inflated custom_toast
		// view, which carries the icon and text for every call.
		if(toast == null){
			toast = Toast.makeText(App.getContext(), strResID, Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		
		View view = LayoutInflater.from(App.getContext()).inflate(R.layout.custom_toast, null);
		
		ImageView toast_img = (ImageView)view.findViewById(R.id.toast_img);
		TextView toast_txt = (TextView)view.findViewById(R.id.toast_txt);
		
		toast_img.setImageResource(resID);
		toast_txt.setText(strResID);
		
		toast.setView(view);
		toast.show();
	}
	
	public static void showCustomToast(int resID, String msg){
		if(toast == null){
			toast = Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		
		View view = LayoutInflater.from(App.getContext()).inflate(R.layout.custom_toast, null);
		
		ImageView toast_img = (ImageView)view.findViewById(R.id.toast_img);
		TextView toast_txt = (TextView)view.findViewById(R.id.toast_txt);
		
		toast_img.setImageResource(resID);
		toast_txt.setText(msg);
		
		toast.setView(view);
		toast.show();
	}
	/**
	 * 设置剪贴板
     */
	@SuppressWarnings("deprecation")
	@SuppressLint("ServiceCast")
	public static void copy(String content) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// The content is trimmed before copying, and a null content throws NullPointerException.
		cmb.setText(content.trim());
	}

	public static String getGetJsonData(HashMap<String, Object> map) {
		//请求公共必选参数
		map.put("OperationSource", 4);
		map.put("KeyValue", "YOUR_KEY_VALUE");
		map.put("KeyData", "A");

		String deviceUuid = PersonalInfo.getDeviceUUID();
		map.put("EquipmentID", deviceUuid);
		String jsonPassWord = new JSONObject(map).toString();

		return jsonPassWord;
	}
}
