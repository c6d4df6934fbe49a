/*
 * Runs the recruitment search screen. Typing into the search box sends a live keyword-match
 * request for companies and suggested keywords. Submitting a keyword runs a full job search built
 * from the current city, salary range, work years, education, industry, company nature and sort
 * choice. The screen shows one of three areas (history and hot keywords, live matches, or
 * results), chosen by focus and by whether the box is empty. Filter edits stay in the grid
 * adapters until an OK button copies them into the applied fields, and searchByKeyword reads only
 * those fields. Paging uses the same path: onLoadMore sets loadingMore, and searchByKeyword then
 * derives row offsets from what jobAdapter already holds.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.RecruitJobDetailsAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.LocalAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.SearchHistoryAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.SearchKeyAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.SearchMatchingCompAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.FilterSubIndustryAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.FilterJobAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.FilterJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.HotCityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.HotKeyWordBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MatchingBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MatchingCompBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitChannelBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SearchBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SearchHistroyBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SubIndustryBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.AppConfig;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CheckMorePopWindow;
import cn.com.syrevan.electricityheadline.views.MaterialRangeSlider;
import cn.com.syrevan.electricityheadline.views.MyGridView;
import cn.com.syrevan.electricityheadline.views.MyListView;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import io.realm.Sort;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 招聘搜索界面
 */
