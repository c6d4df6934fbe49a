/*
 * Drives a job search screen: the user types a keyword, sees matching companies and suggested
 * terms, then runs a search whose results page in through a pull-to-load list. Three panels share
 * one area and are switched by visibility: history with hot keywords, the fuzzy-match view, and
 * the results view with a city, job and company filter overlay. Startup wires the views and fills
 * the filter grids from RequestParams tables and remote lookups. If the launching intent carried a
 * keyword, an initial search then runs. Filter choices are held in fields and read by
 * searchKeyword each time it builds a request, and the refreshing flag marks a load-more call so
 * requestSearch appends instead of replacing. Focus on the search field switches between an
 * editing mode and a results mode, which also changes what the left header button does.
 */
package cn.com.syrevan.environment.controller.activity.bjxtalents;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.DensityUtil;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.util.TextDrawableUtils;
import cn.com.syrevan.environment.params.RequestParams;
import cn.com.syrevan.environment.model.bean.talentsbean.FilterJobBean;
import cn.com.syrevan.environment.model.bean.talentsbean.HotCityBean;
import cn.com.syrevan.environment.model.bean.talentsbean.HotKeyWordBean;
import cn.com.syrevan.environment.model.bean.talentsbean.IndustryBean;
import cn.com.syrevan.environment.model.bean.talentsbean.ItemJobBean;
import cn.com.syrevan.environment.model.bean.talentsbean.MatchingBean;
import cn.com.syrevan.environment.model.bean.talentsbean.MatchingCompBean;
import cn.com.syrevan.environment.model.bean.talentsbean.SearchHistroyBean;
import cn.com.syrevan.environment.model.talentsbean.BaseBean;
import cn.com.syrevan.environment.model.talentsbean.BaseListBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.view.MaterialRangeSlider;
import cn.com.syrevan.environment.view.MyGridView;
import cn.com.syrevan.environment.view.MyListView;
import cn.com.syrevan.environment.view.WarpLinearLayout;
import cn.com.syrevan.environment.view.adapter4.CityAdapter;
import cn.com.syrevan.environment.view.adapter4.FilterJobAdapter;
import cn.com.syrevan.environment.view.adapter4.IndustryAdapter;
import cn.com.syrevan.environment.view.adapter4.JobListAdapter2;
import cn.com.syrevan.environment.view.adapter4.MatchingCompAdapter;
import cn.com.syrevan.environment.view.adapter4.SearchHistoryAdapter;
import cn.com.syrevan.environment.view.adapter4.SearchKeysAdapter;
import cn.com.syrevan.environment.view.popup.CompanyJobPopup;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;
import cn.com.syrevan.environment.view.pull.PullableListView;

import com.android.a.s;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the listener for its own views, so one instance handles text edits, clicks, focus, IME
 * actions, slider moves, popup choices, load-more and scroll callbacks.
 */
