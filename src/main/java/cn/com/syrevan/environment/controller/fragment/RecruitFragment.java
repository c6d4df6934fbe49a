/*
 * Shows a recruitment screen with a category list on the left and, for the selected category, an
 * ad image, hot-job keyword tags, a hot-company grid and a paged list of urgent jobs. Each section
 * is first filled from a JSON cache whose tag is the request URL plus the category id. A network
 * request then refreshes it, and the raw response is saved back to the cache when the server
 * reports success. The field classId is the shared current category, and the isRefreshing and
 * isLoadingMore flags, set by the pull-to-refresh callbacks, decide whether an urgent-job response
 * replaces or extends the list.
 */
package cn.com.syrevan.environment.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseFragment;
import cn.com.syrevan.environment.cache.JsonCacheDao;
import cn.com.syrevan.environment.controller.activity.bjxtalents.CompDetailsActivity;
import cn.com.syrevan.environment.controller.activity.bjxtalents.JobDetailsActivity;
import cn.com.syrevan.environment.controller.activity.bjxtalents.TSearchActivity;
import cn.com.syrevan.environment.controller.activity.news.WebViewActivity;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.BeanParser;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.model.bean.talentsbean.ClassIfied;
import cn.com.syrevan.environment.model.bean.talentsbean.DBJsonBean;
import cn.com.syrevan.environment.model.bean.talentsbean.GetADClassDataBean;
import cn.com.syrevan.environment.model.bean.talentsbean.GetClassBean;
import cn.com.syrevan.environment.model.bean.talentsbean.GetHotCompanyDataBean;
import cn.com.syrevan.environment.model.bean.talentsbean.GetHotJobDataBean;
import cn.com.syrevan.environment.model.bean.talentsbean.ItemJobBean;
import cn.com.syrevan.environment.model.talentsbean.BaseListBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.view.MyGridView;
import cn.com.syrevan.environment.view.MyListView;
import cn.com.syrevan.environment.view.ObservableScrollView;
import cn.com.syrevan.environment.view.WarpLinearLayout;
import cn.com.syrevan.environment.view.adapter4.ClassListAdapter;
import cn.com.syrevan.environment.view.adapter4.CompanyLogoAdapter;
import cn.com.syrevan.environment.view.adapter4.JobListAdapter;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself in initViews as the click listener of the ad image and as the refresh and
 * load-more listener of the pull layout.
 */
public class RecruitFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener  {
    private static final String TAG = "RecruitFragment";

    private PullToRefreshLayout refreshLayout;
    private ListView classListView;
    private ImageView adImageView;
    private WarpLinearLayout tagLayout;
    private MyGridView hotCompanyGrid;
    private MyListView shippingJobListView;
    private ObservableScrollView scrollView;

    private JsonCacheDao dataCache;
    /**
     * Sent as ClassID and appended to every per-category cache tag; a tap in the category list
     * replaces it.
     */
    private String classId = "13" ;//招聘大类id  ，这里写死的
    /**
     * Starts true so that, before any pull gesture, an urgent-job response replaces the list and
     * is cached instead of being appended.
     */
    private boolean isRefreshing = true;
    /**
     * Set only by onLoadMore; finishRefreshing clears both flags after an urgent-job response or
     * failure.
     */
    private boolean isLoadingMore = false;

    private ArrayList<ClassIfied> classifiedList;
    private ArrayList<GetClassBean>classList;
    private ArrayList<GetADClassDataBean>adList;
    private ArrayList<GetHotJobDataBean>hotJobList;
    private ArrayList<GetHotCompanyDataBean>hotCompanyList;
    /**
     * Holds only the last page received; the full list shown lives in shippingJobAdapter, whose
     * size onLoadMore uses as the skip count.
     */
    private ArrayList<ItemJobBean>shippingJobs;

    private ClassListAdapter classAdapter;
    private CompanyLogoAdapter hotCompanyAdapter;
    private JobListAdapter shippingJobAdapter;

    private View rootView;

