/*
 * Sets up the app's main screen: a five-tab bottom navigation where each tab is bound to a
 * fragment class chosen partly by package name. onCreate may first start a token refresh, starts
 * the red-dot service and may forward straight to a news or web page taken from intent extras. It
 * then builds the tabs, registers a broadcast receiver and, if a flag is set, moves to the "mine"
 * tab to open the cardcase or login screen. The red dot on the last tab comes from two listener
 * callbacks that share state through NoticeFlags.redDotModes and AppConfig.recruitMsgCount.
 * onResume handles pending push data kept in static App fields and redraws the dot.
 */
package cn.com.syrevan.electricityheadline.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.CardcaseActivity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import cn.com.syrevan.electricityheadline.activity.others.WebViewActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.AppConfig;
import cn.com.syrevan.electricityheadline.config.NoticeFlags;
import cn.com.syrevan.electricityheadline.fragment.FocusFragment;
import cn.com.syrevan.electricityheadline.fragment.MineFragment;
import cn.com.syrevan.electricityheadline.fragment.MineFragment2;
import cn.com.syrevan.electricityheadline.fragment.NewsFragment;
import cn.com.syrevan.electricityheadline.fragment.recruit.RecruitFragment;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.service.RedDotReceiver;
import cn.com.syrevan.electricityheadline.service.RedDotService;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.CollectionPrefs;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.LoginManager;
import cn.com.syrevan.electricityheadline.utils.PermissionManager;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.FragmentTabHost;

import com.umeng.socialize.UMShareAPI;

import gfq.home.common.Logger;
import gfq.home.ui.home.HomeFragment;
import gfq.home.utils.RedDotTags;
import gfq.home.utils.dialog.DDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Serves as both listeners of the RedDotReceiver built in onCreate, so the receiver's callbacks
 * arrive here.
 */