public class TSearchActivity extends BaseActivity  implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
        MaterialRangeSlider.RangeSliderListener,CompanyJobPopup.SelectionListener,PullToRefreshLayout.OnRefreshListener, PullableListView.OnScrollListener {

    /**
     * Order matters: initData sets the default city that loadFilterData hands to the city adapter,
     * and initViews creates the adapters and slider that the later steps fill. The initial search
     * runs last so the views, adapters and default filter state exist before searchKeyword reads
     * them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        initData();
        initViews();
        setListeners();
        loadFilterData();
        searchInitialKeyword();
    }

    private void searchInitialKeyword() {
        // Runs only when the launching intent supplied a non-empty keyword; the search uses
        // company id 0 and the all-cities selection set in initData.
        if (!TextUtils.isEmpty(keyword)) {
            searchKeyword(keyword,0);//搜索
        }
    }

    // 变量
    private CompanyJobPopup sortPopup;
    //模糊匹配公司的Adapter
    private MatchingCompAdapter matchingCompAdapter;
    //搜索职位列表的Adapter
    private JobListAdapter2 jobListAdapter;
    //筛选的Tab menu
    private TextView jobFilterText;
    private TextView compFilterText;
    private TextView cityFilterText;
    /**
     * Tab label of the filter panel opened last; set in toggleFilterPanel and passed to
     * resetFilterTab, which accepts null for the case where no tab has been opened yet.
     */
    private TextView currentFilterText;
    private TextView salaryText;
    /**
     * salaryMinText and salaryMaxText together show the range chosen on the slider, formatted by
     * updateSalaryText.
     */
    private TextView salaryMinText;
    private TextView salaryMaxText;
    //城市Grid的Adapter
    private CityAdapter hotCityAdapter;
    /**
     * The hot-city and province grids share one selection: a pick in one clears the other's
     * highlight in setListeners.
     */
    private CityAdapter provinceAdapter;
    private FilterJobAdapter workYearAdapter;
    private FilterJobAdapter educationAdapter;
    private IndustryAdapter industryAdapter;
    private IndustryAdapter natureAdapter;
    /**
     * Industry entries from the server with the ID -1 entry prepended by showIndustryList;
     * replaced by the adapter's list when the company filter is confirmed.
     */
    private ArrayList industryChoose;
    private ArrayList<FilterJobBean> workYearList;
    private ArrayList<IndustryBean> natureList;
    //选择的城市
    private HotCityBean selectedCity;
    /**
     * Synthetic entry built from row 0 of RequestParams.cities; searchKeyword compares against its
     * id to decide whether to send a city, and showHotCityList puts it first in the hot city grid.
     */
    private HotCityBean allCity;
    //学历列表，选择的工作年限与学历
    private ArrayList<FilterJobBean> educationList;
    /**
     * Confirmed work-year and education choices, copied from the adapters only when the job filter
     * is confirmed; null means nothing was confirmed since the last resetFilterState.
     */
    private ArrayList<FilterJobBean> selectedWorkYears;
    private ArrayList<FilterJobBean> selectedEducations;
    //选择的行业
    private ArrayList<IndustryBean> selectedIndustries;
    /**
     * Confirmed industry and nature choices, set by applyCompanyFilter and cleared to null by
     * resetFilterState.
     */
    private ArrayList<IndustryBean> selectedNatures;
    /**
     * One loading dialog shared by every request in this screen, so a callback that dismisses it
     * hides it for any other request still running.
     */
    private Dialog loadingDialog3;
    private SearchHistoryAdapter searchHistoryAdapter;
    // 控件
    private TextView cityOrBackText;
    private EditText searchEdit;
    private ImageView clearIcon;
    private TextView cancelText;
    //header layout
    private LinearLayout headerLayout;
    private View dividerLine;
    //history layout
    private View historyLayout;
    private WarpLinearLayout hotWordLayout;
    private MyListView searchHistoryList;
    private TextView clearHistoryText;
    //matching layout
    private View matchingLayout;
    private MyListView matchingCompList;
    private TextView searchKeyTitle;
    private TextView searchCountText;
    private MyListView searchKeyList;
    private SearchKeysAdapter searchKeyAdapter;
    //searching layout
    private View searchingLayout;
    private LinearLayout filterLayout;
    private PullToRefreshLayout refreshLayout;
    private PullableListView searchResultList;
    /**
     * Overlay hosting the three filter panels; its visibility decides in toggleFilterPanel whether
     * a tab click opens or closes a panel.
     */
    private LinearLayout oscFilterLayout;
    //筛选面板
    private RelativeLayout filterPanel;
    private LinearLayout cityFilterLayout;
    private MyGridView hotCityGrid;
    private MyGridView provinceGrid;
    private LinearLayout jobFilterLayout;
    private MaterialRangeSlider salarySlider;
    private MyGridView workYearGrid;
    private MyGridView educationGrid;
    private TextView jobFilterOkText;
    private LinearLayout companyFilterLayout;
    private MyGridView industryGrid;
    private MyGridView companyNatureGrid;
    private TextView companyFilterOkText;
    private View spaceView;
    /**
     * Values stored as the tag of the left header text; onClick reads the tag to choose between
     * opening the job/company popup and finishing the screen.
     */
    private int dropDownTag = 1;//向下箭头
    private int backTag = -1;//返回箭头
    /**
     * Set when the IME search action fires with blank input, so the next focus change of the
     * search field is swallowed instead of switching modes; onFocusChange clears it again.
     */
    private boolean ignoreFocusChange = false;//忽略搜索框焦点事件

    private String keyword;//搜索键值
    /**
     * Sent as KeyWordType with each search; it stays 0 until the popup sets it, and 0 takes the
     * company label branch in enterSearchMode.
     */
    private int keyWordType;//职位：1，公司：2
    /**
     * Current slider positions, updated live by the slider callbacks; they reach a request only
     * after applyJobFilter copies them into the param fields below.
     */
    private int salaryMinWan = 1;//工资条最小值
    private int salaryMaxWan = 100;//工资条最大值
    /**
     * Salary bounds actually sent. The default minimum here is 0 while the slider's lowest
     * position is 1, so after a reset a search sends 0, and after confirming an untouched slider
     * it sends 1.
     */
    private int salaryMinParam = 0;//最小工资要求
    private int salaryMaxParam = 100;//最大工资要求
    /**
     * True while a load-more request is in flight: searchKeyword then starts at the current row
     * count, and requestSearch appends results and skips the loading dialog.
     */
    private boolean refreshing = false;//是否刷新中
    /**
     * Company id of the last search, reused by onLoadMore so further pages keep the same company
     * restriction; searches pass 0 except a click on a matched company.
     */
    private int companyId = 0;//公司id
    /**
     * Attached as the list's empty view when a search returns no jobs; it also carries its own
     * copy of the hot keyword chips.
     */
    private View emptyLayout;
    private WarpLinearLayout emptyWarpLayout;
    // 初始化搜索键值与默认城市
    private void initData() {
        // The extra may be absent, leaving keyword null, which searchInitialKeyword checks for.
        keyword = getIntent().getStringExtra("key_str_data_1");

        allCity = new HotCityBean();
        // Row 0 of the cities table is read as a String name and an Integer id; the casts depend
        // on that column layout.
        allCity.setCityName((String) RequestParams.cities[0][0]);
        allCity.setCityID((Integer) RequestParams.cities[0][1]);
        selectedCity = allCity;
    }

    // 初始化Views
    private void initViews() {
        loadingDialog3 = CommonUtils.createLoadingDialog(this);

        cityOrBackText = (TextView) findViewById(R.id.tvBackOrCity);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        clearIcon = (ImageView) findViewById(R.id.ivClear);
        cancelText = (TextView) findViewById(R.id.tvCancle);
        headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
        dividerLine = findViewById(R.id.vLine);
        historyLayout = findViewById(R.id.layoutHistory);
        hotWordLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
        searchHistoryList = (MyListView) findViewById(R.id.myLvSearchHistroy);
        clearHistoryText = (TextView) findViewById(R.id.tvClearSearchHistory);
        matchingLayout = findViewById(R.id.layoutMatching);
        matchingCompList = (MyListView) findViewById(R.id.mLvMatchingComp);
        searchKeyTitle = (TextView) findViewById(R.id.tvSearchKey);
        searchCountText = (TextView) findViewById(R.id.tvSearchCount);
        searchKeyList = (MyListView) findViewById(R.id.mLvSearchKey);
        searchingLayout = findViewById(R.id.layoutSearching);
        filterLayout = (LinearLayout) findViewById(R.id.layoutFilter);
        cityFilterText = (TextView) findViewById(R.id.tvCityFilter);
        jobFilterText = (TextView) findViewById(R.id.tvJobFilter);
        compFilterText = (TextView) findViewById(R.id.tvCompFilter);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        // The results container stays hidden until the first non-paged search succeeds in
        // requestSearch.
        refreshLayout.setVisibility(View.GONE);
        searchResultList = (PullableListView) findViewById(R.id.myLv);
        // A blank 45dp header row pads the top of the result list; item clicks resolve rows
        // through getItemAtPosition, which accounts for header positions.
        View headerView = new View(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(45.0F)));
        searchResultList.addHeaderView(headerView);
        //筛选面板
        oscFilterLayout = (LinearLayout) findViewById(R.id.oscFilter);
        filterPanel = (RelativeLayout) findViewById(R.id.rlFilter);
        cityFilterLayout = (LinearLayout) findViewById(R.id.llFilterCity);
        hotCityGrid = (MyGridView) findViewById(R.id.mGvHotCity);
        provinceGrid = (MyGridView) findViewById(R.id.mGvProvince);
        jobFilterLayout = (LinearLayout) findViewById(R.id.llFilterJob);
        salaryText = (TextView) findViewById(R.id.tvMoneyAYear);
        salaryMinText = (TextView) findViewById(R.id.tvMoneyAYearMin);
        salaryMaxText = (TextView) findViewById(R.id.tvMoneyAYearMax);
        salarySlider = (MaterialRangeSlider) findViewById(R.id.price_slider);
        workYearGrid = (MyGridView) findViewById(R.id.mGvWorkYear);
        educationGrid = (MyGridView) findViewById(R.id.mGvEducation);
        jobFilterOkText = (TextView) findViewById(R.id.tvFilterJobOk);
        companyFilterLayout = (LinearLayout) findViewById(R.id.llFilterCompany);
        industryGrid = (MyGridView) findViewById(R.id.mGvIndustry);
        companyNatureGrid = (MyGridView) findViewById(R.id.mGvCompanyNatrue);
        companyFilterOkText = (TextView) findViewById(R.id.tvFilterCompanyOk);
        spaceView = findViewById(R.id.vSpace);
        //空页面
        emptyLayout = findViewById(R.id.layoutEmpty);
        emptyWarpLayout = (WarpLinearLayout) emptyLayout.findViewById(R.id.warpLinearLayoutEmpty);
        //可见
        emptyLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);
        clearIcon.setVisibility(View.GONE);

        cityOrBackText.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);

        searchEdit.addTextChangedListener(this);
        searchEdit.setOnFocusChangeListener(this);
        // Focus is requested after the focus listener is attached, so focus gained here is handled
        // by onFocusChange like any later change.
        searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(this);

        searchHistoryAdapter = new SearchHistoryAdapter(this);
        searchHistoryList.setAdapter(searchHistoryAdapter);

        matchingCompAdapter = new MatchingCompAdapter(this);
        matchingCompList.setAdapter(matchingCompAdapter);

        searchKeyAdapter = new SearchKeysAdapter(this);
        searchKeyList.setAdapter(searchKeyAdapter);

        refreshLayout.setOnRefreshListener(this);
        // Pull-down is disabled; only load-more at the bottom is used, handled by onLoadMore.
        searchResultList.setCanPullDown(false);
        searchResultList.setScrollViewListener(this);

        jobListAdapter = new JobListAdapter2(this);
        searchResultList.setAdapter(jobListAdapter);


        salarySlider.setRangeSliderListener(this);
        // The slider range 1..100 matches the defaults of salaryMinWan and salaryMaxWan and the
        // "no limit" case in updateSalaryText.
        salarySlider.setMin(1);
        salarySlider.setMax(100);
        salarySlider.setValues(salaryMinWan, salaryMaxWan);
        salaryMinText.setText(R.string.no_limit);

        cityFilterText.setOnClickListener(this);
        jobFilterText.setOnClickListener(this);
        compFilterText.setOnClickListener(this);
        spaceView.setOnClickListener(this);

        hotCityAdapter = new CityAdapter(this, 1);
        provinceAdapter = new CityAdapter(this, 1);
        hotCityGrid.setAdapter(hotCityAdapter);
        provinceGrid.setAdapter(provinceAdapter);

        workYearAdapter = new FilterJobAdapter(this);
        workYearGrid.setAdapter(workYearAdapter);
        educationAdapter = new FilterJobAdapter(this);
        educationGrid.setAdapter(educationAdapter);

        industryAdapter = new IndustryAdapter(this);
        industryGrid.setAdapter(industryAdapter);
        natureAdapter = new IndustryAdapter(this);
        companyNatureGrid.setAdapter(natureAdapter);

        // The popup reports the chosen search type back through onSelect.
        sortPopup = new CompanyJobPopup(this, this);
    }

    /**
     * Local tables fill the nature, education, work-year and province grids first. Then three
     * remote lookups fill hot keywords, hot cities and industries from their callbacks when they
     * return.
     */
    private void loadFilterData() {
        natureList = buildIndustryList();
        educationList = buildJobList(RequestParams.educations);
        workYearList = buildJobList(RequestParams.workYears);

        // The hot city selection is set to allCity before any hot cities arrive; showHotCityList
        // later prepends that same object to the list.
        hotCityAdapter.setSelectedCity(selectedCity);
        provinceAdapter.setCities(buildCityList());

        workYearAdapter.setFilterJobs(workYearList);
        educationAdapter.setFilterJobs(educationList);

        natureAdapter.setIndustries(natureList);

        loadHotKeywords();//加载热门关键词
        loadHotCityData();//设置热门城市
        loadIndustryData();//设置行业类型

    }

    /**
     * Results returned to this screen are ignored, and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // 从网络加载热词数据
    private void loadHotKeywords() {
        // Errors from this lookup are only logged, leaving both keyword chip layouts empty.
        HashMap<String,String> map = new HashMap<>();
        map.put("isConstraintGet", "1");
        RequestHelper.sendUserRequest(this, "https://talent.example/JobManage/APP_GetHotKeyWord",
                "getHotKeyWordData", map, new BaseResponseHandler(this,
                        BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d("LxMsg","TSearchActivity..获取热词.."+"result"+result);
                        BaseListBean<HotKeyWordBean> baseBeanList = CommonUtils.parseBaseListBean(result, HotKeyWordBean.class);
                        // A response counts as usable only when State is 1 and DataUpdataState is
                        // non-zero; otherwise the server's prompt message is shown as a warning
                        // toast.
                        if (baseBeanList.getState() == 1 && baseBeanList.getDataUpdataState() != 0) {
                            // The same keyword list feeds both the history panel and the
                            // empty-result panel, so either can start a search.
                            addHotKeywordViews(baseBeanList.getResultData(), hotWordLayout);
                            addHotKeywordViews(baseBeanList.getResultData(), emptyWarpLayout);
                        }else {
                            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon,baseBeanList.getPromptMessage());
                        }
                    }

                    @Override
                    public void onError(s error) {
                        LogUtils.d("LxMsg","TSearchActivity..获取热词.."+"error"+error);

                    }
                });
    }
    // 添加热词View
    private void addHotKeywordViews(ArrayList<HotKeyWordBean> keywordList, WarpLinearLayout layout) {
        // A null list leaves the layout as it is; otherwise old chips are removed first so
        // repeated loads don't duplicate them.
        if (keywordList != null) {
            layout.removeAllViews();
            for (HotKeyWordBean keyword : keywordList) {
                TextView textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.selectshape);
                // Padding values are raw pixels, while the text size below is in sp.
                textView.setPadding(20, 10, 20, 10);
                textView.setText(keyword.getKeyWord());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(getResources().getColor(R.color.cFE4500));
                // The bean is kept as the view's tag so the click handler reads the keyword from
                // the tapped view.
                textView.setTag(keyword);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HotKeyWordBean k = (HotKeyWordBean) view.getTag();
                        // A chip search keeps the current filters, unlike history and suggestion
                        // clicks, which reset them first.
                        searchKeyword(k.getKeyWord(),0);//搜索
                    }
                });
                layout.addView(textView);
            }
        }
    }
    //加载热门城市
    private void loadHotCityData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("isConstraintGet", "1");
        // An unusable hot city response leaves the grid unfilled without a toast, unlike the
        // keyword and industry lookups.
        RequestHelper.sendUserRequest(this, "https://talent.example/JobManage/APP_GetHotCity", "getHotCity", map,
                new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d("LxMsg", "TSearchActivity..获取热门城市.." + "result" + result);
                        BaseListBean<HotCityBean> baseBeanList = CommonUtils.parseBaseListBean(result, HotCityBean.class);
                        if (baseBeanList.getState() == 1 && baseBeanList.getDataUpdataState() != 0) {
                            showHotCityList(result);
                        }
                        // Dismissed whatever the outcome; since loadIndustryData shows the same
                        // dialog, this can hide it while that lookup is still running.
                        loadingDialog3.dismiss();
                    }
                    @Override
                    public void onError(s error) {
                        LogUtils.d("LxMsg", "TSearchActivity..获取热门城市.." + "error" + error);
                        loadingDialog3.dismiss();
                    }
                });
    }
    private void showHotCityList(String result) {
        // Parses the response body again; allCity is inserted at index 0 so it heads the grid.
        BaseListBean<HotCityBean> baseBeanList = CommonUtils.parseBaseListBean(result, HotCityBean.class);
        ArrayList<HotCityBean> cityList = baseBeanList.getResultData();
        cityList.add(0,allCity);
        hotCityAdapter.setCities(cityList);
    }
    //加载行业类型
    private void loadIndustryData() {
        // Of the three lookups started in loadFilterData, only this one shows the loading dialog.
        loadingDialog3.show();
        HashMap<String,String> map = new HashMap<>();
        map.put("isConstraintGet", "1");
        RequestHelper.sendUserRequest(this, "https://talent.example/JobManage/APP_GetWhereIndustry", "getIndustryData", map,
                new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d("LxMsg", "TSearchActivity..获取企业性质数据.." + "result" + result);
                        BaseListBean<IndustryBean> baseBeanList = CommonUtils.parseBaseListBean(result, IndustryBean.class);
                        if (baseBeanList.getState() == 1 && baseBeanList.getDataUpdataState() != 0) {
                            showIndustryList(result);
                        }else {
                            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon,baseBeanList.getPromptMessage());
                        }
                        loadingDialog3.dismiss();
                    }
                    @Override
                    public void onError(s error) {
                        LogUtils.d("LxMsg", "TSearchActivity..获取企业性质数据.." + "error" + error);
                        loadingDialog3.dismiss();
                    }
                });
    }
    private void showIndustryList(String result) {
        BaseListBean<IndustryBean> baseBeanList = CommonUtils.parseBaseListBean(result, IndustryBean.class);
        // The prepended entry has ID -1 and starts checked; searchKeyword treats a first selected
        // ID of -1 as no industry filter and sends an empty list.
        industryChoose = baseBeanList.getResultData();
        IndustryBean all = new IndustryBean();
        all.setID(-1);
        all.setChineseName("不限");
        all.setChecked(true);
        industryChoose.add(0, all);
        industryAdapter.setIndustries(industryChoose);
    }
    //构建城市列表
    private ArrayList<HotCityBean> buildCityList() {
        // One HotCityBean per row of RequestParams.provinces, column 0 as name and column 1 as
        // Integer id, kept in table order.
        ArrayList<HotCityBean> cityList = new ArrayList<>();
        HotCityBean city;
        for (int i = 0; i < RequestParams.provinces.length; i++) {
            city = new HotCityBean();
            city.setCityName((String) RequestParams.provinces[i][0]);
            city.setCityID((Integer) RequestParams.provinces[i][1]);
            cityList.add(city);
        }
        return cityList;
    }
    //构建行业类型
    private ArrayList<IndustryBean> buildIndustryList() {
        ArrayList<IndustryBean> industryList = new ArrayList<>();
        IndustryBean industry;
        for (int i = 0; i < RequestParams.companyNatures.length; i++) {
            industry = new IndustryBean();
            industry.setChineseName((String) RequestParams.companyNatures[i][0]);
            industry.setID((Integer) RequestParams.companyNatures[i][1]);
            // IDs 13 and -1 start checked; 13 is also the value searchKeyword reads as no nature
            // filter when it heads the selection.
            if (industry.getID() == 13 || industry.getID() == -1) {
                industry.setChecked(true);
            }else {
                industry.setChecked(false);
            }
            industryList.add(industry);
        }
        return industryList;
    }
    //构建筛选职位列表
    private ArrayList<FilterJobBean> buildJobList(Object [][]obj) {
        ArrayList<FilterJobBean> jobList = new ArrayList<>();
        FilterJobBean job;
        for (int i = 0; i < obj.length; i++) {
            job = new FilterJobBean();
            job.setName((String) obj[i][0]);
            job.setId((Integer) obj[i][1]);
            // Rows with id 11 or 0 start temp-checked; searchKeyword treats a first selected id of
            // 11 as no education filter and 0 as no work-year filter. Because one method builds
            // both lists, either id is pre-checked in whichever table contains it.
            if ((Integer) obj[i][1] == 11 || (Integer) obj[i][1] == 0) {
                job.setTempChecked(true);
            }else {
                job.setTempChecked(false);
            }
            jobList.add(job);
        }
        return jobList;
    }
    // 设置事件监听器
    private void setListeners() {
        searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // History and suggestion clicks clear all filters before searching; city clicks
                // keep them.
                resetFilterState();
                String key = ((SearchHistroyBean) adapterView.getItemAtPosition(position)).getSearchStr();
                searchKeyword(key,0);//搜索
            }
        });
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Selecting a hot city clears the province highlight, updates the tab label, and
                // closes the panel. It then reruns the field's current text with company id 0.
                selectedCity = (HotCityBean) adapterView.getItemAtPosition(position);
                hotCityAdapter.setSelectedCity(selectedCity);
                provinceAdapter.setSelectedCity(null);
                cityFilterText.setText(selectedCity.getCityName());
                resetFilterTab(currentFilterText);
                searchKeyword(searchEdit.getText().toString(),0);//搜索
            }
        });
        provinceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectedCity = (HotCityBean) adapterView.getItemAtPosition(position);
                provinceAdapter.setSelectedCity(selectedCity);
                hotCityAdapter.setSelectedCity(null);
                cityFilterText.setText(selectedCity.getCityName());
                resetFilterTab(currentFilterText);
                searchKeyword(searchEdit.getText().toString(),0);//搜索
            }
        });
        searchKeyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                resetFilterState();
                String key = adapterView.getItemAtPosition(i).toString();
                searchKeyword(key,0);//搜索
            }
        });
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(TSearchActivity.this, JobDetailsActivity.class);
                // getItemAtPosition goes through the list's header-aware adapter, so the blank
                // header row doesn't shift positions.
                intent.putExtra("key_s_data", (ItemJobBean) adapterView.getItemAtPosition(i));
                startActivity(intent);
            }
        });
        matchingCompList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                resetFilterState();
                MatchingCompBean comp = (MatchingCompBean) adapterView.getItemAtPosition(i);
                // Keeps the typed text and restricts the search to the tapped company's id, which
                // onLoadMore later reuses.
                searchKeyword(searchEdit.getText().toString(),comp.getCompanyID());//搜索
            }
        });
        jobFilterOkText.setOnClickListener(this);
        companyFilterOkText.setOnClickListener(this);
    }
    //重置筛选面板的Tab
    private void resetFilterTab(TextView textView) {
        // Closes the overlay and re-enables touches on the result list; the tab's text and arrow
        // go back to black only when a tab is given. The panel inside the overlay keeps its own
        // visibility.
        oscFilterLayout.setVisibility(View.GONE);
        refreshLayout.setTouchAble(true);
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.c000000));
            TextDrawableUtils.setDrawableRight(textView, R.mipmap.ic_triangle_black);
        }
    }

    /**
     * Restores the slider and all four grids to their defaults and drops the confirmed selections;
     * the salary params go back to 0..100, which searchKeyword sends as they are.
     */
    private void resetFilterState() {
        salarySlider.reset();
        workYearAdapter.selectAll();
        educationAdapter.selectAll();
        industryAdapter.selectAll();
        natureAdapter.selectAll();
        salaryMaxParam = 100;
        salaryMinParam = 0;
        selectedWorkYears = null;
        selectedEducations = null;
        selectedIndustries = null;
        selectedNatures = null;
    }

    //搜索关键词
    private void searchKeyword(String key,int cId) {
        // setText fires afterTextChanged, which for non-empty text shows the matching view and
        // starts a match request; the visibility changes below run after it and bring the results
        // view to the front. clearFocus may in turn fire onFocusChange and leave search mode.
        searchEdit.setText(key);
        searchEdit.clearFocus();
        //界面交互变化
        historyLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.VISIBLE);
        //条件获取
        //城市
        ArrayList cityIds = new ArrayList();
        // The all-cities id sends an empty list; any other city sends a one-element list with its
        // id.
        if (selectedCity.getCityID() != (Integer) RequestParams.cities[0][1]) {
            cityIds.add(selectedCity.getCityID());
        }
        //经验
        ArrayList<Integer> workYearIds = new ArrayList<>();
        // Only the first selected entry is compared with the no-limit id: selected ids [0, 3] send
        // nothing, while [3, 0] send [3, 0].
        if (selectedWorkYears != null && selectedWorkYears.size() > 0 && selectedWorkYears.get(0).getId() != 0) {
            for (FilterJobBean year : selectedWorkYears) {
                workYearIds.add(year.getId());
            }
        }
        //学历
        ArrayList<Integer> educationIds = new ArrayList<>();
        if (selectedEducations != null && selectedEducations.size() > 0 && selectedEducations.get(0).getId() != 11) {
            for (FilterJobBean education : selectedEducations) {
                educationIds.add(education.getId());
            }
        }
        //行业类型
        ArrayList<Integer> industryIds = new ArrayList<>();
        if (selectedIndustries != null && selectedIndustries.size() > 0 && selectedIndustries.get(0).getID() != -1) {
            for (IndustryBean industry : selectedIndustries) {
                industryIds.add(industry.getID());
            }
        }

        //公司性质
        ArrayList<Integer> natureIds = new ArrayList<>();
        if (selectedNatures != null && selectedNatures.size() > 0 && selectedNatures.get(0).getID() !=13) {
            for (IndustryBean nature : selectedNatures) {
                natureIds.add(nature.getID());
            }
        }
        // Stored so a later load-more repeats the same company restriction.
        companyId = cId;
        //发起请求
        int startRow = 0;
        // Paged loads start at the adapter's current count, so 20 jobs shown sends NowShowRowCount
        // 20; a new search starts at 0.
        if (refreshing) {
            startRow = jobListAdapter.getCount();
        }
        requestSearch(key, startRow, salaryMinParam, salaryMaxParam, companyId + "", cityIds, workYearIds, industryIds, natureIds, educationIds);
    }

    //发起网络搜索请求
    private void requestSearch(String keyWord, int startRow, int salaryMin, int salaryMax, String companyId, ArrayList cityIds,
                               ArrayList workYearIds, ArrayList companyTypeIds, ArrayList natureIds, ArrayList educationIds) {
        // Builds the search body as a map of field names and serialises it with
        // RequestParams.buildParams into a single PostData form field before posting. Paged loads
        // skip the loading dialog.
        if (!refreshing) {
            loadingDialog3.show();
        }
        HashMap<String, Object> pd = new HashMap<>();
        pd.put("UserID", UserPrefs.getId());
        pd.put("KeyWord", keyWord);
        pd.put("CityID", cityIds);
        pd.put("CompanyID", companyId);
        pd.put("Pre_taxMonthlyPayMin", salaryMin);
        pd.put("Pre_taxMonthlyPayMax", salaryMax);
        pd.put("WorkYear", workYearIds);
        pd.put("JobEducationID", educationIds);
        pd.put("CompanyType", companyTypeIds);
        pd.put("CompanyNatureID", natureIds);
        // ExtensionData is sent as an empty JSON object.
        pd.put("ExtensionData", new JSONObject());
        pd.put("NowShowRowCount", startRow);
        pd.put("KeyWordType", keyWordType);
        HashMap<String, String> map = new HashMap<>();
        map.put("PostData", RequestParams.buildParams(pd));
        RequestHelper.sendUserRequest(this, "https://talent.example/JobManage/APP_SearchList", "getSearchingData", map, new BaseResponseHandler(this
                , BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("LxMsg", "获取搜索的结果数据.....result" + result);
                BaseListBean<ItemJobBean> jobBeanList = CommonUtils.parseBaseListBean(result, ItemJobBean.class);
                if (jobBeanList.getState() == 1 && jobBeanList.getDataUpdataState() != 0) {
                    // A paged load appends. A fresh search replaces the list and reveals the
                    // result area, and it attaches the empty view when nothing came back.
                    if (refreshing) {
                        jobListAdapter.addJobs(jobBeanList.getResultData());
                    }else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        jobListAdapter.setJobs(jobBeanList.getResultData());
                        if (jobListAdapter.getJobs().size() <= 0) {
                            searchResultList.setEmptyView(emptyLayout);
                        }
                        loadingDialog3.dismiss();
                    }
                }else {
                    // On an unusable response the current list is kept, and the empty view is
                    // attached only if the list holds no jobs.
                    if (jobListAdapter.getJobs().size() <= 0) {
                        searchResultList.setEmptyView(emptyLayout);
                    }
                    loadingDialog3.dismiss();
                }
                // The refresh flag is cleared on both success and error so the next search is
                // treated as new; finishRefresh(0) ends the pull footer.
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh(0);
                }
            }

            @Override
            public void onError(s error) {
                LogUtils.d("LxMsg", "获取搜索的结果数据.....error" + error);
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh(0);
                }
                loadingDialog3.dismiss();
            }
        });
    }

    // 输入变化时模糊匹配查询关键词
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit that leaves text starts a fresh match request and shows the matching view,
        // while clearing the text returns to history. This also fires for programmatic setText
        // calls such as the one in searchKeyword.
        if (editable.length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
            showMatchingView();
            requestMatching(editable.toString());
        } else {
            clearIcon.setVisibility(View.GONE);
            showHistoryView();
        }
    }

    //显示模糊匹配界面布局
    private void showMatchingView() {
        historyLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.VISIBLE);
        searchingLayout.setVisibility(View.GONE);
    }

    //显示历史界面布局
    private void showHistoryView() {
        historyLayout.setVisibility(View.VISIBLE);
        matchingLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.GONE);
    }

    // 请求网络获取匹配数据
    private void requestMatching(String searchKey) {
        // Old suggestions are cleared before the request so stale entries don't show while it
        // runs.
        loadingDialog3.show();
        showMatchingResult(null, null);
        HashMap<String,String> map = new HashMap<>();
        map.put("InputKey", searchKey);
        map.put("isConstraintGet", "1");
        RequestHelper.sendUserRequest(this, "https://talent.example/JobManage/APP_SearchKeyWord", "getMatchingData", map, new BaseResponseHandler(this, BaseResponseHandler.stringListener,
                BaseResponseHandler.errorListener) {
            @Override
            public void onSuccess(String result) {
                BaseBean<MatchingBean> baseBean = CommonUtils.parseBaseBean(result, MatchingBean.class);
                if (baseBean.getState() == 1 && baseBean.getDataUpdataState() != 0) {
                    // The highlight uses the field's text at response time, which may differ from
                    // searchKey if the user kept typing.
                    showMatchingResult(baseBean, searchEdit.getText().toString());
                }else {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, baseBean.getPromptMessage());
                }
                loadingDialog3.dismiss();
            }

            @Override
            public void onError(s error) {
                loadingDialog3.dismiss();
            }
        });
    }

    private void showMatchingResult(BaseBean<MatchingBean> baseBean, String input) {
        MatchingBean bean;
        // A null bean or empty input clears the title, the count and both suggestion lists.
        if (baseBean != null && !TextUtils.isEmpty(input)) {
            bean = baseBean.getResultData();
            // The title is built as HTML so the typed text is shown in the accent color inside
            // quotes.
            searchKeyTitle.setText(Html.fromHtml("搜索“<font color='#f05d36'>" + searchEdit.getText().toString() + "”</font>的公司"));
            searchCountText.setText("共" + bean.getCompanyMatchCount() + "条结果");
            searchKeyAdapter.setKeys(bean.getListKeyWord(), input);
            matchingCompAdapter.setComps(bean.getCompanyList(), input);
        }else {
            matchingCompAdapter.setComps(null, "");
            searchKeyTitle.setText("");
            searchCountText.setText("");
            searchKeyAdapter.setKeys(null, "");
        }
    }


    // 处理View的点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBackOrCity:
                // The tag is set by enterSearchMode to dropDownTag and by exitSearchMode to
                // backTag, so it reflects the current mode.
                int tag = (int) cityOrBackText.getTag();
                if (tag == dropDownTag) {
                    sortPopup.showAsDropDown(cityOrBackText);
                } else {
                    // 返回上一页面
                    finish();
                }
                break;
            case R.id.ivClear:
                searchEdit.setText("");
                break;
            case R.id.tvCancle:
                // With results on screen, cancel only leaves editing mode; with none it closes the
                // screen.
                if (jobListAdapter.getJobs().size() > 0) {
                    searchEdit.clearFocus();
                    exitSearchMode();
                } else {
                    finish();
                }
                break;
            case R.id.tvCityFilter:
                // Each tab passes its own panel and label first, the other two panels and labels
                // after, and a tag: 0 city, 1 job, 2 company.
                toggleFilterPanel(cityFilterLayout, companyFilterLayout, jobFilterLayout,  cityFilterText, compFilterText,
                        jobFilterText, 0);
                break;
            case R.id.tvJobFilter:
                toggleFilterPanel(jobFilterLayout, companyFilterLayout, cityFilterLayout,  jobFilterText, cityFilterText,
                        compFilterText, 1);
                break;
            case R.id.tvCompFilter:
                toggleFilterPanel(companyFilterLayout, jobFilterLayout, cityFilterLayout, compFilterText, cityFilterText,
                        jobFilterText, 2);
                break;

            case R.id.tvFilterJobOk:
                applyJobFilter();
                break;
            case R.id.tvFilterCompanyOk:
                applyCompanyFilter();
                break;
            // The space view is the tappable area outside the panel; tapping it closes the panel
            // without applying changes.
            case R.id.vSpace:
                resetFilterTab(currentFilterText);
                break;

            case R.id.tvClearSearchHistory://清除历史记录
                // Only the adapter's data is cleared here.
                searchHistoryAdapter.setSearchHistory(null);
                break;
        }
    }

    // 应用职位筛选条件并重新搜索
    private void applyJobFilter() {
        // Copies the live slider values into the params used by searches, then snapshots both
        // grids' lists and selections; the search it starts resets the company id to 0.
        salaryMaxParam = salaryMaxWan;
        salaryMinParam = salaryMinWan;
        salarySlider.confirm(); // 保存一份配置
        educationList = educationAdapter.getFilterJobs();
        workYearList = workYearAdapter.getFilterJobs();
        selectedWorkYears = workYearAdapter.getSelectedJobs();
        selectedEducations = educationAdapter.getSelectedJobs();
        resetFilterTab(currentFilterText);
        searchKeyword(searchEdit.getText().toString(),0);
    }

    private void applyCompanyFilter() {
        // Snapshots both company grids and their selections, then searches the current text with
        // company id 0.
        natureList = natureAdapter.getIndustries();
        industryChoose = industryAdapter.getIndustries();
        selectedIndustries = industryAdapter.getSelectedIndustries();
        selectedNatures = natureAdapter.getSelectedIndustries();
        resetFilterTab(currentFilterText);
        searchKeyword(searchEdit.getText().toString(),0);
    }

    //显示或隐藏筛选面板，其他面板同时隐藏
    private void toggleFilterPanel(View targetViewObject, View otherViewObject1, View otherViewObject2,  TextView targetTextView,
                                   TextView otherTextView1, TextView otherTextView2, int tag) {
        // Overlay gone opens the target panel. Overlay visible with the target hidden means
        // another panel is open, so the target opens in its place. Overlay and target both visible
        // closes it. List touches are turned off first and back on by resetFilterTab when closing.
        currentFilterText = targetTextView;
        // 隐藏其他View
        otherViewObject1.setVisibility(View.GONE);
        otherViewObject2.setVisibility(View.GONE);

        //改变文字颜色
        otherTextView1.setTextColor(getResources().getColor(R.color.c000000));
        otherTextView2.setTextColor(getResources().getColor(R.color.c000000));

        //改变向下箭头
        TextDrawableUtils.setDrawableRight(otherTextView1, R.mipmap.ic_triangle_black);
        TextDrawableUtils.setDrawableRight(otherTextView2, R.mipmap.ic_triangle_black);

        refreshLayout.setTouchAble(false);

        if (oscFilterLayout.getVisibility() != View.GONE && !(oscFilterLayout.getVisibility() == View.VISIBLE &&
                targetViewObject.getVisibility() == View.GONE)) {
            resetFilterTab(targetTextView);
        } else {
            //显示oscFilterLayout
            oscFilterLayout.setVisibility(View.VISIBLE);
            targetViewObject.setVisibility(View.VISIBLE);
            targetTextView.setTextColor(getResources().getColor(R.color.cFE4500));
            TextDrawableUtils.setDrawableRight(targetTextView, R.mipmap.ic_triangle_orange);
        }
        // Runs on both open and close. For the job tab the slider is put back to the last
        // confirmed salary params and both grids get applySelection; for the company tab both
        // grids get applySelection. The city tab has nothing to restore.
        switch (tag) {
            case 1:
                salarySlider.restoreValues(salaryMinParam, salaryMaxParam);
                workYearAdapter.applySelection();
                educationAdapter.applySelection();
                break;
            case 2:
                industryAdapter.applySelection();
                natureAdapter.applySelection();
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.etSearch:
                // When the flag is set, the event is consumed once and the flag cleared, leaving
                // the mode unchanged.
                if (!ignoreFocusChange) {
                    if (hasFocus) {
                        enterSearchMode();
                    } else {
                        exitSearchMode();
                    }
                }else {
                    ignoreFocusChange = false;
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Blank or whitespace-only input doesn't search, but the untrimmed text is what gets sent.
        // Returning false lets the default action handling continue.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String inKey = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(inKey) && !inKey.equals("")) {
                resetFilterState();
                searchKeyword(searchEdit.getText().toString(),0);
            }else {
                ignoreFocusChange = true;
            }
        }
        return false;
    }

    /**
     * Slider callbacks update only the display values; nothing is searched until the job filter is
     * confirmed.
     */
    @Override
    public void onSalaryMaxChanged(int max, int selectedIndex) {
        salaryMaxWan = max;
        LogUtils.d("max = " + max);
        updateSalaryText();
    }

    private void updateSalaryText() {
        // The full range 1..100 shows "no limit". Equal ends, such as 5 and 5, show (5W).
        // Otherwise, such as 3 and 20, the views show "(3W" and " - 20W)" split across the two.
        if (salaryMaxWan == 100 && salaryMinWan == 1) {
            salaryMinText.setText(R.string.no_limit);
            salaryMaxText.setText("");
        }else if (salaryMaxWan == salaryMinWan) {
            salaryMinText.setText("("+salaryMinWan + "W)");
            salaryMaxText.setText("");
        }else {
            salaryMinText.setText("("+salaryMinWan + "W");
            salaryMaxText.setText(" - " + salaryMaxWan + "W)");
        }
    }

    @Override
    public void onSalaryMinChanged(int min, int selectedIndex) {
        salaryMinWan = min;
        LogUtils.d("min = " + min);
        updateSalaryText();
    }


    //上拉下拉事件
    @Override
    public void onPullDown(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * refreshing is set before calling searchKeyword so it computes the start row from the current
     * count and requestSearch appends; companyId keeps the last company restriction.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        refreshing = true;
        searchKeyword(searchEdit.getText().toString(),companyId);//搜索
    }

    @Override
    public void onListScrolled(PullableListView listView, int firstVisibleItem, double velocityY) {
        LogUtils.d("speed" + velocityY);
        // A positive vertical velocity slides the filter bar up by its own height out of view;
        // zero or negative brings it back to 0.
        if (velocityY > 0) {
            filterPanel.animate().translationY(-filterPanel.getHeight()).setInterpolator(new AccelerateDecelerateInterpolator());
        }else {
            filterPanel.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    /**
     * Moves focus to the header so the field stops holding it, and turns the left button into a
     * back button tagged backTag. It then shows the results view and hides the soft keyboard.
     */
    private void exitSearchMode() {
        headerLayout.requestFocus();
        cityOrBackText.setText(getResources().getString(R.string.back));
        cityOrBackText.setTextColor(getResources().getColor(R.color.black));
        TextDrawableUtils.setDrawableLeft(cityOrBackText, R.mipmap.ic_arrow_left_orange);
        cityOrBackText.setTag(backTag);

        cancelText.setVisibility(View.GONE);

        clearIcon.setVisibility(View.GONE);

        cityFilterText.setText(selectedCity.getCityName());

        //隐藏检索界面和匹配界面
        historyLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.GONE);
        //显示列表界面
        searchingLayout.setVisibility(View.VISIBLE);
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

    }

    /**
     * Turns the left button into the job/company type selector tagged dropDownTag and shows
     * cancel. keyWordType 1 shows the job label, any other value the company label.
     */
    private void enterSearchMode() {
        cityOrBackText.setTextColor(getResources().getColor(R.color.c414141));
        if (keyWordType == 1) {
            cityOrBackText.setText(R.string.job);
            cityOrBackText.setTextColor(getResources().getColor(R.color.black));
        }else {
            cityOrBackText.setText(R.string.company_);
            cityOrBackText.setTextColor(getResources().getColor(R.color.black));
        }
        TextDrawableUtils.setDrawableRight(cityOrBackText, R.mipmap.ic_arrow_down);
        cityOrBackText.setTag(dropDownTag);
        cancelText.setVisibility(View.VISIBLE);
        if (((String)searchEdit.getText().toString()).length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        }
        searchingLayout.setVisibility(View.GONE);
        // The matching view is shown only when the field already has text; the results view is
        // hidden either way.
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            matchingLayout.setVisibility(View.VISIBLE);
        }else {
            matchingLayout.setVisibility(View.GONE);
        }
        // Any open filter panel is closed when editing starts.
        resetFilterTab(currentFilterText);
    }

    @Override
    public void onSelect(CompanyJobPopup.Choice choice) {
        // The popup choice sets the keyword type for the next search and the header label; it
        // doesn't start a search itself.
        if (choice == CompanyJobPopup.Choice.FileSort) {
            keyWordType = 2;
            cityOrBackText.setText(R.string.company_);
        } else if (choice == CompanyJobPopup.Choice.Transfer) {
            keyWordType = 1;
            cityOrBackText.setText(R.string.job);
        }

    }
}
