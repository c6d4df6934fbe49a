package cn.com.syrevan.electricityheadline.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import b.a.c;
import b.a.d;
import b.a.e;
import b.a.f;
import b.a.g;
import b.a.j;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.ShareAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;

@j
public class RecommendationActivity extends BaseActivity implements View.OnClickListener, ShareAdapter.OnItemClickListener {
    private static final String TAG="RecommendationActivity";
    private TextView titleLeft;
    private TextView titleMid;
    private RecyclerView recyclerView;
    private ShareAdapter adapter;
    /**
     * Convenience launcher; the context must be able to start activities.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RecommendationActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);
        initSystemBar(R.color.system_bar_bg_color);
        initViews();
    }

    private void initViews() {
        titleLeft = (TextView) findViewById(R.id.tvTitleBarHeadLeft);
        titleLeft.setOnClickListener(this);
        titleMid = (TextView) findViewById(R.id.tvTitleBarHeadMid);
        titleMid.setText(R.string.recommendation);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter=new ShareAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this,2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitleBarHeadLeft:
                // Only the left title view is handled; clicks from other ids do nothing.
                finish();
        }
    }

    @c(a = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void shareAppByType(int appName) {
        switch (appName) {
            case R.string.app_name_electricity:
                adapter.shareHelper.share(getResources().getString(R.string.weburl_electricity),
                        getResources().getString(R.string.app_name_electricity),
                        getResources().getString(R.string.introduce_electricity),R.drawable.launcher_electricity);
                break;
            case R.string.app_name_environment:
                adapter.shareHelper.share(getResources().getString(R.string.weburl_environment),
                        getResources().getString(R.string.app_name_environment),
                        getResources().getString(R.string.introduce_environment),R.drawable.launcher_environment);
                break;
            case R.string.app_name_photovoltaic:
                adapter.shareHelper.share(getResources().getString(R.string.weburl_photovoltaic),
                        getResources().getString(R.string.app_name_photovoltaic),
                        getResources().getString(R.string.introduce_photovoltaic),R.drawable.launcher_photovoltaic);
                break;
            case R.string.app_name_recruitment:
                adapter.shareHelper.share(getResources().getString(R.string.weburl_recruitment),
                        getResources().getString(R.string.app_name_recruitment),
                        getResources().getString(R.string.introduce_recruitment),R.drawable.launcher_recruitment);
                break;
            case R.string.app_name_yiqiguangfu:
                adapter.shareHelper.share(getResources().getString(R.string.weburl_yiqiguangfu),
                        getResources().getString(R.string.app_name_yiqiguangfu),
                        getResources().getString(R.string.introduce_yiqiguangfu),R.drawable.launcher_yiqiguangfu);
                break;
        }
    }

    @f(a = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showPermissionRationale(final g request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.a();
                    }
                })
                .setNegativeButton("不给", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.b();
                    }
                })
                .setCancelable(false)
                .setMessage("应用将要申请拨打写入权限")
                .show();
    }

    @e(a = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onPermissionDenied() {
        // Shown when the user refuses the write permission.
        showMessage("拒绝写入权限将无法进行挑战");
    }

    @d(a = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onPermissionNeverAskAgain() {
        new AlertDialog.Builder(this)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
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
                .setMessage("您已经禁止了写入权限,是否现在去开启")
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calls super first, then forwards the request code and grant results to
        // PermissionHelper2.
        PermissionHelper2.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter position goes through PermissionHelper2 rather than straight to
        // shareAppByType.
        PermissionHelper2.shareAppByTypeWithCheck(this, position);
    }
}
