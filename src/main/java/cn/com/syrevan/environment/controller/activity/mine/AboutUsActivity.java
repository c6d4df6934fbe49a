/*
 * Shows a non-scrolling list of entries through AboutUsAdapter and places a phone call when the
 * entry tied to R.string.media_phone is tapped. The listener saves the number in phoneNumber. If
 * CALL_PHONE is already held, it dials at once; otherwise it requests the permission with request
 * code 1. onRequestPermissionsResult then reads the saved number back to place the call, so the
 * field must be set before the request is made.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.tool.CustomLinearLayoutManager;
import cn.com.syrevan.environment.view.adapter2.AboutUsAdapter;

/**
 * 描述: 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private AboutUsAdapter                  adapter;
    private RecyclerView                    recyclerView;
    /**
     * Carries the number from the item listener to onRequestPermissionsResult, which gets no item
     * data of its own.
     */
    private String                          phoneNumber;

    /**
     * Launches the screen and passes partitionType under the key "partitionType".
     */
    public static void start(Context context,String partitionType){
        Intent intent=new Intent(context,AboutUsActivity.class);
        intent.putExtra("partitionType",partitionType);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setStatusBarColor(R.color.white);
        recyclerView = (RecyclerView) findView(R.id.elec_act_aboutus_recycler_view);
        CustomLinearLayoutManager layoutManager =new CustomLinearLayoutManager(this);
        // Scrolling is disabled on the layout manager so the list lays out as a fixed block.
        // setHasFixedSize lets RecyclerView skip re-measuring itself when adapter contents change.
        layoutManager.setScrollEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new AboutUsAdapter.MarginItemDecoration());
        adapter=new AboutUsAdapter(this);
        adapter.setListener(new AboutUsAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int identifierId, int stringId, String itemDesc, String itemValue) {
                // Only the phone entry reacts here; any other string id matches no case and does
                // nothing.
                switch (stringId) {
                    case R.string.media_phone:
                        phoneNumber = itemDesc;
                        // 0 equals PackageManager.PERMISSION_GRANTED, so any other result means
                        // the permission is missing. Request code 1 matches the case handled in
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(AboutUsActivity.this, Manifest.permission.CALL_PHONE) != 0) {
                            // 权限没被授予，申请权限
                            ActivityCompat.requestPermissions(AboutUsActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            // 权限已经被授于
                            callPhone(itemDesc);
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 根据电话号码拨打电话
     */
    private void callPhone(String phoneNumber){
        // ACTION_CALL needs CALL_PHONE and throws SecurityException without it. The catch only
        // prints the trace, so a failed call shows nothing to the user.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }catch (SecurityException e){
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                // An empty grantResults array is treated the same as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //权限被授予
                    callPhone(phoneNumber);
                }else {
                    //权限被拒绝
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
