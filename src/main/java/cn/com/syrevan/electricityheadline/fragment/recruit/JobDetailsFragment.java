/*
 * Shows one job posting inside a host activity. It reads the job id from the activity's intent,
 * loads the job's details from the recruit API, and fills a scrolling header with job, contact,
 * company and interview-review data, with recommended jobs listed beneath and paged in on
 * load-more. Bottom-bar actions (favorite, resume delivery) and the report link first check the
 * login state and send guests to login or phone binding. Delivery is a chain: fetch the user's
 * resume, confirm in a dialog, post the delivery, then fetch related jobs and show both results in
 * a dialog. The host receives title text and favorite state through JobAttentionCallback, which
 * the scroll listener calls without a null check, so it must be set before the list scrolls.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.MyCvActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.ReportFalseInfoActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.EvaluateAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.RecommendJobAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.CvSenderResultBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EvaluateInfoBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.JobCompanyEvaluate;
import cn.com.syrevan.electricityheadline.bean.recruit.JobDetailsMsgBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.UserInfoBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.dialog.CvSenderDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 职位详情
 */
public class JobDetailsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, XRecyclerView.LoadingListener {
    /**
     * Passed as the request tag on the HttpClient calls that accept one, so cancelTag in onDestroy
     * can drop them together.
     */
    private static final String TAG = JobDetailsFragment.class.getSimpleName();
    /**
     * Host receiver for the toolbar title and the favorite state; assigned through
     * setJobAttentionCallback.
     */
    private JobAttentionCallback jobAttentionCallback;
    /**
     * Single dialog slot shared by the three rate tips and the resume dialogs; sendCv checks
     * isShowing on it so a second resume dialog is not stacked over a visible one.
     */
    private ConfirmDialog cvDialog;
    /**
     * Resume data from the last successful ResumeGetMyData response; the dialog click handlers
     * read its resume id after the response callback has returned.
     */
    private UserInfoBean userInfo;
    // JOB ID
    private String jobId;
    /**
     * Copied from the loaded details after binding and passed to the delivery result dialog.
     */
    private String jobName;
    /**
     * Favorite state, seeded from the details response and flipped after each successful
     * JobCollectJob call; pushed to the host by notifyAttentionChanged.
     */
    private boolean isAttention;

    /**
     * Set by onLoadMore and cleared only when a non-empty page arrives; decides whether
     * loadRecommendJobs appends to the list or replaces it.
     */
    private boolean loadingMore = false;

