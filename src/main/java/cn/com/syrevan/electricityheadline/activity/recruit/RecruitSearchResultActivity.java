/*
 * Lists companies that match a recruiting search and lets the user page through them, follow or
 * unfollow them, and open their details. The search criteria arrive as intent extras, are kept in
 * fields and are resent with every page request. Each request's start row is the number of
 * companies already in the adapter. The loadingMore flag is shared between onLoadMore and the
 * request callbacks. It decides whether results are appended or replace the list, and whether the
 * load-more footer or the loading dialog is used. Follow changes go into the adapter's list and
 * into companyList, which is returned to the caller on back press.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.SearchResultAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.MatchingCompBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SearchBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 搜索结果
 */
public class RecruitSearchResultActivity extends BaseSwipeBackActivity implements View.OnClickListener, SearchResultAdapter.OnCompanyActionListener, XRecyclerView.LoadingListener {

    /**
     * Used as the request tag, so onDestroy can cancel any search still in flight.
     */
    private String tag = RecruitSearchResultActivity.class.getSimpleName();

    private ImageView backButton;
    private XRecyclerView recyclerView;
    private SearchResultAdapter resultAdapter;
    private TextView titleView;

    /**
     * Set only by onLoadMore and cleared on every callback path while it is true. While set,
     * requests show no loading dialog and successful results are appended.
     */
    private boolean loadingMore = false;
    private int minSalary = 0;  // 最小薪资
    private int maxSalary = 100; // 最大薪资
    private String keyword;  // 关键词
    private long companyId = 0;  // 所属公司ID
    private ArrayList<Integer> cityIds;  // 城市ID集合
    private ArrayList<Integer> natureIds;  // 公司性质ID集合
    private ArrayList<Integer> industryIds;  // 公司行业类型ID集合
    private ArrayList<Integer> workYearIds;  // 工作经验ID集合
    private ArrayList<Integer> eduIds;  // 学历ID集合
    /**
     * Comes from the caller and is handed back on back press; follow toggles are mirrored into it
     * so the previous screen sees the change.
     */
    private ArrayList<MatchingCompBean> companyList;  // 结果集
    /**
     * Identifies results coming back from CompanyDetailsActivity in onActivityResult.
     */
    private int requestCode = 88; //公司详情的请求码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_result);
        setStatusBarPrimaryColor();

