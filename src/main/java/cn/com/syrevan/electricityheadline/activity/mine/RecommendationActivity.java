/*
 * Shows a list of recommended apps and shares a tapped app through the adapter's mShareUtil. The
 * tapped item's string resource id goes to PermissionHelper2.shareAppByTypeWithCheck. The
 * permissions.dispatcher annotations here make shareAppByType the action that needs
 * WRITE_EXTERNAL_STORAGE, with a rationale dialog, a denial toast and a never-ask-again dialog
 * that leads to the app's settings page. onRequestPermissionsResult forwards the system's answer
 * to PermissionHelper2.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.RecommendationAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;

/**
 * Marks this class for permissions.dispatcher, which routes the permission outcome to the methods
 * annotated below.
 */
@RuntimePermissions
public class RecommendationActivity extends BaseActivity implements View.OnClickListener, RecommendationAdapter.OnItemClickerListener {
    private static final String TAG="RecommendationActivity";
    private TextView titleLeft;
    private TextView titleMid;
    private RecyclerView recyclerView;
    private RecommendationAdapter adapter;
    /**
     * Starts this screen from any Context; it passes no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RecommendationActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);
        setStatusBarColor(R.color.system_bar_bg_color);
        initViews();
    }

    private void initViews() {
        titleLeft = (TextView) findViewById(R.id.tvTitleBarHeadLeft);
        titleLeft.setOnClickListener(this);
        titleMid = (TextView) findViewById(R.id.tvTitleBarHeadMid);
        titleMid.setText(R.string.recommendation);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // A vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter=new RecommendationAdapter(this);
        adapter.setOnItemClickerListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this,2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the left title view is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.tvTitleBarHeadLeft:
                finish();
        }
    }

    /**
     * Requires the storage permission. The app name's string id selects the share URL, the title,
     * the intro text and the launcher icon, and an id outside the five cases shares nothing. For
     * example, R.string.app_name_electricity shares weburl_electricity, app_name_electricity and
     * introduce_electricity with launcher_electricity.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void shareAppByType(int appName) {
        switch (appName) {
            case R.string.app_name_electricity:
                adapter.mShareUtil.share(getResources().getString(R.string.weburl_electricity),
                        getResources().getString(R.string.app_name_electricity),
                        getResources().getString(R.string.introduce_electricity),R.drawable.launcher_electricity);
                break;
            case R.string.app_name_environment:
                adapter.mShareUtil.share(getResources().getString(R.string.weburl_environment),
                        getResources().getString(R.string.app_name_environment),
                        getResources().getString(R.string.introduce_environment),R.drawable.launcher_environment);
                break;
            case R.string.app_name_photovoltaic:
                adapter.mShareUtil.share(getResources().getString(R.string.weburl_photovoltaic),
                        getResources().getString(R.string.app_name_photovoltaic),
                        getResources().getString(R.string.introduce_photovoltaic),R.drawable.launcher_photovoltaic);
                break;
            case R.string.app_name_recruitment:
                adapter.mShareUtil.share(getResources().getString(R.string.weburl_recruitment),
                        getResources().getString(R.string.app_name_recruitment),
                        getResources().getString(R.string.introduce_recruitment),R.drawable.launcher_recruitment);
                break;
            case R.string.app_name_yiqiguangfu:
                adapter.mShareUtil.share(getResources().getString(R.string.weburl_yiqiguangfu),
                        getResources().getString(R.string.app_name_yiqiguangfu),
                        getResources().getString(R.string.introduce_yiqiguangfu),R.drawable.launcher_yiqiguangfu);
                break;
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showPermissionRationale(final PermissionRequest request) {
        // Non-cancelable, so the user must choose: proceed continues the permission request, and
        // cancel leads to the denied callback.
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
                .setMessage("应用将要申请拨打写入权限")
                .show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onPermissionDenied() {
        // Shown when the permission is refused without "never ask again".
        showToast("拒绝写入权限将无法进行挑战");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onPermissionNeverAskAgain() {
        // The system no longer shows a prompt in this state, so the dialog offers to open this
        // app's settings page instead.
        new AlertDialog.Builder(this)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // A "package" URI built from this app's package name makes the settings
                        // screen show this app's details.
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
                .setMessage("您已经禁止了写入权限,是否现在去开启")
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to PermissionHelper2 after the superclass has handled them.
        PermissionHelper2.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * appName is a string resource id that shareAppByType matches against the five app-name
     * strings.
     */
    @Override
    public void onItemClick(View view, int appName) {
        // The app-name string id goes through PermissionHelper2 rather than straight to
        // shareAppByType.
        PermissionHelper2.shareAppByTypeWithCheck(this, appName);
    }
}
