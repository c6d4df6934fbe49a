/*
 * Builds a news screen whose tab strip and view pager show one NewsTabFragment per pinned channel.
 * Channels come either from a locally saved list (FileManager) or from the network, and
 * partitionChannels splits them by their isTop flag into topChannels and otherChannels, which were
 * handed to the type-selection popup when it was built. syncTabSelection and rebuildTabFragments
 * then turn the pinned list into pages and pick the current tab. The plus icon, the popup's
 * "finish" and "typeId" actions and tab selection all move the blue selection mark and the current
 * tab together. A separate request fills the search box hint with hot keywords.
 */
package cn.com.syrevan.environment.controller.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ak;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseFragment;
import cn.com.syrevan.environment.controller.activity.main.MainActivity;
import cn.com.syrevan.environment.controller.activity.search.SearchActivity;
import cn.com.syrevan.environment.controller.news.tab.NewsTabFragment;
import cn.com.syrevan.environment.model.api.elec.ElecApi;
import cn.com.syrevan.environment.model.bean.base.GsonListResult;
import cn.com.syrevan.environment.model.bean.item.GetTypesItem;
import cn.com.syrevan.environment.model.bean.item.HotKey;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.DrawableUtil;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.FileManager;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;
import cn.com.syrevan.environment.view.custom.TypeSelectPopupWindow;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import d.a.b.a_2;
import d.d.c_2;
import d.d.p;
import d.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to clicks on the search field and plus icon, to the popup's type actions, and to tab
 * select and reselect events from the sliding tab strip.
 */
public class NewsFragment extends BaseFragment implements View.OnClickListener, TypeSelectPopupWindow.OnTypeActionListener, OnTabSelectListener {
    private static final String TAG = "NewsFragment";
    /**
     * Argument keys under which newInstance stores its two strings in the fragment's Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private EditText searchEdit;
    private SlidingTabLayout tabLayout;
    private ImageView plusImage;
    private TypeSelectPopupWindow channelPopup;
    private ViewPager viewPager;
    /**
     * Channel ids parsed in onCreate from a comma-separated preference; stays null when that
     * preference is empty, and applyGuideTopFlags is then skipped.
     */
    private String[] guideTypeIds;
    /**
     * Holds the channel list loaded from local storage in onActivityCreated, or from the local
     * list when a fetch finds no change.
     */
    private List<GetTypesItem> allChannels;//所有频道
    /**
     * Page fragments, one per entry of the list last given to rebuildTabFragments; the whole list
     * is replaced on each rebuild, never edited in place.
     */
    private ArrayList<NewsTabFragment> tabFragments;
    private NewsPagerAdapter pagerAdapter;

    /**
     * toggleArrow reads this to pick the opening or closing animation and then flips it, so it
     * must change exactly once per popup open or close.
     */
    private boolean arrowUp = true;//默认初始折叠状态
    /**
     * Copy of channelPopup.isChanged() taken when the popup is closed, which decides whether the
     * last selected item becomes the current tab.
     */
    private boolean popupChecked = false;//判断弹窗状态是否改变
    /**
     * Items whose isTop is 1; the pager adapter reads titles and channel ids from here by page
     * position.
     */
    private List<GetTypesItem> topChannels;//获取横排的频道s
    private List<GetTypesItem> otherChannels;//获取底下竖排频道
    /**
     * Copy of the list passed to the latest rebuildTabFragments call, in page order.
     */
    private List<GetTypesItem> tabChannels;


    public NewsFragment() {
    }