public class MainActivity extends BaseFragmentActivity implements RedDotReceiver.OnNotifyModeListener,
        RedDotReceiver.OnRecruitMsgCountListener {
    /**
     * Extra keys written by startWithJump and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String JUMP_TYPE_KEY = "jumpType";
    private static final String ITEMS_BEAN_KEY = "itemsBean";
    // 底部导航切换
    private FragmentTabHost mTabHost;
    // tab对应的标题名称
    private ArrayList<String> mTitles = new ArrayList<>();
    // tab对应的图片资源
    private ArrayList<Integer> mImgs = new ArrayList<>();
    // tab对应的fragment;
    private ArrayList<Class> mFragments = new ArrayList<>();
    /**
     * Set in initTabs and used by getTabItemView, so tab views can only be built after initTabs
     * has started.
     */
    private LayoutInflater mInflater;

    private long lastBackPressTime = 0L;// 标记2此按返回键的间隔

    private RedDotReceiver redDotReceiver;
    private FrameLayout flayout;// 容器

    /**
     * Assigned only while the last tab's view is built; the red-dot callbacks dereference it
     * without a null check, so they assume initTabs has run.
     */
    private View vNotice;// 消息提醒视图

    // 消息通知
    private int jumpType;
    private ItemsBean itemsBean;
    private PermissionManager permissionManager;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches it to tell
     * permissionManager the user came back.
     */
    private int unknownSourceRequestCode = 1002;

    /**
     * Passes jumpType -1 and a null bean, so onCreate skips the forwarding branch.
     */
    public static void start(Context context) {
        MainActivity.startWithJump(context, -1, null);
    }

    /**
     * The bean is stored as an extra and onCreate reads it back with getParcelableExtra.
     */
    public static void startWithJump(Context context, int jumpType, ItemsBean itemsBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(JUMP_TYPE_KEY, jumpType);
        intent.putExtra(ITEMS_BEAN_KEY, itemsBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only the UPDATE login state sends a request; the response arrives asynchronously while
        // setup continues.
        checkUpdate();
        startService(new Intent(this, RedDotService.class));
        setStatusBarColor(R.color.transparent);
        // The default of -1 matches no case in the switch below, so a plain launch does not
        // forward.
        jumpType = getIntent().getIntExtra(JUMP_TYPE_KEY, -1);
        itemsBean = getIntent().getParcelableExtra(ITEMS_BEAN_KEY);

        if (itemsBean != null) {
            // jumpType 0 opens news and 1 opens a web page; any other value does nothing. For
            // news, newType 4 or 5 opens the bean's HTML directly, and every other type (for
            // example 3) opens the detail screen by id.
            switch (jumpType) {
                case 0://新闻
                    int type = itemsBean.getNewType();
                    if (type != 4 && type != 5) {
                        NewsDetailActivity.start(this, itemsBean.getId());
                    } else {
                        DateUtils.openHtml(this, itemsBean.getHtml());
                    }
                    break;
                case 1://网页
                    WebViewActivity.launchActivity(this, itemsBean);
                    break;
            }
        }

        // Created before any permission or activity result can reach this activity, since those
        // callbacks call it without a null check.
        permissionManager = new PermissionManager(this, loadingDialog);

        // The three lists are filled in step, so index i in each describes tab i. The order fixes
        // tab positions 0 to 4, and openCardcaseOrLogin relies on "mine" being index 4.
        mTitles.add(getResources().getString(R.string.homepage));
        mImgs.add(R.drawable.tab_news);
        mFragments.add(NewsFragment.class);


        String lives = getString(R.string.live);
        mTitles.add(lives);
        mImgs.add(R.drawable.tab_focus);
        mFragments.add(FocusFragment.class);

        mTitles.add(getResources().getString(R.string.gf_circle));
        mImgs.add(R.drawable.tab_gfq);
        mFragments.add(HomeFragment.class);

        mTitles.add(getResources().getString(R.string.recruit));
        mImgs.add(R.drawable.tab_recruit);
        // The package-name check picks between two fragment classes that share the simple name
        // RecruitFragment; the else branch spells out the package.
        if (TextUtils.equals(getPackageName(), getString(R.string.package_name_environment))) {
            mFragments.add(RecruitFragment.class);
        } else {
            mFragments.add(cn.com.syrevan.electricityheadline.fragment.RecruitFragment.class);
        }

        mTitles.add(getResources().getString(R.string.mine));
        mImgs.add(R.drawable.tab_mine);

        // The same package check chooses the "mine" fragment, and it is also used by the red-dot
        // callbacks.
        if (TextUtils.equals(getPackageName(), getString(R.string.package_name_environment))) {
            mFragments.add(MineFragment2.class);
        } else {
            mFragments.add(MineFragment.class);
        }

        // Must run after all lists are filled, because it loops over mFragments.size() and reads
        // the titles and images at the same index.
        initTabs();

        // The receiver gets this activity as both listeners; only the two actions below are
        // registered.
        redDotReceiver = new RedDotReceiver(this, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.syrevan.bjxnews.change.red.dot.mode");
        filter.addAction("cn.com.syrevan.bjxnews.change.recruit.red.dot.mode");
        registerReceiver(redDotReceiver, filter);
        // Runs after initTabs because it calls setCurrentTab on the tab host.
        openCardcaseOrLogin();
    }

    private void initTabs() {
        flayout = (FrameLayout) findViewById(R.id.flayout);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mInflater = LayoutInflater.from(this);
        // setup must come before addTab; fragments are placed in the flayout container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.flayout);
        mTabHost.getTabWidget().setDividerDrawable(null);
        int counts = mFragments.size();
        for (int i = 0; i < counts; i++) {
            // Each tab's tag is its title string, and its indicator is the custom view from
            // getTabItemView.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTitles.get(i)).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, (Class<?>) mFragments.get(i), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 消息推送跳转
        if (!TextUtils.isEmpty(App.pushUrl)) {
            switch (App.pushAction) {
                case 2:
                    switch (App.pushType) {
                        case 0:// 资讯详情
                            NewsDetailActivity.start(this, App.pushNewsId);
                            break;
                        case 1:// 网页
                            WebViewActivity.launchActivity(this, App.pushTitle, App.pushUrl, App.pushImageUrl, App.pushContent);
                            break;
                    }
                    break;
            }
            // Overwritten after any push with a non-empty URL, whether or not it was acted on.
            App.pushUrl = getString(R.string.none);// 清空跳转地址
        }

        // 刷新消息提醒视图
        onNotifyModeChanged(RedDotTags.getRedDotModes());
        // Broadcasts a request to refresh the recruit message count.
        sendBroadcast(new Intent("cn.com.syrevan.bjxnews.refresh.recruit.msg.count"));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private View getTabItemView(int index) {
        // Inflated without a parent, so the tab widget attaches it when the indicator is set.
        View view = mInflater.inflate(R.layout.view_tab_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.ivNav);
        TextView title = (TextView) view.findViewById(R.id.tvNav);
        img.setImageResource(mImgs.get(index));
        title.setText(mTitles.get(index));
        // Only the last tab keeps its notice view; with five tabs that is index 4, "mine".
        if (index == mTitles.size() - 1) {
            vNotice = view.findViewById(R.id.vNotice);// 消息提示视图
        }
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // The first press always lands here, because lastBackPressTime starts at 0. A second
            // press within 2000 ms broadcasts the exit and falls through to super.
            if (now - lastBackPressTime > 2000) {
                showToast(getResources().getString(R.string.click_again_and_exit),
                        Toast.LENGTH_SHORT);
                lastBackPressTime = now;
                // Returning true consumes the first press, so the activity stays open.
                return true;
            } else {
                // The second press within the window broadcasts the exit action, then super
                // handles back as usual.
                sendBroadcast(new Intent("cn.com.syrevan.bjxnews.exit"));// 完全退出
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Runs whatever the resultCode, so permissionManager must check the install permission
        // itself.
        if (requestCode == unknownSourceRequestCode) {
            permissionManager.onInstallSettingsReturned();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PermissionManager.REQUEST_CODE_STORAGE) {
            // Only permissions[0] is checked; grantResults[0] is read once permissions is known to
            // be non-empty.
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionManager.onStoragePermissionGranted();
                } else {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.request_permission_fail_cant_download);
                }
            }
        }

        if (requestCode == PermissionManager.REQUEST_CODE_INSTALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionManager.onInstallPermissionGranted();
            } else {
                // When install permission is denied, the system unknown-sources screen opens, and
                // its return comes back through onActivityResult with unknownSourceRequestCode.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), unknownSourceRequestCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (redDotReceiver != null) {
            // Unregistered before super.onDestroy, pairing with the registerReceiver call in
            // onCreate.
            unregisterReceiver(redDotReceiver);
        }
        ChannelStore.release();
        super.onDestroy();
    }

    @Override
    public void onNotifyModeChanged(ArrayList<String> modes) {
        // Stored so that onRecruitMsgCount can combine these modes with a later count. The dot
        // shows when modes exist without "SP_EMPTY" or the recruit count is above zero. In the
        // environment package, modes of exactly ["SP_REPLAY"] with count 0 hide it. In the other
        // package the same input shows it.
        NoticeFlags.redDotModes = modes;
        if ((modes != null && !modes.contains("SP_EMPTY"))
                || (AppConfig.recruitMsgCount != null && AppConfig.recruitMsgCount.getAllCount() > 0)) {
            // 若总消息数为0, 且只有回复消息, 则不显示小红点
            if (TextUtils.equals(getPackageName(), resources.getString(R.string.package_name_environment))) {
                // Reaching here with null modes requires a count above zero, so the first clause
                // is false and modes.contains is never evaluated on null.
                if ((AppConfig.recruitMsgCount == null || AppConfig.recruitMsgCount.getAllCount() <= 0)
                        && modes.contains("SP_REPLAY")
                        && modes.size() == 1) {
                    vNotice.setVisibility(View.GONE);
                    return;
                }
            }
            vNotice.setVisibility(View.VISIBLE);
        } else {
            vNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecruitMsgCount(MsgCountBean msgCount) {
        // Mirrors onNotifyModeChanged with the roles swapped: the count is stored for the other
        // callback, and stored modes are combined with it. For example, a count of 3 always shows
        // the dot.
        AppConfig.recruitMsgCount = msgCount;

        if ((msgCount != null && msgCount.getAllCount() > 0)// 求职招聘消息
                || (NoticeFlags.redDotModes != null && !NoticeFlags.redDotModes.contains("SP_EMPTY"))) {
            // 若总消息数为0, 且只有回复消息, 则不显示小红点
            if (TextUtils.equals(getPackageName(), resources.getString(R.string.package_name_environment))) {
                // If the count is zero and execution gets here, the outer test guarantees
                // redDotModes is non-null.
                if ((msgCount == null || msgCount.getAllCount() <= 0)
                        && NoticeFlags.redDotModes.contains("SP_REPLAY")
                        && NoticeFlags.redDotModes.size() == 1) {
                    vNotice.setVisibility(View.GONE);
                    return;
                }
            }
            vNotice.setVisibility(View.VISIBLE);
        } else {
            vNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void openCardcaseOrLogin() {
        // Tab index 4 is "mine" given the order set in onCreate. A logged-in user without a phone
        // gets a dialog, one with a phone opens the cardcase, and anyone not logged in goes to
        // login.
        if (CollectionPrefs.needOpenCardcase) {
            mTabHost.setCurrentTab(4);//切换到“我的”
            if (UserSession.isLogin()) {
                if (TextUtils.isEmpty(UserSession.getPhone())) {
                    // The dialog has only a left button, and it just dismisses.
                    new DDialog(this)
                            .setTitle("温馨提示")
                            .setContent("请前往“设置”->“绑定手机号码”,再使用此功能")
                            .setLeftButtonText("确定")
                            .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                                @Override
                                public void onClick(DDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                } else {
                    CardcaseActivity.start(this);
                }
            } else {
                LoginActivity.start(this);
            }
        }
    }

    private void checkUpdate() {
        // 状态为UPDATE时刷新token
        switch (LoginManager.getLoginState()) {
            case UPDATE:
                refreshToken();
                break;
        }
    }

    private void refreshToken() {
        HashMap<String, String> map = new HashMap<>();

        // Sends an empty parameter map; the callback parses the response as CommonBean with String
        // data through the parameterized type.
        HttpClient.request(this, "https://api.newsapp.example/api/User/UpdateToken", MainActivity.class.getSimpleName(), map, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{String.class})) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, under the SplashActivity class; the stored token stays
                // unchanged.
                Logger.log(SplashActivity.class, "onError" + e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean json = (CommonBean) response;
                // The new token is saved only for status code 200 with non-null data; any other
                // response is ignored without logging.
                if (json.getStatus().getCode() == 200) {
                    if (json.getData() == null) {
                        return;
                    }
                    String newToken = (String) json.getData();
                    UserSession.saveToken(newToken);
                    Logger.log(SplashActivity.class, "newToken saved");
                }
            }
        });
    }

}
