/*
 * Hosts five tabs of InterviewSecondFragment pages, one per entry in titles, each built from the
 * matching counts and types entries. The tab strip is a MagicIndicator whose titles are
 * BadgePagerTitleViews. On every resume loadMsgCount posts a request; a successful reply is stored
 * in msgCount and makes the navigator rebuild its titles, which decides for each tab whether it
 * shows a red dot. onDestroy cancels that request by its tag, and initialized turns true once
 * onCreate has built the views and pager.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.fragment.recruit.InterviewSecondFragment;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import okhttp3.Call;

/**
 * description：代收简历+邀约面试页面
 */
public class InterViewActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private ImageView    backView;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private CommonNavigator        mNavigator;
    private InterViewActivity.InterviewPagerAdapter mAdapter;
    private CommonNavigatorAdapter       mNavigatorAdapter;
    /**
     * Tab titles; titles, counts and types are parallel arrays indexed by tab, and initViewPager
     * reads counts[i] and types[i] for every title, so all three must stay the same length.
     */
    private String[] titles = new String[]{"全部", "被查看", "待沟通", "面试", "不合适"};
    private String[] counts = new String[]{"100", "0", "1", "2", "3"};
    private String[] types  = new String[]{"-1", "1", "-1", "-1", "-1"};
    /**
     * Filled once in initViewPager; getItem hands these instances to the pager.
     */
    private ArrayList<InterviewSecondFragment>             fragments     = new ArrayList<>();
    /**
     * Null until the first successful count response; while it is null no tab shows a badge.
     */
    private MsgCountBean                                msgCount;
    public boolean initialized = false;
    /**
     * Tags the count request so onDestroy can cancel it.
     */
    private String requestTag = InterviewSecondFragment.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_inter_view);

        setStatusBarPrimaryColor();
        initViews();
        initViewPager();
        initialized = true;
    }

    private void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.rlHeader).setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0);
        backView = (ImageView) findViewById(R.id.interview_back);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        viewPager = (ViewPager) findViewById(R.id.interview_viewpager);
        viewPager.setOffscreenPageLimit(0);
    }

    public void initViewPager() {
        for (int i = 0; i < titles.length; i++) {
            InterviewSecondFragment instance = InterviewSecondFragment.newInstance(counts[i], types[i]);
            fragments.add(instance);
        }
        mAdapter = new InterViewActivity.InterviewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        mNavigator = new CommonNavigator(this);
        // Titles share the strip's width; getTitleWeight returns 1.0 for every tab, so each gets
        // an equal share.
        mNavigator.setAdjustMode(true);         // 自适应模式
        mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Wraps a colored text title in a badge container; the red dot view is inflated
                // for every tab and removed below when that tab has nothing to flag.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setPadding(0,0,0,0);
                simplePagerTitleView.setNormalColor(resources.getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(resources.getColor(R.color.nav_color_s));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tab already on screen does nothing.
                        if (viewPager.getCurrentItem() != position) {
                            viewPager.setCurrentItem(position);
                        }
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                badgePagerTitleView.setBadgeView(badgeImageView);
                // Each branch checks one position, so for a given tab only its own count decides.
                // For example, a read count of 3 at position 1 anchors the dot to the text's
                // top-right corner with zero offset, while a read count of 0 there falls through
                // to the else branch and drops the dot.
                if (msgCount != null) {
                    if (msgCount.getAllCount() != 0 && position == 0) {
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                    } else if (msgCount.getReadCount() != 0 && position == 1) {
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                    } else if (msgCount.getNoCommunicationCount() != 0 && position == 2) {
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                    } else if (msgCount.getInterviewCount() != 0 && position == 3) {
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                    } else if (msgCount.getInappropriateCount() != 0 && position == 4) {
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                    } else {
                        //不显示标记
                        badgePagerTitleView.setBadgeView(null);
                    }
                } else {
                    badgePagerTitleView.setBadgeView(null);
                }

                // The dot stays when its tab is selected and changes only when the counts are
                // reloaded.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a 4-unit line under the selected tab in the same color as the selected
                // title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(4);
                indicator.setColors(resources.getColor(R.color.nav_color_s));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        };
        mNavigator.setAdapter(mNavigatorAdapter);
        magicIndicator.setNavigator(mNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge counts each time the page returns to the foreground, not only on
        // first creation.
        loadMsgCount();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click here closes the
        // page.
        finish();
    }

    public void loadMsgCount() {
        Map<String, String> params = new HashMap<>();
        HttpClient.recruitPost(this, "https://api.jobsite.example/api/DeliverCount",
                params, requestTag,
                new JsonCallback<RecruitCommonBean<MsgCountBean>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{MsgCountBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(RecruitCommonBean<MsgCountBean> messageCountCommonBean, int id) {
                        // Only state 1 with result data replaces msgCount; any other reply keeps
                        // the previous counts and badges.
                        if (messageCountCommonBean.getState() == 1 && messageCountCommonBean.getResultData() != null) {
                            msgCount = messageCountCommonBean.getResultData();
                            // Makes the navigator call getTitleView again for each tab, so the
                            // badge rules above are evaluated against the new counts.
                            mNavigatorAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a count request still in flight when the page goes away.
        HttpClient.cancelTag(requestTag);
    }

    /**
     * Serves the prebuilt fragments, with one page per title.
     */
    private class InterviewPagerAdapter extends FragmentStatePagerAdapter {

        InterviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to a fixed placeholder string when there are no titles.
            return titles == null ? "空数据" :
                    titles.length == 0 ? "空数据" : titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            InterviewSecondFragment fragment = (InterviewSecondFragment) super.instantiateItem(container, position);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as changed whenever the adapter is notified, so pages are
            // re-created instead of kept.
            return POSITION_NONE;
        }
    }
}
