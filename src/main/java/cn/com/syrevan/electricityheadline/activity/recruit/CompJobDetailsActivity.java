/*
 * Hosts one JobDetailsFragment in the flayout container under a header bar with back, share and
 * collect buttons. Taps on share and collect are passed on to the fragment. Collecting needs a
 * logged-in session. On Android 6.0 and above, sharing first goes through the
 * PermissionsDispatcher flow for WRITE_EXTERNAL_STORAGE. The fragment reports back through the
 * JobAttentionCallback methods, which swap the heart icon and fill the header text.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.Manifest;
import android.app.AlertDialog;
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
import cn.com.syrevan.electricityheadline.fragment.recruit.JobDetailsFragment;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

/**
 * 类描述：详情界面
 */
@RuntimePermissions
public class CompJobDetailsActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener, JobDetailsFragment.JobAttentionCallback {
    private FrameLayout contentLayout;
    /**
     * Kept so the click handlers can forward share and collect to it; initViews sets it to either
     * a restored instance or a new one.
     */
    private JobDetailsFragment detailsFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private TextView jobInfoText;
    private ImageView backButton, shareButton, collectButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_comp_job_details);
        setStatusBarPrimaryColor();
        initViews();
    }


    private void initViews() {
        //避免布局顶代码
        View rlHeader = findViewById(R.id.rlHeader);
        // Pads the header by the status bar height so its contents sit below the status bar rather
        // than underneath it.
        rlHeader.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        jobInfoText = (TextView) findViewById(R.id.tvJobInfo);
        contentLayout = (FrameLayout) findViewById(R.id.flayout);
        shareButton = (ImageView) findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);
        collectButton = (ImageView) findViewById(R.id.ivCollect);
        collectButton.setOnClickListener(this);
        //显示jobDetailsFragment
        fragmentManager = getSupportFragmentManager();
        // The fade animations are set before the add or show is queued, so they apply to whichever
        // of the two runs below.
        fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // A fragment restored after recreation is looked up first, so it is reused instead of added again.
        detailsFragment = (JobDetailsFragment) fragmentManager.findFragmentById(R.id.flayout);
        if (detailsFragment == null) {
            detailsFragment = new JobDetailsFragment();
            detailsFragment.setJobAttentionCallback(this);
            // 添加到Activity的界面中
            fragmentTransaction.add(R.id.flayout, detailsFragment);
        } else {
            // The callback is set again on a restored fragment because this activity instance is a
            // new object, not the one the fragment reported to before.
            detailsFragment.setJobAttentionCallback(this);
            fragmentTransaction.show(detailsFragment);
        }
        // Commits whichever of add or show was queued above.
        fragmentTransaction.commit();
    }

    @Override
    public void onAttentionChanged(boolean isSubjected) {
        //关注后收藏图标更新
        updateCollectIcon(isSubjected);
    }

    @Override
    public void showMessage(String message) {
        // The null check turns a call that arrives before the header text view is assigned into a
        // no-op.
        if (jobInfoText != null) {
            jobInfoText.setText(message);
        }
    }

    /*更新收藏图标*/
    private void updateCollectIcon(boolean isSubjected) {
        // True shows the filled heart rc_ic_heart_s and false shows the outline rc_ic_heart_n.
        if (isSubjected) {
            collectButton.setImageResource(R.mipmap.rc_ic_heart_s);
        } else {
            collectButton.setImageResource(R.mipmap.rc_ic_heart_n);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                // Runtime permission requests exist only from Android 6.0 (API 23); on older
                // versions storage access is granted at install, so share runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Runs share at once if the permission is already held; otherwise it ends in
                    // one of the rationale, denied or never-ask methods below.
                    CompJobDetailsActivityPermissionsDispatcher.shareWithCheck(this);
                } else {
                    share();
                }
                break;
            case R.id.ivCollect:
                // Collecting needs both the fragment and a logged-in user; without login the login
                // screen opens and nothing is collected.
                if (detailsFragment != null) {
                    if (UserSession.isLogin()) {
                        detailsFragment.collectJob();
                    } else {
                        startLoginActivity();
                    }
                }
                break;
            default:
                break;
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void share() {
        if (detailsFragment != null) {
            detailsFragment.shareJob();
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showWriteStorageRationale(final PermissionRequest request) {
        // Because the dialog is not cancelable, it can only close through a button, so the pending
        // request always gets either proceed or cancel.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_rationale)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageDenied() {
        // Reached when the user refuses the permission; share does not run and only a toast is
        // shown.
        showToast(getString(R.string.permission_write_external_denied));
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageNeverAsk() {
        // Shown after the user has chosen never ask again. Both buttons only close the dialog,
        // because the system will no longer show the permission prompt.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_never_ask)
                .setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        CompJobDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