    /**
     * Stores both strings in the arguments Bundle before returning, so they survive fragment
     * recreation.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String guideTypeId = (String) SharedPrefsHelper.getPref("GUIDE_NEWS_TYPE_IDS",
                "guide_news_type_ids", "");
        // Example: a stored value "3,7" becomes {"3","7"}; an empty value leaves guideTypeIds
        // null.
        if (!TextUtils.isEmpty(guideTypeId)) {
            guideTypeIds = guideTypeId.split(",");
            // Clearing the preference right after reading it means the guide ids are picked up by
            // only the first creation after they were saved.
            SharedPrefsHelper.putPrefPrivate("GUIDE_NEWS_TYPE_IDS",
                    "guide_news_type_ids", "");
            Logger.debug("okhttp_newsTypeId--->" + guideTypeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView--->NewsFragment");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts both network loads once the view tree exists, since their result handlers write
        // to searchEdit and the tab widgets.
        loadSearchKeywords("news/GetSearchKeys");
        loadChannels();
    }

    private void initViews(View view) {
        LinearLayout parentLayout = (LinearLayout) findView(view, R.id.parent_layout);
        // Top padding equal to the status bar height keeps the search bar and tabs below the
        // status bar.
        parentLayout.setPadding(0, CommonUtils.getStatusBarHeight(getActivity()), 0, 0);
        // Every list is created here, before any load runs, because partitionChannels, the popup
        // and the adapter all read them and assume they are non-null.
        tabFragments = new ArrayList<>();
        allChannels = new ArrayList<>();
        topChannels = new ArrayList<>();
        otherChannels = new ArrayList<>();
        tabChannels = new ArrayList<>();

        searchEdit = (EditText) findView(view, R.id.search_et);
        // A null key listener stops typing, so a tap only reaches onClick, which opens the search
        // screen.
        searchEdit.setKeyListener(null);
        // Puts the search icon at the left of the field at 25 by 25.
        DrawableUtil.setLeftDrawable(searchEdit, R.mipmap.search_icon, 25, 25);
        searchEdit.setOnClickListener(this);

        viewPager = (ViewPager) findView(view, R.id.vp_news);
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Starting limit of two; rebuildTabFragments later raises it to the number of pages.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = (SlidingTabLayout) findView(view, R.id.tl_news);
        plusImage = (ImageView) findView(view, R.id.plus_img);
        // Binding the tab strip to the pager must follow setAdapter so the strip can read page
        // titles from the adapter.
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(this);
        plusImage.setOnClickListener(this);

        // The popup receives the pinned and unpinned lists; it is made non-focusable and not
        // outside-touchable, and this class closes it from onClick, the "typeId" action and
        // onTabSelect.
        channelPopup = new TypeSelectPopupWindow(getActivity(), topChannels, otherChannels);
        channelPopup.setOnTypeActionListener(this);
        channelPopup.setFocusable(false);
        channelPopup.setOutsideTouchable(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag defaults to true; when true the channels are always fetched, otherwise the
        // saved list is used and a fetch happens only if that list is missing or empty.
        boolean firstInApp = (Boolean) SharedPrefsHelper.getPref("SplashActivity",
                "SplashActivity", true);
        if (firstInApp) {
            loadChannels();
        } else {
            List<GetTypesItem> typesItems = FileManager.loadTabItems();
            if (typesItems == null || typesItems.size() == 0) {
                loadChannels();
            } else {
                // Clear then addAll keeps the same list object, so other references to allChannels
                // see the new contents.
                allChannels.clear();
                allChannels.addAll(typesItems);
                partitionChannels(allChannels);
                syncTabSelection();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List<GetTypesItem> loadTabItems = FileManager.loadTabItems();
        String newsTitle = null;
        // Scans the saved items for id 1002 and keeps its title; if several match the last one
        // wins, and if none match newsTitle stays null.
        for (int i = 0; loadTabItems != null && i < loadTabItems.size(); i++) {
            GetTypesItem getTypesItem = loadTabItems.get(i);
            newsTitle = getTypesItem.getId() == 1002 ? getTypesItem.getTitle() :
                    newsTitle;
        }
        // Copies that title onto the pinned channel with the same id, so the tab strip can pick up
        // a title changed elsewhere while this screen was paused.
        for (GetTypesItem typesItem : topChannels) {
            if (typesItem.getId() == 1002) {
                typesItem.setTitle(newsTitle);
                tabLayout.a();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again, a fetch happens only if no channels are saved
            // locally.
            List<GetTypesItem> channelsItems = FileManager.loadTabItems();
            if (channelsItems == null || channelsItems.size() == 0) {
                loadChannels();
            }
        }
    }

    /**
     * Picks the current tab after the pinned list changes: the first popup item marked blue gives
     * the tab index, and the items before it are gathered in tempList. Example: with three items
     * and only index 1 blue, tempList holds one item, pages are rebuilt from topChannels and tab 1
     * is selected.
     */
    private void syncTabSelection() {
        List<GetTypesItem> tempList = new ArrayList<>();
        if (channelPopup.getSelectedTypes() != null) {
            int size = channelPopup.getSelectedTypes().size();
            for (int i = 0; i < size; i++) {
                if (channelPopup.getSelectedTypes().get(i).isTxtBlue()) {
                    rebuildTabFragments(topChannels);
                    tabLayout.setCurrentTab(i);
                    tabLayout.a();
                    break;
                } else {
                    tempList.add(channelPopup.getSelectedTypes().get(i));
                }
            }
            // tempList reaching full size means no item was blue, so the first item is marked
            // blue, the popup list is redrawn and tab 0 is selected.
            if (tempList.size() == size) {
                channelPopup.getSelectedTypes().get(0).setTxtBlue(true);
                channelPopup.recommendAdapter.notifyDataSetChanged();
                tabLayout.setCurrentTab(0);
                rebuildTabFragments(topChannels);
                tabLayout.a();
            }
        }
    }