    /**
     * Related jobs from JobCorrelationDeliver, handed to the delivery result dialog together with
     * cvSenderResults.
     */
    private ArrayList<ItemJobBean> recommendJobs;
    /**
     * Result list returned by JobDeliver for the delivery just made.
     */
    private ArrayList<CvSenderResultBean> cvSenderResults;
    // 职位头部控件
    private TextView headerText;
    private TextView jobNameText;
    private TextView addressText;
    private TextView experienceText;
    private TextView educationText;
    private LinearLayout lightsoptLayout;
    private TextView lightsoptText;
    private TextView describeText;
    private TextView detailsAddressText;
    private CircleImageView headerImage;
    private TextView linkUserNameText;
    private TextView linkUserJobText;
    private TextView checkRateText;
    private TextView checkText;
    private TextView handleRateText;
    private TextView handleText;
    private TextView latelyCheckText;
    // 面试评价
    private TextView interviewText;
    private LinearLayout workAddressLayout;
    private TextView interviewEvaluationText;
    private LinearLayout interviewEvaluationLayout;
    private RecyclerView evaluationRecyclerView;
    private Button findAllButton;
    private EvaluateAdapter evaluateAdapter;
    // 猜你喜欢
    private RecommendJobAdapter recommendAdapter;
    // 公司
    private ImageView companyLogo;
    private TextView companyNameText;
    private TextView companyMsgText;
    private TextView companyCvText;
    private LinearLayout companyLayout;
    /**
     * Details from the last successful load; stays null until then, so the company and favorite
     * handlers check it before using the company id.
     */
    private JobDetailsMsgBean jobMsg;
    // 收藏按钮
    private View collectLayout;
    private ImageView collectIcon;
    private TextView collectText;
    private LinearLayout sendCvLayout;
    private LinearLayout booterLayout;
    private TextView sendCvText;
    private XRecyclerView xRecyclerView;
    /**
     * Assigned at the end of bindJobDetails, which is called with jobMsg, so it refers to the same
     * object; the send, collect and share paths read this one.
     */
    private JobDetailsMsgBean jobDetailsMsg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the hosting activity's intent extra "key_job_id" and may be null;
        // loadRecommendJobs returns early on an empty id, while loadJobDetails sends it unchanged.
        jobId = getActivity().getIntent().getStringExtra("key_job_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout attributes are not resolved against
        // the container.
        return inflater.inflate(R.layout.rc_fragment_job_details, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initData, because the details callbacks write straight into
        // them.
        initViews(view);
        initData();
    }

    private void initViews(View view) {
        xRecyclerView = view.findViewById(R.id.recyclerView);
        // Separator drawable between list rows, spaced 10 dp converted to pixels.
        xRecyclerView.addItemDecoration(new SpaceItemDecoration(R.drawable.shape_divider_f7f8fa, getActivity(), StatusBarUtils.dp2px(getActivity(), 10), new Integer[]{-1, 0, 1}));
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(this);
        // Pull-to-refresh is off (onRefresh is empty); load-more stays on and drives onLoadMore.
        xRecyclerView.setPullRefreshEnabled(false);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.rc_header_jod_details, companyLayout, false);
        // The job header scrolls as the first header row of the list; the scroll listener finds it
        // by layout position 1.
        xRecyclerView.addHeaderView(headerView);

        recommendAdapter = new RecommendJobAdapter(getActivity());
        xRecyclerView.setAdapter(recommendAdapter);
        // A tapped recommended job is marked read and opened in another job detail activity, with
        // its numeric id passed as a string extra; any exception is only printed.
        recommendAdapter.setOnJobClickListener(new RecommendJobAdapter.OnJobClickListener() {
            @Override
            public void onJobClick(View view, ItemJobBean itemJobBean) {
                try {
                    itemJobBean.setRead(true);
                    Intent intent = new Intent(getActivity(), CompJobDetailsActivity.class);
                    intent.putExtra("key_job_id", "" + itemJobBean.getJobID());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 根据头部滚动位置切换标题
        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the position-1 row is examined; when it is scrolled out of view the lookup
                // returns null and the title is left as it was.
                View view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(1);
                if (view != null) {
                    int i = view.getTop();
                    // Title rule by the header's top offset: 0 or more shows the generic details
                    // title, any negative offset shows the job name once jobMsg is loaded. For
                    // example top -120 and top -400 both show the job name; top 0 restores the
                    // generic title.
                    if (i < -300) {
                        if (jobMsg != null) {
                            jobAttentionCallback.showMessage(jobMsg.getJobName());
                        }
                    } else if (i >= 0) {
                        jobAttentionCallback.showMessage(context.getString(R.string.job_info_details));
                    } else {
                        if (jobMsg != null) {
                            jobAttentionCallback.showMessage(jobMsg.getJobName());
                        }
                    }
                }
            }

        });

        jobNameText = headerView.findViewById(R.id.tvJobNameInfo);
        addressText = headerView.findViewById(R.id.tvJobAddress);
        experienceText = headerView.findViewById(R.id.tvJobExperience);
        educationText = headerView.findViewById(R.id.tvEducation);
        lightsoptLayout = headerView.findViewById(R.id.llJobLightsopt);
        lightsoptText = headerView.findViewById(R.id.tvJobLightsopt);
        describeText = headerView.findViewById(R.id.tvJobDescribe);
        detailsAddressText = headerView.findViewById(R.id.tvDetailsJobAddress);
        headerImage = headerView.findViewById(R.id.civHeader);
        linkUserNameText = headerView.findViewById(R.id.tvLinkUserName);
        linkUserJobText = headerView.findViewById(R.id.tvLinkUserJob);
        checkRateText = headerView.findViewById(R.id.tvCheckRate);
        checkText = headerView.findViewById(R.id.tvCheck);
        handleRateText = headerView.findViewById(R.id.tvHandleRate);
        handleText = headerView.findViewById(R.id.tvHandle);
        latelyCheckText = headerView.findViewById(R.id.tvLatelyCheck);

        workAddressLayout = headerView.findViewById(R.id.llWorkAddress);
        interviewEvaluationText = headerView.findViewById(R.id.tvInterViewEvaluation);
        // The favorite control lives in the fragment's own bottom bar, not in the list header, so
        // it is looked up on the root view.
        collectLayout = view.findViewById(R.id.llCollect);
        collectLayout.setOnClickListener(this);
        DateUtils.setClickEffect(collectLayout);

        interviewEvaluationLayout = headerView.findViewById(R.id.llInterviewEvaluation);
        // Overall score line for the company's interview reviews.
        interviewText = headerView.findViewById(R.id.tvInterView);

        companyLogo = headerView.findViewById(R.id.ivCompanyLogo);
        companyNameText = headerView.findViewById(R.id.tvCompanyName);
        companyMsgText = headerView.findViewById(R.id.tvCompanyMsg);
        companyCvText = headerView.findViewById(R.id.tvCompanyCv);
        // The company card; its id R.id.linearLayout is the one onClick matches to open the
        // company page.
        companyLayout = headerView.findViewById(R.id.linearLayout);
        // Bottom-bar views from the root layout: the send-resume button, the bar itself and the
        // favorite label and icon.
        sendCvLayout = view.findViewById(R.id.llSendCV);
        booterLayout = view.findViewById(R.id.llBooter);
        sendCvText = view.findViewById(R.id.tvSendCV);
        collectText = view.findViewById(R.id.tvCollect);
        collectIcon = view.findViewById(R.id.ivCollect);

        headerText = headerView.findViewById(R.id.tvHeader);

        headerView.findViewById(R.id.tvReport).setOnClickListener(this);
        collectIcon.setOnClickListener(this);

        // Inner list of interview reviews inside the header.
        evaluationRecyclerView = headerView.findViewById(R.id.evaluationRecyclerView);
        findAllButton = headerView.findViewById(R.id.btonFindAll);
        evaluationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        evaluateAdapter = new EvaluateAdapter(getActivity());
        // Nested scrolling is turned off so the inner review list moves with the outer list
        // instead of scrolling on its own.
        evaluationRecyclerView.setNestedScrollingEnabled(false);
        evaluationRecyclerView.setAdapter(evaluateAdapter);
        // A like is posted only when the user has not already praised this review; otherwise a
        // toast says so and no request is sent.
        evaluateAdapter.setOnLikeListener(new EvaluateAdapter.OnEvaluateLikeListener() {
            @Override
            public void onLike(EvaluateInfoBean evaluateInfo, View v) {
                if (!evaluateInfo.isUserPraise()) {
                    likeEvaluate(evaluateInfo);
                } else {
                    showToast(context.getString(R.string.rc_you_have_praised));
                }
            }
        });
        // Reviews are spaced 30 dp apart, converted to pixels.
        evaluationRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), StatusBarUtils.dp2px(getActivity(), 30), new Integer[]{-1}));

        companyLayout.setOnClickListener(this);
        findAllButton.setOnClickListener(this);
        // The bottom bar stays hidden until bindJobDetails shows it, so favorite and send cannot
        // be tapped before details exist.
        booterLayout.setVisibility(View.GONE);

        headerView.findViewById(R.id.tvCheckCv).setOnClickListener(this);
        headerView.findViewById(R.id.tvHandleCv).setOnClickListener(this);
        headerView.findViewById(R.id.tvLatelyCv).setOnClickListener(this);
        sendCvLayout.setOnClickListener(this);
        detailsAddressText.setOnClickListener(this);
    }

    /**
     * Only the details request starts here; the first page of recommendations arrives inside the
     * details response, and later pages come from loadRecommendJobs.
     */
    private void initData() {
        loadJobDetails();
    }

    /**
     * Requests a page of recommended jobs, sending the number of rows already shown as
     * NowShowRowCount, e.g. "10" when the adapter holds ten jobs, plus the job id and the class id
     * from DateUtils.
     */
    private void loadRecommendJobs(int showRows) {
        if (TextUtils.isEmpty(jobId)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("NowShowRowCount", "" + showRows);
        params.put("JobID", jobId);
        params.put("isConstraintGet", "1");
        params.put("ClassID", "" + DateUtils.getClassId(getActivity()));

        HttpClient.get(getActivity(), "https://api.recruit.example/api/JobRecommendationAPP", params, TAG,
                new JsonCallback<RecruitCommonListBean<ItemJobBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ItemJobBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        xRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<ItemJobBean> response, int id) {
                        // A response counts as a success only with state 1 and an empty prompt
                        // message; anything else falls through to loadMoreComplete with the list
                        // unchanged.
                        if (null != response && response.getState() == 1 && TextUtils.isEmpty(response.getPromptMessage())) {
                            if (loadingMore) {
                                if (response.getResultData() != null && response.getResultData().size() > 0) {
                                    recommendAdapter.addData(response.getResultData());
                                    loadingMore = false;
                                } else {
                                    // An empty page during load-more marks the list as exhausted
                                    // and returns before loadMoreComplete; loadingMore stays true
                                    // in this case.
                                    xRecyclerView.setNoMore(true);
                                    return;
                                }
                            } else {
                                // Outside load-more the page replaces the adapter's data.
                                recommendAdapter.setData(response.getResultData());
                            }
                        }
                        // Reached after a success and after a rejected response, ending the
                        // footer's loading state.
                        xRecyclerView.loadMoreComplete();
                    }
                });
    }

    /**
     * Fills the header and bottom bar from one job record, hiding each optional row whose text is
     * empty, then shows the bottom bar and tells the host the favorite state.
     */
    private void bindJobDetails(JobDetailsMsgBean job) {
        // Job name followed by the pay value in red brackets, rendered through Html.fromHtml.
        jobNameText.setText(Html.fromHtml(job.getJobName() + "<font color='#ff0000'>【" + job.getPayValue() + "】</font>"));
        if (TextUtils.isEmpty(job.getWorkAddressShowName())) {
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(job.getWorkAddressShowName());
        }
        if (TextUtils.isEmpty(job.getWorkYear())) {
            experienceText.setVisibility(View.GONE);
        } else {
            experienceText.setVisibility(View.VISIBLE);
            experienceText.setText(job.getWorkYear());
        }
        if (TextUtils.isEmpty(job.getJobEducationName())) {
            educationText.setVisibility(View.GONE);
        } else {
            educationText.setVisibility(View.VISIBLE);
            educationText.setText(job.getJobEducationName());
        }

        if (!TextUtils.isEmpty(job.getShowData_JobLightsopt())) {
            lightsoptLayout.setVisibility(View.VISIBLE);
            lightsoptText.setText(job.getShowData_JobLightsopt());
        } else {
            lightsoptLayout.setVisibility(View.GONE);
        }
        // Line breaks in the description are turned into <br /> because Html.fromHtml treats raw
        // newlines as spaces; "\r\n" is replaced first so a CRLF pair yields one break, not two.
        // For example "a\r\nb" becomes "a<br />b", and a tab becomes two spaces.
        describeText.setText(TextUtils.isEmpty(job.getJobDescribe()) ? ""
                : Html.fromHtml(job.getJobDescribe().replaceAll("\r\n", "<br />").replaceAll("\n", "<br />").replaceAll("\r", "<br />").replaceAll("\t", "  ")));

        if (TextUtils.isEmpty(job.getCompanyAddress())) {
            workAddressLayout.setVisibility(View.GONE);
        } else {
            workAddressLayout.setVisibility(View.VISIBLE);
            detailsAddressText.setText(job.getCompanyAddress());
        }

        // The right arrow on the address appears only when the job carries a non-empty map list.
        if (null != job.getMapList() && job.getMapList().size() > 0) {
            StatusBarUtils.setRightDrawable(detailsAddressText, R.mipmap.ic_arrow_right);
        }

        // With a head image path the image is loaded; otherwise a letter avatar shows the contact
        // name's first character, such as "张" for "张三", or "匿" when there is no name.
        if (!TextUtils.isEmpty(job.getLinkHeadImgPath())) {
            headerImage.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadImage(job.getLinkHeadImgPath(), headerImage);
        } else {
            headerImage.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            String linkUserName = job.getLinkUserName();
            if (!TextUtils.isEmpty(linkUserName)) {
                headerText.setText(linkUserName.substring(0, 1));
            } else {
                headerText.setText("匿");
            }
        }

        linkUserNameText.setText(job.getLinkUserName());
        if (!TextUtils.isEmpty(job.getLinkPost())) {
            linkUserJobText.setVisibility(View.VISIBLE);
            linkUserJobText.setText(job.getLinkPost());
        } else {
            linkUserJobText.setVisibility(View.GONE);
        }
        // Both rates are shown twice: as a word from the band tables below and as an orange
        // percentage, e.g. a lock rate of 65 gives "快" and "65%".
        checkRateText.setText(getCheckSpeedText(job.getLockRate()));
        handleRateText.setText(getResponseSpeedText(job.getResponseRate()));
        checkText.setText(Html.fromHtml(context.getString(R.string.average_check_rate) + "<font color='#fb5114'>" + job.getLockRate() + "%</font>"));
        handleText.setText(Html.fromHtml(context.getString(R.string.average_response_rate) + "<font color='#fb5114'>" + job.getResponseRate() + "%</font>"));
        latelyCheckText.setText(job.getLockDate());
        isAttention = job.isAttention();
        // Favorite look on load: collected shows the gray icon with the collected label, otherwise
        // the orange icon with the collect label.
        if (isAttention) {
            collectText.setText(context.getString(R.string.rc_already_collected));
            collectIcon.setImageResource(R.mipmap.rc_ic_collect_gray);
            collectText.setTextColor(Color.parseColor("#7d7d7d"));
            collectText.setTextColor(context.getColor(R.color.rc_theme_color));
        } else {
            collectIcon.setImageResource(R.mipmap.rc_ic_collect_orange);
            collectText.setText(context.getString(R.string.rc_collect_blank));
            collectText.setTextColor(Color.parseColor("#FE4500"));
        }
        // A job state other than "0" gets the offline label on a gray button; for a job in state
        // "0" that disallows online delivery, the gray button shows the cannot-send label in 10 sp
        // text with no left drawable.
        if (!job.getJobState().equals("0")) {
            sendCvLayout.setBackgroundColor(Color.parseColor("#6D6D6D"));
            sendCvText.setTextColor(Color.WHITE);
            sendCvText.setText(context.getString(R.string.rc_job_offlin));
        } else if (!job.isAllowOnlineDeliver()) {
            sendCvLayout.setBackgroundColor(Color.parseColor("#6D6D6D"));
            sendCvText.setTextColor(Color.BLACK);
            sendCvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            sendCvText.setTextColor(Color.WHITE);

            sendCvText.setText(context.getString(R.string.rc_can_not_sender_cv));
            StatusBarUtils.setLeftDrawable(sendCvText, 0);
        }
        // An earlier delivery overrides either label with the delivered look.
        if (job.isIsDeliver()) {
            showDelivered();
        }
        booterLayout.setVisibility(View.VISIBLE);
        // Only set here, so the send and collect handlers do nothing until details have been
        // bound.
        jobDetailsMsg = job;
        // Tells the host the initial favorite state.
        notifyAttentionChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sending requires a job that allows online delivery, is in state "0" and has not been
            // delivered yet; then login state -1 opens login, 0 opens phone binding, 1 starts
            // sendCv, and any other value does nothing.
            case R.id.llSendCV:
                if (jobDetailsMsg != null)
                    if (jobDetailsMsg.isAllowOnlineDeliver() && jobDetailsMsg.getJobState().equals("0") && !jobDetailsMsg.isIsDeliver()) {
                        switch (UserSession.getLoginState()) {
                            case -1:
                                LoginActivity.start(getActivity());
                                break;
                            case 0:
                                startActivity(new Intent(getActivity(), BindingPhone1Activity.class));
                                break;
                            case 1:
                                sendCv();
                                break;
                        }
                    }

                break;
            // The three rate labels each open a tip dialog that explains the metric, replacing
            // whatever dialog cvDialog held; its single button just dismisses it.
            case R.id.tvCheckCv:
                cvDialog = new ConfirmDialog();
                cvDialog.showTip(getActivity(), context.getString(R.string.rc_check_rate_msg), 12, Color.BLACK,
                        context.getString(R.string.rc_i_known_it), Color.BLUE,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cvDialog.dismiss();
                            }
                        });
                break;
            case R.id.tvHandleCv:
                cvDialog = new ConfirmDialog();
                cvDialog.showTip(getActivity(), context.getString(R.string.rc_check_handle_msg), 12, Color.BLACK,
                        context.getString(R.string.rc_i_known_it), Color.BLUE,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cvDialog.dismiss();
                            }
                        });
                break;
            case R.id.tvLatelyCv:
                cvDialog = new ConfirmDialog();
                cvDialog.showTip(getActivity(), context.getString(R.string.rc_check_lately_msg), 12, Color.BLACK,
                        context.getString(R.string.rc_i_known_it), Color.BLUE,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cvDialog.dismiss();
                            }
                        });
                break;
            // The company card and the see-all button both open company details; they differ only
            // in the boolean passed, false here and true for btonFindAll.
            case R.id.linearLayout:
                if (jobMsg != null) {
                    CompanyDetailsActivity.start(getActivity(), "" + jobMsg.getCompanyID(), false);
                }
                break;
            // Favoriting uses the same login routing; a logged-in user on a job whose state is set
            // and not "0" gets the offline toast, and the inner break leaves collectJob uncalled.
            case R.id.llCollect:
                switch (UserSession.getLoginState()) {
                    case -1:
                        LoginActivity.start(getActivity());
                        break;
                    case 0:
                        startActivity(new Intent(getActivity(), BindingPhone1Activity.class));
                        break;
                    case 1:
                        if (jobDetailsMsg != null && !TextUtils.isEmpty(jobDetailsMsg.getJobState()))
                            if (!jobDetailsMsg.getJobState().equals("0")) {
                                showToast(context.getString(R.string.rc_job_offlin));
                                break;
                            }
                        // Also reached when details or the job state are missing; collectJob
                        // itself checks jobMsg.
                        collectJob();
                        break;
                }
                break;
            case R.id.tvReport:
                switch (UserSession.getLoginState()) {
                    case -1:
                        LoginActivity.start(getActivity());
                        break;
                    case 0:
                        startActivity(new Intent(getActivity(), BindingPhone1Activity.class));
                        break;
                    case 1:
                        // Reporting passes this page's job id to the report screen.
                        Intent intent = new Intent(getActivity(), ReportFalseInfoActivity.class);
                        intent.putExtra("key_job_id", jobId);
                        startActivity(intent);
                        break;
                }
                break;
            case R.id.btonFindAll:
                if (jobMsg != null) {
                    CompanyDetailsActivity.start(getActivity(), "" + jobMsg.getCompanyID(), true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CompJobDetailsActivity.class);
        intent.putExtra("key_job_id", "" + ((ItemJobBean) parent.getItemAtPosition(position)).getJobID());
        startActivity(intent);
    }

    /**
     * Toggles the favorite through one endpoint for both directions; success is a result of
     * Boolean TRUE, after which the local state flips and the icon, label and color follow. For
     * example, isAttention false and a TRUE result gives true, the gray icon and the "收藏成功" toast.
     */
    public void collectJob() {
        if (jobMsg != null) {
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("CompanyID", "" + jobMsg.getCompanyID());
            params.put("JobID", jobId);
            HttpClient.recruitPost(getActivity(), "https://api.recruit.example/api/JobCollectJob", params, TAG,
                    new JsonCallback<RecruitCommonBean<Boolean>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Boolean.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast(context.getString(R.string.net_error));
                            dismissLoading();
                        }

                        @Override
                        public void onResponse(RecruitCommonBean<Boolean> response, int id) {
                            if (response != null && Boolean.TRUE.equals(response.getResultData())) {
                                isAttention = !isAttention;
                                if (isAttention) {
                                    showToast("收藏成功");
                                    collectIcon.setImageResource(R.mipmap.rc_ic_collect_gray);
                                    collectText.setText(context.getString(R.string.rc_already_collected));
                                    collectText.setTextColor(Color.parseColor("#7d7d7d"));
                                } else {
                                    showToast("取消收藏");
                                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.rc_ic_collect_orange);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                                            .getMinimumHeight());
                                    collectIcon.setImageResource(R.mipmap.rc_ic_collect_orange);
                                    collectText.setText(context.getString(R.string.rc_collect_blank));
                                    collectText.setTextColor(Color.parseColor("#FE4500"));
                                }
                                notifyAttentionChanged();
                            } else {
                                // On failure the server's prompt message is shown, or the
                                // network-error text when there is no response body.
                                showToast(response != null ? response.getPromptMessage() : context.getString(R.string.net_error));
                            }
                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * Shares the loaded job with the title "<company>急招<job name>", the description as text and
     * the contact head image; before details load it does nothing. The URL comes from
     * DateUtils.getShareUrl applied to the job's share address.
     */
    public void shareJob() {
        if (jobDetailsMsg != null) {
            String shareUrl = jobDetailsMsg.getShareWebAddress();
            ShareHelper shareHelper = new ShareHelper(getActivity());
            String url = DateUtils.getShareUrl(getActivity(), shareUrl);
            shareHelper.share(url, jobDetailsMsg.getCompanyName() + "急招" + jobDetailsMsg.getJobName(), jobDetailsMsg.getJobDescribe(), jobDetailsMsg.getLinkHeadImgPath());
        }
    }

    /**
     * Must be set before the list scrolls, since the scroll listener calls the callback without a
     * null check.
     */
    public void setJobAttentionCallback(JobAttentionCallback jobAttentionCallback) {
        this.jobAttentionCallback = jobAttentionCallback;
    }

    /**
     * showMessage receives the title text while scrolling; onAttentionChanged receives the
     * favorite state after binding and after each successful toggle.
     */
    public interface JobAttentionCallback {
        void showMessage(String content);

        void onAttentionChanged(boolean isAttention);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request so its response appends instead of replacing; the
        // current row count becomes the next page's offset.
        loadingMore = true;
        loadRecommendJobs(recommendAdapter.getData().size());
    }

    public void notifyAttentionChanged() {
        // Skipped quietly when no host callback is set.
        if (jobAttentionCallback != null) {
            jobAttentionCallback.onAttentionChanged(isAttention);
        }
    }

    /**
     * Maps the lock rate in percent to a speed word: 80 and up "超快", 60–79 "快", 40–59 "一般", 20–39
     * "慢", 19 and below "很慢". Every integer falls in one band, so the empty default is never
     * returned; 80 lands in the first band because it is tested first.
     */
    private String getCheckSpeedText(int value) {
        String content = "";
        if (value >= 80) {
            content = "超快";
        } else if (value <= 80 && value >= 60) {
            content = "快";
        } else if (value <= 59 && value >= 40) {
            content = "一般";
        } else if (value <= 39 && value >= 20) {
            content = "慢";
        } else if (value <= 19) {
            content = "很慢";
        }
        return content;
    }

    /**
     * Same bands as getCheckSpeedText for the response rate, with the words "积极", "正常", "一般", "弱",
     * "很弱"; for example 45 gives "一般".
     */
    private String getResponseSpeedText(int value) {
        String content = "";
        if (value >= 80) {
            content = "积极";
        } else if (value <= 80 && value >= 60) {
            content = "正常";
        } else if (value <= 59 && value >= 40) {
            content = "一般";
        } else if (value <= 39 && value >= 20) {
            content = "弱";
        } else if (value <= 19) {
            content = "很弱";
        }

        return content;
    }

    /**
     * First step of delivery: the isLoading guard stops a second tap while a request runs, the
     * button shows the sending label, and the user's default resume is fetched to decide which
     * dialog to show.
     */
    private void sendCv() {
        if (isLoading()) return;
        showLoading();
        sendCvText.setText(context.getString(R.string.rc_cv_sending));
        HttpClient.get(getActivity(), "https://api.recruit.example/api/ResumeGetMyData", new HashMap<String, String>(), TAG, new JsonCallback<RecruitCommonBean<UserInfoBean>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{UserInfoBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(RecruitCommonBean<UserInfoBean> response, int id) {
                if (response.getState() == 1 && TextUtils.isEmpty(response.getPromptMessage())) {
                    if (response.getResultData() != null) {
                        userInfo = response.getResultData();
                        // The normal send label comes back as soon as resume data arrives, before
                        // any dialog is shown.
                        sendCvText.setText(context.getString(R.string.send_cv));
                        final FragmentActivity activity = getActivity();
                        // The response can arrive after the fragment has left its activity; no
                        // dialog is built then.
                        if (null == activity) return;
                        // Resumes under 60% complete cannot be sent: the dialog shows the value,
                        // e.g. "55%", and its button opens the resume editor for that resume id.
                        if (userInfo.getIntegrityValue() < 60) {// 用户简历完整度不足
                            if (null != cvDialog && cvDialog.isShowing()) {
                                return;
                            }
                            cvDialog = new ConfirmDialog();
                            cvDialog.show(activity, "默认简历不完整", "您的默认简历完整度为" + userInfo.getIntegrityValue() + "%.<br><small><font color='#7a7a7a'>完整度达到60%才可以投递哦</font></small>", 14, context.getColor(R.color.c3e3d3d), "完善我的简历", context.getColor(R.color.cFE4500),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openMyCv(userInfo.getUserResumeID());
                                            cvDialog.dismiss();
                                        }
                                    });
                        } else {
                            // With an acceptable resume a two-button confirmation is shown; an
                            // already visible dialog makes the method return instead of stacking
                            // another.
                            if (null != cvDialog && cvDialog.isShowing()) {
                                return;
                            }
                            cvDialog = new ConfirmDialog();
                            cvDialog.show(activity, "确认投递", "投递后不可撤回，确认发送？<br><small><font color='#7a7a7a'>据统计每天投递20封简历，会有一次面试机会！</font></small>", 14, context.getColor(R.color.c3e3d3d), "再考虑下", context.getColor(R.color.cFE4500),
                                    "立即发送", context.getColor(R.color.cFE4500),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cvDialog.dismiss();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Disabling the confirm button stops a second tap from
                                            // posting the delivery twice.
                                            v.setEnabled(false);
                                            deliverCv("" + userInfo.getUserResumeID());
                                            cvDialog.dismiss();
                                        }
                                    });
                        }
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * Posts the delivery for this job; a resume id of "0" sends nothing. On success the results
     * are kept, the job is marked delivered and showCvSenderDialog finishes the flow and dismisses
     * loading; on failure the send label is restored.
     */
    private void deliverCv(String resumeId) {
        if (!resumeId.equals("0")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("JobID", jobId);
            params.put("ResumeID", resumeId + "");
            sendCvText.setText(context.getString(R.string.rc_cv_sending));
            showLoading();
            HttpClient.recruitPost(getActivity(), "https://api.recruit.example/api/JobDeliver", params, TAG, new JsonCallback<RecruitCommonListBean<CvSenderResultBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{CvSenderResultBean.class})) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast(context.getString(R.string.net_error));
                    sendCvText.setText(context.getString(R.string.send_cv));
                    dismissLoading();
                }

                @Override
                public void onResponse(RecruitCommonListBean<CvSenderResultBean> response, int id) {
                    if (response != null && response.getState() == 1 && TextUtils.isEmpty(response.getPromptMessage()) && null != response.getResultData()) {
                        cvSenderResults = response.getResultData();
                        // Marking the job delivered makes later taps on the send button do
                        // nothing.
                        jobDetailsMsg.setIsDeliver(true);
                        showCvSenderDialog();
                    } else {
                        sendCvText.setText(context.getString(R.string.send_cv));
                        dismissLoading();
                    }

                }
            });
        }
    }

    private void showDelivered() {
        // Gray background and the delivered label on the send button.
        sendCvLayout.setBackgroundColor(Color.parseColor("#6D6D6D"));
        sendCvText.setTextColor(Color.WHITE);
        sendCvText.setText(context.getString(R.string.rc_job_have_send));
    }

    /**
     * Last step of delivery: fetches related jobs from the first page (NowShowRowCount "0") and
     * shows them in CvSenderDialog with the delivery results; exceptions from showing the dialog
     * are only logged.
     */
    private void showCvSenderDialog() {
        HashMap<String, String> params = new HashMap<>();
        params.put("NowShowRowCount", "0");
        params.put("JobID", jobId);
        params.put("ClassID", "" + DateUtils.getClassId(getActivity()));
        HttpClient.get(getActivity(), "https://api.recruit.example/api/JobCorrelationDeliver", params, TAG, new JsonCallback<RecruitCommonListBean<ItemJobBean>>
                (TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ItemJobBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Even when this fetch fails the delivery itself went through, so the button still
                // switches to delivered.
                showDelivered();
                dismissLoading();
            }

            @Override
            public void onResponse(RecruitCommonListBean<ItemJobBean> response, int id) {
                if (response != null && response.getState() == 1 && TextUtils.isEmpty(response.getPromptMessage()) && response.getResultData() != null) {
                    recommendJobs = response.getResultData();
                    try {
                        CvSenderDialog talentDialog = new CvSenderDialog();
                        talentDialog.setData(jobId, jobName, cvSenderResults, recommendJobs);
                        talentDialog.show(getFragmentManager(), "");
                    } catch (Exception e) {
                        LogUtils.error(e.getMessage() + "");
                    }
                }
                // The button shows the delivered label whether or not the dialog could be shown.
                showDelivered();
                dismissLoading();
            }
        });
    }

    private void openMyCv(long cvId) {
        // The resume id is passed as a long extra under "key_cv_id".
        Intent myCvLayout = new Intent(getActivity(), MyCvActivity.class);
        myCvLayout.putExtra("key_cv_id", cvId);
        startActivity(myCvLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request sent with TAG so their callbacks do not touch views after
        // destruction.
        HttpClient.cancelTag(TAG);
    }

    /**
     * Public so the host can reload the page; shows loading and requests the job's base data with
     * the job id and fixed OperationLocation and OperationCityID values.
     */
    public void loadJobDetails() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("JobID", this.jobId);
        params.put("OperationLocation", "4");
        params.put("OperationCityID", "100200");
        HttpClient.get(getActivity(), "https://api.recruit.example/api/JobGetNewBaseData", params, TAG,
                new JsonCallback<RecruitCommonBean<JobDetailsMsgBean>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{JobDetailsMsgBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(context.getString(R.string.net_error));
                        // On a network error the review list and its see-all button are hidden.
                        findAllButton.setVisibility(View.GONE);
                        evaluationRecyclerView.setVisibility(View.GONE);
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<JobDetailsMsgBean> response, int id) {
                        if (null != response && response.getState() == 1 && TextUtils.isEmpty(response.getPromptMessage()) && response.getResultData() != null) {
                            jobMsg = response.getResultData();
                            // Bound before the rest of the company block so the header and bottom
                            // bar fill first.
                            bindJobDetails(jobMsg);
                            jobName = jobMsg.getJobName();
                            if (!TextUtils.isEmpty(jobMsg.getCompanyLogo())) {
                                ImageLoader2.getInstance().loadImage(jobMsg.getCompanyLogo(), companyLogo);
                            }
                            // Company city, nature and scale are joined with "|" and the trailing
                            // separator trimmed, e.g. "A|B|" becomes "A|B"; with none present the
                            // line is hidden.
                            StringBuffer companyInfo = new StringBuffer();
                            if (!TextUtils.isEmpty(jobMsg.getCompanyCity())) {
                                companyInfo.append(jobMsg.getCompanyCity() + "|");
                            }
                            if (!TextUtils.isEmpty(jobMsg.getCompanyNatureName())) {
                                companyInfo.append(jobMsg.getCompanyNatureName() + "|");
                            }
                            if (!TextUtils.isEmpty(jobMsg.getCompanyScaleName())) {
                                companyInfo.append(jobMsg.getCompanyScaleName() + "|");
                            }
                            if (companyInfo.length() > 0) {
                                companyMsgText.setVisibility(View.VISIBLE);
                                companyMsgText.setText(companyInfo.substring(0, companyInfo.length() - 1));
                            } else {
                                companyMsgText.setVisibility(View.GONE);
                            }
                            companyNameText.setText(jobMsg.getCompanyName() + "");

                            if (jobMsg.getCompanyEvaluate() != null) {
                                // A review count of 0 shows the no-review text; otherwise the
                                // count is embedded in theme color.
                                if (jobMsg.getEvaluateCount() != 0) {
                                    companyCvText.setText(Html.fromHtml("已有<font color='" + context.getColor(R.color.rc_theme_color) + "'>" + jobMsg.getEvaluateCount() + "</font>条面试评价"));
                                } else {
                                    companyCvText.setText(context.getText(R.string.rc_no_evaluate));
                                }

                                // An empty comprehensive score is shown as "0.0".
                                if (!TextUtils.isEmpty(jobMsg.getCompanyEvaluate().getComprehensiveScore())) {
                                    interviewText.setText(Html.fromHtml("综合评分<font color='" + context.getColor(R.color.rc_theme_color) + "'>" + jobMsg.getCompanyEvaluate().getComprehensiveScore() + "</font>"));
                                } else {
                                    interviewText.setText(Html.fromHtml("综合评分<font color='" + context.getColor(R.color.rc_theme_color) + "'>0.0</font>"));
                                }

                                JobCompanyEvaluate jobCompanyEvaluate = jobMsg.getCompanyEvaluate();
                                if (null != jobCompanyEvaluate && null != jobCompanyEvaluate.getEvaluateInfo() && jobCompanyEvaluate.getEvaluateInfo().size() > 0) {
                                    // The see-all button appears only with more than three
                                    // reviews, e.g. four shows it and three hides it; the full
                                    // list is handed to the adapter either way.
                                    findAllButton.setVisibility(jobCompanyEvaluate.getEvaluateInfo().size() > 3 ? View.VISIBLE : View.GONE);
                                    interviewEvaluationLayout.setVisibility(View.VISIBLE);
                                    List<EvaluateInfoBean> list = jobCompanyEvaluate.getEvaluateInfo();
                                    evaluateAdapter.setData(list);
                                } else {
                                    findAllButton.setVisibility(View.GONE);
                                    interviewEvaluationLayout.setVisibility(View.GONE);
                                }
                            } else {
                                findAllButton.setVisibility(View.GONE);
                                interviewEvaluationLayout.setVisibility(View.GONE);
                            }

                            // 加载相似的职位
                            recommendAdapter.setData(jobMsg.getRecommendjob());
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Likes one review; this request is sent without TAG, so onDestroy does not cancel it. On
     * success the adapter updates that review's praise state, otherwise the server prompt is shown
     * as a toast.
     */
    private void likeEvaluate(final EvaluateInfoBean evaluateInfo) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("EvaluteID", evaluateInfo.getEvaluteID() + "");
        HttpClient.recruitPost(getActivity(), "https://api.recruit.example/api/DeliverEvaluateLike", params, new JsonCallback<RecruitCommonBean<String>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast(context.getString(R.string.net_error));
            }

            @Override
            public void onResponse(RecruitCommonBean<String> response, int id) {
                if (null != response && response.getState() == 1 && TextUtils.isEmpty(response.getPromptMessage())) {
                    evaluateAdapter.updatePraise(evaluateInfo);
                } else {
                    showToast("" + response.getPromptMessage());
                }
                dismissLoading();
            }
        });

    }
}
