/*
 * Runs the recruitment home screen: an optional category list beside a combined list of ads, hot
 * jobs, hot companies and paged jobs for the selected category. Cached data from ChannelStore,
 * keyed as "URL=classId", is shown first through loadClassContent. A refresh then sends four POSTs
 * whose callbacks each increment completedRequests. When the count reaches four, assembleJobList
 * builds the list with placeholder header items and saves each section under the same key. The
 * string resource recruit_classify_id picks the mode: "-1" fetches and shows the category list,
 * and any other value fixes one class and hides the list. Load more appends further job pages
 * without touching the counter.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.RecruitSearchActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.RecruitClazzAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.RecruitJobListAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitADClassDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitClazzBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitHotCompanyDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitHotJobDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 招聘首页
 */

public class RecruitFragment extends BaseFragment implements View.OnClickListener, RecruitClazzAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    /**
     * The category list. It is hidden when a fixed class id is configured.
     */
    private RecyclerView classifyRecycler;

    /**
     * Because this fragment is its LoadingListener, calling refresh() here leads to onRefresh.
     */
    private XRecyclerView jobRecycler;

    private RecruitClazzAdapter classifyAdapter;

    private RecruitJobListAdapter jobListAdapter;

    private ArrayList<RecruitClazzBean> classes;

    /**
     * The selected class. It stays null until the cache or the server supplies one, and while it
     * is null onRefresh and onLoadMore send nothing.
     */
    private RecruitClazzBean currentClass;

    /**
     * This field and the three after it hold the four section responses. Each is reset to null at
     * the start of a refresh and tagged "URL=classId" when it arrives.
     */
    private RecruitCommonListBean adResult;

    private RecruitCommonListBean hotJobResult;

    private RecruitCommonListBean hotCompanyResult;

    private RecruitCommonListBean shippingJobResult;

    /**
     * Holds the value of recruit_classify_id. "-1" means the class is chosen from the category
     * list.
     */
    private String classId;

    /**
     * Passed with the class list request and the ad, hot job and hot company requests. onDestroy
     * cancels by this tag.
     */
    private String tag = RecruitFragment.class.getSimpleName();

    // How many of the four section requests have finished
    private int completedRequests = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recruit, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews sets classId and the adapters, so it must run first. Cached content is then
        // shown before refreshData asks the server.
        initViews(view);
        loadInitialClass();
        refreshData();
    }

    private void initViews(View view) {
        initStatusBar(true, R.color.theme_color);
        EditText searchEditText = (EditText) view.findViewById(R.id.etSearch);
        searchEditText.setOnClickListener(this);
        classifyRecycler = (RecyclerView) view.findViewById(R.id.xrvClazz);
        classifyRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        classifyRecycler.addItemDecoration(new SpaceItemDecoration(1));
        classifyAdapter = new RecruitClazzAdapter(getActivity());
        classifyAdapter.setOnItemClickListener(this);
        classifyRecycler.setAdapter(classifyAdapter);
        jobRecycler = (XRecyclerView) view.findViewById(R.id.xrvCon);
        jobRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        jobRecycler.setRefreshProgressStyle(22);
        jobRecycler.setLoadingMoreProgressStyle(7);
        jobListAdapter = new RecruitJobListAdapter(getActivity());
        jobRecycler.setAdapter(jobListAdapter);
        jobRecycler.setLoadingListener(this);

        // Any value other than "-1" fixes the class, so the category list is hidden.
        classId = getString(R.string.recruit_classify_id);
        if (!TextUtils.equals(classId, "-1")) {
            classifyRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * In fixed mode, builds a bean that carries only the id. In list mode, shows all cached
     * classes and selects the first. An empty cache leaves currentClass null until fetchClassList
     * sets it.
     */
    private void loadInitialClass() {
        if (!TextUtils.equals(classId, "-1")) {
            currentClass = new RecruitClazzBean();
            currentClass.setClassID(classId);
            loadClassContent(classId);
        } else {
            RealmResults realmResult = ChannelStore.queryAll(RecruitClazzBean.class);
            classifyAdapter.setList(new ArrayList<RecruitClazzBean>(realmResult));
            if (realmResult.size() > 0) {
                currentClass = (RecruitClazzBean) realmResult.get(0);
                loadClassContent(currentClass.getClassID());
            }
        }
    }

    /**
     * Reads the four cached sections using the same "URL=classId" keys that assembleJobList saves
     * under. Headers are inserted at index 0 in the order 2, 1, 0, so the list reads ad, hot job,
     * hot company, then jobs. For example, cached ads and hot jobs with no hot companies give
     * [type 0, type 1, jobs...].
     */
    public void loadClassContent(String classId) {
        RealmResults adDataResult = ChannelStore.queryEqualTo(RecruitADClassDataBean.class, "tag", "https://recruit.example/SystemManage/GetAdClassData" + "=" + classId);
        jobListAdapter.setAdList(new ArrayList<RecruitADClassDataBean>(adDataResult));
        RealmResults hotJobDataResult = ChannelStore.queryEqualTo(RecruitHotJobDataBean.class, "tag", "https://recruit.example/ClassManage/APP_GetHotJob" + "=" + classId);
        jobListAdapter.setHotJobs(new ArrayList<RecruitHotJobDataBean>(hotJobDataResult));
        RealmResults hotCompanies = ChannelStore.queryEqualTo(RecruitHotCompanyDataBean.class, "tag", "https://recruit.example/ClassManage/APP_GetHotCompany" + "=" + classId);
        jobListAdapter.setHotCompanies(new ArrayList<RecruitHotCompanyDataBean>(hotCompanies));
        RealmResults jobs = ChannelStore.queryEqualTo(RecruitJobBean.class, "tag", "https://recruit.example/ClassManage/APP_GetShippingJob" + "=" + classId);
        ArrayList<RecruitJobBean> jobList = new ArrayList<RecruitJobBean>(jobs);
        if (hotCompanies != null && hotCompanies.size() > 0) {
            jobList.add(0, createHeaderItem(2));
        }
        if (hotJobDataResult != null && hotJobDataResult.size() > 0) {
            jobList.add(0, createHeaderItem(1));
        }
        if (adDataResult != null && adDataResult.size() > 0) {
            jobList.add(0, createHeaderItem(0));
        }
        jobListAdapter.setJobList(jobList);
    }

    /**
     * Fixed mode starts the refresh at once. List mode fetches the classes first, and their
     * response starts the refresh.
     */
    private void refreshData() {
        if (!TextUtils.equals(classId, "-1")) {
            jobRecycler.refresh();
        } else {
            fetchClassList();
        }
    }

    /**
     * On success this replaces the category list, selects the first class, starts the refresh and
     * saves the classes. An empty list empties the adapter and starts nothing. Any exception in
     * the handler, such as a null result, is caught after the loading indicator is dismissed.
     */
    private void fetchClassList() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("isConstraintGet", "1");
        HttpClient.recruitPost(App.getInstance(), "https://recruit.example/ClassManage/APP_GetClass", params, tag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{RecruitClazzBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    dismissLoading();
                    RecruitCommonListBean result = (RecruitCommonListBean) response;
                    classes = result.getResultData();
                    classifyAdapter.setList(classes);
                    if (classes != null && classes.size() > 0) {
                        currentClass = classes.get(0);
                        jobRecycler.refresh();
                        ChannelStore.saveAll(classes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The counter and the four results are cleared before sending, so results from an earlier
     * class never mix into this round. Send order does not matter because assembly waits for all
     * four to finish.
     */
    private void fetchAllSections(String classId) {
        completedRequests = 0;
        adResult = null;
        hotJobResult = null;
        hotCompanyResult = null;
        shippingJobResult = null;
        fetchAdData(classId);
        fetchHotJobs(classId);
        fetchHotCompanies(classId);
        fetchShippingJobs(classId, 0, false);
    }

    private void fetchAdData(String classId) {
        final String adClassData = "https://recruit.example/SystemManage/GetAdClassData";
        // Cancels any pending call to the same URL before sending a new one.
        HttpClient.cancelRequest(adClassData);
        HashMap<String, String> params = new HashMap<>();
        params.put("ClassID", classId);
        params.put("isConstraintGet", "1");
        HttpClient.recruitPost(App.getInstance(), adClassData, params, tag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{RecruitADClassDataBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failure counts toward the four but adds nothing. If it is the last of the
                // four, only the refresh indicator stops.
                onRequestFailed();
            }

            @Override
            public void onResponse(Object response, int i) {
                try {
                    adResult = (RecruitCommonListBean) response;
                    // This key, URL plus "=" plus the class id, is what loadClassContent later
                    // queries to find the cached section.
                    adResult.setTag(adClassData + "=" + classId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The request is counted in finally, so a bad response that throws on the cast
                    // or setTag still lets the count reach four.
                    onRequestDone();
                }
            }
        });
    }

    private void fetchHotJobs(String classId) {
        final String hotJob = "https://recruit.example/ClassManage/APP_GetHotJob";
        HttpClient.cancelRequest(hotJob);
        HashMap<String, String> params = new HashMap<>();
        params.put("ClassID", classId);
        params.put("isConstraintGet", "1");
        HttpClient.recruitPost(App.getInstance(), hotJob, params, tag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{RecruitHotJobDataBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                onRequestFailed();
            }

            @Override
            public void onResponse(Object response, int i) {
                try {
                    hotJobResult = (RecruitCommonListBean) response;
                    hotJobResult.setTag(hotJob + "=" + classId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onRequestDone();
                }
            }
        });
    }

    private void fetchHotCompanies(String classId) {
        final String hotCompany = "https://recruit.example/ClassManage/APP_GetHotCompany";
        HttpClient.cancelRequest(hotCompany);
        HashMap<String, String> params = new HashMap<>();
        params.put("ClassID", classId);
        params.put("isConstraintGet", "1");
        HttpClient.recruitPost(App.getInstance(), hotCompany, params, tag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{RecruitHotCompanyDataBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                onRequestFailed();
            }

            @Override
            public void onResponse(Object response, int i) {
                try {
                    hotCompanyResult = (RecruitCommonListBean) response;
                    hotCompanyResult.setTag(hotCompany + "=" + classId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onRequestDone();
                }
            }
        });
    }

    /**
     * rowCount is sent as NowShowRowCount. loadMore separates a refresh, which is one of the four
     * counted requests, from paging, which is handled on its own.
     */
    private void fetchShippingJobs(String classId, int rowCount, boolean loadMore) {
        final String shippingJob = "https://recruit.example/ClassManage/APP_GetShippingJob";
        HttpClient.cancelRequest(shippingJob);
        HashMap<String, String> params = new HashMap<>();
        params.put("ClassID", classId);
        params.put("NowShowRowCount", "" + rowCount);
        params.put("isConstraintGet", "1");
        HttpClient.recruitPost(App.getInstance(), shippingJob, params, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{RecruitJobBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A paging failure only stops the load-more footer and leaves the counter alone.
                if (loadMore) {
                    jobRecycler.loadMoreComplete();
                } else {
                    onRequestFailed();
                }
            }

            @Override
            public void onResponse(Object response, int i) {
                try {
                    shippingJobResult = (RecruitCommonListBean) response;
                    shippingJobResult.setTag(shippingJob + "=" + classId);
                    // On refresh the response is counted and assembly is attempted. On paging the
                    // footer stops, and a response without a prompt message either appends its
                    // jobs or, when the page is empty, marks the list as having no more.
                    if (!loadMore) {
                        onRequestDone();
                    } else {
                        jobRecycler.loadMoreComplete();
                        if (TextUtils.isEmpty(shippingJobResult.getPromptMessage())) {
                            ArrayList<RecruitJobBean> jobList = shippingJobResult.getResultData();
                            if (jobList.size() > 0) {
                                jobListAdapter.appendJobs(jobList);
                            } else {
                                jobRecycler.setNoMore(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // In refresh mode a failed parse is still counted, so the round can finish.
                    if (!loadMore) {
                        onRequestDone();
                    }
                }
            }
        });
    }

    /**
     * Counts a failure without rebuilding the list, so whatever was shown before, such as cached
     * content, stays in place.
     */
    private void onRequestFailed() {
        completedRequests++;
        if (completedRequests >= 4) {
            jobRecycler.refreshComplete();
        }
    }

    /**
     * Every success triggers an assembly attempt, but assembleJobList does nothing until all four
     * requests are counted.
     */
    private void onRequestDone() {
        completedRequests++;
        assembleJobList(currentClass.getClassID());
    }

    /**
     * Runs once all four requests have finished and only when a job result exists. Jobs are tagged
     * and saved, and any prompt message is shown as a toast while the data is still used. A
     * section other than jobs is added only when it arrived with an empty prompt message. For
     * example, all four succeeding with 10 jobs gives 13 rows: ad, hot job, hot company, then the
     * 10 jobs.
     */
    private void assembleJobList(String classId) {
        if (completedRequests >= 4) {
            jobRecycler.refreshComplete();
            if (shippingJobResult != null) {
                ArrayList<RecruitADClassDataBean> adData;
                ArrayList<RecruitHotJobDataBean> hotJobsData;
                ArrayList<RecruitHotCompanyDataBean> hotCompaniesData;
                ArrayList<RecruitJobBean> shippingJobsData;
                if (shippingJobResult != null) {
                    String tag = shippingJobResult.getTag();
                    shippingJobsData = (ArrayList<RecruitJobBean>) shippingJobResult.getResultData();
                    if (!TextUtils.isEmpty(shippingJobResult.getPromptMessage())) {
                        showToast(shippingJobResult.getPromptMessage());
                    }
                    if (shippingJobsData != null) {
                        for (RecruitJobBean job : shippingJobsData) {
                            job.setTag(tag);
                        }
                        ChannelStore.saveAll(shippingJobsData);
                    }
                } else {
                    shippingJobsData = new ArrayList<>();
                }

                // Headers are inserted at index 0 in the order 2, 1, 0, so the final order is ad,
                // hot job, hot company.
                if (hotCompanyResult != null && TextUtils.isEmpty(hotCompanyResult.getPromptMessage())) {
                    shippingJobsData.add(0, createHeaderItem(2));
                    hotCompaniesData = (ArrayList<RecruitHotCompanyDataBean>) hotCompanyResult.getResultData();
                    jobListAdapter.setHotCompanies(hotCompaniesData);
                    for (RecruitHotCompanyDataBean data : hotCompaniesData) {
                        data.setTag(hotCompanyResult.getTag());
                    }
                    ChannelStore.saveAll(hotCompaniesData);
                }

                if (hotJobResult != null && TextUtils.isEmpty(hotJobResult.getPromptMessage())) {
                    shippingJobsData.add(0, createHeaderItem(1));
                    hotJobsData = (ArrayList<RecruitHotJobDataBean>) hotJobResult.getResultData();
                    jobListAdapter.setHotJobs(hotJobsData);
                    for (RecruitHotJobDataBean data : hotJobsData) {
                        data.setTag(hotJobResult.getTag());
                    }
                    ChannelStore.saveAll(hotJobsData);
                }

                if (adResult != null && TextUtils.isEmpty(adResult.getPromptMessage())) {
                    shippingJobsData.add(0, createHeaderItem(0));
                    adData = (ArrayList<RecruitADClassDataBean>) adResult.getResultData();
                    jobListAdapter.setAdList(adData);
                    for (RecruitADClassDataBean data : adData) {
                        data.setTag(adResult.getTag());
                    }
                    ChannelStore.saveAll(adData);
                }

                jobListAdapter.setJobList(shippingJobsData);
            }
        }
    }

    /**
     * Builds a placeholder bean with only its type set. The callers use 0 for ads, 1 for hot jobs
     * and 2 for hot companies, and these mark the section rows ahead of the real jobs.
     */
    private RecruitJobBean createHeaderItem(int type) {
        RecruitJobBean jobBean = new RecruitJobBean();
        jobBean.setType(type);
        return jobBean;
    }

    /**
     * Called by XRecyclerView on a pull and on each jobRecycler.refresh() call.
     */
    @Override
    public void onRefresh() {
        if (currentClass != null) {
            fetchAllSections(currentClass.getClassID());
        } else {
            // With no class selected, refreshComplete() is called without sending any request.
            jobRecycler.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        if (currentClass != null) {
            // The offset is the current size of the adapter's job list.
            fetchShippingJobs(currentClass.getClassID(), jobListAdapter.getJobList().size(), true);
        }
    }

    @Override
    public void onItemClick(RecruitClazzBean clazzBean, int position) {
        // Clicks are ignored while the counter is below four, so a new class cannot start a round
        // while another is still in flight. Because the counter starts at zero, clicks are also
        // ignored until the first round finishes. The cached content for the new class shows
        // before the refresh replaces it.
        if (completedRequests >= 4) {
            currentClass = clazzBean;
            classifyAdapter.setSelectPosition(position);
            loadClassContent(currentClass.getClassID());
            jobRecycler.refresh();
            jobRecycler.scrollToPosition(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again in list mode with an empty category list, it
            // retries fetching the classes.
            if ((classifyAdapter != null && (classifyAdapter.getList() == null || classifyAdapter.getList().size() <= 0)) && TextUtils.equals(classId, "-1")) {
                fetchClassList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request sent with this fragment's tag.
        HttpClient.cancelTag(tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etSearch:
                // The search field acts as a button and opens the search screen rather than taking
                // input here.
                startActivity(new Intent(getActivity(), RecruitSearchActivity.class));
                break;
        }
    }
}
