/*
 * Shows one job posting: a header with the job's details and the recruiter's response statistics,
 * above a paged list of recommended jobs. The job id comes from the hosting activity's intent.
 * Once the view exists, loadData fires the details request and the first recommendations request
 * side by side, and the shared loadedCount hides the loading indicator after both have reported
 * back. Scrolling to the end calls onLoadMore, which requests the next page with the adapter's
 * item count as the offset and appends the result. The bottom bar opens a companion app or its
 * store page, and share() works only after the details have been bound.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.RecruitJobDetailsAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.JobDetailsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.AppLaunchUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Acts as the click listener only for the bottom send-CV bar and as the list's load-more listener;
 * pull-to-refresh is switched off in initViews.
 */
public class RecruitJobFragment extends BaseFragment implements View.OnClickListener,
        XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    /**
     * Registered in initViews as the only view using this listener, which is why onClick does not
     * check the view id.
     */
    private LinearLayout sendCvLayout;
    private TextView sendCvText;

    private RecruitJobDetailsAdapter adapter;

    // 岗位信息
    private TextView jobNameInfo, jobAddress, jobExperience, education, jobLightsopt;
    private TextView jobDescribe;
    // 公司信息
    private TextView detailsJobAddress;
    // 招聘负责人信息
    private CircleImageView header;
    private TextView linkUserName, linkUserJob;
    // 沟通指数
    private TextView checkCv, checkRate, check, handleCv, handleRate, handle, latelyCv, latelyCheck;

    /**
     * Read once in onCreate; when it is null or empty, neither request touches the network and
     * both just count themselves complete.
     */
    private String jobId;
    /**
     * Attached to every request this fragment sends so that onDestroy can cancel them together.
     */
    private String tag = RecruitJobFragment.class.getSimpleName();
    /**
     * Completion counter for the initial load: each of the two requests started by loadData adds
     * one, whether it succeeds, fails or is skipped.
     */
    private int loadedCount = 0;
    /**
     * Chooses how recommendation responses are applied: false replaces the adapter's list, true
     * appends to it and drives the footer state.
     */
    private boolean loadingMore = false;
    /**
     * Null until bindJobDetails finishes; share() does nothing while it is null.
     */
    private JobDetailsBean jobDetails;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the hosting activity's intent extra rather than from fragment arguments, so
        // this fragment depends on the activity having been started with that extra.
        jobId = getActivity().getIntent().getStringExtra("key_job_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recruit_job, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter must exist before loadData, since it reads the adapter's size and
        // its callbacks write to the header views.
        initViews(view);
        loadData();
    }

    private void initViews(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.xrvJobCon);
        sendCvLayout = (LinearLayout) view.findViewById(R.id.llSendCV);
        sendCvText = (TextView) view.findViewById(R.id.tvSendCV);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header carries all job-detail views; it is created and its fields are assigned here,
        // before any response can reach bindJobDetails.
        recyclerView.addHeaderView(createHeaderView());
        recyclerView.setLoadingListener(this);
        // With pull refresh off, onRefresh is left empty and only load-more paging is active.
        recyclerView.setPullRefreshEnabled(false);

        adapter = new RecruitJobDetailsAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        sendCvLayout.setOnClickListener(this);
    }

    private View createHeaderView() {
        // Inflated without a parent; the TextViews captured below are the ones bindJobDetails
        // later fills.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_recruit_job_con, null);

        jobNameInfo = (TextView) headerView.findViewById(R.id.tvJobNameInfo);
        jobAddress = (TextView) headerView.findViewById(R.id.tvJobAddress);
        jobExperience = (TextView) headerView.findViewById(R.id.tvJobExperience);
        education = (TextView) headerView.findViewById(R.id.tvEducation);
        jobLightsopt = (TextView) headerView.findViewById(R.id.tvJobLightsopt);
        jobDescribe = (TextView) headerView.findViewById(R.id.tvJobDescribe);

        detailsJobAddress = (TextView) headerView.findViewById(R.id.tvDetailsJobAddress);

        header = (CircleImageView) headerView.findViewById(R.id.civHeader);
        linkUserName = (TextView) headerView.findViewById(R.id.tvLinkUserName);
        linkUserJob = (TextView) headerView.findViewById(R.id.tvLinkUserJob);

        checkCv = (TextView) headerView.findViewById(R.id.tvCheckCv);
        checkRate = (TextView) headerView.findViewById(R.id.tvCheckRate);
        check = (TextView) headerView.findViewById(R.id.tvCheck);
        handleCv = (TextView) headerView.findViewById(R.id.tvHandleCv);
        handleRate = (TextView) headerView.findViewById(R.id.tvHandleRate);
        handle = (TextView) headerView.findViewById(R.id.tvHandle);
        latelyCv = (TextView) headerView.findViewById(R.id.tvLatelyCv);
        latelyCheck = (TextView) headerView.findViewById(R.id.tvLatelyCheck);

        return headerView;
    }

    @Override
    public void onClick(View v) {
        // The package is launched through an explicit component, its splash activity. When the
        // package is not installed, the package name goes to AppLaunchUtils.openAppMarket instead.
        if (AppLaunchUtils.isAppInstalled(getActivity(), "cn.com.syrevan.bjxtalents")) {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("cn.com.syrevan.bjxtalents",
                    "cn.com.syrevan.bjxtalents.activity.mine.SplashActivity");
            intent.setComponent(cn);

            // A negative request code means no result is delivered back, so this acts like a plain
            // startActivity.
            startActivityForResult(intent, -1);
        } else {
            AppLaunchUtils.openAppMarket(getActivity(), "cn.com.syrevan.bjxtalents");
        }
    }

    private void loadData() {
        // The indicator shown here is dismissed by checkLoadComplete once both requests below have
        // reported.
        showLoading();
        requestJobDetails();
        // The first page's offset is whatever the adapter holds at this point.
        requestRecommendations(adapter.getJobs().size());
    }

    private void requestJobDetails() {
        // Without a job id the request is skipped but still counted, so the total of two reports
        // can still be reached.
        if (TextUtils.isEmpty(jobId)) {
            checkLoadComplete();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("JobID", "" + jobId);
            params.put("OperationCityID", "100200");
            params.put("isConstraintGet", "1");

            // The callback is given the generic type RecruitCommonBean<JobDetailsBean>, so the
            // parsed response can be cast to that wrapper below.
            HttpClient.recruitPost(getActivity(), "https://jobs.example/JobManage/APP_GetJobBaseData",
                    params, tag, new JsonCallback(TypeUtils.newParameterizedType(
                            RecruitCommonBean.class, new Type[]{JobDetailsBean.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            checkLoadComplete();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // Counting before binding means the loading indicator is released even
                            // if binding then throws.
                            checkLoadComplete();
                            JobDetailsBean data = (JobDetailsBean) ((RecruitCommonBean) response).getResultData();
                            bindJobDetails(data);
                        }
                    });
        }
    }

    /**
     * Dismisses the loading indicator once the counter reaches two. Example: details fail (1),
     * then recommendations succeed (2) and the indicator is dismissed; the order in which the two
     * arrive does not matter.
     */
    private void checkLoadComplete() {
        loadedCount++;
        if (loadedCount >= 2) {
            dismissLoading();
        }
    }

    /**
     * Requests recommended jobs starting at startNum. The same method serves the first load and
     * every later page, and loadingMore decides how the reply is used.
     */
    private void requestRecommendations(int startNum) {
        if (TextUtils.isEmpty(jobId)) {
            checkLoadComplete();
        } else {
            HashMap<String, String> params = new HashMap<>();
            // The offset is sent as a string; for example, with 10 jobs already listed the value
            // sent is "10".
            params.put("NowShowRowCount", "" + startNum);
            params.put("JobID", "" + jobId);

            HttpClient.recruitPost(getActivity(), "https://jobs.example/JobManage/APP_JobRecommendation",
                    params, tag, new JsonCallback(TypeUtils.newParameterizedType(
                            RecruitCommonListBean.class, new Type[]{ItemJobBean.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            checkLoadComplete();
                            // During paging, the footer's loading state is ended so the user can
                            // trigger another attempt.
                            if (loadingMore) {
                                recyclerView.loadMoreComplete();
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            checkLoadComplete();
                            RecruitCommonListBean data = (RecruitCommonListBean) response;
                            // First load: the list is replaced only when there is no prompt
                            // message and the list is non-null; otherwise the adapter keeps its
                            // current items.
                            if (!loadingMore) {
                                if (TextUtils.isEmpty(data.getPromptMessage()) && data.getResultData() != null) {
                                    adapter.setJobs(data.getResultData());
                                }
                            } else {
                                // Paging: a prompt message, a null list or an empty list all mean
                                // the end was reached, and setNoMore stops further load-more
                                // calls, for example when an empty list comes back for offset 30.
                                if (!TextUtils.isEmpty(data.getPromptMessage())
                                        || data.getResultData() == null
                                        || data.getResultData().size() == 0) {
                                    recyclerView.setNoMore(true);
                                } else {
                                    // Otherwise the footer is reset first and the new page is
                                    // appended after the existing items.
                                    recyclerView.loadMoreComplete();
                                    adapter.appendJobs(data.getResultData());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Copies one job's data into the header views and finally remembers it for sharing.
     */
    private void bindJobDetails(JobDetailsBean jobDetailsBean) {
        // Name and pay are joined as HTML so that only the pay is red: a name Engineer with pay 8k
        // shows as Engineer【8k】 with the bracketed part in red.
        jobNameInfo.setText(Html.fromHtml(jobDetailsBean.getJobName() + "<font color='#ff0000'>【" + jobDetailsBean.getPayValue() + "】</font>"));
        // Optional fields are hidden when empty and made visible otherwise, so repeated binding
        // never leaves a stale gap or stale text on screen.
        if (TextUtils.isEmpty(jobDetailsBean.getWorkAddressShowName())) {
            jobAddress.setVisibility(View.GONE);
        } else {
            jobAddress.setVisibility(View.VISIBLE);
            jobAddress.setText(jobDetailsBean.getWorkAddressShowName());
        }
        if (TextUtils.isEmpty(jobDetailsBean.getWorkYear())) {
            jobExperience.setVisibility(View.GONE);
        } else {
            jobExperience.setVisibility(View.VISIBLE);
            jobExperience.setText(jobDetailsBean.getWorkYear());
        }
        if (TextUtils.isEmpty(jobDetailsBean.getJobEducationName())) {
            education.setVisibility(View.GONE);
        } else {
            education.setVisibility(View.VISIBLE);
            education.setText(jobDetailsBean.getJobEducationName());
        }
        jobLightsopt.setText(jobDetailsBean.getShowData_JobLightsopt());
        // Line breaks become <br /> because Html.fromHtml ignores raw newlines. \r\n is replaced
        // first so a CR-LF ending yields one break rather than two, and each tab becomes two
        // spaces.
        jobDescribe.setText(Html.fromHtml(jobDetailsBean.getJobDescribe().replaceAll("\r\n", "<br />")
                .replaceAll("\n", "<br />").replaceAll("\r", "<br />").replaceAll("\t",
                        "  ")));

        // 上班地点
        detailsJobAddress.setText(jobDetailsBean.getCompanyAddress());

        // 招聘负责人信息
        if (!TextUtils.isEmpty(jobDetailsBean.getLinkHeadImgPath())) {
            // The avatar is loaded only for a non-empty path, with a placeholder while loading;
            // with no path, the view keeps its layout image.
            ImageLoader2.getInstance().loadImage(jobDetailsBean.getLinkHeadImgPath(), header,
                    R.drawable.recruit_place_holder_img);
        }
        linkUserName.setText(jobDetailsBean.getLinkUserName());
        linkUserJob.setText(jobDetailsBean.getLinkPost());

        // 沟通指数
        checkRate.setText(getCheckRateLevel(jobDetailsBean.getLockRate()));
        // Both rates, lock and response, are turned into a word by the band methods below; for
        // example, a lock rate of 75 shows 快.
        handleRate.setText(getResponseRateLevel(jobDetailsBean.getResponseRate()));

        // The label text from resources is followed by the rate as a percentage in orange; for
        // example, 75 becomes 75% after the label.
        check.setText(Html.fromHtml(context.getString(R.string.average_check_rate)
                + "<font color='#fb5114'>" + jobDetailsBean.getLockRate() + "%</font>"));
        handle.setText(Html.fromHtml(context.getString(R.string.average_response_rate)
                + "<font color='#fb5114'>" + jobDetailsBean.getResponseRate() + "%</font>"));
        latelyCheck.setText(jobDetailsBean.getLockDate());

        // Stored last, so share() never sees a job whose header binding did not complete.
        jobDetails = jobDetailsBean;
    }

    /**
     * Does nothing until bindJobDetails has stored the details; it then shares the job's web
     * address, name, raw description and recruiter avatar path.
     */
    public void share() {
        if (jobDetails != null) {
            ShareHelper shareHelper = new ShareHelper(getActivity());
            shareHelper.share(jobDetails.getShareWebAddress(), jobDetails.getJobName(),
                    jobDetails.getJobDescribe(), jobDetails.getLinkHeadImgPath());
        }
    }

    /**
     * Maps a percentage to a speed word in bands: 80 and above, 60 to 79, 40 to 59, 20 to 39, and
     * 19 or below, which also takes negative values. Every int lands in one band because 80 is
     * caught by the first test; for example, 59 gives 一般.
     */
    private String getCheckRateLevel(int checkRate) {
        String str = "";
        if (checkRate >= 80) {
            str = "超快";
        } else if (checkRate <=80 && checkRate >= 60) {
            str = "快";
        } else if (checkRate <=59 && checkRate >= 40) {
            str = "一般";
        } else if (checkRate <=39 && checkRate >= 20) {
            str = "慢";
        } else if (checkRate <= 19) {
            str = "很慢";
        }
        return str;
    }

    /**
     * Uses the same bands as getCheckRateLevel, with words for response strength; 85 gives 积极 and
     * 20 gives 弱.
     */
    private String getResponseRateLevel(int responseRate) {
        String str = "";
        if (responseRate >= 80) {
            str = "积极";
        } else if (responseRate <=80 && responseRate >= 60) {
            str = "正常";
        } else if (responseRate <=59 && responseRate >= 40) {
            str = "一般";
        } else if (responseRate <=39 && responseRate >= 20) {
            str = "弱";
        } else if (responseRate <= 19) {
            str = "很弱";
        }
        return str;
    }

    /**
     * Left empty because pull refresh is disabled in initViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Once set, it stays true, so every later recommendations response takes the append
        // branch.
        loadingMore = true;
        // The adapter's current size is the offset for the next page.
        requestRecommendations(adapter.getJobs().size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests sent under this fragment's tag when the fragment is destroyed.
        HttpClient.cancelTag(tag);
    }
}
