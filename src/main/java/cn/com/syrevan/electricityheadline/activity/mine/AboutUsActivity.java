/*
 * Shows an about screen whose layout and user-agreement page are picked from the app_name string
 * resource. It handles three taps: back, a phone-call entry and the agreement link. The phone call
 * needs CALL_PHONE, and the annotations tie call to that permission and name the methods for the
 * rationale, the denial and the never-ask-again case. The system's answer to the permission
 * request comes back through onRequestPermissionsResult and is handed on to PermissionHelper.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.others.WebActivity;
import cn.com.syrevan.electricityheadline.base.BaseActivity;

/**
 * 说明：关于我们
 */
@RuntimePermissions
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionNameView;

	/**
	 * Launches this screen from any context; it needs no extras.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, AboutUsActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Picks the layout by the app_name string; a name that matches no case gets the same
		// layout as the first case. This must run before initViews, because initViews looks its
		// views up in whichever layout was set here.
		switch (getString(R.string.app_name)) {
			case "电力头条":
				setContentView(R.layout.ac_about_us);
				break;
			case "一起光伏":
				setContentView(R.layout.ac_about_us_gf);
				break;
			case "环保头条":
				setContentView(R.layout.ac_about_us_hb);
				break;
			case "一起风电":
				setContentView(R.layout.ac_about_us_fd);
				break;
			default:
				setContentView(R.layout.ac_about_us);
				break;
		}
		setStatusBarColor(R.color.system_bar_bg_color);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.tvBack).setOnClickListener(this);
		findViewById(R.id.tvMedia).setOnClickListener(this);
		findViewById(R.id.tvUserAgreement).setOnClickListener(this);

		versionNameView = (TextView) findViewById(R.id.tvVersionName);
		// The version text is a fixed literal followed directly by the about_company_url string,
		// with nothing between them, so a version change means editing this literal.
		versionNameView.setText("V3.0.3" + resources.getString(R.string.about_company_url));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvBack:
				finish();
				break;
			case R.id.tvMedia:
				// The call is routed through PermissionHelper with this activity rather than
				// invoking call() directly.
				PermissionHelper.callWithPermissionCheck(this);
				break;
			case R.id.tvUserAgreement:
				Intent i = new Intent(this, WebActivity.class);
				String url;
				// This is the same app_name switch as in onCreate; three of its five branches, the
				// default among them, open the same agreement page.
				switch (getString(R.string.app_name)) {
					case "电力头条":
						url = "http://tools.example/rules/dl.html";
						break;
					case "一起光伏":
						url = "http://tools.example/rules/gf.html";
						break;
					case "环保头条":
						url = "http://tools.example/rules/hb.html";
						break;
					case "一起风电":
						url = "http://tools.example/rules/dl.html";
						break;
					default:
						url = "http://tools.example/rules/dl.html";
						break;
				}
				// WebActivity receives the chosen page under the extra key sourceUrl.
				i.putExtra("sourceUrl", url);
				startActivity(i);
				break;
			default:
				break;
		}
	}

	/**
	 * ACTION_CALL dials at once without showing the dialer, which is why CALL_PHONE is required.
	 * If the permission is missing, the SecurityException is only printed, so the tap ends with
	 * nothing shown to the user.
	 */
	@NeedsPermission(Manifest.permission.CALL_PHONE)
	void call() {
		try {
			Intent call = new Intent();
			call.setAction(Intent.ACTION_CALL);
			call.setData(Uri.parse("tel:10000000000"));
			startActivity(call);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	@OnShowRationale(Manifest.permission.CALL_PHONE)
	void showCallPermissionRationale(final PermissionRequest request) {
		// The dialog cannot be cancelled, so one button must be pressed: the positive one calls
		// request.proceed(), the negative one calls request.cancel().
		new AlertDialog.Builder(this)
				.setPositiveButton("好的", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.proceed();
					}
				})
				.setNegativeButton("不给", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.cancel();
					}
				})
				.setCancelable(false)
				.setMessage("应用将要申请拨打电话权限")
				.show();
	}

	@OnPermissionDenied(Manifest.permission.CALL_PHONE)
	void onCallPermissionDenied() {
		// Runs when the user refuses the request; only a toast is shown and no retry is made.
		showToast("拒绝拨打电话权限将无法进行通话");
	}

	@OnNeverAskAgain(Manifest.permission.CALL_PHONE)
	void onCallPermissionNeverAskAgain() {
		// The positive button opens this app's settings page, the negative one only closes the
		// dialog, and it cannot be dismissed by back or an outside touch.
		new AlertDialog.Builder(this)
				.setPositiveButton("好的", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closes the dialog before leaving, so it is no longer showing when the
						// user comes back from the settings page.
						dialog.cancel();
						startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", getPackageName(), null)));
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setCancelable(false)
				.setMessage("您已经禁止了拨打电话,是否现在去开启")
				.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result on so PermissionHelper can act on the answer to the request it made for
		// call.
		PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