        // Extras must be read before initViews, because the title embeds the keyword, and before
        // the first search, which sends every criterion.
        readIntentExtras();
        initViews();
        showLoading();
        // The first page starts at row 0.
        loadSearchPage(0);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyStr");
        minSalary = intent.getIntExtra("currMoneyAYearMin", 0);
        maxSalary = intent.getIntExtra("currMoneyAYearMax", 100);
        // A missing extra yields -1, which is then sent to the server as the string "-1".
        companyId = intent.getLongExtra("currentCompanyId", -1);
        // Each list extra may be null if the caller omitted it, and is put into the request map as
        // it is.
        cityIds = (ArrayList<Integer>) intent.getSerializableExtra("cityList");
        workYearIds = (ArrayList<Integer>) intent.getSerializableExtra("workList");
        industryIds = (ArrayList<Integer>) intent.getSerializableExtra("industryList");
        natureIds = (ArrayList<Integer>) intent.getSerializableExtra("natrueList");
        eduIds = (ArrayList<Integer>) intent.getSerializableExtra("eduList");
        intent.getStringExtra("companyCount");
        intent.getStringExtra("jobCount");
        companyList = (ArrayList<MatchingCompBean>) intent.getSerializableExtra("companyList");
    }

    private void loadSearchPage(int startIndex) {
        // Every page resends the same criteria, with IDs and row numbers as strings. Only the
        // company start row changes; the job row count is always "0".
        requestSearch(keyword, minSalary, maxSalary, "" + companyId, cityIds, workYearIds, industryIds, natureIds, eduIds, "" + startIndex, "0");
    }

    private void initViews() {
        findViewById(R.id.header).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        // The keyword is wrapped in a font tag with the theme color and placed between the two
        // string resources, so only the keyword is highlighted in the title.
        titleView.setText(Html.fromHtml(resources.getString(R.string.search) + "“<font color='" + resources.getColor(R.color.rc_theme_color) + "'>" + keyword + "</font>”" + resources.getString(R.string.s_company)));
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        backButton.setOnClickListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setFooterViewBgColor(Color.WHITE);
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is off, so only load-more triggers further requests after the first
        // page.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchResultAdapter(this);
        resultAdapter.setListener(this);
        recyclerView.setAdapter(resultAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // A result is set only when the caller supplied companyList; otherwise the screen
                // closes without one.
                if (companyList != null) { // 将集合通过intent返回给上一页
                    Intent intent = new Intent();
                    intent.putExtra("companyList", companyList);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from row 0 with loadingMore unchanged, so a successful response replaces the
        // list.
        loadSearchPage(0);
    }

    @Override
    public void onLoadMore() {
        if (resultAdapter != null) {
            loadingMore = true;
            // The next page starts after the companies already shown. For example, with 30 loaded
            // the request asks for rows from 30, up to 15 more.
            loadSearchPage(resultAdapter.getCompanies().size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending searches so their callbacks do not touch the views of a destroyed
        // activity.
        HttpClient.cancelTag(tag);
    }

    private void requestSearch(String keyword, int minSalary, int maxSalary, String companyID, ArrayList cityIDs, ArrayList workYearIDs,
                               ArrayList companyTypeIDs, ArrayList companyNatureIDs, ArrayList jobEducationIDs,
                               String startRowNo, String showJobCount) {
        if (!loadingMore) {  // 当上拉加载更多列表的时候 不显示加载提示
            showLoading();  // 进度框显示
        }
        // The map is turned into the PostData query value by DateUtils.buildPostData, using the
        // post key and token.
        HashMap<String, Object> map = new HashMap<>();
        map.put("CityID", cityIDs);
        map.put("CompanyID", companyID);
        map.put("CompanyNatureID", companyNatureIDs);
        map.put("CompanyType", companyTypeIDs);
        map.put("JobEducationID", jobEducationIDs);
        map.put("WorkYear", workYearIDs);
        map.put("SearchCityID", 0);
        map.put("SearchType", 6);
        try {
            // The keyword is URL-encoded as UTF-8; if encoding throws, the raw keyword is sent
            // instead.
            map.put("SearchContent", URLEncoder.encode(keyword, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            map.put("SearchContent", keyword);
        }
        map.put("OperationSourceSite", "");
        map.put("Pre_taxMonthlyPayMax", maxSalary);
        map.put("Pre_taxMonthlyPayMin", minSalary);
        map.put("NowShowRowCount_Company", startRowNo);
        map.put("NowShowRowCount_Job", showJobCount);
        // A company page size of 15 matches the load-more step, which starts each page at the
        // count already shown.
        map.put("PageSize_Job", 15);
        map.put("PageSize_Company", 15);

        map.put("SortType", 0);

        String postData = DateUtils.buildPostData(map, DateUtils.getPostKey(this), DateUtils.getPostToken(this));

        // The response is parsed as RecruitCommonBean<SearchBean>, built as a parameterized type
        // so the generic argument is known to the parser.
        HttpClient.get(this, "https://api.example/api/JobSearchV3_0?PostData=" + postData, null, tag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{SearchBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                //加载更多失败的回调
                if (loadingMore) {
                    // A failed page only stops the footer spinner, and a failed first load only
                    // closes the dialog; in both cases the list stays as it was.
                    loadingMore = false;
                    recyclerView.loadMoreComplete();
                } else {
                    //获取数据失败的回调
                    dismissLoading();
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonBean<SearchBean> bean = (RecruitCommonBean<SearchBean>) response;
                // The dialog is closed on every response, before the result is checked.
                dismissLoading();
                // A response counts as valid only with state 1, non-null result data and an empty
                // prompt message.
                if (bean.getState() == 1 && bean.getResultData() != null && TextUtils.isEmpty(bean.getPromptMessage())) {
                    SearchBean searchBean = bean.getResultData();
                    //加载更多的回调
                    //   追加显示更多的公司信息
                    if (loadingMore) {
                        loadingMore = false;
                        recyclerView.loadMoreComplete();
                        if (searchBean.getCompanyResult() != null && searchBean.getCompanyResult().size() > 0) {
                            resultAdapter.appendCompanies(searchBean.getCompanyResult());
                        } else {
                            // An empty page marks the end of the list, so the footer stops
                            // offering more.
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        // 首次加载的回调
                        //   显示结果数据
                        if (searchBean.getCompanyResult() != null && searchBean.getCompanyResult().size() != 0) {
                            resultAdapter.setCompanies(searchBean.getCompanyResult());
                        } else {
                            // An empty first result clears the list.
                            resultAdapter.setCompanies(null);
                        }
                    }
                } else if (loadingMore) {
                    // An invalid page response still resets the flag and the footer, while an
                    // invalid first load leaves the list unchanged.
                    loadingMore = false;
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    // 关注、取消关注
    @Override
    public void onFocusClick(MatchingCompBean item) {
        // 关注、取消关注 要判断用户是否登录并绑定了手机号
        switch (UserSession.getLoginState()) {
            // Login state -1 sends the user to log in and 0 sends them to bind a phone. Only 1
            // sends the follow request; any other value does nothing.
            case -1: // 未登录
                LoginActivity.start(this);
                break;
            case 0:  // 未绑定
                startActivity(new Intent(this, BindingPhone1Activity.class));
                break;
            case 1:// 已绑定手机
                attentionCompany(item.getCompanyID());
                break;
        }
    }

    // 点击跳转相应公司
    @Override
    public void onCompanyClick(MatchingCompBean item) {
        // Passing requestCode lets onActivityResult recognise this screen's result and sync the
        // follow state.
        CompanyDetailsActivity.startForResult(this, "" + item.getCompanyID(), requestCode);
    }

    // 关注公司
    public void attentionCompany(final long companyId) {
        showLoading();
        final HashMap<String, String> map = new HashMap<>();
        map.put("CompanyID", "" + companyId);
        // Sends only the company ID, and the loading dialog is closed in both callbacks.
        HttpClient.recruitPost(this, "https://api.example/api/JobAttentionCompany", map, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(resources.getString(R.string.net_error));
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                RecruitCommonBean<Boolean> bean = (RecruitCommonBean<Boolean>) response;
                // Only a result of TRUE counts as success; false or null shows the server's prompt
                // message instead.
                boolean isSuccess = Boolean.TRUE.equals(bean.getResultData());
                if (isSuccess) {
                    for (MatchingCompBean beanEntity : resultAdapter.getCompanies()) {
                        if (companyId == beanEntity.getCompanyID()) {
                            // Success flips the stored flag instead of setting a fixed value, so a
                            // followed company becomes unfollowed and the other way round, for
                            // every entry with the matching ID.
                            beanEntity.setAttention(!beanEntity.isAttention());
                        }
                    }
                    // companyList is updated the same way, so the state returned on back press
                    // matches the screen.
                    if (companyList != null) {
                        for (MatchingCompBean beanEntity : companyList) {
                            if (companyId == beanEntity.getCompanyID()) {
                                beanEntity.setAttention(!beanEntity.isAttention());
                            }
                        }
                    }
                    resultAdapter.notifyDataSetChanged();
                } else {
                    showToast(bean.getPromptMessage());
                }
            }
        });
    }

    // 公司详情返回后更新关注状态
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // Reads the company ID and the new follow state sent back by the details screen.
            long companyId = data.getLongExtra("CompanyId", -1);
            boolean isAttention = data.getBooleanExtra("isAttention", false);
            updateAttention(companyId, isAttention);
        }
    }

    // 更新列表中对应公司的关注状态
    private void updateAttention(long companyId, boolean isAttention) {
        // Sets the state directly instead of flipping it and stops at the first entry with that
        // ID. Only the adapter's list changes before the list is redrawn, and nothing happens when
        // that list is null or empty.
        ArrayList<MatchingCompBean> limitCompBeanArrayList = resultAdapter.getCompanies();
        if (limitCompBeanArrayList != null && limitCompBeanArrayList.size() > 0) {
            for (MatchingCompBean beanEntity : limitCompBeanArrayList) {
                if (companyId == beanEntity.getCompanyID()) {
                    beanEntity.setAttention(isAttention);
                    break;
                }
            }
            resultAdapter.notifyDataSetChanged();
        }
    }
}
