/*
 * Shows a recruiting company's details by hosting RecruitCompanyFragment in the flayout container
 * under a header with back, share and collect buttons. The fragment reports the company's
 * attention state through CompAttentionCallback, and the activity swaps the heart icon to match.
 * Share clicks go through the WRITE_EXTERNAL_STORAGE permission flow. On Android M and later,
 * CompanyDetailsPermissions checks or requests the permission and then calls shareCompany or one
 * of the rationale, denied or never-ask handlers, which only works if onRequestPermissionsResult
 * passes the prompt's result back to it. Activity results are forwarded to the Umeng share API.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import cn.com.syrevan.electricityheadline.fragment.RecruitCompanyFragment;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

import com.umeng.socialize.UMShareAPI;

/**
 * 招聘公司详情
 */
@RuntimePermissions
public class RecruitCompanyDetailsActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener, RecruitCompanyFragment.CompAttentionCallback {

    private ImageView backButton;
    private ImageView collectButton;
    private ImageView shareButton;
    private FrameLayout contentLayout;
    private TextView jobInfoText;
    /**
     * Created or recovered in initViews, and used by shareCompany to open the fragment's share
     * dialog.
     */
    private RecruitCompanyFragment companyFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_company_info);
        initViews();
        setStatusBarPrimaryColor();
    }

    /**
     * Binds the header views and attaches the company fragment. The header is padded by the status
     * bar height so its content sits below the status bar, and the collect button gets a click
     * listener but starts hidden.
     */
    private void initViews() {
        // 设置title高度和状态栏一样高
        findViewById(R.id.header).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        jobInfoText = (TextView) findViewById(R.id.tvJobInfo);
        contentLayout = (FrameLayout) findViewById(R.id.flayout);
        shareButton = (ImageView) findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);
        collectButton = (ImageView) findViewById(R.id.ivCollect);
        collectButton.setOnClickListener(this);
        collectButton.setVisibility(View.GONE);

        // 公司信息页
        fragmentManager = getSupportFragmentManager();
        // The fade animations apply to the add or show below, and the transaction is committed
        // once at the end, whichever branch runs.
        fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // A fragment restored after recreation is looked up first, so it is reused instead of added again.
        companyFragment = (RecruitCompanyFragment) fragmentManager.findFragmentById(R.id.flayout);
        if (companyFragment == null) {
            companyFragment = new RecruitCompanyFragment();
            // The callback is set before the fragment is added, so the attention state the
            // fragment reports after loading reaches this activity.
            companyFragment.setCompAttentionCallback(this);
            fragmentTransaction.add(R.id.flayout, companyFragment);
        } else {
            // A fragment rebuilt by the FragmentManager is a new instance without the listener, so
            // the callback must be set again or icon updates would be lost.
            companyFragment.setCompAttentionCallback(this);
            fragmentTransaction.show(companyFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onAttentionChanged(boolean isAttention) {
        // 公司信息加载后，显示关注图标状态
        updateCollectIcon(isAttention);
    }

    // 更新关注状态
    private void updateCollectIcon(boolean isAttention) {
        // True shows the selected heart and false the normal one; this runs each time the fragment
        // reports a state.
        if (isAttention) {
            collectButton.setImageResource(R.mipmap.ic_recruit_heart_s);
        } else {
            collectButton.setImageResource(R.mipmap.ic_recruit_heart_n);
        }
    }

    @Override
    public void onClick(View v) {
        // 点击按钮逻辑
        switch (v.getId()) {
            // 退出
            case R.id.ivBack:
                finish();
                break;
            // 分享
            case R.id.ivShare:
                // Below Android M the storage permission is granted at install time, so sharing
                // starts directly; from M on, the helper checks the runtime permission first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Calls the generated permission call.
                    CompanyDetailsPermissions.shareCompanyWithPermissionCheck(this);
                } else {
                    shareCompany();
                }
                break;
        }
    }

    /**
     * 添加注解，处理具有此功能的功能或需要检查和请求权限的类
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void shareCompany() {
        // 分享
        if (companyFragment != null) {
            // The fragment holds the company data, so the activity only asks it to show its share
            // dialog.
            companyFragment.showShareDialog();
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showWriteStorageRationale(final PermissionRequest request) {
        // The dialog cannot be dismissed, so the user must answer: Allow resumes the pending
        // permission request, and Deny cancels it, which ends in onStorageDenied.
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
     * Reached when the permission is refused, either at the system prompt or through the
     * rationale's Deny button; nothing is shared.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        // 拒绝
        showToast(getString(R.string.permission_write_external_denied));
    }

    /**
     * Reached after a never-ask-again refusal, when no system prompt can be shown any more; both
     * buttons only close the dialog and nothing is shared.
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the grant results to the permission helper, which calls shareCompany when granted
        // or a denial handler otherwise; without this call, sharing would never start after the
        // prompt.
        CompanyDetailsPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so it can finish the callbacks of share screens
        // it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