    private void loadSearchKeywords(String keywordsUrl) {
        // With no network only a warning toast is shown and no request is made.
        if (!OkUtils.checkNetState(MyApplication.getInstance())) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        } else {
            ElecApi.getElecNews();
            if (TextUtils.equals(keywordsUrl, "news/GetSearchKeys")) {
                //动态搜索框背景文字
                HashMap<String, String> getElecHotKeywordsUrl = ElecApi.buildElecHotKeywordsUrl(10);
                o subscribe = ElecApi.getElecNews().onElecHotKeywordsResult(getElecHotKeywordsUrl)
                        .d(d.i.c_2.e())
                        .a(a_2.a())
                        .l(new p<GsonListResult<String>, Boolean>() {
                            @Override
                            @RequiresApi(api = 17)
                            public Boolean call(GsonListResult<String> stringGsonListResult) {
                                // Reports whether the hosting activity is still live for this
                                // result.
                                return OkUtils.isActivityLive(getActivity());
                            }
                        })
                        .b(new c_2<GsonListResult<String>>() {
                            @Override
                            public void call(GsonListResult<String> result) {
                                LogUtils.i("NewsFragment", result.toJson(String.class));
                                // Joins the keys with " | " and no separator after the last one:
                                // keys a, b and c give "a | b | c"; an empty data list gives an
                                // empty hint.
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < result.getData().size(); i++) {
                                    HotKey hotKey = new HotKey(result.getData().get(i));
                                    if (i != result.getData().size() - 1) {
                                        buffer.append(hotKey.getKey() + " | ");
                                    } else {
                                        buffer.append(hotKey.getKey());
                                    }
                                }
                                // Only the hint changes; the field's text stays empty because it
                                // cannot be edited.
                                searchEdit.setHint(buffer.toString());
                            }
                        }, new c_2<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures are only logged, so the previous hint stays.
                                LogUtils.e("NewsFragment", throwable.getMessage());
                            }
                        });
                // The subscription is handed to the inherited subscriptions object.
                subscriptions.a(subscribe);
            }
        }
    }

    private void loadChannels() {
        if (!OkUtils.checkNetState(getContext())) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        } else {
            o subscribe = ElecApi.getElecNews().onElecGetAllChannelResult()
                    .d(d.i.c_2.e())
                    .a(a_2.a())
                    .l(new p<GsonListResult<GetTypesItem>, Boolean>() {
                        @Override
                        @RequiresApi(api = 17)
                        public Boolean call(GsonListResult<GetTypesItem> stringGsonListResult) {
                            return OkUtils.isFragmentLive(getActivity(), NewsFragment.this);
                        }
                    })
                    .b(new c_2<GsonListResult<GetTypesItem>>() {
                        @Override
                        public void call(GsonListResult<GetTypesItem> result) {
                            LogUtils.i("NewsFragment", result.toString());
                            List<GetTypesItem> getAllTypesItems = result.getData();
                            // Guide ids, when present, set the pinned flags on the fetched items
                            // before they are compared with the local copy.
                            if (guideTypeIds != null) {
                                applyGuideTopFlags(getAllTypesItems);
                            }
                            // A missing local file is treated as an empty list so the id
                            // comparison below can run.
                            List<GetTypesItem> getAllLocalTypes = FileManager.loadTabItems();
                            if (getAllLocalTypes == null) {
                                getAllLocalTypes = new ArrayList<>();
                            }
                            boolean needRefresh = true;
                            List<Integer> remoteIds = new ArrayList<>();
                            List<Integer> localIds = new ArrayList<>();
                            // Ids from both lists are gathered and sorted, so the check ignores
                            // order and looks only at which ids exist.
                            for (int i = 0; i < getAllTypesItems.size(); i++) {
                                remoteIds.add(getAllTypesItems.get(i).getId());
                            }
                            for (int i = 0; i < getAllLocalTypes.size(); i++) {
                                localIds.add(getAllLocalTypes.get(i).getId());
                            }
                            CommonUtils.sortIntegers(remoteIds);
                            CommonUtils.sortIntegers(localIds);
                            if (getAllLocalTypes != null) {
                                // Refresh is skipped only when both lists are the same size and
                                // the sorted ids match one by one. Example: remote [5,2,9] and
                                // local [9,5,2] both sort to [2,5,9], so no refresh; a local [2,5]
                                // has a different size, so the remote list is used.
                                if (getAllTypesItems.size() == getAllLocalTypes.size()) {
                                    needRefresh = false;
                                    for (int i = 0; i < remoteIds.size(); i++) {
                                        if (!remoteIds.get(i).equals(localIds.get(i))) {
                                            needRefresh = true;
                                            break;
                                        } else {
                                            needRefresh = false;
                                        }
                                    }
                                }
                            } else {
                                getAllLocalTypes = new ArrayList<>();
                            }
                            if (needRefresh) {
                                //保留置顶item
                                for (int i = 0; i < getAllLocalTypes.size(); i++) {
                                    if (getAllLocalTypes.get(i).getIsTop() == 1) {
                                        for (int j = 0; j < getAllTypesItems.size(); j++) {
                                            if (getAllTypesItems.get(j).getId() == getAllLocalTypes.get(i).getId()) {
                                                getAllTypesItems.get(j).setIsTop(1);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Guide flags are applied again after that copy, so for each
                                // channel they match they decide the final pinned state, including
                                // unpinning channels kept pinned from the local list.
                                if (guideTypeIds != null) {
                                    applyGuideTopFlags(getAllTypesItems);
                                }
                                // The merged remote list is saved first, so onResume,
                                // onHiddenChanged and the next comparison read the new list.
                                FileManager.saveTabItems(getAllTypesItems);
                                partitionChannels(getAllTypesItems);
                                syncTabSelection();
                            } else {
                                // With no change in ids, the local list with its own pinned flags
                                // and order is used as it is.
                                allChannels.clear();
                                allChannels.addAll(getAllLocalTypes);
                                partitionChannels(allChannels);
                                syncTabSelection();
                            }
                        }
                    }, new c_2<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed fetch is only logged and leaves the current tabs unchanged.
                            LogUtils.i("NewsFragment", throwable.getMessage());
                        }
                    });
            subscriptions.a(subscribe);
        }
    }

    /**
     * Sets isTop on every item with id 1001 to 1; any other item gets 1 if the text of its id
     * equals one of the guide ids and 0 if it matches none. Example: guide ids {"3","7"} give id 7
     * → 1, id 5 → 0, id 1001 → 1. The match is exact text, so " 3" would not match id 3.
     */
    private void applyGuideTopFlags(List<GetTypesItem> getAllTypesItems) {
        for (int i = 0; i < getAllTypesItems.size(); i++) {
            if (getAllTypesItems.get(i).getId() != 1001) {
                for (int j = 0; j < guideTypeIds.length; j++) {
                    if (TextUtils.equals(guideTypeIds[j], getAllTypesItems.get(i).getId() + "")) {
                        getAllTypesItems.get(i).setIsTop(1);
                        break;
                    } else if (j == guideTypeIds.length - 1 &&
                            !TextUtils.equals(guideTypeIds[j], getAllTypesItems.get(i).getId() + "")) {
                        getAllTypesItems.get(i).setIsTop(0);
                    }
                }
            } else {
                getAllTypesItems.get(i).setIsTop(1);
            }
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_et:
                // Opens the search screen with a string resource and an empty text.
                SearchActivity.start(getContext(), R.string.news_frag_to_search, "");
                break;
            case R.id.plus_img:
                // Taps on the plus icon are ignored until at least one pinned channel exists.
                if (topChannels != null && topChannels.size() != 0) {
                    // The arrow is toggled before branching so it turns on both opening and
                    // closing.
                    toggleArrow();
                    // A showing popup means this tap closes it and applies the popup's selection
                    // to the tabs.
                    if (channelPopup.isShowing()) {
                        tabLayout.setVisibility(View.VISIBLE);
                        if (channelPopup.getSelectedTypes() != null) {
                            List<GetTypesItem> getTempList = channelPopup.getSelectedTypes();
                            List<GetTypesItem> getAllTypesItems = new ArrayList<>();
                            int tempSize = getTempList.size();
                            int findSelectedIndex = 0;
                            popupChecked = channelPopup.isChanged();
                            // If the selection changed, the last selected item becomes the blue
                            // one and the current tab: with four selected items, tab 3.
                            if (popupChecked) {
                                for (int i = 0; i < getTempList.size(); i++) {
                                    if (i == tempSize - 1) {
                                        channelPopup.getSelectedTypes().get(i).setTxtBlue(true);
                                    } else {
                                        channelPopup.getSelectedTypes().get(i).setTxtBlue(false);
                                    }
                                }
                                channelPopup.recommendAdapter.notifyDataSetChanged();
                                // Pages are rebuilt from the popup's selected list rather than
                                // from topChannels.
                                rebuildTabFragments(getTempList);
                                tabLayout.setCurrentTab(tempSize - 1);
                                tabLayout.a();
                            } else {
                                // Otherwise the first blue item sets the current tab; the items
                                // before it are collected so that a full count below means none
                                // was blue.
                                for (int i = 0; i < tempSize; i++) {
                                    if (getTempList.get(i).isTxtBlue()) {
                                        findSelectedIndex = i;
                                        tabLayout.setCurrentTab(findSelectedIndex);
                                        rebuildTabFragments(getTempList);
                                        tabLayout.a();
                                        break;
                                    } else {
                                        getAllTypesItems.add(getTempList.get(i));
                                    }
                                }
                                // No blue item was found, so the last one is marked blue and made
                                // the current tab.
                                if (getAllTypesItems.size() == tempSize) {
                                    tabLayout.setCurrentTab(tempSize - 1);
                                    channelPopup.getSelectedTypes().
                                            get(tempSize - 1).setTxtBlue(true);
                                    channelPopup.recommendAdapter.notifyDataSetChanged();
                                    rebuildTabFragments(getTempList);
                                    tabLayout.a();
                                }
                            }
                        }
                        // The popup is closed only after the tabs have been rebuilt from its
                        // selection.
                        channelPopup.dismissAndReset();
                    } else {
                        // INVISIBLE rather than GONE keeps the strip's layout space while the
                        // popup is open.
                        tabLayout.setVisibility(View.INVISIBLE);
                        pagerAdapter.notifyDataSetChanged();
                        tabLayout.a();
                        // Marks the popup item for the current page before the popup is shown.
                        syncCurrentTypeSelection();
                        // On Android N and later the popup is placed at x 0 just below the icon's
                        // bottom edge, using the icon's position in the window; older versions
                        // anchor it to the icon as a drop-down.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            int location[] = new int[2];
                            v.getLocationInWindow(location);
                            channelPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY,
                                    0, location[1] + v.getHeight());
                        } else {
                            channelPopup.showAsDropDown(v);
                        }
                    }
                }
                break;
        }
    }

    /**
     * "finish" repeats the closing steps of onClick but rebuilds pages from the list passed in;
     * for "typeId", position holds a channel id, not a list index.
     */
    @Override
    public void onTypeAction(View view, String typeAction, int position, List<GetTypesItem> getTypesItems) {
        switch (typeAction) {
            case "finish":
                toggleArrow();
                tabLayout.setVisibility(View.VISIBLE);
                if (channelPopup.getSelectedTypes() != null) {
                    List<GetTypesItem> getTempList = channelPopup.getSelectedTypes();
                    int tempSize = getTempList.size();
                    popupChecked = channelPopup.isChanged();
                    if (popupChecked) {
                        for (int i = 0; i < getTempList.size(); i++) {
                            if (i == tempSize - 1) {
                                channelPopup.getSelectedTypes().get(i).setTxtBlue(true);
                            } else {
                                channelPopup.getSelectedTypes().get(i).setTxtBlue(false);
                            }
                        }
                        channelPopup.recommendAdapter.notifyDataSetChanged();
                        rebuildTabFragments(getTypesItems);
                        tabLayout.setCurrentTab(tempSize - 1);
                        tabLayout.a();
                    } else {
                        List<GetTypesItem> getAllTypesItems = new ArrayList<>();
                        for (int i = 0; i < tempSize; i++) {
                            // The blue flags are read from the list passed in, while the
                            // selected-item count comes from the popup's list.
                            if (getTypesItems.get(i).isTxtBlue()) {
                                tabLayout.setCurrentTab(i);
                                rebuildTabFragments(getTypesItems);
                                tabLayout.a();
                                break;
                            } else {
                                getAllTypesItems.add(getTypesItems.get(i));
                            }
                        }
                        // When no item is blue, the last selected item becomes the current tab.
                        if (getAllTypesItems.size() == tempSize) {// 说明所有的滑动的都没有选中的
                            tabLayout.setCurrentTab(tempSize - 1);
                            channelPopup.getSelectedTypes().
                                    get(tempSize - 1).setTxtBlue(true);
                            channelPopup.recommendAdapter.notifyDataSetChanged();
                            rebuildTabFragments(getTypesItems);
                            tabLayout.a();
                        }
                    }
                }
                break;
            case "typeId":
                tabLayout.setVisibility(View.VISIBLE);
                // Stays -1 when no channel has the given id.
                int selectedId = -1;
                int size = getTypesItems.size();
                for (int i = 0; i < size; i++) {
                    // Example: position 7 with item ids [1001,7,3] gives selectedId 1, and only
                    // that item is marked blue.
                    if (position == getTypesItems.get(i).getId()) {
                        selectedId = i;
                        getTypesItems.get(i).setTxtBlue(true);
                    } else {
                        getTypesItems.get(i).setTxtBlue(false);
                    }
                }
                rebuildTabFragments(getTypesItems);
                tabLayout.setCurrentTab(selectedId);
                tabLayout.a();
                // The arrow is toggled and the popup closed only after the new current tab is set.
                toggleArrow();
                channelPopup.dismissAndReset();
                break;
        }
    }

    //旋转弹出动画
    public void toggleArrow() {
        Animation animation;
        // Both branches call resetEditState, so the popup leaves edit mode on every open and
        // close.
        if (arrowUp) {
            animation = AnimationUtils.
                    loadAnimation(getActivity(), R.anim.handle_tab_type_true);
            plusImage.startAnimation(animation);
            channelPopup.resetEditState();
            arrowUp = false;
        } else {
            channelPopup.resetEditState();
            animation = AnimationUtils.
                    loadAnimation(getActivity(), R.anim.handle_tab_type_false);
            plusImage.startAnimation(animation);
            arrowUp = true;
        }
    }

    //重置箭头
    public void resetArrow(MainActivity mainActivity) {
        Animation animation = AnimationUtils.
                loadAnimation(mainActivity, R.anim.handle_tab_type_false);
        if (plusImage != null)
            plusImage.startAnimation(animation);
    }

    @Override
    public void onTabSelect(int position) {
        // Selecting a tab while the popup is open closes it and turns the arrow back.
        if (channelPopup.isShowing()) {
            channelPopup.dismissAndReset();
            Animation animation = AnimationUtils.
                    loadAnimation(getActivity(), R.anim.handle_tab_type_false);
            plusImage.startAnimation(animation);
        }
        syncCurrentTypeSelection();
    }

    /**
     * Marks blue each popup item whose topChannels entry at the same index has the id of the popup
     * item at the pager's current index. Requires the popup's selected list to have an entry at
     * that index and at least topChannels.size() entries.
     */
    private void syncCurrentTypeSelection() {
        int viewPagerCurrentIdentify = viewPager.getCurrentItem();
        int currentTypeId = channelPopup.getSelectedTypes()
                .get(viewPagerCurrentIdentify).getId();
        int size = topChannels.size();
        for (int i = 0; i < size; i++) {
            if (topChannels.get(i).getId() == currentTypeId){
                channelPopup.getSelectedTypes().get(i).setTxtBlue(true);
            }else{
                channelPopup.getSelectedTypes().get(i).setTxtBlue(false);
            }
        }
        channelPopup.resetEditState();
    }

    @Override
    public void onTabReselect(int position) {
        // Reselecting a tab scrolls its list to the top, but only once the page's adapter,
        // recycler view and data all exist.
        NewsTabFragment newsTabFragment = tabFragments.get(position);
        if (newsTabFragment.adapter != null &&
                newsTabFragment.recyclerView != null &&
                newsTabFragment.adapter.getData() != null)
            newsTabFragment.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * 用于切换到不同tab的时候显示对应的"咨询"列表
     */
    private class NewsPagerAdapter extends ak {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (tabFragments == null){
                return 0;
            }else{
                return tabFragments.size();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (tabFragments == null) {
                // With no pages, a placeholder title is returned.
                return "空数据";
            } else {
                if (tabFragments.size() == 0) {
                    return "空数据";
                } else {
                    return topChannels.get(position).getTitle();
                }
            }
        }

        /**
         * Returns the page fragment at this position from the current tabFragments list.
         */
        @Override
        public Fragment a(int position) {
            GetTypesItem channel = topChannels.get(position);
            return tabFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment returned by the superclass is cast to NewsTabFragment, and the channel
            // at the same position gives it its type id and title.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            NewsTabFragment newsTabFragment = (NewsTabFragment) fragment;
            GetTypesItem channel = topChannels.get(position);
            newsTabFragment.setTypeAndTitle(channel.getId(), channel.getTitle());
            return newsTabFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // The adapter is set on a ViewPager, so it is a PagerAdapter; POSITION_NONE for every
            // page makes the pager drop and recreate all pages on notifyDataSetChanged, which
            // rebuildTabFragments relies on.
            return POSITION_NONE;
        }
    }

    /**
     * A null list does nothing. Otherwise the offscreen limit is set to the page count so every
     * page is kept alive, one new NewsTabFragment is made per channel from its id and title, and
     * the new list replaces tabFragments before the adapter is notified. Example: three channels
     * give a limit of 3 and three new pages.
     */
    private void rebuildTabFragments(@Nullable List<GetTypesItem> getTypesItems) {
        if (getTypesItems != null) {
            this.tabChannels.clear();
            this.tabChannels.addAll(getTypesItems);
            viewPager.setOffscreenPageLimit(getTypesItems.size());
            ArrayList<NewsTabFragment> tempFragments = new ArrayList<>();
            for (int i = 0; i < this.tabChannels.size(); i++) {
                GetTypesItem channel = this.tabChannels.get(i);
                int typeId = channel.getId();
                String typeTitle = channel.getTitle();
                tempFragments.add(NewsTabFragment.newInstance(String.valueOf(typeId), typeTitle));
                Logger.debug(TAG, "useTabData===>GetTypesItem===>" + channel.getTitle() + channel.getId());
            }
            tabFragments = tempFragments;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both lists are cleared before the null check, so a null input leaves them empty; items whose
     * isTop is neither 0 nor 1 go into neither list.
     */
    private void partitionChannels(@Nullable List<GetTypesItem> getTypesItems) {
        topChannels.clear();//当前TAB列表
        otherChannels.clear();//可移入列表
        if (getTypesItems != null) {
            for (GetTypesItem item : getTypesItems) {
                int isTop = item.getIsTop();
                if (isTop == 1) {//置顶则放tab
                    topChannels.add(item);
                } else if (isTop == 0) {//否则加入可添加栏
                    otherChannels.add(item);
                }
            }
        }
    }
}
