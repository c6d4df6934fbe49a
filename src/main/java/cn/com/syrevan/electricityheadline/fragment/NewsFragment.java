/*
 * Builds the news home screen: a scrolling strip of channel titles above a ViewPager with one
 * NewsSecondFragment page per channel. When the view is created it requests the channel list and
 * the hot keywords. The channel list is merged with the one saved in ChannelStore by
 * buildChannels, narrowed to the tab channels by filterTopChannels, and turned into pages by
 * setupPages. The fields channels, visibleChannels, pageFragments and selectedChannel are shared
 * by the tab strip, the pager adapter and the page listener. The channel popup and city changes
 * both feed back into the same rebuild path.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.search.SearchActivity;
import cn.com.syrevan.electricityheadline.adapter.ChannelAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import cn.com.syrevan.electricityheadline.bean.HotKeyBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.pop.ChannelPopupWindow;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import cn.com.syrevan.electricityheadline.views.ChannelTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

/**
 * The fragment passes itself as the callback for page changes, view clicks, popup channel clicks,
 * city renames and popup dismissal.
 */
public class NewsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, ChannelAdapter.OnClickListener, NewsSecondFragment.OnCityChangeListener, ChannelPopupWindow.ChannelPopDismiss {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    private ViewGroup emptyContainer;
    private ImageView noDataIcon;
    private TextView noDataTitle;
    private TextView noDataHint;

    private NewsPagerAdapter pagerAdapter;

    /**
     * Kept in the same order as visibleChannels, because the adapter reads a page from this list
     * and the page's channel from visibleChannels at the same index.
     */
    private List<NewsSecondFragment> pageFragments;

    /**
     * Points to the one tab bean whose select flag onPageSelected last set to true, so that flag
     * can be cleared on the next page change.
     */
    private ChannelBean selectedChannel; //每次选中的标题

    /**
     * Output of buildChannels: a header (orderid -1), the top channels (itemType 2), a second
     * header (orderid -2), then the other channels (itemType 4).
     */
    private ArrayList<ChannelBean> channels;
    /**
     * Only the itemType 2 entries of channels, in the same order. It is null while channels is
     * null.
     */
    private ArrayList<ChannelBean> visibleChannels;//筛选出显示的item

    /**
     * Non-null only while the popup is open; onChannelDismis resets it, and onClick uses it to
     * toggle the popup.
     */
    private ChannelPopupWindow channelPopup;

    private CommonNavigator navigator;
    private View divider;

    private EditText searchEdit;
    private ImageView searchIcon;

    private ImageView channelButton;

    private Animation rotateIn, rotateOut, fadeIn, fadeOut;

