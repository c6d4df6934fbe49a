/*
 * Builds a recruitment home screen: a pull-to-refresh list whose header holds a banner, a
 * scrolling news ticker, shortcut icons, three mid-page ad slots and a tab bar, followed by a
 * paged job list. loadAll fires four independent POST requests (banner, recommended news, first
 * job page, mid ads). Each callback bumps requestCount and calls checkLoadComplete, which hides
 * the loading indicator once four answers are counted. Two radio groups, one inside the list
 * header and one in the fragment's own layout, mirror each other, and only the latter's listener
 * starts a job load. A scroll listener tracks the item at position 1 to toggle the pinned tab
 * overlay, fade the status bar and set needScrollAdjust, which a refreshed job page uses to scroll
 * down to the jobs.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.HomeMidTabActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.IndustryOrRegionActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.RecruitSearchActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.WebViewActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.HomeJobAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.RecruitNewsAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.BannerItem;
import cn.com.syrevan.electricityheadline.bean.recruit.HomeMidAdBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitNewsBean;
import cn.com.syrevan.electricityheadline.cache.JsonCache;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.JDAdverView;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 首页
 */
public class RecruitFragment extends BaseFragment implements View.OnClickListener, HomeJobAdapter.OnJobClickListener, XRecyclerView.LoadingListener,
        OnBannerListener {
    private static final String TAG = RecruitFragment.class.getSimpleName();
    private static final String SEARCH_DATA_TYPE = "SearchDataType";
    /**
     * Tab codes are sent as the SearchDataType parameter and kept in currentTabType so paging
     * stays on the selected tab.
     */
    private static final int TAB_1 = 1;
    private static final int TAB_2 = 2;
    private static final int TAB_3 = 3;

    private RelativeLayout rootLayout;
    private ImageView environmentImage;
    private XRecyclerView recyclerView;
    private View statusBarView, headerDivider, headerView;
    private RelativeLayout headerBar, jobListLayout;
    private TextView searchText;
    private RadioGroup homeTabGroup, headerTabGroup;
    private RadioButton homeTab1, homeTab2, homeTab3, headerTab1, headerTab2, headerTab3;
    /**
     * Status bar height plus 85dp converted to pixels, computed in onCreate. For example, a 48px
     * status bar plus 170px for 85dp at density 2 gives 218px. Both the overlay toggle and the
     * scroll adjustment compare item edges against it.
     */
    private int topOffset;//吸顶偏移
    private int currentTabType;//分类选择
    private LinearLayout loginLayout;

    private Banner banner;//焦点图
    private JDAdverView adView;//资讯轮播
    private ImageView campusIcon, industryIcon, fastFeedbackIcon, hotPositionIcon, salaryIcon, enterpriseIcon, industrySelectIcon, interviewIcon;
    private LinearLayout midAdLayout;
    private RecruitNewsAdapter newsAdapter;

    /**
     * Starts true so the first job response replaces the adapter data rather than appending to it.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;

    private HomeJobAdapter jobListAdapter;
    private LinearLayoutManager layoutManager;

    private JsonCache jsonCache;
    /**
     * Compared against 4 in checkLoadComplete, one count for each request loadAll sends. It is
     * reset before each full load.
     */
    private int requestCount = 0;//请求，刷新结束时计数用
    private ArrayList<BannerItem> bannerItems;//焦点图列表
    private ArrayList<ItemJobBean> jobItems;//招聘页职位列表
    /**
     * Last successful mid-ad result, reused by loadMidAds when a later request fails.
     */
    private HomeMidAdBean cachedMidAd;
    private boolean needScrollAdjust = false;//是否需要滚动到职位列表
    /**
     * Advanced by onRefresh in the cycle 0, 1, 2, 0 and used by showMidAds to pick getAds1,
     * getAds2 or getAds3.
     */
    private int midAdIndex = 0;//中间广告轮换组（0-2）
    /**
     * Group chosen by showMidAds. The three mid-ad icon clicks read entries 0, 1 and 2, and it
     * stays null until a mid-ad result has been shown.
     */
    private List<HomeMidAdBean.AdsBean> midAds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cache and offset are built here because both need the hosting Activity, and
        // topOffset must be ready before the first scroll callback.
        super.onCreate(savedInstanceState);
        jsonCache = new JsonCache(getActivity());
        topOffset = StatusBarUtils.getStatusBarHeight(getActivity()) + StatusBarUtils.dp2px(getActivity(), 85);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound before loadAll runs, because every request callback writes into
        // them.
        initStatusBar(true, R.color.transparent);
        initViews(view);
        loadAll(true);
    }

    private void initViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        environmentImage = (ImageView) view.findViewById(R.id.ivEnvironmentRecruit);
        recyclerView = (XRecyclerView) view.findViewById(R.id.xrvHome);
        statusBarView = view.findViewById(R.id.status_bar);
        headerBar = (RelativeLayout) view.findViewById(R.id.rlHeader);
        headerDivider = view.findViewById(R.id.vHeader);
        searchText = (TextView) view.findViewById(R.id.tvSearch);
        jobListLayout = (RelativeLayout) view.findViewById(R.id.llJobList);
        loginLayout = (LinearLayout) view.findViewById(R.id.layoutLogin);
        view.findViewById(R.id.tvLogin).setOnClickListener(this);
        homeTabGroup = (RadioGroup) view.findViewById(R.id.radioGroupHome);
        homeTab1 = (RadioButton) view.findViewById(R.id.rbHome1);
        homeTab2 = (RadioButton) view.findViewById(R.id.rbHome2);
        homeTab3 = (RadioButton) view.findViewById(R.id.rbHome3);

        // Checked before the home group's listener is attached further down, so this default
        // selection does not start a second job load on top of loadAll.
        homeTab1.setChecked(true);
        searchText.setOnClickListener(this);
        environmentImage.setOnClickListener(this);

        // The header is inflated against rootLayout only to get layout params. It is added to the
        // list as a header view below, not to rootLayout.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.rc_header_home, rootLayout, false);
        banner = (Banner) headerView.findViewById(R.id.banner);
        // 设置加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner items are image path strings taken from BannerItem.getAdFilePath,
                // converted with String.valueOf for the shared loader.
                displayBannerImage(context, path, imageView);
            }

            public void displayBannerImage(Context context, Object path, ImageView imageView) {
                ImageLoader2.getInstance().loadImage(String.valueOf(path), imageView);
            }
        });
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.setBannerStyle(1);
        banner.setOnBannerListener(this);

        adView = (JDAdverView) headerView.findViewById(R.id.jdadver);//新闻轮播
        fastFeedbackIcon = (ImageView) headerView.findViewById(R.id.ivFastFeedback);
        hotPositionIcon = (ImageView) headerView.findViewById(R.id.ivHotPosition);
        salaryIcon = (ImageView) headerView.findViewById(R.id.ivHighSalaryOptimization);
        campusIcon = (ImageView) headerView.findViewById(R.id.ivRecruitCampus);
        industryIcon = (ImageView) headerView.findViewById(R.id.tvRecruitIndustry);
        enterpriseIcon = (ImageView) headerView.findViewById(R.id.ivNameEnterpriseRecommendation);
        industrySelectIcon = (ImageView) headerView.findViewById(R.id.ivIndustrySeiection);
        interviewIcon = (ImageView) headerView.findViewById(R.id.ivInterviewEvaiuation);
        headerTabGroup = (RadioGroup) headerView.findViewById(R.id.radioGroupHeader);
        headerTab1 = (RadioButton) headerView.findViewById(R.id.rbHeader1);
        headerTab2 = (RadioButton) headerView.findViewById(R.id.rbHeader2);
        headerTab3 = (RadioButton) headerView.findViewById(R.id.rbHeader3);
        midAdLayout = (LinearLayout) headerView.findViewById(R.id.llMidAd);

        headerView.findViewById(R.id.rlJobNav).setOnClickListener(this);
        jobListLayout.setOnClickListener(this);
        campusIcon.setOnClickListener(this);
        fastFeedbackIcon.setOnClickListener(this);
        hotPositionIcon.setOnClickListener(this);
        enterpriseIcon.setOnClickListener(this);
        salaryIcon.setOnClickListener(this);
        interviewIcon.setOnClickListener(this);
        industrySelectIcon.setOnClickListener(this);
        industryIcon.setOnClickListener(this);

        // Also set before the listener exists, so the initial check does not echo into the home
        // tab group.
        headerTab1.setChecked(true);
        headerTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // A header tab choice is forwarded to the matching home tab, whose listener does
                // the loading. Re-checking a button that is already checked does not change a
                // RadioGroup's selection, so the two listeners settle after one round.
                switch (i) {
                    case R.id.rbHeader1:
                        homeTab1.setChecked(true);
                        break;
                    case R.id.rbHeader2:
                        homeTab2.setChecked(true);
                        break;
                    case R.id.rbHeader3:
                        homeTab3.setChecked(true);
                        break;
                }
            }
        });

        homeTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any tab change counts as a fresh load: refreshing makes the job callback replace
                // the list, and the first page is requested with offset 0.
                showLoading();
                refreshing = true;
                switch (i) {
                    case R.id.rbHome1:
                        headerTab1.setChecked(true);
                        loadJobs(TAB_1, 0);
                        break;
                    case R.id.rbHome2:
                        headerTab2.setChecked(true);
                        loadJobs(TAB_2, 0);
                        break;
                    case R.id.rbHome3:
                        headerTab3.setChecked(true);
                        loadJobs(TAB_3, 0);
                        break;
                }
            }
        });

        //添加分割线
        recyclerView.addItemDecoration(new SpaceItemDecoration(R.drawable.shape_divider_f7f8fa, getActivity(), StatusBarUtils.dp2px(getActivity(), 10),
                new Integer[]{0, 1}));
        // Added as a header view, so the list positions checked in the scroll listener, onClick
        // and loadJobs include it ahead of the job rows.
        recyclerView.addHeaderView(headerView);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setRefreshHeaderImages(R.mipmap.ic_rocket_launch_1, R.drawable.anim_recruit_refresh);
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        jobListAdapter = new HomeJobAdapter(getActivity(), 0);
        recyclerView.setAdapter(jobListAdapter);
        recyclerView.refreshDrawableState();
        // The status bar and divider start fully transparent and only become opaque as the job
        // section scrolls up.
        setHeaderAlpha(0f);
        jobListAdapter.setOnJobClickListener(this);

        statusBarView.setBackgroundResource(R.color.cffffff);
        //头部布局变化监听
        headerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // When the header has been pushed down more than 5px, for example while the
                // refresh header is pulled, the top search bar is hidden. It reappears once the
                // header returns to the top.
                if (top > 5) {
                    headerBar.setVisibility(View.GONE);
                } else {
                    headerBar.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The item at position 1 is treated as the job-section header. Its edges drive the
                // overlay, the scroll adjustment and the fade.
                View jobListHeader = ((LinearLayoutManager) RecruitFragment.this.recyclerView.getLayoutManager()).findViewByPosition(1);

                if (jobListHeader != null) {
                    // The pinned overlay appears once that item's bottom reaches the topOffset
                    // line, so the tabs stay visible after the in-list tabs scroll under the top
                    // bar.
                    jobListLayout.setVisibility(jobListHeader.getBottom() <= topOffset ? View.VISIBLE : View.GONE);
                    if (jobListHeader.getBottom() < topOffset) {
                        needScrollAdjust = true;
                    } else {
                        needScrollAdjust = false;
                    }
                    // Alpha follows how far the item's top has scrolled above the list top. For
                    // example, top = -50 gives 0.5, -150 clamps to 1, and any top of 0 or more
                    // gives 0.
                    int top = jobListHeader.getTop();
                    if (top < -100) {
                        setHeaderAlpha(1);
                    } else if (top >= 0) {
                        setHeaderAlpha(0);
                    } else {
                        float precent = Math.abs(top / 100f);
                        setHeaderAlpha(precent);
                    }
                } else {
                    // When the item is not laid out, it has scrolled away, so the overlay is shown
                    // and a refreshed page should scroll back to the jobs.
                    jobListLayout.setVisibility(View.VISIBLE);
                    needScrollAdjust = true;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Each pull-to-refresh rotates to the next of the three mid-ad groups, wrapping after
        // index 2.
        midAdIndex++;
        if (midAdIndex >= 3) {
            midAdIndex = 0;
        }
        // Resets both tab groups to the first tab, matching the TAB_1 page that loadAll requests.
        homeTab1.setChecked(true);
        headerTab1.setChecked(true);
        refreshing = true;
        requestCount = 0;
        // The loading dialog is skipped here because the list's own refresh header already shows
        // progress.
        loadAll(false);
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // The number of jobs already shown becomes the paging offset. For example, 20 rows loaded
        // sends NowShowRowCount 20 on the current tab.
        ArrayList<ItemJobBean> list = jobListAdapter.getData();
        int count = list != null ? list.size() : 0;
        loadJobs(currentTabType, count);
    }

    private void setHeaderAlpha(float alpha) {
        headerDivider.setAlpha(alpha);
        statusBarView.setAlpha(alpha);
    }

    /**
     * Ends whichever list animation is active and clears both flags, so the next job callback is
     * treated as neither a refresh nor a load-more until one is set again.
     */
    public void finishLoading() {
        if (refreshing) {
            recyclerView.refreshComplete();
        }
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        refreshing = loadingMore = false;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tvLogin:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ivEnvironmentRecruit:
                // Jumps to the same position-1 item the scroll listener treats as the job-section
                // header.
                recyclerView.scrollToPosition(1);
                break;
            case R.id.tvSearch:
                intent = new Intent(getActivity(), RecruitSearchActivity.class);
                startActivity(intent);
                break;
            //行业
            case R.id.tvRecruitIndustry:
                IndustryOrRegionActivity.start(getActivity(), "pageTypeIndustry");
                break;
            //热门地区
            case R.id.ivHotPosition:
                IndustryOrRegionActivity.start(getActivity(), "pageTypeRegion");
                break;
            //极速反馈
            case R.id.ivFastFeedback:
                HomeMidTabActivity.start(getActivity(), 4);
                break;
            //高薪
            case R.id.ivHighSalaryOptimization:
                HomeMidTabActivity.start(getActivity(), 2);
                break;
            //校园招聘
            case R.id.ivRecruitCampus:
                HomeMidTabActivity.start(getActivity(), 3);
                break;
            //名企推荐
            case R.id.ivNameEnterpriseRecommendation:
                // Before any mid-ad result arrives, midAds is null and the click does nothing. Ads
                // of type 1 open their URL in the web view with share extras, but only when the
                // URL is non-empty. Other types open HomeMidTabActivity with this slot's fixed
                // code.
                if (midAds != null) {
                    HomeMidAdBean.AdsBean adsBean = midAds.get(0);
                    if (adsBean.getAdsType() == 1) {
                        if (!TextUtils.isEmpty(adsBean.getAdsUrl())) {
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("cn.com.syrevan.bjxtalents.url", adsBean.getAdsUrl());
                            intent.putExtra("cn.com.syrevan.bjxtalents.title", adsBean.getShareTitle());
                            intent.putExtra("cn.com.syrevan.bjxtalents.content", adsBean.getShareDesc());
                            intent.putExtra("cn.com.syrevan.bjxtalents.share_logo_path", adsBean.getShareLogo());
                            intent.putExtra("cn.com.syrevan.bjxtalents.share", true);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        HomeMidTabActivity.start(getActivity(), 6);
                    }
                }
                break;
            //行业精选
            case R.id.ivIndustrySeiection:
                if (midAds != null) {
                    // Slot index 1 matches industrySelectIcon, whose image showMidAds loads from
                    // the same entry.
                    HomeMidAdBean.AdsBean adsBean = midAds.get(1);
                    if (adsBean.getAdsType() == 1) {
                        if (!TextUtils.isEmpty(adsBean.getAdsUrl())) {
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("cn.com.syrevan.bjxtalents.url", adsBean.getAdsUrl());
                            intent.putExtra("cn.com.syrevan.bjxtalents.title", adsBean.getShareTitle());
                            intent.putExtra("cn.com.syrevan.bjxtalents.content", adsBean.getShareDesc());
                            intent.putExtra("cn.com.syrevan.bjxtalents.share", true);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        HomeMidTabActivity.start(getActivity(), 7);
                    }
                }
                break;
            //面试评测
            case R.id.ivInterviewEvaiuation:
                if (midAds != null) {
                    // Slot index 2 matches interviewIcon, whose image showMidAds loads from the
                    // same entry.
                    HomeMidAdBean.AdsBean adsBean = midAds.get(2);
                    if (adsBean.getAdsType() == 1) {
                        if (!TextUtils.isEmpty(adsBean.getAdsUrl())) {
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("cn.com.syrevan.bjxtalents.url", adsBean.getAdsUrl());
                            intent.putExtra("cn.com.syrevan.bjxtalents.title", adsBean.getShareTitle());
                            intent.putExtra("cn.com.syrevan.bjxtalents.content", adsBean.getShareDesc());
                            intent.putExtra("cn.com.syrevan.bjxtalents.share", true);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        HomeMidTabActivity.start(getActivity(), 5);
                    }
                }
                break;
        }
    }

    /**
     * 加载全部
     */
    private void loadAll(boolean showLoading) {
        // Only the first load resets the counter and shows the dialog here. onRefresh resets the
        // counter itself.
        if (showLoading) {
            requestCount = 0;
            showLoading();
        }
        // All four requests run concurrently and may answer in any order. Each answer is counted
        // regardless of outcome.
        loadAdData();
        loadRecommendJobs();
        loadJobs(TAB_1, 0);
        loadMidAds();
    }

    /**
     * 加载招聘页职位列表
     *
     * @param currentTabType 分类选择
     */
    private void loadJobs(int currentTabType, int nowShowRowCount) {
        // During paging, any in-flight request to the same endpoint is cancelled first, so only
        // the latest page request delivers results.
        if (loadingMore) {
            HttpClient.cancelRequest("https://api.jobs.example/api/JobSearchManage/HomeTabHotJobSearchV1_0");
        }
        // Stores the tab so onLoadMore can request the next page of the same tab.
        this.currentTabType = currentTabType;
        HashMap<String, String> tabParams = new HashMap<>();
        tabParams.put(SEARCH_DATA_TYPE, currentTabType + "");
        tabParams.put("NowShowRowCount", nowShowRowCount + "");
        tabParams.put("searchContent", "");
        tabParams.put("indurstyList", DateUtils.getClassId(getActivity()) + "");
        // The parameterized type lets JsonCallback parse the body into a RecruitCommonListBean of
        // ItemJobBean, which onResponse then casts.
        HttpClient.recruitPost(getActivity(), "https://api.jobs.example/api/JobSearchManage/HomeTabHotJobSearchV1_0", tabParams, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ItemJobBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors still count toward the four expected answers so the loading dialog can
                // close.
                requestCount++;
                checkLoadComplete();
                if (refreshing) {
                    // A failed refresh empties the list rather than leaving the previous tab's
                    // jobs on screen.
                    jobListAdapter.setData(new ArrayList<ItemJobBean>());
                }
                finishLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean jobTabResult = (RecruitCommonListBean) response;

                // A page is used only when the state is 1, the update state is non-zero and the
                // list is non-empty. Anything else is treated as no data.
                if (jobTabResult != null && jobTabResult.getState() == 1 && jobTabResult.getDataUpdataState() != 0
                        && jobTabResult.getResultData() != null && jobTabResult.getResultData().size() > 0) {
                    ArrayList<ItemJobBean> jobs = (ArrayList<ItemJobBean>) jobTabResult.getResultData();
                    if (refreshing) {
                        jobListAdapter.setData(jobs);
                        // When the user had scrolled into the jobs before refreshing, and more
                        // than two rows exist, the list is scrolled to position 2 offset by
                        // topOffset so the first job sits below the pinned overlay. The flag is
                        // then cleared.
                        if (jobListAdapter.getData() != null && jobListAdapter.getData().size() > 2 && needScrollAdjust) {//默认滚动到招聘职位
                            StatusBarUtils.scrollToPosition(recyclerView, 2, topOffset);
                            needScrollAdjust = false;
                        }
                    } else if (loadingMore) {
                        jobListAdapter.addData(jobs);
                    }
                    finishLoading();
                } else if (refreshing) {
                    jobListAdapter.setData(new ArrayList<ItemJobBean>());
                } else if (loadingMore) {
                    // An empty page during paging marks the list as exhausted, so no further
                    // load-more is triggered.
                    recyclerView.setNoMore(true);
                }
                // The job response is counted whatever the outcome. After a tab switch the count
                // is already at 4 or more, so this call immediately dismisses the loading dialog
                // that the tab listener showed.
                requestCount++;
                checkLoadComplete();
            }
        });
    }

    /**
     * 加载顶部焦点图
     */
    private void loadAdData() {
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("isConstraintGet", "1");
        dataParams.put("ClassID", "" + DateUtils.getClassId(getActivity()));
        HttpClient.recruitPost(getActivity(), "https://api.jobs.example/api/GetAdHomeData", dataParams, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{BannerItem.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                requestCount++;
                checkLoadComplete();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean<BannerItem> bannerBean = (RecruitCommonListBean<BannerItem>) response;

                if (bannerBean != null && bannerBean.getState() == 1 && bannerBean.getDataUpdataState() != 0
                        && bannerBean.getResultData() != null) {
                    // Kept so OnBannerClick can map a clicked position back to its item. The image
                    // list below is built in the same order, so indices line up.
                    bannerItems = bannerBean.getResultData();

                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < bannerItems.size(); i++) {
                        images.add(bannerItems.get(i).getAdFilePath());
                    }
                    // The raw response is stored in the JSON cache under the endpoint key.
                    jsonCache.put("https://api.jobs.example/api/GetAdHomeData", response.toString());
                    // The banner is started only when at least one image exists. Otherwise it
                    // keeps its previous content.
                    if (images != null && images.size() > 0) {
                        banner.setImages(images);
                        banner.start();
                    }
                }
                requestCount++;
                checkLoadComplete();
            }
        });
    }

    /**
     * 加载招聘头条
     */
    private void loadRecommendJobs() {
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("ClassID", "" + DateUtils.getClassId(getActivity()));
        HttpClient.recruitPost(getActivity(), "https://api.jobs.example/api/GetRecomendJob/HomeRecommendJob", dataParams, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{RecruitNewsBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                requestCount++;
                checkLoadComplete();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean resultDate = (RecruitCommonListBean) response;
                // Only state 1 feeds the ticker. Other states leave the current news in place but
                // are still counted.
                if (resultDate.getState() == 1) {
                    jsonCache.put("https://api.jobs.example/api/GetAdHomeData", response.toString());
                    ArrayList<RecruitNewsBean> newsBeen = (ArrayList<RecruitNewsBean>) resultDate.getResultData();
                    showNewsAds(newsBeen);
                }

                requestCount++;
                checkLoadComplete();
            }
        });
    }

    /**
     * 中间广告
     */
    private void loadMidAds() {
        HashMap<String, String> midAdParam = new HashMap<>();
        midAdParam.put("searchContent", "");
        midAdParam.put("indurstyList", DateUtils.getClassId(getActivity()) + "");
        HttpClient.recruitPost(getActivity(), "https://api.jobs.example/api/GetAdHomeData/HomeTabsAds", midAdParam, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{HomeMidAdBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                requestCount++;
                checkLoadComplete();
                // On failure, the last successful result from this fragment's lifetime is reshown.
                // If there is none, the ad row is hidden.
                if (cachedMidAd != null) {
                    showMidAds(cachedMidAd);
                } else {
                    midAdLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    // Counted before parsing, so a cast failure caught below still counts this
                    // request, though it skips checkLoadComplete.
                    requestCount++;
                    RecruitCommonBean jobTabResult = (RecruitCommonBean) response;
                    if (jobTabResult != null && jobTabResult.getState() == 1 && jobTabResult.getResultData() != null) {
                        cachedMidAd = (HomeMidAdBean) jobTabResult.getResultData();
                        showMidAds(cachedMidAd);
                    } else {
                        midAdLayout.setVisibility(View.GONE);
                    }
                    checkLoadComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showMidAds(HomeMidAdBean adBean) {
        // The row is made visible first because a previous empty or failed result may have hidden
        // it.
        midAdLayout.setVisibility(View.VISIBLE);
        if (adBean != null) {
            switch (midAdIndex) {
                case 0:
                    midAds = adBean.getAds1();
                    break;
                case 1:
                    midAds = adBean.getAds2();
                    break;
                case 2:
                    midAds = adBean.getAds3();
                    break;
            }
            // Each group is read by index 0 to 2, so it must hold at least three entries. An empty
            // image URL leaves that icon's current image unchanged.
            if (!TextUtils.isEmpty(midAds.get(0).getAdsImageUrl())) {
                ImageLoader2.getInstance().loadImage(midAds.get(0).getAdsImageUrl(), enterpriseIcon);
            }
            if (!TextUtils.isEmpty(midAds.get(1).getAdsImageUrl())) {
                ImageLoader2.getInstance().loadImage(midAds.get(1).getAdsImageUrl(), industrySelectIcon);
            }
            if (!TextUtils.isEmpty(midAds.get(2).getAdsImageUrl())) {
                ImageLoader2.getInstance().loadImage(midAds.get(2).getAdsImageUrl(), interviewIcon);
            }
        }
    }

    /**
     * 招聘头条
     */
    public void showNewsAds(ArrayList<RecruitNewsBean> beanList) {
        if (beanList != null && beanList.size() > 0) {
            // The adapter is created once and then reused, with new data set on it on each later
            // refresh.
            if (null == newsAdapter) {
                newsAdapter = new RecruitNewsAdapter(beanList, getActivity());
            } else {
                newsAdapter.setData(beanList);
            }
            // The ticker is stopped, given the adapter and restarted so it scrolls through the new
            // items from the start. A null or empty list leaves the ticker as it was.
            adView.stopScroll();
            adView.setAdapter(newsAdapter);
            adView.startScroll();
        }
    }

    private void checkLoadComplete() {
        // Uses at least 4 rather than exactly 4, so callbacks beyond the initial four still close
        // the dialog. For example, after loadAll(true) the first three answers do nothing and the
        // fourth dismisses it.
        if (requestCount >= 4) {
            dismissLoading();
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        if (bannerItems != null) {
            // position indexes the banner's image list, which loadAdData built in the same order
            // as bannerItems.
            BannerItem bannerItem = bannerItems.get(position);
            // Items flagged to skip to a URL open the web view with share enabled and a fixed
            // content line. All others open the company details page for the item's company ID.
            if (bannerItem.isSkipUrl()) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.url", bannerItem.getAdLinkUrl());
                intent.putExtra("cn.com.syrevan.bjxtalents.title", bannerItem.getAdName());
                intent.putExtra("cn.com.syrevan.bjxtalents.content", "招聘专题");
                intent.putExtra("cn.com.syrevan.bjxtalents.share", true);
                getActivity().startActivity(intent);
            } else {
                CompanyDetailsActivity.start(getActivity(), bannerItem.getCompanyID());
            }
        }
    }

    @Override
    public void onJobClick(View view, ItemJobBean itemJobBean) {
        Intent intent = new Intent(getActivity(), CompJobDetailsActivity.class);
        // The job ID is passed as a string extra under key_job_id.
        intent.putExtra("key_job_id", itemJobBean.getJobID() + "");
        startActivity(intent);
    }
}