public class RecruitSearchActivity
        extends BaseSwipeBackActivity
        implements TextWatcher,
        View.OnClickListener,
        View.OnFocusChangeListener,
        TextView.OnEditorActionListener,
        RecruitJobDetailsAdapter.AllCompanyListener,
        RecruitJobDetailsAdapter.CompanyFocusListener,
        CheckMorePopWindow.OnMoreActionListener,
        MaterialRangeSlider.RangeSliderListener,
        XRecyclerView.LoadingListener,
        XRecyclerView.ScrollAlphaChangeListener {

    /**
     * Used to label the requests sent from this screen, so that onDestroy can cancel all of them
     * with one cancelTag call.
     */
    private String tag = RecruitSearchActivity.class.getSimpleName();
    private int pageNumber = 1;
    /**
     * Value that exitSearchMode stores as the tag of backOrCityText each time it shows the back
     * label.
     */
    private int defaultTag = -1;
    /**
     * 用于跳过 onFocusChange
     */
    private boolean skipFocusHandling = false;
    /**
     * Live slider values, updated by onMinChanged and onMaxChanged while the job filter panel is
     * open. They reach a search only after applyJobFilter copies them into appliedMinSalary and
     * appliedMaxSalary. The defaults 1 and 100 match the slider bounds set in initViews.
     */
    private int minSalary = 1;
    private int maxSalary = 100;
    /**
     * True only from onLoadMore until the search callback returns. While it is set,
     * searchByKeyword sends row offsets instead of zeros, and searchJobs uses the list footer
     * instead of the loading dialog.
     */
    private boolean loadingMore = false;
    /**
     * Set when a load-more page comes back with no jobs. It goes together with
     * resultList.setNoMore(true).
     */
    private boolean noMoreData = false;
    /**
     * 过滤的薪资
     */
    private int appliedMinSalary = 0, appliedMaxSalary = 100;

    /**
     * Company scope sent with each job search. Every searchByKeyword call overwrites it with its
     * second argument. Keyword taps pass -1, and resetFilters also sets -1.
     */
    private int companyId = -1;
    /**
     * Request code for RecruitSearchResultActivity. When that page returns RESULT_OK under this
     * code, onActivityResult takes back its company list into jobAdapter.
     */
    private int companyListRequestCode = 0x4D;
    /**
     * Keyword passed in through the intent. applyInitialKeyword searches for it as soon as setup
     * ends.
     */
    private String initialKeyword;

    /**
     * backOrCityText is hidden while the user is editing. exitSearchMode shows it as a back label,
     * and tapping it finishes the activity.
     */
    private TextView backOrCityText, searchKeyText, searchCountText;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView cancelButton;
    private LinearLayout headerLayout;
    private View headerLine;
    /**
     * 热搜关键词
     */
    private View historyLayout;
    /**
     * Both layouts hold the same hot-keyword chips: keywordLayout sits in the history area and
     * emptyKeywordLayout sits in the empty-result view. Each is filled separately by
     * fillKeywordLayout.
     */
    private WarpLinearLayout emptyKeywordLayout, keywordLayout;
    private MyListView historyListView;
    private TextView clearHistoryText;
    /**
     * 匹配企业
     */
    private View matchingLayout;
    private LinearLayout keyResultLayout;
    private MyListView matchingListView, searchKeyListView;
    /**
     * 搜索中
     */
    private View searchingLayout;
    /**
     * 筛选相关
     */
    private LinearLayout filterLayout;
    /**
     * Text of the filter tab last passed to showFilterPanel, so that later hideFilterPanel calls
     * can reset its colour. It is null until the first tab tap, and hideFilterPanel accepts null.
     */
    private TextView currentFilterText;
    private TextView cityFilterText, jobFilterText, companyFilterText, sortFilterText;
    /**
     * A single list shows both the matched companies and the jobs, through jobAdapter.
     */
    private XRecyclerView resultList;
    private View emptyLayout, netErrorLayout;
    private View reloadButton;
    private RecruitJobDetailsAdapter jobAdapter;

    /**
     * Overlay holding the four filter views. showFilterPanel checks its visibility to decide
     * whether a tab tap opens, switches or closes the panel.
     */
    private LinearLayout filterContainer;
    /**
     * The filter tab bar. onScrollChange slides it out of view and back, and a fresh search result
     * slides it back to translationY 0.
     */
    private RelativeLayout filterPanel;
    private ScrollView cityFilterView;
    private MyGridView hotCityGrid, provinceGrid;
    private LinearLayout jobFilterView;
    private TextView moneyAYearText, moneyMinText;
    private TextView moneyMaxText;
    private MaterialRangeSlider salarySlider;
    private MyGridView workYearGrid, educationGrid, industryGrid, companyNatureGrid;
    private TextView jobFilterOkButton, companyFilterOkButton;
    private LinearLayout companyFilterView;
    private View sortFilterView;
    private View defaultSortView;
    private CheckBox defaultSortCheckBox;
    private View timeSortView;
    private CheckBox timeSortCheckBox;
    private View spaceView;
    /**
     * 更多信息
     */
    private CheckMorePopWindow moreFilterPopup;
    /**
     * Full option lists built from AppConfig tables in loadInitialData. applyJobFilter replaces
     * them with the adapters' current lists.
     */
    private ArrayList<FilterJobBean> educationFilters, workYearFilters;
    /**
     * Industry list with the "no limit" entry at index 0 once setIndustryList has run.
     * applyCompanyFilter replaces it with the adapter's list.
     */
    private ArrayList selectedIndustries; // 筛选搜索的招聘行业
    private ArrayList<SubIndustryBean> companyNatureFilters;
    /**
     * 行业 || 公司性质 || 工作年限 || 学历选择
     */
    private ArrayList<FilterJobBean> selectedWorkYears, selectedEducations;
    /**
     * Items checked when the user last pressed OK. A null value means no selection has been
     * applied, and resetFilters clears all four to null.
     */
    private ArrayList<SubIndustryBean> selectedIndustryItems, selectedNatureItems;

    private LocalAdapter cityAdapter, provinceAdapter;
    private FilterJobAdapter workYearAdapter, educationAdapter;
    private FilterSubIndustryAdapter industryAdapter, companyNatureAdapter;
    private SearchMatchingCompAdapter matchingAdapter;
    private SearchKeyAdapter searchKeyAdapter;
    private SearchHistoryAdapter historyAdapter;

    /**
     * defaultCity is built from the first row of AppConfig.DEFAULT_CITIES. Whenever currentCity
     * carries its id, the searches send an empty city list.
     */
    private HotCityBean defaultCity, currentCity;
    /**
     * Last keyword-match result. Taps on the match header open the result page only when this
     * reports at least one company.
     */
    private MatchingBean matchingResult;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        // The order of the calls below matters. initData sets currentCity before loadInitialData
        // checks it in cityAdapter. initViews creates the adapters that loadInitialData fills.
        // applyInitialKeyword runs last because it needs both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        setStatusBarPrimaryColor();
        initData();
        initViews();
        initListeners();
        loadInitialData();
        applyInitialKeyword();
    }

    /**
     * 根据传递过来的关键词执行搜索
     */
    private void applyInitialKeyword() {
        // setText fires afterTextChanged, which opens the match area and sends a match request.
        // searchByKeyword then switches the screen to the results area.
        if ( !TextUtils.isEmpty(initialKeyword) ) {
            searchEdit.setText(initialKeyword);
            searchByKeyword(initialKeyword, -1);
        }
    }

    private void initData() {
        // Reads the same extra key that onActivityResult reads from results returned under code
        // 0x6F.
        initialKeyword = getIntent().getStringExtra("key_str_data_1");
        defaultCity = new HotCityBean();
        // The casts require each AppConfig.DEFAULT_CITIES row to hold a String name at index 0 and
        // an Integer id at index 1.
        defaultCity.setCityName((String) AppConfig.DEFAULT_CITIES[0][0]);
        defaultCity.setCityID((int) AppConfig.DEFAULT_CITIES[0][1]);
        currentCity = defaultCity;
    }

    private void initViews() {
        backOrCityText = (TextView) findViewById(R.id.tvBackOrCity);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        clearButton = (ImageView) findViewById(R.id.ivClear);
        cancelButton = (TextView) findViewById(R.id.tvCancel);
        headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
        // Top padding equals the status bar height, so the header content starts below the status
        // bar.
        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        headerLine = findViewById(R.id.vLine);

        historyLayout = findViewById(R.id.layoutHistory);
        keywordLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
        historyListView = (MyListView) findViewById(R.id.myLvSearchHistroy);
        clearHistoryText = (TextView) findViewById(R.id.tvClearSearchHistory);

        matchingLayout = findViewById(R.id.layoutMatching);
        matchingListView = (MyListView) findViewById(R.id.mLvMatchingComp);
        keyResultLayout = (LinearLayout) findViewById(R.id.llKeyResult);
        searchKeyText = (TextView) findViewById(R.id.tvSearchKey);
        searchCountText = (TextView) findViewById(R.id.tvSearchCount);
        searchKeyListView = (MyListView) findViewById(R.id.mLvSearchKey);

        searchingLayout = findViewById(R.id.layoutSearching);
        filterLayout = (LinearLayout) findViewById(R.id.layoutFilter);
        cityFilterText = (TextView) findViewById(R.id.tvCityFilter);
        jobFilterText = (TextView) findViewById(R.id.tvJobFilter);
        companyFilterText = (TextView) findViewById(R.id.tvCompFilter);
        sortFilterText = (TextView) findViewById(R.id.tvSortFilter);
        resultList = (XRecyclerView) findViewById(R.id.recyclerView);

        // Adds a blank white 45dp row above the results. onScrollChange and the scrollToPosition
        // call in searchJobs both work with position 1.
        View headerview = new View(this);
        headerview.setBackgroundColor(Color.WHITE);
        headerview.setLayoutParams(new AbsListView.LayoutParams(-1, StatusBarUtils.dp2px(this, 45)));
        resultList.addHeaderView(headerview);

        filterContainer = (LinearLayout) findViewById(R.id.oscFilter);
        filterPanel = (RelativeLayout) findViewById(R.id.rlFilter);
        cityFilterView = (ScrollView) findViewById(R.id.llFilterCity);
        hotCityGrid = (MyGridView) findViewById(R.id.mGvHotCity);
        provinceGrid = (MyGridView) findViewById(R.id.mGvProvince);
        jobFilterView = (LinearLayout) findViewById(R.id.llFilterJob);
        moneyAYearText = (TextView) findViewById(R.id.tvMoneyAYear);
        moneyMinText = (TextView) findViewById(R.id.tvMoneyAYearMin);
        moneyMaxText = (TextView) findViewById(R.id.tvMoneyAYearMax);
        salarySlider = (MaterialRangeSlider) findViewById(R.id.price_slider);
        workYearGrid = (MyGridView) findViewById(R.id.mGvWorkYear);
        educationGrid = (MyGridView) findViewById(R.id.mGvEducation);
        jobFilterOkButton = (TextView) findViewById(R.id.tvFilterJobOk);
        companyFilterView = (LinearLayout) findViewById(R.id.llFilterCompany);
        industryGrid = (MyGridView) findViewById(R.id.mGvIndustry);
        companyNatureGrid = (MyGridView) findViewById(R.id.mGvCompanyNatrue);
        companyFilterOkButton = (TextView) findViewById(R.id.tvFilterCompanyOk);
        sortFilterView = findViewById(R.id.llFilterSort);
        defaultSortView = findViewById(R.id.llDefaultSort);
        defaultSortCheckBox = (CheckBox) findViewById(R.id.cbDefaultSort);
        timeSortView = findViewById(R.id.llTimeSort);
        timeSortCheckBox = (CheckBox) findViewById(R.id.cbTimeSort);
        spaceView = findViewById(R.id.vSpace);
        // These views register this activity as their click listener. onClick has no case for
        // their ids, so a tap on them is taken without any action.
        findViewById(R.id.vBg).setOnClickListener(this);
        findViewById(R.id.tvCity).setOnClickListener(this);
        findViewById(R.id.tvProvice).setOnClickListener(this);
        moneyAYearText.setOnClickListener(this);
        findViewById(R.id.tvWorkExp).setOnClickListener(this);
        findViewById(R.id.tvEdu).setOnClickListener(this);
        findViewById(R.id.tvIndustry).setOnClickListener(this);
        findViewById(R.id.tvNatrue).setOnClickListener(this);


        emptyLayout = findViewById(R.id.layoutEmpty);
        // The empty view carries its own keyword layout, so hot keywords are still offered when a
        // search returns nothing.
        emptyKeywordLayout = (WarpLinearLayout) emptyLayout.findViewById(R.id.warpLinearLayoutEmpty);
        emptyLayout.setVisibility(View.GONE);
        netErrorLayout = findViewById(R.id.layoutNetError);
        netErrorLayout.setVisibility(View.GONE);
        reloadButton = findViewById(R.id.tvReload);

        // Starting state: the history area is visible and the clear button is hidden until text
        // appears.
        historyLayout.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        reloadButton.setOnClickListener(this);

        backOrCityText.setOnClickListener(this);
        backOrCityText.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        // Text changes drive the match area, focus changes drive entering and leaving search mode,
        // and the IME search action submits a search.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnFocusChangeListener(this);
        searchEdit.setOnEditorActionListener(this);

        historyAdapter = new SearchHistoryAdapter(this);
        historyListView.setAdapter(historyAdapter);
        matchingAdapter = new SearchMatchingCompAdapter(this);
        matchingListView.setAdapter(matchingAdapter);
        searchKeyAdapter = new SearchKeyAdapter(this);
        searchKeyListView.setAdapter(searchKeyAdapter);

        resultList.setRefreshProgressStyle(22);
        resultList.setLoadingMoreProgressStyle(7);
        resultList.setLoadingListener(this);
        // Pull-to-refresh is off, so only the load-more footer is active, and it calls onLoadMore.
        resultList.setPullRefreshEnabled(false);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setFooterViewBgColor(resources.getColor(R.color.cF7F8FA));
        jobAdapter = new RecruitJobDetailsAdapter(this);
        // jobAdapter calls back into onAllCompanyClick and onFocusClick for its company rows.
        jobAdapter.setAllCompanyListener(this);
        jobAdapter.setFocusListener(this);
        resultList.setAdapter(jobAdapter);
        resultList.setScrollAlphaChangeListener(this);

        salarySlider.setRangeSliderListener(this);
        // The range 1 to 100 equals the minSalary and maxSalary defaults, so the pending selection
        // starts at "no limit" and the label below agrees with updateSalaryText.
        salarySlider.setMin(1);
        salarySlider.setMax(100);
        salarySlider.setPendingSelection(minSalary, maxSalary);
        moneyMinText.setText(R.string.no_limit_bracket);

        cityFilterText.setOnClickListener(this);
        jobFilterText.setOnClickListener(this);
        companyFilterText.setOnClickListener(this);
        sortFilterText.setOnClickListener(this);
        searchCountText.setOnClickListener(this);
        keyResultLayout.setOnClickListener(this);
        spaceView.setOnClickListener(this);

        // The hot-city grid and the province grid share the same adapter type. A pick in one grid
        // unchecks the other, so only one place is ever marked.
        cityAdapter = new LocalAdapter(this, LocalAdapter.TYPE_1);
        provinceAdapter = new LocalAdapter(this, LocalAdapter.TYPE_1);
        hotCityGrid.setAdapter(cityAdapter);
        provinceGrid.setAdapter(provinceAdapter);
        workYearAdapter = new FilterJobAdapter(this);
        workYearGrid.setAdapter(workYearAdapter);
        educationAdapter = new FilterJobAdapter(this);
        educationGrid.setAdapter(educationAdapter);
        industryAdapter = new FilterSubIndustryAdapter(this);
        industryGrid.setAdapter(industryAdapter);
        companyNatureAdapter = new FilterSubIndustryAdapter(this);
        companyNatureGrid.setAdapter(companyNatureAdapter);

        // The popup gets this activity as its listener. onMoreAction has an empty body.
        moreFilterPopup = new CheckMorePopWindow(this, this);
        // Both filter panels register this activity as their click listener, and onClick has no
        // case for them. A tap on a panel's background is therefore taken there and does not reach
        // the views behind it.
        jobFilterView.setOnClickListener(this);
        companyFilterView.setOnClickListener(this);
    }

    private void initListeners() {
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // Filters are reset before a history search, so it runs with no filters and with
                // company scope -1.
                resetFilters();
                searchEdit.setText(((SearchHistroyBean) parent.getItemAtPosition(position)).getSearchStr());
                searchByKeyword(((SearchHistroyBean) parent.getItemAtPosition(position)).getSearchStr(), -1);
            }
        });

        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The chosen city becomes the search city, and only this grid keeps a check. The
                // panel closes and the current text is searched again with the existing company
                // scope.
                currentCity = (HotCityBean) parent.getItemAtPosition(position);
                cityAdapter.setCheckedCity(currentCity);
                provinceAdapter.setCheckedCity(null);
                cityFilterText.setText(currentCity.getCityName());
                hideFilterPanel(currentFilterText);
                searchByKeyword(searchEdit.getText().toString(), companyId);
            }
        });

        provinceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // Same steps as the hot-city grid, with the roles of the two adapters reversed.
                currentCity = (HotCityBean) parent.getItemAtPosition(position);
                provinceAdapter.setCheckedCity(currentCity);
                cityAdapter.setCheckedCity(null);
                cityFilterText.setText(currentCity.getCityName());
                hideFilterPanel(currentFilterText);
                searchByKeyword(searchEdit.getText().toString(), companyId);
            }
        });

        searchKeyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The suggested keyword is the item's toString. The filters are reset first, as
                // for history.
                resetFilters();
                searchEdit.setText(parent.getItemAtPosition(position).toString());
                searchByKeyword(parent.getItemAtPosition(position).toString(), -1);
            }
        });

        matchingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The company id goes out as a string under request code 0x4E. When that page
                // returns RESULT_OK, onActivityResult passes its follow state to updateAttention.
                CompanyDetailsActivity.startForResult(RecruitSearchActivity.this, "" + ((MatchingCompBean) parent.getItemAtPosition(position)).getCompanyID(), 0x4E);
            }
        });

        jobFilterOkButton.setOnClickListener(this);
        companyFilterOkButton.setOnClickListener(this);
        defaultSortView.setOnClickListener(this);
        timeSortView.setOnClickListener(this);
    }

    private void loadInitialData() {
        // Local option lists are built first, so the adapters set below receive them.
        companyNatureFilters = buildCompanyNatureList();
        educationFilters = buildFilterJobs(AppConfig.EDUCATIONS);
        workYearFilters = buildFilterJobs(AppConfig.WORK_YEARS);

        // The default city starts checked in the hot-city grid.
        cityAdapter.setCheckedCity(currentCity);

        // Stored history is shown newest first by its ts field.
        historyAdapter.setData(ChannelStore.findAll(SearchHistroyBean.class).sort("ts", Sort.DESCENDING));

        // Each layout gets its own new list, because fillKeywordLayout creates separate chip views
        // for each layout.
        fillKeywordLayout(new ArrayList<HotKeyWordBean>(ChannelStore.findAll(HotKeyWordBean.class)), keywordLayout);
        fillKeywordLayout(new ArrayList<HotKeyWordBean>(ChannelStore.findAll(HotKeyWordBean.class)), emptyKeywordLayout);
        // Cached cities are shown without defaultCity. setCityList adds defaultCity only once the
        // network list arrives.
        cityAdapter.setmData(new ArrayList<HotCityBean>(ChannelStore.findAll(HotCityBean.class)));
        industryAdapter.setData(new ArrayList<SubIndustryBean>(ChannelStore.findAll(SubIndustryBean.class)));
        // The province grid is built from AppConfig.PROVINCES and is never requested from the
        // network.
        provinceAdapter.setmData(buildCityList());
        workYearAdapter.setmData(workYearFilters);
        educationAdapter.setmData(educationFilters);
        companyNatureAdapter.setData(companyNatureFilters);

        // Each of the three requests below overwrites the cached data and its adapter when a
        // successful response arrives. If a request fails, the cached data stays on screen.
        loadHotKeywords();

        loadHotCities();

        loadJobChannels();
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.tvBackOrCity:
                finish();
                break;
            case R.id.ivClear:
                searchEdit.setText("");
                break;
            case R.id.tvCancel:
                // With results on screen, Cancel returns to them. With no results there is nothing
                // to go back to, so the screen closes.
                if ( jobAdapter.getJobs().size()>0 ) {
                    searchEdit.clearFocus();
                    exitSearchMode();
                } else {
                    finish();
                }
                break;
            case R.id.tvCityFilter:
                // The tapped tab's view and text come first, and the other three follow to be
                // hidden. The index tells showFilterPanel which applied selections to restore.
                showFilterPanel(cityFilterView, companyFilterView, jobFilterView, sortFilterView,
                        cityFilterText, companyFilterText, jobFilterText, sortFilterText, 0);
                break;
            case R.id.tvJobFilter:
                showFilterPanel(jobFilterView, companyFilterView, cityFilterView, sortFilterView,
                        jobFilterText, cityFilterText, companyFilterText, sortFilterText, 1);
                break;
            case R.id.tvCompFilter:
                showFilterPanel(companyFilterView, jobFilterView, cityFilterView, sortFilterView,
                        companyFilterText, cityFilterText, jobFilterText, sortFilterText, 2);
                break;
            case R.id.tvSortFilter:
                showFilterPanel(sortFilterView, companyFilterView, jobFilterView, cityFilterView,
                        sortFilterText, companyFilterText, cityFilterText, jobFilterText, 3);
                break;
            case R.id.tvFilterJobOk:
                applyJobFilter();
                break;
            case R.id.tvFilterCompanyOk:
                applyCompanyFilter();
                break;
            case R.id.llDefaultSort:
                // Picks a sort order and searches again at once; no OK button is needed.
                setSortByDefault(true);
                break;
            case R.id.llTimeSort:
                setSortByDefault(false);
                break;
            case R.id.vSpace:
                // A tap on the space below an open filter panel closes it without searching.
                hideFilterPanel(currentFilterText);
                break;
            case R.id.tvClearSearchHistory:
                // Deletes every stored history entry and empties the list shown.
                ChannelStore.deleteAll(SearchHistroyBean.class);
                historyAdapter.setData(null);
                break;
            case R.id.llKeyResult:
            case R.id.tvSearchCount:
                // The match header opens the full result page only when the last match found at
                // least one company.
                if ( matchingResult!=null && matchingResult.getCompanyMatchCount()>0 ) {
                    openResultPage();
                }
                break;
            case R.id.tvReload:
                // Reload repeats the search with the current text and company scope. It is reached
                // from the network-error view that searchJobs sets as the list's empty view.
                searchByKeyword(searchEdit.getText().toString(), companyId);
                break;
        }
    }

    /**
     * 应用职位筛选
     */
    private void applyJobFilter() {
        // Copies the live slider range into the fields that searches read. It also saves the
        // slider selection, so that reopening the job tab restores this range.
        appliedMaxSalary = maxSalary;
        appliedMinSalary = minSalary;
        salarySlider.saveSelection();
        // Takes the adapters' full lists and their selected items. Only the selected items feed
        // the searches.
        educationFilters = educationAdapter.getmData();
        workYearFilters = workYearAdapter.getmData();
        selectedWorkYears = workYearAdapter.selectData();
        selectedEducations = educationAdapter.selectData();
        hideFilterPanel(currentFilterText);
        searchByKeyword(searchEdit.getText().toString(), companyId);
    }

    /**
     * 应用企业筛选
     */
    private void applyCompanyFilter() {
        // Mirrors applyJobFilter for the company tab. The industry list and the checked items are
        // both read back from industryAdapter.
        companyNatureFilters = companyNatureAdapter.getData();
        selectedIndustries = industryAdapter.getData();
        selectedIndustryItems = industryAdapter.getCheckedItems();
        selectedNatureItems = companyNatureAdapter.getCheckedItems();
        hideFilterPanel(currentFilterText);
        searchByKeyword(searchEdit.getText().toString(), companyId);
    }

    /**
     * 设置排序方式
     *
     * @param byDefault true 默认排序，否则按时间排序
     */
    private void setSortByDefault( boolean byDefault ) {
        // Keeps the two checkboxes opposite. searchByKeyword sends SortType 0 when
        // defaultSortCheckBox is checked and 1 otherwise.
        defaultSortCheckBox.setChecked(byDefault);
        timeSortCheckBox.setChecked(!byDefault);
        hideFilterPanel(currentFilterText);
        searchByKeyword(searchEdit.getText().toString(), companyId);
    }

    /**
     * Puts every filter back to "no limit", drops the company scope and forces default sort.
     * It runs no search itself; the caller searches next.
     */
    private void resetFilters() {
        salarySlider.resetSelection();
        workYearAdapter.resetData();
        educationAdapter.resetData();
        industryAdapter.resetChecked();
        companyNatureAdapter.resetChecked();
        selectedWorkYears = null;
        selectedEducations = null;
        selectedIndustryItems = null;
        selectedNatureItems = null;
        // These values equal the slider bounds, so updateSalaryText and the searches treat the
        // range as "no limit".
        appliedMaxSalary = 100;
        appliedMinSalary = 1;
        // Callers such as onEditorAction pass companyId right after this call, so their search
        // runs with -1.
        companyId = -1;
        defaultSortCheckBox.setChecked(true);
        timeSortCheckBox.setChecked(false);
        hideFilterPanel(currentFilterText);
    }

    /**
     * The first view and text are the tab being toggled; the other three are hidden and reset to
     * black. Tapping the open tab again closes the panel. Tapping a different tab switches to it.
     * tabIndex 1 and 2 restore the last applied job or company filters, and this runs whether the
     * panel opened or closed.
     */
    private void showFilterPanel( View v, View v1, View v2, View v3, TextView textView, TextView t1, TextView t2, TextView t3, int tabIndex ) {
        // Stored so that later closes from grid picks, OK buttons or the space view reset this
        // tab's colour.
        currentFilterText = textView;
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        t1.setTextColor(getResources().getColor(R.color.black));
        t2.setTextColor(getResources().getColor(R.color.black));
        t3.setTextColor(getResources().getColor(R.color.black));
        StatusBarUtils.setRightDrawable(t1, R.mipmap.ic_triangle_black);
        StatusBarUtils.setRightDrawable(t2, R.mipmap.ic_triangle_black);
        StatusBarUtils.setRightDrawable(t3, R.mipmap.ic_triangle_black);
        // The panel opens when it is closed, or when it is open on a different tab. For example,
        // with the city tab open, tapping the job tab finds jobFilterView GONE and switches to it.
        // Tapping the city tab again finds cityFilterView visible and closes the panel.
        if ( filterContainer.getVisibility() == View.GONE
                || (filterContainer.getVisibility() == View.VISIBLE && v.getVisibility() == View.GONE) ) {
            filterContainer.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
            // Swipe-back is disabled while the panel is open. hideFilterPanel turns it back on.
            setSwipeBackEnable(false);
            textView.setTextColor(getResources().getColor(R.color.cFE4500));
            StatusBarUtils.setRightDrawable(textView, R.mipmap.ic_triangle_orange);
        } else {
            hideFilterPanel(textView);
        }
        // Runs whether the panel opened or closed. For the job tab, the slider is set back to the
        // last applied range. Both tabs call their adapters' restore methods.
        switch ( tabIndex ) {
            case 1:
                salarySlider.restoreSelection(appliedMinSalary, appliedMaxSalary);
                workYearAdapter.cancleData();
                educationAdapter.cancleData();
                break;
            case 2:
                industryAdapter.restoreChecked();
                companyNatureAdapter.restoreChecked();
                break;
        }
    }

    private void hideFilterPanel( TextView textView ) {
        // Closes the container whichever tab is open, re-enables swipe-back, and resets the given
        // tab's colour and arrow.
        setSwipeBackEnable(true);
        filterContainer.setVisibility(View.GONE);
        if ( null!=textView ) {
            textView.setTextColor(getResources().getColor(R.color.black));
            StatusBarUtils.setRightDrawable(textView, R.mipmap.ic_triangle_black);
        }
    }

    @Override
    public void onFocusChange( View v, boolean hasFocus ) {
        switch ( v.getId() ) {
            case R.id.etSearch:
                onSearchFocusChanged(hasFocus);
                break;
        }
    }

    /**
     * 处理搜索框焦点变化
     */
    private void onSearchFocusChanged( boolean hasFocus ) {
        // When a blank search is submitted, onEditorAction sets the flag. The next focus change is
        // then skipped once, and the flag is cleared so the change after that is handled normally.
        if ( !skipFocusHandling ) {
            if ( hasFocus ) {
                enterSearchMode();
            } else {
                exitSearchMode();
            }
        } else {
            skipFocusHandling = false;
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Three result paths: code 0x6F searches again with the company id returned in the extra,
        // the result page returns its company list, and code 0x4E returns a follow state from
        // company details.
        if ( requestCode==0x6F && resultCode==RESULT_OK ) {
            searchByKeyword(searchEdit.getText().toString(), data.getIntExtra("key_str_data_1", -1));
        }else if(resultCode==RESULT_OK && requestCode==companyListRequestCode){
            // Replaces the adapter's company list with the one the result page hands back. That
            // page received the list through openResultPage.
            jobAdapter.setMatchingCompanies((ArrayList<MatchingCompBean>) data.getSerializableExtra("companyList"));
            jobAdapter.notifyDataSetChanged();
        }else if(resultCode==RESULT_OK && requestCode==0x4E){
            updateAttention(data.getLongExtra("CompanyId", -1), data.getBooleanExtra("isAttention", false));
        }
    }

    /**
     * 更新其他页面修改的关注状态
     */
    private void updateAttention( long companyId, boolean isAttention ) {
        // Marks only the first company whose id matches. The list is refreshed only when the
        // adapter holds companies.
        ArrayList<MatchingCompBean> mComps = jobAdapter.getMatchingCompanies();
        if ( mComps!=null && mComps.size()>0 ) {
            for ( MatchingCompBean mComp : mComps ) {
                if ( companyId==mComp.getCompanyID() ) {
                    mComp.setAttention(isAttention);
                    break;
                }
            }
            jobAdapter.notifyDataSetChanged();
        }
    }

    private void enterSearchMode() {
        backOrCityText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        // With text in the box, the clear button shows. With an empty box, the history area shows
        // instead.
        if ( searchEdit.getText().toString().length()>0 ) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            showHistoryPanel();
        }
        searchingLayout.setVisibility(View.GONE);
        // The match area is visible only when the box has text. The filter panel is always closed
        // on entry.
        if ( !TextUtils.isEmpty(searchEdit.getText().toString()) ) {
            matchingLayout.setVisibility(View.VISIBLE);
        } else {
            matchingLayout.setVisibility(View.GONE);
        }
        hideFilterPanel(currentFilterText);
    }

    private void exitSearchMode() {
        // Moves focus to the header so the search box loses it.
        headerLayout.requestFocus();
        backOrCityText.setVisibility(View.VISIBLE);
        backOrCityText.setText(resources.getString(R.string.back));
        backOrCityText.setTextColor(resources.getColor(R.color.rc_theme_color));
        StatusBarUtils.setLeftDrawable(backOrCityText, R.mipmap.ic_arrow_left_orange);
        backOrCityText.setTag(defaultTag);
        cancelButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        // The city tab label is refreshed from currentCity every time search mode ends.
        cityFilterText.setText(currentCity.getCityName());
        historyLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.GONE);
        // Hides the soft keyboard through the search box's window token.
        searchingLayout.setVisibility(View.VISIBLE);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
        if ( actionId==EditorInfo.IME_ACTION_SEARCH ) {
            // A blank or whitespace-only submit runs no search and only sets the skip flag, so the
            // focus change that follows does not switch modes.
            if ( TextUtils.isEmpty(searchEdit.getText().toString().trim()) ) {
                skipFocusHandling = true;
            } else {
                // A submitted keyword always starts with cleared filters and with company scope
                // -1, because resetFilters runs before companyId is read.
                resetFilters();
                searchByKeyword(searchEdit.getText().toString(), companyId);
            }
        }
        // Returning false lets the editor also run its default handling for the action.
        return false;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {

    }

    @Override
    public void afterTextChanged( Editable s ) {
        // Every change, including the setText calls made inside searchByKeyword, opens the match
        // area and sends a match request. An empty box shows history and hides the clear button.
        if ( s.length()>0 ) {
            clearButton.setVisibility(View.VISIBLE);
            showMatchingPanel();
            loadMatchingResults(s.toString());
        } else {
            clearButton.setVisibility(View.GONE);
            showHistoryPanel();
        }
    }

    /**
     * 获取热门城市
     */
    private void loadHotCities() {
        HashMap<String, String> mMap = new HashMap<>();
        // Same isConstraintGet parameter as the hot-keyword and keyword-match requests.
        mMap.put("isConstraintGet", "1");
        HttpClient.recruitPost(this, "https://api.recruit-portal.example/api/SearchGetHotCity", mMap, tag, new JsonCallback<RecruitCommonListBean<HotCityBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{HotCityBean.class})) {
            @Override
            public void onError( Call call, Exception e, int id ) {
            }

            @Override
            public void onResponse( RecruitCommonListBean<HotCityBean> response, int id ) {
                // An empty prompt message counts as success. The list is cached first and then
                // shown with defaultCity in front. Failures, and responses that carry a message,
                // leave the cached cities in place.
                if ( TextUtils.isEmpty(response.getPromptMessage()) ) {
                    ChannelStore.saveAll(response.getResultData());
                    setCityList(response.getResultData());
                }

            }
        });
    }

    private void setCityList( ArrayList<HotCityBean> cityList ) {
        // Inserts defaultCity at index 0 of the received list itself. The list was saved before
        // this call.
        cityList.add(0, defaultCity);
        cityAdapter.setmData(cityList);
    }

    /**
     * 获取热搜关键字
     */
    private void loadHotKeywords() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("isConstraintGet", "1");
        // The class id from DateUtils is sent with the hot-keyword, keyword-match and industry
        // requests.
        mMap.put("ClassID", "" + DateUtils.getClassId(this));
        HttpClient.recruitPost(this, "https://api.recruit-portal.example/api/SearchGetHotKeyWord", mMap, tag, new JsonCallback<RecruitCommonListBean<HotKeyWordBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{HotKeyWordBean.class})) {
            @Override
            public void onError( Call call, Exception e, int id ) {
                LogUtils.error(e.getMessage());
            }

            @Override
            public void onResponse( RecruitCommonListBean<HotKeyWordBean> response, int id ) {
                // On success the chips in both layouts are rebuilt from the response. Otherwise
                // the server's message is shown as a toast.
                if ( TextUtils.isEmpty(response.getPromptMessage()) ) {
                    ChannelStore.saveAll(response.getResultData());
                    fillKeywordLayout(response.getResultData(), keywordLayout);
                    fillKeywordLayout(response.getResultData(), emptyKeywordLayout);
                } else {
                    showToast(response.getPromptMessage());
                }
            }
        });
    }

    /**
     * 根据输入的关键词搜索
     */
    private void loadMatchingResults( String keyStr ) {
        // Cancels any match request still running for this endpoint, so a slower answer for
        // earlier text cannot arrive after a newer one.
        HttpClient.cancelRequest("https://api.recruit-portal.example/api/SearchKeyWord");
        // Clears the old matches at once, through the null-response branch of showMatchingResult.
        showMatchingResult((RecruitCommonBean) null, null);
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("InputKey", keyStr);
        mMap.put("isConstraintGet", "1");
        mMap.put("ClassID", "" + DateUtils.getClassId(this));
        HttpClient.recruitPost(this, "https://api.recruit-portal.example/api/SearchKeyWord", mMap, tag, new JsonCallback<RecruitCommonBean<MatchingBean>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{MatchingBean.class})) {
            @Override
            public void onError( Call call, Exception e, int id ) {
            }

            @Override
            public void onResponse( RecruitCommonBean<MatchingBean> response, int id ) {
                if ( TextUtils.isEmpty(response.getPromptMessage()) ) {
                    // Highlights the box's current text, not keyStr. If the box was emptied
                    // meanwhile, showMatchingResult clears the area instead.
                    showMatchingResult(response, searchEdit.getText().toString());
                } else {
                    showToast(response.getPromptMessage());
                }
            }
        });
    }

    /**
     * 获取热门筛搜索行业
     */
    private void loadJobChannels() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("SearchDataType", "1");
        mMap.put("ClassID", "" + DateUtils.getClassId(this));
        HttpClient.recruitPost(this, "https://api.recruit-portal.example/api/JobSearchManage/GetJobQueryInfo", mMap, tag,
                new JsonCallback<RecruitCommonListBean<RecruitChannelBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{RecruitChannelBean.class})) {
                    @Override
                    public void onError( Call call, Exception e, int id ) {

                    }

                    @Override
                    public void onResponse( RecruitCommonListBean<RecruitChannelBean> response, int id ) {
                        // Success requires state 1 and a non-empty list. Each channel is converted
                        // to a SubIndustryBean and cached. setIndustryList then puts the "no
                        // limit" entry in front. Any other result shows the prompt message.
                        if ( null==response )
                            return;
                        if ( response.getState()==1 && response.getResultData()!=null && response.getResultData().size()>0 ) {
                            ArrayList<SubIndustryBean> industryBeans = new ArrayList<>();
                            for ( RecruitChannelBean channelBean : response.getResultData() ) {
                                industryBeans.add(channelBean.toSubIndustryBean());
                            }
                            ChannelStore.saveAll(industryBeans);
                            setIndustryList(industryBeans);
                        } else {
                            showToast(response.getPromptMessage());
                        }
                    }
                });
    }

    /**
     * 跳转至结果页面
     */
    private void openResultPage() {
        // Builds the filter lists with the same rules as searchByKeyword, so the result page
        // starts from the same criteria.
        ArrayList<Integer> cityList = new ArrayList<>();
        if ( currentCity.getCityID()!=(int) AppConfig.DEFAULT_CITIES[0][1] ) {
            cityList.add(currentCity.getCityID());
        }
        ArrayList<Integer> workList = new ArrayList<>();
        // If the first selected entry has id 0, one of the ids that buildFilterJobs pre-checks, no
        // work-year filter is sent.
        if ( selectedWorkYears!=null && selectedWorkYears.size()>0
                && selectedWorkYears.get(0).getId()!=0 ) {
            for ( FilterJobBean workBean : selectedWorkYears ) {
                workList.add(workBean.getId());
            }
        }
        ArrayList<Integer> eduList = new ArrayList<>();
        if ( selectedEducations!=null && selectedEducations.size()>0
                && selectedEducations.get(0).getId()!=11 ) {
            for ( FilterJobBean workBean : selectedEducations ) {
                eduList.add(workBean.getId());
            }
        }
        ArrayList<String> industryList = new ArrayList<>();
        // If the first checked industry is the "no limit" entry made by setIndustryList, the class
        // id from DateUtils is sent alone, unless it is 0. For example, with a class id of 5 and
        // nothing chosen, the list is ["5"]. With a class id of 0, the list is empty.
        if ( selectedIndustryItems!=null && selectedIndustryItems.size()>0
                && !TextUtils.equals(selectedIndustryItems.get(0).getClassID(), "" + DateUtils.getClassId(RecruitSearchActivity.this)) ) {
            for ( SubIndustryBean workBean : selectedIndustryItems ) {
                industryList.add(workBean.getClassID());
            }
        } else if ( DateUtils.getClassId(this)!=0 ) {
            industryList.add("" + DateUtils.getClassId(this));
        }
        ArrayList<String> natrueList = new ArrayList<>();
        // If the first checked nature is "13", which buildCompanyNatureList pre-checks, the list
        // is empty.
        if ( selectedNatureItems!=null && selectedNatureItems.size()>0
                && !TextUtils.equals(selectedNatureItems.get(0).getClassID(), "13") ) {
            for ( SubIndustryBean workBean : selectedNatureItems ) {
                natrueList.add(workBean.getClassID());
            }
        }
        Intent mIntent = new Intent(this, RecruitSearchResultActivity.class);
        mIntent.putExtra("keyStr", searchEdit.getText().toString());
        mIntent.putExtra("currMoneyAYearMin", appliedMinSalary);
        mIntent.putExtra("currMoneyAYearMax", appliedMaxSalary);
        // The company id is sent as a long extra. The result counts are sent as the strings "0".
        mIntent.putExtra("currentCompanyId", (long) companyId);
        mIntent.putExtra("cityList", cityList);
        mIntent.putExtra("workList", workList);
        mIntent.putExtra("industryList", industryList);
        mIntent.putExtra("natrueList", natrueList);
        mIntent.putExtra("eduList", eduList);
        mIntent.putExtra("companyCount", "0");
        mIntent.putExtra("jobCount", "0");
        // The result page starts with the companies already matched here. onActivityResult takes
        // back its list under companyListRequestCode.
        mIntent.putExtra("companyList", jobAdapter.getMatchingCompanies());
        startActivityForResult(mIntent, companyListRequestCode);
    }

    /**
     * 查看全部匹配企业
     */
    @Override
    public void onAllCompanyClick() {
        openResultPage();
    }

    /**
     * 监听关注企业
     */
    @Override
    public void onFocusClick( MatchingCompBean comp ) {
        // A login state of -1 opens login, 0 opens phone binding, and 1 toggles the follow. Any
        // other value does nothing.
        switch ( UserSession.getLoginState() ) {
            case -1:
                LoginActivity.start(RecruitSearchActivity.this);
                break;
            case 0:
                startActivity(new Intent(RecruitSearchActivity.this, BindingPhone1Activity.class));
                break;
            case 1:
                setCompanyAttention(comp.isAttention(), comp.getCompanyID());
                break;
        }
    }

    /**
     * 设置取消关注企业的请求
     *
     * @param isAttention 点击关注之前的状态
     */
    public void setCompanyAttention( final boolean isAttention, final long companyId ) {
        showLoading();
        HashMap<String, String> key = new HashMap<>();
        key.put("CompanyID", companyId + "");
        // The request asks for the opposite of the state before the tap: "0" to unfollow a
        // followed company, "1" to follow.
        if ( isAttention ) {
            key.put("focusAttention", "0");
        } else {
            key.put("focusAttention", "1");
        }
        HttpClient.recruitPost(this, "https://api.recruit-portal.example/api/JobAttentionCompany", key,
                new JsonCallback<RecruitCommonBean<Boolean>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Boolean.class})) {

                    @Override
                    public void onError( Call call, Exception e, int id ) {
                        showToast(resources.getString(R.string.net_error));
                        dismissLoading();
                    }

                    @Override
                    public void onResponse( RecruitCommonBean<Boolean> response, int id ) {
                        dismissLoading();
                        // Only a TRUE result changes local state. Every company in the adapter
                        // with this id has its flag flipped, rather than set from the parameter.
                        if ( Boolean.TRUE.equals(response.getResultData()) ) {
                            ArrayList<MatchingCompBean> comps = jobAdapter.getMatchingCompanies();
                            for ( MatchingCompBean mComp : comps ) {
                                if ( companyId==mComp.getCompanyID() ) {
                                    mComp.setAttention(!mComp.isAttention());
                                }
                            }
                            jobAdapter.notifyDataSetChanged();
                        } else {
                            showToast(response.getPromptMessage());
                        }
                    }
                });
    }

    private void fillKeywordLayout( ArrayList<HotKeyWordBean> keyWords, WarpLinearLayout layout ) {
        // A null list leaves the layout unchanged. Otherwise the old chips are removed and one
        // TextView chip is added per keyword.
        if ( null==keyWords )
            return;
        layout.removeAllViews();
        for ( final HotKeyWordBean hotKeyWordBean : keyWords ) {
            if ( TextUtils.isEmpty(hotKeyWordBean.getKeyWord()) )
                return;
            TextView hotKeyText = new TextView(this);
            hotKeyText.setBackgroundResource(R.drawable.select_shape_d9);
            // Padding is in pixels and text size is in sp.
            hotKeyText.setPadding(20, 10, 20, 10);
            hotKeyText.setText(hotKeyWordBean.getKeyWord());
            hotKeyText.setGravity(Gravity.CENTER);
            hotKeyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            hotKeyText.setTextColor(getResources().getColor(R.color.rc_theme_color));
            // The chip's tag stores the keyword, and its click listener reads the keyword back
            // from the tag.
            hotKeyText.setTag(hotKeyWordBean.getKeyWord());
            hotKeyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // A chip search keeps the current filters, since resetFilters is not called,
                    // but sends company scope -1.
                    searchEdit.setText(((String) v.getTag()));
                    searchByKeyword(((String) v.getTag()), -1);
                }
            });
            layout.addView(hotKeyText);
        }
    }

    private void showMatchingResult( RecruitCommonBean<MatchingBean> response, String keyword ) {
        // A null response or an empty keyword clears the match lists and both header texts.
        // loadMatchingResults relies on this branch to blank the area before each request.
        if ( response==null || TextUtils.isEmpty(keyword) ) {
            matchingAdapter.setmData(null, "");
            searchKeyText.setText("");
            searchCountText.setText("");
            searchKeyAdapter.setData(null, "");
            return;
        }
        // Stored for the header and count taps in onClick. The title highlights the box text with
        // an HTML font colour.
        matchingResult = response.getResultData();
        searchKeyText.setText(Html.fromHtml(resources.getString(R.string.search) + "“<font color='#f05d36'>" +
                searchEdit.getText().toString() + "”</font>" + resources.getString(R.string.s_company)));
        // For example, a company match count of 3 gives the R.string.total text, then 3, then the
        // R.string.n_result text.
        searchCountText.setText(resources.getString(R.string.total) + response.getResultData().getCompanyMatchCount()
                + resources.getString(R.string.n_result));

        searchKeyAdapter.setData(response.getResultData().getListKeyWord(), keyword);
        matchingAdapter.setmData(response.getResultData().getCompanyList(), keyword);
    }

    /**
     * 最大薪资的监听器
     */
    @Override
    public void onMaxChanged( int maxValue, int maxIndex ) {
        maxSalary = maxValue;
        updateSalaryText();
    }

    /**
     * 最小薪资的监听器
     */
    @Override
    public void onMinChanged( int minValue, int minIndex ) {
        minSalary = minValue;
        updateSalaryText();
    }

    /**
     * 更新薪资显示的文本
     */
    private void updateSalaryText() {
        // Three label forms: 1 to 100 shows "no limit", equal ends such as 20 and 20 show "(20W)",
        // and 10 to 30 shows "(10W" in the min label and " - 30W)" in the max label.
        if ( maxSalary==100 && minSalary==1 ) {
            moneyMinText.setText(R.string.no_limit_bracket);
            moneyMaxText.setText("");
        } else if ( maxSalary==minSalary ) {
            moneyMinText.setText("(" + minSalary + "W)");
            moneyMaxText.setText("");
        } else {
            moneyMinText.setText("(" + minSalary + "W");
            moneyMaxText.setText(" - " + maxSalary + "W)");
        }
    }

    private void showHistoryPanel() {
        // Exactly one of the three areas is visible here and in showMatchingPanel.
        historyLayout.setVisibility(View.VISIBLE);
        matchingLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.GONE);
    }

    private void showMatchingPanel() {
        historyLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.VISIBLE);
        searchingLayout.setVisibility(View.GONE);
    }

    /**
     * 根据关键词搜索一遍
     */
    private void searchByKeyword( String keyword, int companyIdS ) {
        // 保存搜索历史
        if ( !TextUtils.isEmpty(keyword) ) {
            // Each non-empty search is saved with the current time, and the history list is
            // queried again newest first.
            SearchHistroyBean historyBean = new SearchHistroyBean();
            historyBean.setSearchStr(keyword);
            historyBean.setTs(System.currentTimeMillis());
            ChannelStore.save(historyBean);
            historyAdapter.setData(ChannelStore.findAll(SearchHistroyBean.class).sort("ts", Sort.DESCENDING));
        }
        // setText fires afterTextChanged, which shows the match area and sends a match request.
        // The visibility lines below override that. If the box had focus, clearFocus leads through
        // onFocusChange to exitSearchMode.
        searchEdit.setText(keyword);
        searchEdit.clearFocus();
        historyLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.VISIBLE);
        ArrayList<Integer> cityList = new ArrayList<>();
        // The rules for building these lists are the same as in openResultPage: an unset filter or
        // a default first entry sends an empty list, except for industry.
        if ( currentCity.getCityID()!=(int) AppConfig.DEFAULT_CITIES[0][1] ) {
            cityList.add(currentCity.getCityID());
        }
        ArrayList<Integer> workList = new ArrayList<>();
        if ( selectedWorkYears!=null && selectedWorkYears.size()>0
                && selectedWorkYears.get(0).getId()!=0 ) {
            for ( FilterJobBean workBean : selectedWorkYears ) {
                workList.add(workBean.getId());
            }
        }
        ArrayList<Integer> eduList = new ArrayList<>();
        if ( selectedEducations!=null && selectedEducations.size()>0
                && selectedEducations.get(0).getId()!=11 ) {
            for ( FilterJobBean workBean : selectedEducations ) {
                eduList.add(workBean.getId());
            }
        }
        ArrayList<String> industryList = new ArrayList<>();
        if ( selectedIndustryItems!=null && selectedIndustryItems.size()>0
                && !TextUtils.equals(selectedIndustryItems.get(0).getClassID(), "" + DateUtils.getClassId(this)) ) {
            for ( SubIndustryBean workBean : selectedIndustryItems ) {
                industryList.add(workBean.getClassID());
            }
        } else if ( DateUtils.getClassId(this)!=0 ) {
            industryList.add("" + DateUtils.getClassId(this));
        }
        ArrayList<String> natrueList = new ArrayList<>();
        if ( selectedNatureItems!=null && selectedNatureItems.size()>0
                && !TextUtils.equals(selectedNatureItems.get(0).getClassID(), "13") ) {
            for ( SubIndustryBean workBean : selectedNatureItems ) {
                natrueList.add(workBean.getClassID());
            }
        }
        // Every search updates the stored scope. onLoadMore and the filter re-searches pass it
        // back unchanged.
        companyId = companyIdS;
        int jobMsg = 0, companyMsg = 0;
        // Offsets are non-zero only while loading more. getJobs counts companies and jobs
        // together, so with 18 rows and 3 companies the request sends 3 company rows and 15 job
        // rows. A fresh search sends 0 and 0.
        if ( loadingMore ) {
            companyMsg = jobAdapter.getMatchingCompanies().size();
            jobMsg = jobAdapter.getJobs().size() - jobAdapter.getMatchingCompanies().size();
        }
        // Sort type 0 means the default sort is checked, and 1 means the time sort.
        searchJobs(keyword, appliedMinSalary, appliedMaxSalary, "" + companyId,
                cityList, workList, industryList, natrueList, eduList, companyMsg, jobMsg, defaultSortCheckBox.isChecked() ? 0 : 1);
    }

    /**
     * 查询招聘
     */
    private void searchJobs( String keyStr, int minMoney, int maxMoney, String companyId,
                             ArrayList<Integer> cityList, ArrayList<Integer> workList, ArrayList<String> industryList,
                             ArrayList<String> natrueList, ArrayList<Integer> eduList, int showCompanyRowCount, int jobRowCount, int sortType ) {
        // A fresh search shows the loading dialog. Load-more relies on the list's footer instead.
        if ( !loadingMore ) showLoading();
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("CityID", cityList);
        mMap.put("CompanyID", companyId);
        mMap.put("CompanyNatureID", natrueList);
        mMap.put("CompanyType", industryList);
        mMap.put("JobEducationID", eduList);
        mMap.put("WorkYear", workList);
        mMap.put("SearchCityID", 0);
        mMap.put("SearchType", 5);
        try {
            // The keyword is URL-encoded as UTF-8. If encoding throws, the raw keyword is sent.
            mMap.put("SearchContent", URLEncoder.encode(keyStr, "utf-8"));
        } catch ( Exception e ) {
            e.printStackTrace();
            mMap.put("SearchContent", keyStr);
        }
        mMap.put("OperationSourceSite", "");
        mMap.put("Pre_taxMonthlyPayMax", maxMoney);
        mMap.put("Pre_taxMonthlyPayMin", minMoney);
        mMap.put("NowShowRowCount_Company", showCompanyRowCount);
        mMap.put("NowShowRowCount_Job", jobRowCount);
        // Each request asks for up to 15 jobs and 3 companies.
        mMap.put("PageSize_Job", 15);
        mMap.put("PageSize_Company", 3);
        mMap.put("SortType", sortType);
        // The whole parameter map goes into the PostData query parameter through
        // DateUtils.buildPostData, using the stored key and token. The body map is null.
        HttpClient.recruitPost(this, "https://api.recruit-portal.example/api/JobSearchV3_0?PostData=" + DateUtils.buildPostData(mMap, DateUtils.getPostKey(this), DateUtils.getPostToken(this)), null, tag, new JsonCallback<RecruitCommonBean<SearchBean>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{SearchBean.class})) {
            @Override
            public void onError( Call call, Exception e, int id ) {
                // Ends whichever loading display is active. If results are already shown, a toast
                // appears. Otherwise the network-error view becomes the list's empty view, and its
                // reload button searches again.
                if ( loadingMore ) {
                    loadingMore = false;
                    resultList.loadMoreComplete();
                } else {
                    dismissLoading();
                }
                if ( jobAdapter.getJobs().size()>0 ) {
                    showToast(getResources().getString(R.string.please_check_network));
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    resultList.setEmptyView(netErrorLayout);
                }
            }

            @Override
            public void onResponse( RecruitCommonBean<SearchBean> response, int id ) {
                // The dialog is dismissed even after a load-more, which never showed one.
                dismissLoading();
                if ( response.getState()==1 && response.getResultData()!=null ) {
                    SearchBean searchBean = response.getResultData();
                    if ( loadingMore ) {
                        loadingMore = false;
                        resultList.loadMoreComplete();
                        // Load-more appends new jobs. An empty page marks the end of the list.
                        if ( searchBean.getJobResult()!=null && searchBean.getJobResult().size()>0 ) {
                            jobAdapter.appendJobs(searchBean.getJobResult());
                        } else {
                            noMoreData = true;
                            resultList.setNoMore(true);
                        }
                    } else {
                        // A fresh search with no companies and no jobs clears the adapter and
                        // shows the empty view with hot keywords. Otherwise the no-more state is
                        // cleared, the list scrolls to position 1, the data is replaced and the
                        // filter bar slides back.
                        if ( (searchBean.getCompanyResult()==null || searchBean.getCompanyResult().size()==0)
                                && (searchBean.getJobResult()==null || searchBean.getJobResult().size()==0) ) {
                            jobAdapter.setMatchingCompanies(null);
                            jobAdapter.setJobs((ArrayList) null);
                            resultList.setEmptyView(emptyLayout);
                        } else {
                            resultList.setNoMore(false);
                            StatusBarUtils.scrollToPosition(resultList, 1, 0);
                            jobAdapter.setCompanyTotal(searchBean.getResultCount_Company());
                            jobAdapter.setMatchingCompanies(searchBean.getCompanyResult());
                            jobAdapter.setJobs(searchBean.getJobResult());
                            filterPanel.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator());
                        }
                    }
                } else {
                    // A failed state shows the empty view only when nothing is on screen yet.
                    // Existing results stay.
                    if ( jobAdapter.getJobs().size()<=0 ) {
                        resultList.setEmptyView(emptyLayout);
                    }
                }
            }
        });
    }

    /**
     * 创建一级行业，由于选项卡数据结构问题，这里需要有个【不限】
     */
    private void setIndustryList( ArrayList<SubIndustryBean> industryList ) {
        // Keeps this list as selectedIndustries and puts a checked "no limit" entry at index 0.
        // Its ClassID is the DateUtils class id, which is the value the searches compare the first
        // checked item against.
        selectedIndustries = industryList;
        SubIndustryBean industryBean = new SubIndustryBean();
        industryBean.setClassID("" + DateUtils.getClassId(this));
        industryBean.setClassName(resources.getString(R.string.no_limit));
        industryBean.setChecked(true);
        selectedIndustries.add(0, industryBean);
        industryAdapter.setData(selectedIndustries);
    }

    /**
     * 创建城市数据表
     */
    private ArrayList<HotCityBean> buildCityList() {
        ArrayList<HotCityBean> cityList = new ArrayList<>();
        // Each AppConfig.PROVINCES row must hold a String name and an Integer id.
        for ( int i = 0; i<AppConfig.PROVINCES.length; i++ ) {
            HotCityBean cityBean = new HotCityBean();
            cityBean.setCityName((String) AppConfig.PROVINCES[i][0]);
            cityBean.setCityID((int) AppConfig.PROVINCES[i][1]);
            cityList.add(cityBean);
        }
        return cityList;
    }

    /**
     * 创建公司性质列表
     */
    private ArrayList<SubIndustryBean> buildCompanyNatureList() {
        ArrayList<SubIndustryBean> natureList = new ArrayList<>();
        for ( int i = 0; i<AppConfig.COMPANY_NATURES.length; i++ ) {
            SubIndustryBean industryBean = new SubIndustryBean();
            industryBean.setClassName((String) AppConfig.COMPANY_NATURES[i][0]);
            industryBean.setClassID("" + AppConfig.COMPANY_NATURES[i][1]);
            // Entries whose id is "13", or equal to the DateUtils class id, start checked. An id
            // of "13" in first place is what the searches treat as no nature filter.
            if ( TextUtils.equals(industryBean.getClassID(), "13")
                    || TextUtils.equals(industryBean.getClassID(), "" + DateUtils.getClassId(this)) ) {
                industryBean.setChecked(true);
            } else {
                industryBean.setChecked(false);
            }
            natureList.add(industryBean);
        }
        return natureList;
    }

    /**
     * 获取选项数据
     */
    private ArrayList<FilterJobBean> buildFilterJobs( Object[][] arrays ) {
        ArrayList<FilterJobBean> cs = new ArrayList<>();
        for ( int i = 0; i<arrays.length; i++ ) {
            FilterJobBean filterJobBean = new FilterJobBean();
            filterJobBean.setName((String) arrays[i][0]);
            filterJobBean.setId((int) arrays[i][1]);

            // Ids 11 and 0 start checked. The searches skip the education list when its first
            // selected id is 11, and the work-year list when it is 0.
            if ( (int) arrays[i][1]==11 || (int) arrays[i][1]==0 ) {
                filterJobBean.setTempChecked(true);
            } else {
                filterJobBean.setTempChecked(false);
            }
            cs.add(filterJobBean);
        }
        return cs;
    }

    @Override
    public void onMoreAction( CheckMorePopWindow.MoreAction moreAction ) {
    }

    /**
     * 关闭弹框的接口
     */
    public void onPopupDismissed() {
    }

    /**
     * Pull-to-refresh is off for the result list, so there is nothing to refresh.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The flag must be set before searchByKeyword, which computes the row offsets from it. The
        // keyword and company scope are reused, and the keyword is saved to history again.
        loadingMore = true;
        searchByKeyword(searchEdit.getText().toString(), companyId);
    }

    @Override
    public void onAlphaChange(int alpha) {

    }

    @Override
    public int getLimitHeight() {
        // A limit height of 0 is returned to the list's scroll-alpha callback.
        return 0;
    }

    /**
     * 滚动渐变的监听器
     */
    @Override
    public void onScrollChange( int scrollState, int scrollDirection, int firstVisiblePosition ) {
        // While scrollState is 2, a direction of -1 slides the bar up by its own height and 1
        // slides it back. In any other state, reaching first visible position 1 brings the bar
        // back.
        if ( scrollState==2 ) {
            if ( scrollDirection==-1 ) {
                filterPanel.animate().translationY(-filterPanel.getHeight()).setInterpolator(new AccelerateDecelerateInterpolator());
            } else if ( scrollDirection==1 ) {
                filterPanel.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator());
            }
        } else if ( firstVisiblePosition==1 ) {
            filterPanel.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests sent under this screen's tag before the activity is torn down.
        HttpClient.cancelTag(tag);
        super.onDestroy();
    }
}
