/*
 * Shows one user's follow lists in two tabs: the people they follow and the people who follow
 * them. initListeners reads the user id and the starting type from the launching intent and calls
 * loadFollows. Each tab tap also calls loadFollows, which puts a new FollowsFragment carrying the
 * type and the user id into the container and highlights the chosen tab. initData must run before
 * initListeners, because loadFollows restyles the tab views that initData looks up.
 */
package gfq.home.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.environment.R;

import gfq.home.common.DBaseActivity;

/**
 * 我关注的人、关注我的人
 */

public class MyFollowsActivity extends DBaseActivity implements View.OnClickListener {

    private TextView tabFollows, tabFollowsMe;
    private ImageView backButton;
    /**
     * Holds the starting list type from the intent and is read only once. Tab taps pass their own
     * literal type strings and never update this field.
     */
    private String followsType;
    /**
     * Defaults to 0 when the intent has no USER_ID. Every fragment built by loadFollows receives
     * it.
     */
    private long userId;

    private View statusBarView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_follows;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        statusBarView = findViewById(R.id.view_sysbar);
        tabFollows = (TextView) findViewById(R.id.tv_user_follows);
        tabFollowsMe = (TextView) findViewById(R.id.tv_user_followsme);
        backButton = (ImageView) findViewById(R.id.iv_user_follows_back);

        tabFollows.setOnClickListener(this);
        tabFollowsMe.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The spacer view is given exactly the system status bar height and painted in the theme
        // color, so the top strip matches the status bar area.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = StatusBarUtils.getStatusBarHeight((Context) this);// 状态栏高度
        statusBarView.setLayoutParams(linearParams);
        statusBarView.setBackgroundColor(getResources().getColor(cn.com.syrevan.hb.R.color.rc_theme_color));
    }

    @Override
    public void initListeners() {
        userId = getIntent().getLongExtra("USER_ID", 0);
        // The launching intent must carry USER_FOLLOWS_TYPE, because loadFollows calls equals on
        // the value it is given.
        followsType = getIntent().getStringExtra("USER_FOLLOWS_TYPE");
        loadFollows(followsType);
    }

    @Override
    public void onResponse(int requestCode, String url, String texts) {

    }

    @Override
    public void onError(int requestCode, String url) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_follows_back:
                finish();
                break;
            case R.id.tv_user_follows:
                loadFollows("USER_FOLLOWS");
                break;
            case R.id.tv_user_followsme:
                loadFollows("USER_FOLLOWSME");
                break;
        }
    }

    /**
     * Each call builds a new fragment, and replace drops whatever fragment was in
     * fl_follows_layout, so tapping a tab always reloads its list. commitAllowingStateLoss lets
     * the swap go through even after the activity's state has been saved, where commit would
     * throw.
     */
    private void loadFollows(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("USER_FOLLOWS_TYPE", type);
        bundle.putLong("USER_ID", userId);
        FollowsFragment fragment = new FollowsFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_follows_layout, fragment, FollowsFragment.class.getSimpleName())
                .commitAllowingStateLoss();
        // Only the exact string "USER_FOLLOWS" selects the left tab. "USER_FOLLOWSME" or any other
        // value selects the right tab.
        if (type.equals("USER_FOLLOWS")) {
            selectFollowsTab();
        } else {
            selectFollowsMeTab();
        }
    }


    /**
     * The chosen tab gets theme-colored text on the left rounded white background. The other tab
     * gets white text and no background. selectFollowsMeTab mirrors this with the right-hand
     * drawable.
     */
    private void selectFollowsTab() {
        tabFollows.setTextColor(getResources().getColor(cn.com.syrevan.hb.R.color.rc_theme_color));
        tabFollowsMe.setTextColor(getResources().getColor(R.color.cffffff));
        tabFollows.setBackground(getResources().getDrawable(R.drawable.share_solidffffff_storkeffffff_5radius_left));
        tabFollowsMe.setBackground(null);
    }

    private void selectFollowsMeTab() {
        tabFollowsMe.setTextColor(getResources().getColor(cn.com.syrevan.hb.R.color.rc_theme_color));
        tabFollows.setTextColor(getResources().getColor(R.color.cffffff));
        tabFollowsMe.setBackground(getResources().getDrawable(R.drawable.share_solidffffff_storkeffffff_5radius_right));
        tabFollows.setBackground(null);
    }

}