    /**
     * Used as the request tag for both requests, so onDestroy can cancel them together.
     */
    private String TAG = NewsFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAnimations(); //初始化动画
    }

    public void initAnimations() {
        rotateIn = AnimationUtils.loadAnimation(getActivity(), R.anim.rotating45);
        rotateOut = AnimationUtils.loadAnimation(getActivity(), R.anim.rotating45back);
        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_back);
        // pageFragments is created here in onCreate, which runs before onViewCreated, so
        // setupPages can always clear and fill it.
        pageFragments = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initIndicator needs the views found in initViews, and loadChannels needs
        // the adapter and navigator to exist when its callback calls setupPages.
        initViews(view);
        initIndicator();
        loadChannels();
        loadHotKeywords();
    }

    private void initViews(View view) {
        initStatusBar(true, R.color.theme_color);
        searchIcon = findView(view, R.id.ivIcon);
        searchEdit = view.findViewById(R.id.etSearch);
        searchIcon.setOnClickListener(this);
        // With no key listener the field can't be typed into, so a tap only triggers onClick,
        // which opens the search screen.
        searchEdit.setKeyListener(null);
        searchEdit.setOnClickListener(this);
        channelButton = view.findViewById(R.id.ivChannel);
        magicIndicator = view.findViewById(R.id.magiIndicator);
        emptyContainer = findView(view, R.id.emptyContainer);
        noDataIcon = findView(view, R.id.ivNoData);
        noDataTitle = findView(view, R.id.tvNoData1);
        noDataHint = findView(view, R.id.tvNoData2);
        noDataIcon.setImageResource(R.mipmap.ic_empty_search);
        noDataTitle.setText(R.string.net_request_fail);
        noDataHint.setText(R.string.click_to_reload_channels);
        viewPager = view.findViewById(R.id.view_pager);
        emptyContainer.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        divider = view.findViewById(R.id.vLine);
        channelButton.setOnClickListener(this);

        // Starts with the pager shown; buildChannels switches to the placeholder once it knows the
        // list holds no channels.
        showEmptyView(false);
    }

    public void initIndicator() {
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The strip's title count follows visibleChannels; setupPages calls
                // navigator.notifyDataSetChanged to make it read the list again.
                return visibleChannels == null ? 0 : visibleChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new ChannelTitleView(context);
                titleView.setText(visibleChannels.get(position).getTitle());
                titleView.setTextSize(18);
                titleView.setNormalColor(resources.getColor(R.color.black));
                titleView.setSelectedColor(resources.getColor(R.color.nav_color_s));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping another tab switches to its page; tapping the current tab
                        // scrolls that page back to the top instead.
                        if (viewPager.getCurrentItem() != position) {
                            viewPager.setCurrentItem(position);
                        } else {
                            NewsSecondFragment fragment = (NewsSecondFragment) pagerAdapter.getItem(position);
                            fragment.scrollToTop();
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator shape is drawn under the selected title; only
                // the title colour changes.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int i) {
                // The first tab gets weight 2.0, the second 1.2 and every later tab 1.0.
                return i == 0 ? 2.0f : i == 1 ? 1.2f : 1.0f;
            }
        });
        magicIndicator.setNavigator(navigator);
    }

    private void loadChannels() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The response is parsed as CommonListBean<ChannelBean> through the parameterized type
        // built here.
        HttpClient.request(getActivity(), "https://api.news-app.example/api/News/GetAllChannel", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonListBean.class, ChannelBean.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                // After a failed request, pages are built from the saved list alone; if it holds
                // no channels, buildChannels shows the placeholder.
                channels = buildChannels(null);
                visibleChannels = filterTopChannels(channels);
                if (visibleChannels != null && visibleChannels.size() > 0) {
                    // Selects only the first tab, so setupPages opens page 0.
                    for (int i = 0; i < visibleChannels.size(); i++) {
                        visibleChannels.get(i).setSelect(i == 0);
                    }
                }

                setupPages(visibleChannels);
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                // If the response is null, channels keeps its previous value; on a first load that
                // is null, so filterTopChannels returns null and setupPages does nothing.
                if (response != null) {
                    @SuppressWarnings("unchecked")
                    CommonListBean<ChannelBean> channelBeanCommonListBean = (CommonListBean<ChannelBean>) response;
                    // Server data is used only with status 200 and a non-empty list; otherwise the
                    // saved list is used, as in onError.
                    if (channelBeanCommonListBean.getStatus().getCode() == 200 && channelBeanCommonListBean.getData() != null && channelBeanCommonListBean.getData().size() > 0) {
                        channels = buildChannels(channelBeanCommonListBean.getData());
                    } else {
                        channels = buildChannels(null);
                    }
                }

                visibleChannels = filterTopChannels(channels);
                if (visibleChannels != null && visibleChannels.size() > 0) {
                    for (int i = 0; i < visibleChannels.size(); i++) {
                        visibleChannels.get(i).setSelect(i == 0);
                    }
                }
                setupPages(visibleChannels);
            }
        });
    }

    /**
     * 热词加载
     */
    private void loadHotKeywords() {
        Map<String, String> params = new HashMap<>();
        // Asks for the top 10 keywords.
        params.put("top", 10 + "");
        HttpClient.request(getActivity(), "https://api.news-app.example/api/News/HotKeywords", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(ArrayList.class, String.class))) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                @SuppressWarnings("unchecked")
                CommonBean<ArrayList<String>> resp = (CommonBean<ArrayList<String>>) response;
                if (resp != null && resp.getData() != null) {
                    // Joins the key of each item with " | ", with no separator after the last one,
                    // so three keywords give "k1 | k2 | k3".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < resp.getData().size(); i++) {
                        HotKeyBean hotKeyBean = new HotKeyBean(resp.getData().get(i));
                        if (i != resp.getData().size() - 1) {
                            sb.append(hotKeyBean.getKey()).append(" | ");
                        } else {
                            sb.append(hotKeyBean.getKey());
                        }
                    }
                    searchEdit.setHint(sb.toString());
                }
            }
        });
    }

    /**
     * Exactly one of the placeholder and the pager is visible at a time.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyContainer.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etSearch:
                // Opens the search screen with an empty query.
                SearchActivity.launch(getActivity(), R.string.news_frag_to_search,"");
                break;
            case R.id.emptyContainer:
                // Tapping the placeholder repeats the channel request.
                loadChannels();
                break;
            case R.id.ivChannel:
                // Opens the popup only when none is showing and channels has loaded; otherwise it
                // dismisses the open popup. The fade and rotation started here are reversed in
                // onChannelDismis.
                if (channelPopup == null && channels != null && navigator != null) {
                    navigator.startAnimation(fadeOut);
                    channelButton.startAnimation(rotateIn);
                    channelPopup = new ChannelPopupWindow(getActivity(), channels, this, this);
                    channelPopup.showChannelPop(divider);
                } else {
                    if (channelPopup != null) {
                        channelPopup.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(ChannelBean channelEntity) {
        if (channelPopup != null) {
            channelPopup.dismiss();
        }
    }

    /**
     * Saves the channels list that was handed to the popup, then rebuilds the tabs and pages from
     * it.
     */
    private void reloadChannels() {
        ChannelStore.saveChannels(channels);
        visibleChannels.clear();
        visibleChannels = filterTopChannels(channels);
        setupPages(visibleChannels);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Requests the channels again when the fragment is shown while channels is still null.
        if (!hidden && (channels == null || channels.size() < 0)) {
            loadChannels();
        }
    }

    /**
     * 设置频道
     */
    @SuppressWarnings("unchecked")
    private ArrayList<ChannelBean> buildChannels(ArrayList<ChannelBean> cacheChannel) {
        // The saved list is the base; the server list in cacheChannel is merged into it.
        ArrayList<ChannelBean> data = ChannelStore.getChannels();
        if (cacheChannel != null && cacheChannel.size() > 0) {
            // More than two saved entries means the list holds real channels besides the two
            // headers.
            if (data != null && data.size() > 2) {
                boolean isFirstInit = (boolean) SPUtil.get("guide", "firstInstall", false);
                // On first install the server list replaces the saved one outright, and the flag
                // is cleared so that later loads merge instead.
                if (isFirstInit) {
                    data.clear();
                    data.addAll(cacheChannel);
                    SPUtil.setModePrivate("guide", "firstInstall", false);
                } else {
                    // Server channels not yet saved are appended as non-top (isTop 0, itemType 4).
                    // contains depends on ChannelBean.equals.
                    for (ChannelBean bean : cacheChannel) {
                        if (!data.contains(bean)) {
                            bean.setItemType(4);
                            bean.setIsTop(0);
                            data.add(bean);
                        }
                    }
                    // Walks backwards so removals don't shift entries not yet visited. Saved
                    // channels the server no longer lists are dropped, except the two headers,
                    // which are skipped and rebuilt below.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        ChannelBean bean = data.get(i);
                        if (!cacheChannel.contains(bean)) {
                            if (bean.getOrderid() != -1 && bean.getOrderid() != -2) {
                                data.remove(bean);
                            }
                        }
                    }
                }
            } else {
                // With no usable saved list, the server list is added as it is.
                if (data == null) {
                    data = new ArrayList<>();
                }
                data.addAll(cacheChannel);
            }
        }

        // Rebuilds the list from scratch: header one, the top channels, header two, then the rest,
        // each group keeping its order from data.
        ArrayList<ChannelBean> channelEntities = new ArrayList<>();
        ChannelBean titleEntity1 = new ChannelBean();
        titleEntity1.setItemType(1);
        titleEntity1.setTitle(getString(R.string.customized_recommendations));
        titleEntity1.setOrderid(-1);
        ChannelBean titleEntity2 = new ChannelBean();
        titleEntity2.setItemType(3);
        titleEntity2.setTitle(getString(R.string.personal_tailor));
        titleEntity2.setOrderid(-2);
        List<ChannelBean> customList = new ArrayList<>();
        List<ChannelBean> recList = new ArrayList<>();
        for (ChannelBean bean : data) {
            // The old headers are skipped so they aren't duplicated next to the new ones.
            if (bean.getOrderid() == -1 || bean.getOrderid() == -2) {
                continue;
            }
            // Channel 1001 is always forced into the top section and marked as headline, whatever
            // its saved isTop.
            if (bean.getId() == 1001) {
                bean.setIsTop(1);
                bean.setItemType(2);
                bean.setHeadline(true);
            }
            // isTop alone decides the section and sets itemType to match: 2 for top, 4 otherwise.
            if (bean.getIsTop() == 1) {
                bean.setItemType(2);
                customList.add(bean);
            } else {
                bean.setItemType(4);
                recList.add(bean);
            }
        }

        channelEntities.add(titleEntity1);
        channelEntities.addAll(customList);
        channelEntities.add(titleEntity2);
        channelEntities.addAll(recList);

        // A size of 2 or less means only the two headers remain, so the placeholder is shown
        // instead of the pager.
        showEmptyView(channelEntities.size() <= 2);
        // The result is saved every time, so the next load merges against it.
        ChannelStore.saveChannels(channelEntities);

        return channelEntities;
    }

    /**
     * 筛选出itemType为2的频道
     */
    private ArrayList<ChannelBean> filterTopChannels(ArrayList<ChannelBean> data) {
        ArrayList<ChannelBean> channelEntities;
        // A null input gives null, which setupPages treats as nothing to show.
        if (data == null) {
            channelEntities = null;
        } else {
            channelEntities = new ArrayList<>();
            for (ChannelBean bean : data) {
                if (bean.getItemType() == 2) {
                    channelEntities.add(bean);
                }
            }
        }
        return channelEntities;
    }

    /**
     * 新换一个fragment
     */
    private void setupPages(List<ChannelBean> channels) {
        if (channels != null) {
            int position = 0;
            // The pages are rebuilt from scratch on each call; getItemPosition returning
            // POSITION_NONE makes the pager drop the old ones.
            pageFragments.clear();
            for (int i = 0; i < channels.size(); i++) {
                ChannelBean bean = channels.get(i);
                NewsSecondFragment fragment = NewsSecondFragment.newInstance(bean.getId(), bean.getTitle());
                // Only the page for channel 1002 gets the city listener, so only it can rename its
                // tab through onCityChanged.
                if (bean.getId() == 1002) {
                    fragment.setCityListener(this);
                }
                pageFragments.add(fragment);
                // The last bean whose select flag is true sets the starting page; if none is
                // flagged, page 0 is used.
                if (bean.isSelect()) {
                    selectedChannel = bean;
                    position = i;
                }
            }

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }

            if (navigator != null) {
                // The navigator is moved to the position before the pager changes, and then told
                // to rebuild its titles for the new list.
                navigator.onPageSelected(position);
                viewPager.setCurrentItem(position);
                navigator.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        magicIndicator.onPageSelected(position);
        // Moves the select flag between beans; the flag lives in the shared bean objects, so it
        // goes along with the next ChannelStore save.
        if (visibleChannels != null && visibleChannels.size() > 0) {
            if (selectedChannel != null)
                selectedChannel.setSelect(false);
            selectedChannel = visibleChannels.get(position);
            selectedChannel.setSelect(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        magicIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks don't reach this fragment's views after it
        // is destroyed.
        HttpClient.cancelTag(TAG);
    }

    /**
     * 从我的市界点击过来的
     * @param title 频道标题
     */
    public void updateCustomChannel(String title) {
        // Renames channel 1002 to the given title and makes it the selected tab.
        if (TextUtils.isEmpty(title)) return;
        // 找出那个频道
        ArrayList<ChannelBean> data = ChannelStore.getChannels();
        // Clears the select flag on entries before channel 1002 and stops once 1002 is reached, so
        // later entries keep their flag. For example, [header, A selected, 1002, B] ends as A
        // false, 1002 true, B unchanged.
        for (ChannelBean bean : data) {
            if (bean.getId() == 1002) {
                bean.setTitle("" + title);
                bean.setSelect(true);
                break;
            } else {
                bean.setSelect(false);
            }
        }

        //重建频道
        ChannelStore.saveChannels(data);

        // channels is replaced by the saved list; setupPages then opens the last selected tab,
        // which is 1002 unless a later tab is still flagged.
        channels = data;
        visibleChannels = filterTopChannels(channels);
        if (visibleChannels == null && visibleChannels.size() <= 0) {
            return;
        }
        setupPages(visibleChannels);
    }

    @Override
    public void onCityChanged(String title) {
        updateCustomChannel(title);
    }

    @Override
    public void onChannelDismis(boolean isChange) {
        // Reverses the fade and rotation started when the popup opened.
        navigator.startAnimation(fadeIn);
        channelButton.startAnimation(rotateOut);
        // Cleared so the next channel-button tap opens a new popup instead of dismissing.
        channelPopup = null;
        if (isChange) {
            reloadChannels();
        }
    }

    private class NewsPagerAdapter extends FragmentStatePagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows pageFragments, not visibleChannels.
            return pageFragments == null ? 0 : pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // "空数据" is returned as the title while there are no pages.
            return pageFragments == null ? "空数据" : pageFragments.size() == 0 ? "空数据" : visibleChannels.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super can return a fragment the FragmentManager restored rather than the one in
            // pageFragments, so the current channel id and title are pushed into it here.
            NewsSecondFragment fragment = (NewsSecondFragment) super.instantiateItem(container, position);
            ChannelBean bean = visibleChannels.get(position);
            fragment.updateChannel(bean.getId(), bean.getTitle());
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page is stale, so notifyDataSetChanged
            // recreates them all from the rebuilt lists.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
