/*
 * Shows a recruiting job by hosting RecruitJobFragment in the flayout container under a header
 * with back and share buttons. Share clicks go through the WRITE_EXTERNAL_STORAGE permission flow.
 * On Android M and later, JobDetailsPermissions checks or requests the permission, then calls
 * shareJob or the rationale, denied or never-ask handler. For that to work,
 * onRequestPermissionsResult must pass the prompt's result back in. shareJob leaves the actual
 * sharing to the fragment.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackFragmentActivity;
import cn.com.syrevan.electricityheadline.fragment.RecruitJobFragment;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

/**
 *功能：招聘职位展示
 */
@RuntimePermissions
public class RecruitJobDetailsActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener {
	private ImageView backButton;
	private ImageView collectButton;
	private ImageView shareButton;
	private FrameLayout contentLayout;
	private TextView jobInfoText;
	/**
	 * Created or recovered in initViews, and used by shareJob.
	 */
	private RecruitJobFragment jobFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_details);
		setStatusBarPrimaryColor();
		initViews();
	}

	/**
	 * Pads the header by the status bar height so it sits below the status bar, then attaches the
	 * job fragment. The collect button gets no click listener here and stays hidden.
	 */
	private void initViews() {
		findViewById(R.id.header).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setOnClickListener(this);
		jobInfoText = (TextView) findViewById(R.id.tvJobInfo);
		contentLayout = (FrameLayout) findViewById(R.id.flayout);
		shareButton = (ImageView) findViewById(R.id.ivShare);
		shareButton.setOnClickListener(this);
		collectButton = (ImageView) findViewById(R.id.ivCollect);
		collectButton.setVisibility(View.GONE);
//		初始化FragmentManager对象
		fragmentManager = getSupportFragmentManager();
//		开启一个事物，通过调用beginTransaction()方法开启
		fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		// A fragment restored after recreation is looked up first, so it is reused instead of added again.
		jobFragment = (RecruitJobFragment) fragmentManager.findFragmentById(R.id.flayout);
		// On first creation the fragment is added. After recreation the FragmentManager has
		// already restored it into flayout, and adding it again would stack a second copy.
		if(jobFragment==null){
			jobFragment = new RecruitJobFragment();
			fragmentTransaction.add(R.id.flayout,jobFragment);
		}else {
			fragmentTransaction.show(jobFragment);
		}
		fragmentTransaction.commit(); //提交事务
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.ivShare:
				// Before Android M the storage permission is granted at install time, so shareJob
				// runs directly without any check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// Calls the generated permission call.
					JobDetailsPermissions.shareJobWithPermissionCheck(this);
				} else {
					shareJob();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 添加注解，处理具有此功能的功能或需要检查和请求权限的类
	 */
	@NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void shareJob() {
		// The fragment holds the job data, so sharing is delegated to it.
		if (jobFragment!=null){
			jobFragment.share();
		}
	}

	@OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void showWriteStorageRationale(final PermissionRequest request) {
		// The dialog cannot be dismissed, so the user's choice always settles the request: Allow
		// continues to the system prompt, and Deny cancels it and ends in onStorageDenied.
		new AlertDialog.Builder(this)
				.setMessage(R.string.permission_write_external_rationale)
				.setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface, int i) {
						// 继续授权
						request.proceed();
					}
				})
				.setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface, int i) {
						// 授权失败
						request.cancel();
					}
				})
				.setCancelable(false)
				.show();
	}

	/**
	 * A refusal ends the flow with a toast, and no share happens.
	 */
	@OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void onStorageDenied() {
		// 拒绝
		showToast(getString(R.string.permission_write_external_denied));
	}

	/**
	 * After a never-ask-again refusal the system prompt will not show again, so this dialog only
	 * informs; both buttons just close it.
	 */
	@OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void showStorageNeverAskDialog() {
		// 设置永远不再提醒弹窗  以及 关闭操作俩按钮点击响应
		new AlertDialog.Builder(this)
				.setMessage(R.string.permission_write_external_never_ask)
				.setPositiveButton("了解", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
					}
				})
				.setCancelable(false)
				.show();
	}

	/**
	 * 覆盖 Activity 类以重写 onRequestPermissionsResult()
	 * 号召权限响应
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The super call runs first; the helper then maps the grant result to shareJob or to the
		// denial handlers.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//为了保持语义和简单性，onRequestPermissionsResult() 不进行任何检查，
		//而是委托给生成的代码进行处理。
		// NOTE: delegate the permission handling to generated method
		JobDetailsPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
	}

}
