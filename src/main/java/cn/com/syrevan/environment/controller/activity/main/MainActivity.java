/*
 * Hosts the five-tab main screen. initTabs reads the tab titles and pairs each with a selected and
 * a normal icon, and initFragments builds one fragment per title in the same order. Both lists are
 * handed to the CommonTabLayout, which starts on tab 0. On pause, stop and destroy it writes false
 * under SplashActivity's key, so later SplashActivity launches request an ad instead of showing
 * the guide. onResume opens a pending news detail saved in preferences, and exiting needs two back
 * presses within two seconds.
 */
package cn.com.syrevan.environment.controller.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.LegacyBaseActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.controller.fragment.CollectionFragment;
import cn.com.syrevan.environment.controller.fragment.FocusFragment;
import cn.com.syrevan.environment.controller.fragment.MineFragment;
import cn.com.syrevan.environment.controller.fragment.NewsFragment;
import cn.com.syrevan.environment.controller.fragment.RecruitFragment;
import cn.com.syrevan.environment.model.entity.TabEntity;
import cn.com.syrevan.environment.model.utils.common.PreferenceUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.UpdateManager;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;

import com.flyco.tablayout.CommonTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends LegacyBaseActivity {

    private static final String EXTRA_MSG = "msg";
    private final String tag = "MainActivity";
    private Context context = this;
    private String[] tabTitles;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * hint.
     */
    private long lastBackPressTime; // 最后一次按下返回键的时间

    private CommonTabLayout tabLayout;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed in step with tabTitles, so the title array needs exactly five entries: more would
     * overrun these arrays, and fewer would break initFragments.
     */
    private int[] tabIconsNormal = {R.mipmap.tabbar_news_normal, R.mipmap.tabbar_focusing_normal, R.mipmap.tabbar_recruit_normal,
            R.mipmap.tabbar_collection_normal, R.mipmap.tabbar_my_normal};

    private int[] tabIconsSelected = {R.mipmap.tabbar_news_select, R.mipmap.tabbar_focusing_select, R.mipmap.tabbar_recruit_select,
            R.mipmap.tabbar_collection_select, R.mipmap.tabbar_my_select};

    private ArrayList<com.flyco.tablayout.a.a_2> tabEntities = new ArrayList<>();
    private UpdateManager permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusBarColor(R.color.transparent);


        // Built with the base class's loading dialog and subscriptions; onRequestPermissionsResult
        // below calls back into it.
        permissionHelper = new UpdateManager(MainActivity.this, loadingDialog, subscriptions);

        // 友盟日志
        MobclickAgent.enableEncrypt(true);

        initTabs();
        initFragments();

        tabLayout = (CommonTabLayout) findView(R.id.tl_main);
        tabLayout.a(tabEntities, this, R.id.fl_change, fragments);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.b_2() {
            @Override
            public void a(int position) {

            }

            @Override
            public void b(int position) {

            }
        });
        // Tab 0 is the NewsFragment, given the order used in initFragments.
        tabLayout.setCurrentTab(0);
    }

    public static void start(Context context, String msg) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra(EXTRA_MSG, msg);
        context.startActivity(starter);
    }

    /**
     * Writing false under SplashActivity's key here, and again in onStop and onDestroy, is what
     * turns SplashActivity's next route from the guide to the ad request.
     */
    @Override
    protected void onPause() {
        // 存到sp
        SharedPrefsHelper.putPref(SplashActivity.SPLASH_PREF_KEY, SplashActivity.SPLASH_PREF_KEY, false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(tag, "MainActivity--->onResume()");
        // A pending push target is stored as 'type,newsId'. It is split, the first two parts go to
        // NewsDetailActivity, and the value is then reset to empty so it opens only once; '3,1024'
        // would open type 3, news 1024.
        String typeAndNewsId = PreferenceUtils.getInstance(MyApplication.getInstance()).getStringParam("typeAndNewsId");
        //有友盟消息的时候
        if (!TextUtils.equals(typeAndNewsId, "")) {
            String[] split = typeAndNewsId.split(",");
            Logger.debug("umsg", split[0] + "---->" + split[1]);
            NewsDetailActivity.startNewsDetail(this, split[0], split[1], 0);
            PreferenceUtils.getInstance(MyApplication.getInstance()).saveParam("typeAndNewsId", "");
        }
    }

    @Override
    protected void onStop() {
        // 存到sp
        SharedPrefsHelper.putPref(SplashActivity.SPLASH_PREF_KEY, SplashActivity.SPLASH_PREF_KEY, false);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 存到sp
        SharedPrefsHelper.putPref(SplashActivity.SPLASH_PREF_KEY, SplashActivity.SPLASH_PREF_KEY, false);

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String typeIds = tabTitles[0];
        String type_id = "";
        NewsFragment.newInstance(typeIds, type_id).resetArrow(this);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-press exit: a press more than 2000 ms after the last recorded one only shows
            // the hint, records the time and consumes the key. A press at 10000 ms records 10000;
            // a second at 11500 ms is 1500 ms later, so the exit broadcast is sent and the key
            // falls through to super.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                //广播通知app在后台的界面退出
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
                // Sent through LocalBroadcastManager, so only receivers registered inside this app
                // get the exit action.
                Intent intent = new Intent("cn.com.bjxelectricityheadline.exit");
                broadcastManager.a(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initTabs() {

        tabTitles = getResources().getStringArray(R.array.tl_main);
        for (int index = 0; index < tabTitles.length; index++) {
            tabEntities.add(new TabEntity(tabTitles[index], tabIconsSelected[index], tabIconsNormal[index]));
        }
    }

    private void initFragments() {

        // One fragment per title, kept in the same order as tabEntities so each tab lines up with
        // its fragment.
        fragments.add(NewsFragment.newInstance(tabTitles[0], ""));
        fragments.add(FocusFragment.newInstance(tabTitles[1], ""));
        fragments.add(RecruitFragment.newInstance(tabTitles[2], ""));
        fragments.add(CollectionFragment.newInstance(tabTitles[3], ""));
        fragments.add(MineFragment.newInstance(tabTitles[4], ""));
    }

    /**
     * Shows the update dialog once storage write permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry of the result is checked. Other request codes, and the empty arrays
        // Android delivers when a request is interrupted, do nothing.
        if (requestCode == UpdateManager.PERMISSION_REQUEST_CODE
                && permissions.length > 0 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionHelper.showUpdateDialog();
                } else { // permission denied, the update can't be downloaded
                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.request_permission_fail_cant_download);
                }
            }
        }


    }

}