    public static RecruitFragment newInstance(String param1, String param2) {
        RecruitFragment fragment = new RecruitFragment();
        Bundle args = new Bundle();
        // The arguments bundle is left empty.
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated, because loadCachedClasses reads the cache as soon as
        // the view exists.
        dataCache = new JsonCacheDao(getActivity());
    }
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recruit, null);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must run first: it creates the adapters and finds the views that every later step in
        // this method uses.
        initViews(view);
        // Fills the category list and the right-hand sections from cache, then starts the network
        // request for categories.
        loadCachedClasses();
        classListView.setAdapter(classAdapter);
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Paging may have been turned off by an empty page in the previous category, so
                // pull-up is re-enabled for the new one.
                scrollView.setCanPullUp(true);
                classAdapter.setSelectedPosition(position);
                // classId changes before loadContent and refreshAll so that both use the new
                // category; urgent-job responses still arriving for the old id are then dropped by
                // their category check.
                classId = ((GetClassBean) parent.getItemAtPosition(position)).getClassID();
                scrollView.scrollTo(0, 0);
                // Shows whatever is cached for the new category at once, then requests fresh data
                // for all four sections.
                loadContent();
                refreshAll();
            }
        });
        hotCompanyGrid.setAdapter(hotCompanyAdapter);
        hotCompanyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // GetHotCompanyDataBean转Item

                GetHotCompanyDataBean getHotCompanyDataBean =(GetHotCompanyDataBean)parent.getItemAtPosition(position);
                openCompany(getHotCompanyDataBean);
            }
        });
        shippingJobListView.setAdapter(shippingJobAdapter);
        shippingJobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
                // The job bean travels under "key_s_data", so ItemJobBean must match a Parcelable
                // or Serializable overload of putExtra.
                intent.putExtra("key_s_data", (ItemJobBean) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    // 加载类别列表
    private void loadCachedClasses() {
        // The category list is cached under the bare URL, with no category suffix, unlike the
        // per-category sections.
        DBJsonBean dbCache = dataCache.getByTag("https://app.example/ClassManage/APP_GetClass");
        // With no cache entry or an empty string, nothing is shown until requestClasses answers.
        if (dbCache != null && !TextUtils.isEmpty(dbCache.getJsonDataStr())) {
            BaseListBean<GetClassBean> baseListBean = BeanParser.parseBaseListBean(dbCache.getJsonDataStr(), GetClassBean.class);
            classList = baseListBean.getResultData();
            if (classList != null && classList.size() > 0) {
                classAdapter.setClasses(classList);
            }
            // Cached right-hand content is shown only when a cached category list exists as well.
            if (!TextUtils.isEmpty(classId)) {
                loadContent();
            }
        }
        // Runs whether or not the cache hit, so the cached list is only a first view.
        requestClasses();
    }

    // 初始化views
    private void initViews(View view) {

        android.widget.LinearLayout leftLinear  = (android.widget.LinearLayout)this.findView(view,R.id.parent_layout);
        // Pushes the content down by the status bar height so it starts below the status bar.
        leftLinear.setPadding(0, CommonUtils.getStatusBarHeight(getActivity()), 0, 0);

        classListView = (ListView)view.findViewById(R.id.classes_list);
        refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.classes_refreshLayout);
        scrollView = (ObservableScrollView)view.findViewById(R.id.svClasses);
        adImageView = (ImageView)view.findViewById(R.id.ivAdPerch);
        tagLayout = (WarpLinearLayout)view.findViewById(R.id.WarpLinearLayout);
        hotCompanyGrid = (MyGridView)view.findViewById(R.id.gv_HotFirm);
        shippingJobListView = (MyListView)view.findViewById(R.id.classes_myLv);

        // Start empty; loadContent and the response handlers replace these references with parsed
        // result lists.
        classifiedList = new ArrayList<>();
        hotJobList = new ArrayList<>();
        hotCompanyList = new ArrayList<>();
        shippingJobs = new ArrayList<>();

        classAdapter = new ClassListAdapter(getActivity());
        hotCompanyAdapter = new CompanyLogoAdapter(getActivity());
        shippingJobAdapter = new JobListAdapter(getActivity());

        refreshLayout.setOnRefreshListener(this);
        adImageView.setOnClickListener(this);
    }


    //广告位图片
    public void loadContent() {
        // For category 13 the tag is ".../GetAdClassData13", the same string loadAdBanner saves
        // under.
        DBJsonBean dbCacheAdPic = dataCache.getByTag("https://app.example/SystemManage/GetAdClassData" + classId);
        if (dbCacheAdPic != null && !TextUtils.isEmpty(dbCacheAdPic.getJsonDataStr())) {
            BaseListBean<GetADClassDataBean> baseListBean = BeanParser.parseBaseListBean(dbCacheAdPic.getJsonDataStr(), GetADClassDataBean.class);
            adList = baseListBean.getResultData();
            if (adList != null && adList.size() > 0) {
                // The first ad is kept as the view tag so onClick can open it later.
                adImageView.setTag(adList.get(0));
                ImageLoader.loadImageFitXY(getActivity(), adImageView, adList.get(0).getAdFilePath());
            }
        }else {
            // The placeholder is used only when no cache entry exists; a cached but empty ad list
            // leaves the previous image.
            ImageLoader.loadResourceImage(getActivity(), adImageView, R.mipmap.placeholder_image);
        }

        //热门岗位
        DBJsonBean dbCacheHotjob = dataCache.getByTag("https://app.example/ClassManage/APP_GetHotJob" + classId);
        if (dbCacheHotjob != null && !TextUtils.isEmpty(dbCacheHotjob.getJsonDataStr())) {
            BaseListBean<GetHotJobDataBean> baseListBean = BeanParser.parseBaseListBean(dbCacheHotjob.getJsonDataStr(), GetHotJobDataBean.class);
            hotJobList = baseListBean.getResultData();
            // An empty cached list changes nothing, because showHotJobTags returns early; the
            // layout is cleared only when no cache entry exists.
            if (hotJobList != null) {
                showHotJobTags(hotJobList);
            }
        }else {
            tagLayout.removeAllViews();
        }

        //热门公司
        DBJsonBean dbCacheHotCompany = dataCache.getByTag("https://app.example/ClassManage/APP_GetHotCompany" + classId);
        if (dbCacheHotCompany != null && !TextUtils.isEmpty(dbCacheHotCompany.getJsonDataStr())) {
            BaseListBean<GetHotCompanyDataBean> baseListBean = BeanParser.parseBaseListBean(dbCacheHotCompany.getJsonDataStr(), GetHotCompanyDataBean.class);
            hotCompanyList = baseListBean.getResultData();
            hotCompanyAdapter.setCompanies(hotCompanyList);
        }else {
            // Clearing with null keeps the previous category's companies from staying on screen.
            hotCompanyAdapter.setCompanies(null);
        }

        // 急聘岗位数据
        DBJsonBean dbCacheShippingJob = dataCache.getByTag("https://app.example/ClassManage/APP_GetShippingJob" + classId);
        if (dbCacheShippingJob != null && !TextUtils.isEmpty(dbCacheShippingJob.getJsonDataStr())) {
            BaseListBean<ItemJobBean> baseListBean = BeanParser.parseBaseListBean(dbCacheShippingJob.getJsonDataStr(), ItemJobBean.class);
            shippingJobs = baseListBean.getResultData();
            shippingJobAdapter.setJobs(shippingJobs);
        }else {
            // Same as above: without a cache entry the urgent-job list of the previous category is
            // cleared.
            shippingJobAdapter.setJobs(null);
        }

    }

    @Override
    protected void loadData() {

    }

    // 请求左侧分类标签列表
    public void requestClasses() {
        Map<String,String>maps = new HashMap<>();
        // Every request in this file sends isConstraintGet as "1".
        maps.put("isConstraintGet", "1");

        RequestHelper.sendUserRequest(getActivity(), "https://app.example/ClassManage/APP_GetClass", "listpost", maps, new BaseResponseHandler(getActivity(), BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {

            @Override
            public void onSuccess(String result) {
                LogUtils.d("LxMsg", "招聘左侧列表数据...." + result);

                // The response is parsed twice: as ClassIfied to read the state, update flag and
                // prompt message, and as a list bean to get the categories.
                ClassIfied classIfied = new com.google.gson.Gson().fromJson(result, ClassIfied.class);
                BaseListBean<GetClassBean> baseListBean = BeanParser.parseBaseListBean(result, GetClassBean.class);

                // Only state 1 with a non-zero update flag counts as new data; any other
                // combination shows the server prompt as a toast.
                if (classIfied.getState() == 1 && classIfied.getDataUpdataState() != 0) {
                    // The raw JSON is stored so the next loadCachedClasses call can parse it the
                    // same way.
                    dataCache.save("https://app.example/ClassManage/APP_GetClass", result);
                    ArrayList<GetClassBean> resultData = baseListBean.getResultData();
                    classAdapter.setClasses(resultData);
                    if (resultData != null && resultData.size() > 0) {
                        // Refreshes the right side for the current classId; the selection in the
                        // list is not changed.
                        refreshAll();//因为有数据自动调用一下右侧刷新方法展示数据
                    }
                } else {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, classIfied.getPromptMessage());
                }
            }
            @Override
            public void onError(VolleyError error) {
                LogUtils.d("LxMsg", "招聘左侧列表数据...." + error.toString());
            }
        });
    }

    //重新刷新页面 调用对应请求
    public void refreshAll() {
        // Marks the next urgent-job response as a first page, so it replaces the list and is
        // cached.
        isRefreshing = true;
        loadAdBanner(classId);// 图片广告（上）
        loadHotJobs(classId);// 热门岗位
        loadHotCompanies(classId);// 热门公司
        // A skip count of 0 asks for the first page.
        loadShippingJobs(classId, 0);// 急聘岗位列表
    }

    /**
     * 加载   急聘岗位
     *
     * @param categoryId
     *            分类ID
     * @param skipNum
     *            跳过前多少个
     */
    private void loadShippingJobs(final String categoryId, int skipNum) {
        Map<String, String>maps = new HashMap<>();
        maps.put("ClassID", classId);
        // The skip count goes as a string, so with 20 jobs shown the request carries
        // NowShowRowCount "20".
        maps.put("NowShowRowCount", skipNum + "");
        maps.put("isConstraintGet", "1");
        RequestHelper.sendUserRequest(getActivity(), "https://app.example/ClassManage/APP_GetShippingJob", "GetShippingJobData", maps, new BaseResponseHandler(getActivity(),BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {

            @Override
            public void onSuccess(String result) {
                LogUtils.d("LxMsg", "急聘岗位数据....result"+result);
                // Drops the response if the user picked another category while it was in flight,
                // so old jobs never land in the new list.
                if (!categoryId.equals(classId)) {
                    return;
                }
                LogUtils.d("LxMsg", "招聘左侧列表数据...." + classId);

                BaseListBean<ItemJobBean>BaseListBean = CommonUtils.parseBaseListBean(result, ItemJobBean.class);
                // A non-success state or zero update flag leaves the list as it is but still falls
                // through to finishRefreshing.
                if (BaseListBean.getState() == 1 && BaseListBean.getDataUpdataState()!= 0) {
                    shippingJobs = BaseListBean.getResultData();

                    // Only first pages are cached, under categoryId; appended pages never reach
                    // the cache.
                    if (isRefreshing) {
                        dataCache.save("https://app.example/ClassManage/APP_GetShippingJob" + categoryId, result);
                        shippingJobAdapter.setJobs(shippingJobs);

                    } else if (isLoadingMore) {
                        shippingJobAdapter.addJobs(shippingJobs);
                        // An empty or null page means there is nothing more to load, so pull-up
                        // stays off until a refresh or a category tap re-enables it.
                        if (shippingJobs == null || shippingJobs.size() <= 0) {
                            scrollView.setCanPullUp(false);
                        }
                    }
                }

                // Only the urgent-job request closes the pull indicators; the other three section
                // requests never call finishRefreshing.
                finishRefreshing();
            }

            @Override
            public void onError(VolleyError error) {
                LogUtils.d("LxMsg", "急聘岗位数据....error" + error);
                // The same category check as in onSuccess, so a failure for an old category leaves
                // the flags untouched.
                if (!categoryId.equals(classId)) {
                    return;
                }
                finishRefreshing();
            }
        });
    }

    //热门公司
    private void loadHotCompanies(final String categoryId) {
        Map<String,String>maps = new HashMap<>();
        maps.put("ClassID",categoryId);
        maps.put("isConstraintGet","1");
        RequestHelper.sendUserRequest(getActivity(), "https://app.example/ClassManage/APP_GetHotCompany", "GetHotCompanyData", maps, new BaseResponseHandler(getActivity(), BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {

            @Override
            public void onSuccess(String result) {
                LogUtils.d("LxMsg", "热门公司数据....result" + result);
                BaseListBean<GetHotCompanyDataBean> BaseListBean = CommonUtils.parseBaseListBean(result, GetHotCompanyDataBean.class);

                if (BaseListBean.getState() == 1 && BaseListBean.getDataUpdataState() != 0) {
                    // Saved under the category it was requested for, which loadContent reads back
                    // when the category is selected again.
                    dataCache.save("https://app.example/ClassManage/APP_GetHotCompany" + categoryId, result);
                    hotCompanyList = CommonUtils.parseBaseListBean(result, GetHotCompanyDataBean.class).getResultData();
                    hotCompanyAdapter.setCompanies(hotCompanyList);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Failures are only logged; the cached or previous companies stay visible.
                LogUtils.d("LxMsg", "热门公司数据....error"+error);
            }
        });
    }

    //热门岗位
    private void loadHotJobs(final String categoryId) {
        Map<String,String>maps = new HashMap<>();
        maps.put("ClassID",categoryId);
        maps.put("isConstraintGet","1");
        RequestHelper.sendUserRequest(getActivity(), "https://app.example/ClassManage/APP_GetHotJob", "getHotJob", maps, new BaseResponseHandler(getActivity(), BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("LxMsg", "热门岗位数据....result" + result);
                BaseListBean<GetHotJobDataBean> BaseListBean = CommonUtils.parseBaseListBean(result, GetHotJobDataBean.class);

                if (BaseListBean.getState() == 1 && BaseListBean.getDataUpdataState() != 0) {
                    dataCache.save("https://app.example/ClassManage/APP_GetHotJob" + categoryId, result);
                    hotJobList = CommonUtils.parseBaseListBean(result, GetHotJobDataBean.class).getResultData();
                    // An empty list leaves the old tags in place, because showHotJobTags returns
                    // before clearing.
                    showHotJobTags(hotJobList);
                }
            }
            @Override
            public void onError(VolleyError error) {
                LogUtils.d("LxMsg", "热门岗位数据....error" + error);
            }
        });
    }

    //广告位
    private void loadAdBanner(final String categoryId) {
        Map<String,String>maps = new HashMap<>();
        maps.put("ClassID", categoryId);
        maps.put("isConstraintGet", "1");
        RequestHelper.sendUserRequest(getActivity(), "https://app.example/SystemManage/GetAdClassData", "AdClassDatas", maps, new BaseResponseHandler(getActivity(), BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("LxMsg", "右侧广告图片....result"+result);
                BaseListBean<GetADClassDataBean> BaseListBean = CommonUtils.parseBaseListBean(result, GetADClassDataBean.class);
                if (BaseListBean.getState() == 1 && BaseListBean.getDataUpdataState() != 0) {
                    // Cached under the requested categoryId, matching the tag loadContent builds.
                    dataCache.save("https://app.example/SystemManage/GetAdClassData" + categoryId, result);
                    adList = BeanParser.parseBaseListBean(result, GetADClassDataBean.class).getResultData();

                    if (adList != null && adList.size() > 0) {
                        // Only the first ad is shown, and it is stored as the tag that onClick
                        // reads.
                        adImageView.setTag(adList.get(0));
                        ImageLoader.loadImageFitXY(getActivity(), adImageView, adList.get(0).getAdFilePath());
                    }
                } else {
                    // Unlike the other three sections, a rejected ad response is reported to the
                    // user as a toast.
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, BaseListBean.getPromptMessage());
                }
            }
            @Override
            public void onError(VolleyError error) {
                LogUtils.d("LxMsg", "右侧广告图片....error"+error);
            }
        });
    }

    // 显示热门岗位
    private void showHotJobTags(ArrayList<GetHotJobDataBean> hotJobs) {
        // Returns before clearing, so a null or empty list keeps whatever tags were already shown.
        if (hotJobs == null || hotJobs.size() == 0) {
            return;
        }

        // Old tags are removed first so that repeated calls do not pile up tags from earlier
        // responses.
        tagLayout.removeAllViews();
        for (GetHotJobDataBean hotJob : hotJobs) {
            TextView tvTag = new TextView(getActivity());
            tvTag.setBackgroundResource(R.drawable.selectshape);
            // Padding values are raw pixels, not density-independent units.
            tvTag.setPadding(20, 10, 20, 10);
            tvTag.setText(hotJob.getKeyWordName());
            // Each tag carries its bean so the shared click handler can read the keyword back from
            // the view.
            tvTag.setTag(hotJob);
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 12);
            tvTag.setTextColor(getActivity().getResources().getColor(R.color.c040404));
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetHotJobDataBean dataBean = (GetHotJobDataBean) v.getTag();
                    Intent intent = new Intent(getActivity(), TSearchActivity.class);
                    // The search screen receives the keyword text under "key_str_data_1".
                    intent.putExtra("key_str_data_1", dataBean.getKeyWordName());
                    startActivity(intent);
                }
            });
            tagLayout.addView(tvTag);
        }
    }

    private void finishRefreshing() {
        // Closes whichever indicator the current gesture opened; both may be checked because each
        // flag is tested on its own.
        if (isRefreshing) {
            refreshLayout.finishRefresh(0);
        }
        if (isLoadingMore) {
            refreshLayout.finishLoadMore(0);
        }
        // Both flags reset together, so the next urgent-job response is treated as neither a
        // refresh nor a load-more until a callback sets one again.
        isRefreshing = false;
        isLoadingMore = false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A fresh pull may start paging again after an empty page turned pull-up off.
        scrollView.setCanPullUp(true);
        isRefreshing = true;
        refreshAll();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadingMore = true;
        // Uses the adapter's current row count as the skip count; with 40 jobs shown, the next
        // page request skips 40. With no list at all, the indicator is closed at once.
        if (shippingJobAdapter.getJobs()!=null) {
            loadShippingJobs(classId, shippingJobAdapter.getJobs().size());
        } else {
            finishRefreshing();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ad image is registered with this listener in initViews.
        switch (v.getId()) {
            case R.id.ivAdPerch:
                LogUtils.d("LxMsg", "getADClassDataBean..."+v.getTag());
                // The tag is null until an ad has been loaded, and openAdLink handles that case by
                // logging only.
                openAdLink((GetADClassDataBean) v.getTag());
                break;
            //广告图片
            default:
                break;
        }
    }
    /**
     * 打开公司信息页面
     * @param getHotCompanyDataBean  热门公司数据
     */
    private void openCompany(GetHotCompanyDataBean getHotCompanyDataBean){

        // Copies the company id, logo and name into a job bean so the company page receives the
        // same extra type and key that the ad path also uses.
        ItemJobBean itemJobBean = new ItemJobBean();
        itemJobBean.setCompanyID(getHotCompanyDataBean.getCompanyID());
        itemJobBean.setCompanyLogoPath(getHotCompanyDataBean.getCompanyLogoPath());
        itemJobBean.setCompanyName(getHotCompanyDataBean.getCompanyName());

        Intent intent = new Intent(getActivity(), CompDetailsActivity.class);
        intent.putExtra("key_s_data", itemJobBean);
        startActivity(intent);
    }
    /**
     * 广告点击事件
     *
     * @param getADClassDataBean
     *            该条广告对象
     */
    private void openAdLink(GetADClassDataBean getADClassDataBean) {
        LogUtils.d("LxMsg", "进入方法");
        // With no ad loaded, a tap does nothing beyond logging.
        if(getADClassDataBean == null){
            LogUtils.d("LxMsg", "getADClassDataBean为空");

        }else{
            LogUtils.d("LxMsg", "getADClassDataBean..."+ getADClassDataBean.toString());
            // 该条广告为外链
            if (getADClassDataBean.isIsSkipUrl()) {
                WebViewActivity.start(getActivity(), getADClassDataBean.getAdLinkUrl(), getADClassDataBean.getAdName());

            } else {
                ItemJobBean itemJobBean = new ItemJobBean();
                itemJobBean.setCompanyID(getADClassDataBean.getCompanyID());
                // The ad image path stands as the company logo and the ad name as the company name
                // in the bean sent to the company page.
                itemJobBean.setCompanyLogoPath(getADClassDataBean.getAdFilePath());
                itemJobBean.setCompanyName(getADClassDataBean.getAdName());

                Intent intent = new Intent(getActivity(), CompDetailsActivity.class);
                intent.putExtra("key_s_data", itemJobBean);
                startActivity(intent);
            }
        }

    }

}
