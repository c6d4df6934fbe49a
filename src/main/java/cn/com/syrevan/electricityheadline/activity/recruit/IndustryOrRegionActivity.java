/*
 * Shows a paged strip of recruit channels for either industry or region, chosen by the intent
 * extra that start sets. onCreate reads that extra, loads the header animations and wires the
 * ViewPager to a MagicIndicator through a CommonNavigator. It then posts a request whose response
 * replaces channels, marks the first channel selected and has showFragments build one
 * ChannelFragment per channel. Page changes move the select flag to the page on screen. The
 * plus-sign button opens a ChannelPopupWindow over the same channels list; when the popup closes,
 * onChannelDismis restores the header and, if asked, saves the channels and rebuilds the pages.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.ChannelAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitChannelBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.fragment.recruit.ChannelFragment;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.pop.ChannelPopupWindow;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.ChannelTitleView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;

public class IndustryOrRegionActivity extends BaseSwipeBackActivity implements
    ViewPager.OnPageChangeListener,
    View.OnClickListener,
    ChannelAdapter.OnClickListener,
    ChannelPopupWindow.ChannelPopDismiss {

    private static final String TAG = IndustryOrRegionActivity.class.getSimpleName();
    /**
     * Intent key read in initData; any other value than PAGE_TYPE_INDUSTRY, including a missing
     * extra, is treated as region by both the title and the request.
     */
    private static final String PAGE_TYPE_EXTRA = "pageType";
    public static final String PAGE_TYPE_INDUSTRY = "pageTypeIndustry";
    public static final String PAGE_TYPE_REGION = "pageTypeRegion";

    private String pageType;
    private ImageView plusSignView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    private ChannelPopupWindow channelPopup;
    private Animation rotateInAnim, rotateOutAnim;
    private Animation fadeInAnim, fadeOutAnim;
    /**
     * Null until the first successful response; the navigator adapter, the pager adapter and the
     * popup all read this one list, so edits made in the popup show in the rebuild after it
     * closes.
     */
    private ArrayList<ChannelBean> channels;
    /**
     * Refilled in place by showFragments; the pager's count comes from this list while its titles
     * and channel data come from channels, so both must hold the same number of entries.
     */
    private List<ChannelFragment> fragments;
    /**
     * The channel whose select flag is currently set; onPageSelected clears its flag before
     * marking the new page.
     */
    private ChannelBean selectedChannel;
    private ChannelPagerAdapter pagerAdapter;
    private View lineView;

    /**
     * Opens the page in industry mode.
     */
    public static void start(Context context) {
        start(context, PAGE_TYPE_INDUSTRY);
    }

    public static void start(Context context, String type) {
        final Intent intent = new Intent(context, IndustryOrRegionActivity.class);
        intent.putExtra(PAGE_TYPE_EXTRA, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_industry_or_region);

        setStatusBarPrimaryColor();
        initData();
        initViews();
        loadChannels(pageType);
    }

    private void initData() {
        pageType = getIntent().getStringExtra(PAGE_TYPE_EXTRA);

        // Loaded once and reused: the plus sign rotates and the navigator fades out while the
        // popup is open, then both play the reverse animations in onChannelDismis.
        rotateInAnim = AnimationUtils.loadAnimation(IndustryOrRegionActivity.this, R.anim.rotating45);
        rotateOutAnim = AnimationUtils.loadAnimation(IndustryOrRegionActivity.this, R.anim.rotating45back);
        fadeInAnim = AnimationUtils.loadAnimation(IndustryOrRegionActivity.this, R.anim.fade);
        fadeOutAnim = AnimationUtils.loadAnimation(IndustryOrRegionActivity.this, R.anim.fade_back);

        fragments = new ArrayList<>();
    }

    private void initViews() {

        // Pushes the header's content down by the status bar height.
        findViewById(R.id.rlHeader).setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0);

        ImageView backView = findView(R.id.ivBack);
        TextView titleView = findView(R.id.tvPageTitle);
        ImageView searchView = findView(R.id.ivSearch);

        // Only an exact PAGE_TYPE_INDUSTRY match gets the industry title; everything else gets the
        // region title.
        titleView.setText(TextUtils.equals(pageType, PAGE_TYPE_INDUSTRY)
            ? R.string.rc_industry_recruit : R.string.rc_region_recruit);

        magicIndicator = findView(R.id.magicIndicator);
        plusSignView = findView(R.id.ivPlusSign);
        lineView = findView(R.id.vLine);
        viewPager = findView(R.id.vp);

        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        plusSignView.setOnClickListener(this);

        initViewPager();
    }

    public void initViewPager() {
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        magicIndicator.setBackgroundColor(Color.WHITE);

        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports no titles until channels has been loaded, so the strip is empty before
                // the first response.
                return channels == null ? 0 : channels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ChannelTitleView titleView = new ChannelTitleView(context);
                titleView.setText(channels.get(index).getTitle());
                titleView.setTextSize(18);
                titleView.setNormalColor(resources.getColor(R.color.black));
                titleView.setSelectedColor(resources.getColor(R.color.rc_theme_color));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager here also runs onPageSelected, which updates the
                        // selected channel.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the selected title is marked only by its color.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 2;
                }
                return index == 1 ? 1.2F : 1;
            }
        });
        magicIndicator.setNavigator(navigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @SuppressLint("unused")
    private void dispatchPageType() {
        if (TextUtils.equals(pageType, PAGE_TYPE_INDUSTRY)) {
            loadIndustry();
        } else {
            loadRegion();
        }
    }

    private void loadIndustry() {
    }

    private void loadRegion() {
    }

    private void loadChannels(String type) {
        // Sent as SearchDataType: "1" for industry, "2" for any other page type.
        String dataType = TextUtils.equals(type, PAGE_TYPE_INDUSTRY) ? "1" : "2";

        showLoading();
        Map<String, String> params = new HashMap<>();

        params.put("SearchDataType", dataType);
        params.put("ClassID", DateUtils.getClassId(this) + "");
        HttpClient.recruitPost(this, "https://api.jobsite.example/api/JobSearchManage/GetJobQueryInfo", params,
                TAG,
                new JsonCallback<RecruitCommonListBean<RecruitChannelBean>>(
                        TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{RecruitChannelBean.class})) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(RecruitCommonListBean<RecruitChannelBean> recruitChannelCommonListBean, int id) {
                dismissLoading();
                // A null body, a state other than 1 or an empty list leaves channels at its
                // previous value; the code below still runs, and with channels still null
                // showFragments does nothing.
                if(recruitChannelCommonListBean != null){
                    if (recruitChannelCommonListBean.getState() == 1 &&
                            recruitChannelCommonListBean.getResultData() != null &&
                            recruitChannelCommonListBean.getResultData().size() > 0){
                        ArrayList<RecruitChannelBean> data = recruitChannelCommonListBean.getResultData();
                        ArrayList<ChannelBean> channelBeans = new ArrayList<ChannelBean>();
                        for (RecruitChannelBean channelRecruit : data) {
                            // Both page types convert through toAreaChannelBean.
                            channelBeans.add(channelRecruit.toAreaChannelBean());
                        }
                        channels = channelBeans;

                    }
                }
                if(channels != null && channels.size() > 0) {
                    for (int j = 0; j < channels.size(); j++) {
                        // Leaves exactly the first channel selected, e.g. three channels become
                        // true, false, false.
                        channels.get(j).setSelect(j == 0);
                    }
                }

                showFragments(channels);
            }
        });
    }

    /**
     * Builds one fragment per channel and takes the index of the last channel whose select flag is
     * set, defaulting to 0. For example, if the popup left channel 2 selected, the pager returns
     * to page 2 after a rebuild. A null list leaves the pages untouched.
     */
    private void showFragments(List<ChannelBean> channels) {
        if (channels != null) {
            fragments.clear();
            int selectedIndex = 0;
            int id = 0;
            for (ChannelBean c : channels) {
                ChannelFragment of = ChannelFragment.newInstance(c.getId(),
                    c.getTitle(), pageType);
                fragments.add(of);
                if (c.isSelect()) {
                    selectedChannel = c;
                    selectedIndex = id;
                }
                id++;
            }

            // The adapter is notified before setCurrentItem so the pager already knows the new
            // page count when it is moved.
            if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
            if (navigator != null) {
                // ViewPager fires no selection callback when the index does not change, so the
                // navigator is told about the selection directly.
                navigator.onPageSelected(selectedIndex);
                viewPager.setCurrentItem(selectedIndex);
                // Rebuilds the title views from the current channels list.
                navigator.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSearch:
                startActivity(new Intent(this, RecruitSearchActivity.class));
                break;
            case R.id.ivPlusSign:
                // Opens only once channels have loaded; a tap while the popup is open closes it.
                // onChannelDismis clears channelPopup, so the next tap opens a fresh popup.
                if (channelPopup == null && channels != null && navigator != null) {
                    navigator.startAnimation(fadeOutAnim);
                    plusSignView.startAnimation(rotateInAnim);
                    channelPopup = new ChannelPopupWindow(this, channels, this, this);
                    channelPopup.showChannelPop(lineView);
                } else if (channelPopup != null) {
                    channelPopup.dismiss();
                }
                break;
            default:break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        magicIndicator.onPageScrolled(i, v, i1);
    }

    @Override
    public void onPageSelected(int i) {
        magicIndicator.onPageSelected(i);

        if (channels != null && channels.size() > 0) {
            if (selectedChannel != null) {
                selectedChannel.setSelect(false);
            }
            selectedChannel = channels.get(i);
            selectedChannel.setSelect(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        magicIndicator.onPageScrollStateChanged(i);
    }

    /**
     * Choosing a channel only closes the popup. Any rebuild happens in onChannelDismis.
     */
    @Override
    public void onClick(ChannelBean channelBean) {
        if (channelPopup != null) {
            channelPopup.dismiss();
        }
    }

    @Override
    public void onChannelDismis(boolean pageReload) {
        navigator.startAnimation(fadeInAnim);
        plusSignView.startAnimation(rotateOutAnim);
        channelPopup = null;

        if (pageReload) {
            reloadChannels();
        }
    }

    /**
     * Saves the current channels list, which the popup may have changed, through ChannelStore,
     * then rebuilds the pages from it without a new request.
     */
    private void reloadChannels() {
        ChannelStore.saveChannels(channels);
        showFragments(channels);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the fragments list; titles and the channel data pushed into each page come from
     * channels at the same position.
     */
    private class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to a fixed placeholder string when there are no fragments.
            return fragments == null ? "空数据" :
                fragments.size() == 0 ? "空数据" : channels.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ChannelFragment fragment = (ChannelFragment) super.instantiateItem(container, position);
            ChannelBean c = channels.get(position);
            fragment.updateChannel(c.getId(), c.getTitle(), pageType);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed on notifyDataSetChanged, so all pages are torn down and
            // re-created after showFragments replaces the fragment list.
            return POSITION_NONE;
        }
    }
}
