/*
 * Shows the progress of one job application. A single list holds everything: its header carries
 * the job summary, the status timeline, the interview notice or rejection reason and the user's
 * review, and the rows below are related jobs loaded page by page. onCreate reads an
 * InterviewDataBean from the intent and starts the detail request and the first related-jobs page.
 * The detail response fills stateBean, which the click handlers, the offer dialog and the exit
 * result code all read later. A loading indicator stays up until finishedRequestCount equals
 * expectedRequestCount. Reviews are written on a separate screen opened with request code 1002,
 * and confirming an offer posts the answer and updates stateBean's offer flag.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.RelevantJobAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.TimeShaftAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.DisposeTimeShaftBean;
import cn.com.syrevan.electricityheadline.bean.recruit.InterSateBean;
import cn.com.syrevan.electricityheadline.bean.recruit.InterviewDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.InterviewEvaluateBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.DateUtils2;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.MyRecyclerView;
import cn.com.syrevan.electricityheadline.views.RatingBar;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 面试反馈信息
 */
public class InterMessageActivity extends BaseSwipeBackActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private static final String TAG = InterMessageActivity.class.getSimpleName(); // Tag
    private ImageView backButton;// 返回按钮
    private XRecyclerView recyclerView;
    private RelevantJobAdapter relevantJobAdapter;// 相关岗位的adapter
    private TimeShaftAdapter timeShaftAdapter; // 时间轴的adapter
    private MyRecyclerView stateRecyclerView; // 时间轴列表
    private LinearLayout inappropriateLayout; // 不合适显示的layout
    private LinearLayout interviewMsgLayout; // 被面试的layout显示
    private LinearLayout contentLayout;       // 不需要评价的时候隐藏
    private LinearLayout bottomButtonsLayout; // 底部的两个按钮区域
    /**
     * One dialog instance serves both offer dialog variants in showOfferDialog; each of its button
     * handlers dismisses it after acting.
     */
    private ConfirmDialog confirmDialog; // 面试确认的弹出框
    private View interViewLayout;//整个头部信息
    private View interview3View;
    private View evaluateLayout;//评论信息的布局
    /*顶顶部的*/
    /* name,title,place,time,message,pepole,time,phone,address,cafule*/
    private ImageView companyLogo;       // face
    private TextView positionText, companyNameText, companyPlaceText, experienceText, educationText;       // name ,title,place
    private TextView interviewTimeText, nowStateText;       // date //time
    private View dividerView; // 分割线
    /*theLineLayout*/
    private ImageView interviewerHeader;   // 接待人头像
    private TextView interviewMessageText, interviewerNameText, interviewTimeValueText, interviewPhoneText, interviewAddressText, interviewAttentionText; //  接待人头像, message,pepole,time,phone,address,cafule
    private TextView reasonText; // 被拒绝的理由
    /*下面评论的信息*/
    private RatingBar ratingBar; //评分的母级控件
    private TextView userNameText, comprehensiveText, descriptiveText, interviewerText, companyText; // 名字   综合    描述   面试官  公司
    private WarpLinearLayout labelLayout; // 包含很多标签的流式布局
    private TextView contentText, usefulText; // 要评论的内容 contentText  有用    usefulText
    /*底部的两个按钮一个是综合评价于面试   一个是确认offer*/
    private Button interviewButton;
    private Button endButton;
    private Button commitOfferButton;
    private CircleImageView userHeadImage;// 头像
    /**
     * Null until the first successful detail response; showOfferDialog, startEvaluationActivity
     * and loadInterviewEvaluation call getters on it without a null check.
     */
    private InterSateBean stateBean; // 真对个人的面试信息
    /**
     * Read once from the intent in initViews; supplies the IDs for the detail, related-jobs and
     * offer requests and the date used by the interview time check.
     */
    private InterviewDataBean interviewData;    // 传值过来的数据对象

    // 是否正在获取更多相关职位数据数据
    private boolean isLoadingMore = false;

    // 已经请求回来的数据
    private int finishedRequestCount = 0;

    // 期望得到的请求数目
    private int expectedRequestCount = 2;

    /* 初始化Views */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before the two loads, because it reads interviewData and binds every
        // view the responses write to; these two loads are the two requests that
        // expectedRequestCount counts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_inter_message);
        setStatusBarPrimaryColor();
        initViews();
        loadDeliverDetail();
        loadRelevantJobs(0);
    }

    private void initViews() {
        // The caller must supply this extra, because both load methods read interviewData without
        // a null check; startEvaluationActivity passes data onward under the same key.
        interviewData = (InterviewDataBean) getIntent().getSerializableExtra("InterviewDataBean");
        confirmDialog = new ConfirmDialog();
        // Top padding equal to the status bar height pushes the header row's content below the
        // status bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        // 获取View
        backButton = findViewById(R.id.interview_back);
        recyclerView = findViewById(R.id.inter_msg_recycler);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more drives paging of
        // the related jobs.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The whole detail section is inflated as a header of the related-jobs list, with
        // attachToRoot false, so it scrolls together with the jobs and the list controls where it
        // sits.
        View heading = LayoutInflater.from(this).inflate(R.layout.rc_header_inter_msg, recyclerView, false);
        recyclerView.addHeaderView(heading);

        relevantJobAdapter = new RelevantJobAdapter(this);
        recyclerView.setAdapter(relevantJobAdapter);

        // bindViews assigns commitOfferButton, so it has to run before the listener below is set
        // on that button.
        bindViews(heading);

        // 设置监听
        backButton.setOnClickListener(this);
        commitOfferButton.setOnClickListener(this);
    }


    /**
     * 获取相关职位数据
     *
     * @param nowShowRowCount 开始加载的位置
     */
    private void loadRelevantJobs(int nowShowRowCount) {
        // NowShowRowCount is the offset to start from: 0 for the first page, and the adapter's
        // current size on load-more, so with 10 jobs shown the next request sends
        // NowShowRowCount=10.
        HashMap<String, String> params = new HashMap<>();
        params.put("JobID", interviewData.getJobID() + "");
        params.put("NowShowRowCount", nowShowRowCount + "");
        params.put("DisposeState", interviewData.getDisposeState() + "");
        String url = "https://api.example/api/JobGetUertRelevant";

        // The callback needs the full generic type RecruitCommonListBean<ItemJobBean> to parse the
        // JSON; the unchecked cast in onResponse relies on this same type.
        Type responseType = TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ItemJobBean.class});
        HttpClient.recruitPost(this, url, params, TAG, new JsonCallback(responseType) {


            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page still counts toward finishedRequestCount so the loading indicator
                // can close, and loadMoreComplete ends the list's load-more state.
                ++finishedRequestCount;
                onRequestFinished();
                recyclerView.loadMoreComplete();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean<ItemJobBean> result = (RecruitCommonListBean<ItemJobBean>) response;
                // A page counts as data only if State is 1, data is present, DataUpdataState is
                // non-zero and the list is non-empty; anything else takes the no-result branch.
                if (result.getState() == 1 && result.getResultData() != null && result.getDataUpdataState() != 0 && result.getResultData().size() > 0) {
                    ArrayList<ItemJobBean> data = result.getResultData();
                    // After the first onLoadMore, isLoadingMore stays true, so every later page is
                    // appended; the first page replaces whatever the adapter held.
                    if (isLoadingMore) {
                        relevantJobAdapter.appendData(data);
                    } else {
                        relevantJobAdapter.setData(data);
                    }
                    //设置recyclerview的监听
                    relevantJobAdapter.setOnItemClickListener(new RelevantJobAdapter.ItemClickListener() {
                        // The listener is set again on every successful page; it reads the
                        // adapter's current list at click time, so appended rows open the matching
                        // job.
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(InterMessageActivity.this, CompJobDetailsActivity.class);
                            // The job ID goes as a string under key_job_id, the same key the
                            // header click uses to open the job details screen.
                            intent.putExtra("key_job_id", relevantJobAdapter.getData().get(position).getJobID() + "");
                            startActivity(intent);
                        }
                    });
                    recyclerView.loadMoreComplete();
                } else {
                    // An empty page during load-more marks the end of the list; on the first page
                    // it only closes the loading state.
                    if (isLoadingMore)
                        recyclerView.setNoMore(true);
                    else
                        recyclerView.loadMoreComplete();
                }
                // Counted after the UI update, in both the data and the no-data branches.
                ++finishedRequestCount;
                onRequestFinished();
            }
        });
    }

    /**
     * 获取面试情况详情
     */
    private void loadDeliverDetail() {
        // The indicator shown here is closed by onRequestFinished only once the shared counter
        // reaches expectedRequestCount, not when this request alone returns.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("ID", interviewData.getID() + "");
        String url = "https://api.example/api/DeliverDeail";

        // Parsed as RecruitCommonBean<InterSateBean>; onResponse casts to the same type.
        Type responseType = TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{InterSateBean.class});

        HttpClient.recruitPost(this, url, params, TAG, new JsonCallback(responseType) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows the error toast and still counts, so the indicator is
                // not left waiting on this request.
                ++finishedRequestCount;
                showToast(resources.getString(R.string.net_error));
                onRequestFinished();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonBean<InterSateBean> result = (RecruitCommonBean<InterSateBean>) response;
                // Success requires State 1, a non-null payload and a non-zero DataUpdataState;
                // anything else only shows the server's prompt.
                if (result.getState() == 1 && result.getResultData() != null && result.getDataUpdataState() != 0) {
                    // stateBean is replaced on each successful response, including the reload
                    // after returning from the review screen, and the click handlers read this new
                    // instance.
                    stateBean = result.getResultData();
                    LogUtils.debug("得到的数据" + stateBean.toString());
                    LogUtils.debug("TAG", "得到的值" + stateBean.getIsUserAffirmOffice());
                    // Review branch: once the user has reviewed, the offer flag decides the
                    // footer. A non-empty flag shows the review layout; only the exact values
                    // "true" and "false" also change the buttons.
                    if (stateBean.isIsUserEvaluate()) {
                        if (!TextUtils.isEmpty(stateBean.getIsUserAffirmOffice())) {
                            evaluateLayout.setVisibility(View.VISIBLE);
                            // "true" means the offer was confirmed: the two-button row goes away
                            // and endButton carries the congratulation text on the filled
                            // background.
                            if (TextUtils.equals(stateBean.getIsUserAffirmOffice(), "true")) {
                                bottomButtonsLayout.setVisibility(View.GONE);
                                endButton.setText("恭喜您,找到工作!求职路上示例网一直陪伴!");
                                Drawable drawable = getResources().getDrawable(R.drawable.rc_shap_fillet_button);
                                endButton.setBackground(drawable);
                            } else if (TextUtils.equals(stateBean.getIsUserAffirmOffice(), "false")) {
                                bottomButtonsLayout.setVisibility(View.GONE);
                                endButton.setText("不要气馁哦,继续投递简历吧！相信示例网!");
                                endButton.setTextColor(Color.parseColor("#000000"));
                                Drawable drawable = getResources().getDrawable(R.drawable.shap_gray_button);
                                endButton.setBackground(drawable);
                            }
                        } else {
                            // Reviewed but no offer answer yet: the review layout,
                            // interviewButton, endButton and the divider are hidden and the button
                            // row is shown, leaving the offer button as the next step.
                            evaluateLayout.setVisibility(View.GONE);
                            bottomButtonsLayout.setVisibility(View.VISIBLE);
                            interviewButton.setVisibility(View.GONE);
                            stateBean.setIsUserEvaluate(true);
                            endButton.setVisibility(View.GONE);
                            dividerView.setVisibility(View.GONE);

                        }
                        // 加载面试评价
                        if (interviewData.getDisposeState() == 2) {
                            // The review is fetched only when the intent's bean has DisposeState
                            // 2; its response adds one more count to finishedRequestCount.
                            loadInterviewEvaluation();
                        }

                    } else {
                        // Not reviewed yet: the button row is shown so the user can review or
                        // confirm; the status branches below may hide it again.
                        bottomButtonsLayout.setVisibility(View.VISIBLE);
                    }

                    /*两个头像*/
                    if (!TextUtils.isEmpty(stateBean.getCompanyLogoPath())) {
                        // Both avatars fall back to the gray divider drawable when no image path
                        // is given.
                        ImageLoader2.getInstance().loadImage(stateBean.getCompanyLogoPath(), companyLogo);
                    } else {
                        companyLogo.setImageResource(R.drawable.shape_gray_divider);
                    }
                    if (!TextUtils.isEmpty(stateBean.getInterview_UserHeadImgPath())) {
                        ImageLoader2.getInstance().loadImage(stateBean.getInterview_UserHeadImgPath(), interviewerHeader);
                    } else {
                        interviewerHeader.setImageResource(R.drawable.shape_gray_divider);
                    }
                    //设置数据
                    positionText.setText(stateBean.getJobName());
                    companyNameText.setText(stateBean.getCompanyName());
                    // For the experience label below, WorkYear -1 reads as 经验不限, a positive value
                    // as that many years (3 gives "3年"), and 0 or any other negative value as
                    // 应届毕业生.
                    companyPlaceText.setText(stateBean.getWorkAddressShowName());
                    //工作经验
                    if (stateBean.getWorkYear() == -1)
                        experienceText.setText("经验不限");
                    else if (stateBean.getWorkYear() > 0 && stateBean.getWorkYear() >= -1)
                        experienceText.setText(stateBean.getWorkYear() + "年");
                    else
                        experienceText.setText("应届毕业生"); //应届毕业生
                    educationText.setText(stateBean.getJobEducationName());

                    // DisposeDate is formatted only when present; otherwise interviewTimeText
                    // keeps whatever text it already had.
                    if (!TextUtils.isEmpty(stateBean.getDisposeDate()))
                        interviewTimeText.setText(DateUtils.formatDate(stateBean.getDisposeDate())); // time  时间
                    ArrayList<DisposeTimeShaftBean> shaftBeans = stateBean.getDisposeTimeShaft();
                    // With no timeline the request is counted and the method returns early, so the
                    // status text, interview block and rejection block below are not set.
                    if (shaftBeans == null || shaftBeans.size() == 0) {
                        ++finishedRequestCount;
                        onRequestFinished();
                        return;
                    }
                    if (shaftBeans.size() > 0) {
                        // Reversed in place before display, so the timeline shows in the opposite
                        // order from the server: [a, b, c] displays as c, b, a.
                        Collections.reverse(shaftBeans);
                        timeShaftAdapter.setData(shaftBeans);
                    }

                    //岗位状态
                    if (stateBean.isIsRead() && stateBean.getDisposeState() == 0) {
                        // 被查看
                        nowStateText.setText("当前状态 【被查看】");
                        // Read but unhandled (read flag set, state 0): the button row and review
                        // are hidden even if the review branch above showed them.
                        interviewMsgLayout.setVisibility(View.GONE);

                        bottomButtonsLayout.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.GONE);

                    } else if (stateBean.getDisposeState() == 1) {
                        // State 1 hides the button row, the interview notice and the review,
                        // leaving only the status text and timeline.
                        nowStateText.setText("当前状态 【待沟通】");
                        bottomButtonsLayout.setVisibility(View.GONE);
                        interviewMsgLayout.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.GONE);
                    } else if (stateBean.getDisposeState() == 2) {// 当前状态是面试的状态
                        // State 2 is the only branch that shows the interview notice and leaves
                        // the button row as set by the review branch above.
                        nowStateText.setText("当前状态 【面试通知】");
                        interviewMsgLayout.setVisibility(View.VISIBLE);
                        // After the reversal the last item is the first one the server sent; the
                        // list is non-empty here because of the early return above.
                        interviewMessageText.setText(shaftBeans.get(shaftBeans.size() - 1).getTextDescribe());
                        interviewerNameText.setText(stateBean.getInterview_UserName());
                        interviewTimeValueText.setText(DateUtils2.formatInterviewDate(stateBean.getInterview_Date()));
                        // In this state reasonText shows the feedback content, with 暂无 when empty;
                        // the same view holds the rejection reason in state 3.
                        if (!TextUtils.isEmpty(stateBean.getFeedbackContent()))
                            reasonText.setText(stateBean.getFeedbackContent());
                        else
                            reasonText.setText("暂无");
                        if (!TextUtils.isEmpty(stateBean.getInterview_UserPhone()))
                            interviewPhoneText.setText(stateBean.getInterview_UserPhone());
                        else
                            interviewPhoneText.setText("暂无");
                        interviewAddressText.setText(stateBean.getInterview_Address()); // 面试地点
                        interviewAttentionText.setText(stateBean.getInterview_Attention()); //面试注意事项
                    } else if (stateBean.getDisposeState() == 3) {// 当前状态是不合适的状态 状态 //底部footer隐藏掉
                        // State 3 swaps the interview notice for the rejection block and hides the
                        // button row and the review.
                        interviewMsgLayout.setVisibility(View.GONE);
                        inappropriateLayout.setVisibility(View.VISIBLE);

                        nowStateText.setText("当前状态 【不合适】");
                        bottomButtonsLayout.setVisibility(View.GONE);

                        evaluateLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(stateBean.getDisposeResult()))
                            reasonText.setText(stateBean.getDisposeResult());  // 不合适的理由
                        else
                            reasonText.setText("暂无");
                    } else {
                        // Any other case, including an unread application in state 0, shows 投递成功
                        // with the button row and review hidden.
                        nowStateText.setText("当前状态 【投递成功】");
                        interviewMsgLayout.setVisibility(View.GONE);
                        bottomButtonsLayout.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success State only toasts the server's prompt; the request is still
                    // counted below.
                    showToast(result.getPromptMessage());
                }
                ++finishedRequestCount;
                onRequestFinished();
            }
        });
    }

    // 所有请求都返回后隐藏加载框
    public void onRequestFinished() {
        // Equality test: with expectedRequestCount 2, the indicator closes when the second counted
        // response arrives, e.g. the detail plus the first related-jobs page. The detail, review
        // and related-jobs callbacks each increment the counter before calling here; once it
        // passes 2 this test no longer matches.
        if (expectedRequestCount == finishedRequestCount) {
            dismissLoading();
        }
    }

    /**
     * 加载面试评价
     */
    private void loadInterviewEvaluation() {
        // DeliverID comes from stateBean, so this must only run after stateBean has been set by a
        // detail response.
        HashMap<String, String> params = new HashMap<>();
        params.put("DeliverID", stateBean.getID() + "");
        params.put("CompanyID", interviewData.getCompanyID() + "");
        String url = "https://api.example/api/DeliverEvaluateRecord";

        Type responseType = TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{InterviewEvaluateBean.class});

        HttpClient.recruitPost(this, url, params, TAG, new JsonCallback(responseType) {


            @Override
            public void onError(Call call, Exception e, int id) {
                ++finishedRequestCount;
                onRequestFinished();
                showToast(resources.getString(R.string.net_error));
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonBean<InterviewEvaluateBean> result = (RecruitCommonBean<InterviewEvaluateBean>) response;
                // A review whose EvaluateContent is empty is treated as no review and takes the
                // hiding branch below.
                if (result.getState() == 1 && result.getResultData() != null && result.getDataUpdataState() != 0 && !TextUtils.isEmpty(result.getResultData().getEvaluateContent())) {
                    evaluateLayout.setVisibility(View.VISIBLE);
                    InterviewEvaluateBean evaluateData = result.getResultData();
                    if (!TextUtils.isEmpty(evaluateData.getUserHeadImgPath())) {
                        ImageLoader2.getInstance().loadImage(evaluateData.getUserHeadImgPath(), userHeadImage);
                    } else {
                        userHeadImage.setImageResource(R.mipmap.rc_personpoint);
                    }
                    // Anonymous reviews show 匿名 in place of the user name.
                    if (evaluateData.isIsAnonymity())
                        userNameText.setText("匿名");
                    else
                        userNameText.setText(evaluateData.getUserName());
                    // Only the overall grade passes through DateUtils.formatGrade; the other three
                    // grades are shown as their raw values.
                    comprehensiveText.setText(DateUtils.formatGrade(evaluateData.getGrade_Synthesize()) + "");
                    descriptiveText.setText(evaluateData.getGrade_JobSimilarity() + "");
                    interviewerText.setText(evaluateData.getGrade_Interviewer() + "");
                    companyText.setText(evaluateData.getGrade_Environment() + "");

                    //设置流式布局
                    String labels = evaluateData.getInterview_LabelList();
                    // Labels arrive as one comma-separated string, so "a,b" becomes two chips; an
                    // empty string skips the block and leaves labelLayout as it was.
                    if (!TextUtils.isEmpty(labels)) {
                        String[] arrs = labels.split(",");
                        if (arrs.length > 0) {
                            // Clearing first keeps the chips from doubling when the review is
                            // reloaded after returning from the review screen.
                            labelLayout.removeAllViews();
                            labelLayout.setVisibility(View.VISIBLE); //先移除全部数据，再加入数据
                            for (String str : arrs) {
                                TextView textView = new TextView(InterMessageActivity.this);
                                textView.setBackgroundResource(R.drawable.rc_shap_borderf1_circle_bg);
                                // Padding values are raw pixels, not dp.
                                textView.setPadding(30, 5, 30, 5);
                                textView.setTextColor(Color.parseColor("#a4a3a3"));
                                textView.setText(str);
                                labelLayout.addView(textView);
                            }
                        }
                    }
                    //其他的设置方式
                    contentText.setText(evaluateData.getEvaluateContent());
                    // The like count is shown inside 有用 (n), e.g. 5 likes gives "有用  (5)".
                    usefulText.setText("有用  (" + evaluateData.getLikeCount() + ")"); //usefulText
                    // The rating bar is only made visible for a positive overall grade; it is set
                    // non-clickable and shows the grade converted by DateUtils.toStarValue.
                    if (evaluateData.getGrade_Synthesize() > 0) {
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingBar.setClickable(false); //不能点击
                        ratingBar.setStar((float) DateUtils.toStarValue(evaluateData.getGrade_Synthesize()));  //星级做一次转换
                    }
                } else {
                    //评价页面隐藏掉
                    contentLayout.setVisibility(View.GONE);
                    // The prompt is toasted only when the server sent one, so an empty review just
                    // hides the content block.
                    if (!TextUtils.isEmpty(result.getPromptMessage())) {
                        showToast(result.getPromptMessage());
                    }
                }
                // Counted in both branches, after the header has been updated.
                ++finishedRequestCount;
                onRequestFinished();
            }
        });
    }


    /**
     * 绑定头部的view
     * header(整个都gon掉)  content
     */
    private void bindViews(View heading) {
        // Every lookup here runs on the inflated header, not the activity layout; all views the
        // load callbacks write to are assigned here, so this must finish before either request is
        // sent.
        interViewLayout = heading.findViewById(R.id.inter_view);
        companyLogo = heading.findViewById(R.id.ivcompanylogo);
        positionText = heading.findViewById(R.id.tv_company_position);
        companyNameText = heading.findViewById(R.id.tv_company_name);
        companyPlaceText = heading.findViewById(R.id.tv_company_place);
        experienceText = heading.findViewById(R.id.tv_company_experience);
        educationText = heading.findViewById(R.id.tv_company_education);
        interviewTimeText = heading.findViewById(R.id.inter_time);
        nowStateText = heading.findViewById(R.id.now_state);

        interview3View = heading.findViewById(R.id.inter_view3);
        // The third interview block starts hidden, as does interViewLayout at the end of this
        // method, while p2view is forced visible.
        interview3View.setVisibility(View.GONE);

        //分割线
        dividerView = heading.findViewById(R.id.view);

        //不合适时候显示的
        inappropriateLayout = heading.findViewById(R.id.interview_inappropriate);
        reasonText = heading.findViewById(R.id.interview_reason);

        //面试时候显示的
        interviewMsgLayout = heading.findViewById(R.id.interview_msg);

        // evaluateLayout
        endButton = heading.findViewById(R.id.inter_end);
        ratingBar = heading.findViewById(R.id.user_ratingbar);
        userNameText = heading.findViewById(R.id.user_name);
        comprehensiveText = heading.findViewById(R.id.user_comprehensive);
        descriptiveText = heading.findViewById(R.id.user_descriptive);
        interviewerText = heading.findViewById(R.id.user_interviewr);
        companyText = heading.findViewById(R.id.user_company);

        labelLayout = heading.findViewById(R.id.user_warplinear);
        contentText = heading.findViewById(R.id.user_content);
        usefulText = heading.findViewById(R.id.user_useful);

        evaluateLayout = heading.findViewById(R.id.interview_evaluate);
        userHeadImage = heading.findViewById(R.id.img_cicle);

        interviewerHeader = heading.findViewById(R.id.interview_herder);
        interviewMessageText = heading.findViewById(R.id.interview_message);
        interviewerNameText = heading.findViewById(R.id.interview_pepole);
        interviewTimeValueText = heading.findViewById(R.id.interview_time);
        interviewPhoneText = heading.findViewById(R.id.interview_phone);
        interviewAddressText = heading.findViewById(R.id.interview_address);
        interviewAttentionText = heading.findViewById(R.id.interview_cafule);

        // interviewButton and include_head route through this activity's onClick;
        // commitOfferButton gets its listener in initViews.
        interviewButton = heading.findViewById(R.id.bton_interview);
        interviewButton.setOnClickListener(this);

        bottomButtonsLayout = heading.findViewById(R.id.rl_towbutton);
        stateRecyclerView = heading.findViewById(R.id.stateRecyclerView);
        contentLayout = heading.findViewById(R.id.interMsgContent);
        // The timeline is a nested list inside the header with its own adapter, which
        // loadDeliverDetail fills.
        timeShaftAdapter = new TimeShaftAdapter(this);
        stateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        stateRecyclerView.setAdapter(timeShaftAdapter);
        commitOfferButton = heading.findViewById(R.id.commitOffer); // 确定offer的

        heading.findViewById(R.id.include_head).setOnClickListener(this); // 进入岗位详情页面

        interViewLayout.setVisibility(View.GONE);
        heading.findViewById(R.id.p2view).setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; both the review button and the offer button are gated
        // on the interview time having passed.
        switch (v.getId()) {
            case R.id.interview_back: // 返回按钮
                // The result code is set before finish so the calling screen receives it.
                setActivityResult();
                finish();
                break;
            case R.id.include_head: // 进入岗位详情页面
                // Without interviewData there is no job ID to pass to the details screen.
                if (interviewData == null)
                    return;
                Intent intent = new Intent(this, CompJobDetailsActivity.class);
                intent.putExtra("key_job_id", interviewData.getJobID() + "");
                startActivity(intent);
                break;
            case R.id.bton_interview: // 面试评价
                // Opening the review needs both this time check and the button label 面试评价 checked
                // in goEvaluateIfReady.
                if (isInterviewTimeReached()) {
                    goEvaluateIfReady();
                } else {
                    showToast("面试后才能评论");
                }
                break;
            case R.id.commitOffer: // 确认offer 面试
                // The offer button uses the same time check; whether the user has reviewed is
                // checked afterwards inside showOfferDialog.
                if (isInterviewTimeReached()) {
                    showOfferDialog();
                } else {
                    showToast("评价后才能确认");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 给父类布局回调的标识
     */
    private void setActivityResult() {
        LogUtils.debug("返回的时候得到的--------");
        // With no detail loaded no result is set, so the caller gets the platform default
        // RESULT_CANCELED.
        if (stateBean != null) {
            // 如果确认offer了，判断是否填写评论了
            if (!TextUtils.isEmpty(stateBean.getIsUserAffirmOffice()) &&
                    stateBean.isIsUserEvaluate()) {
                // Codes: 1 for an offer answer of "true", 2 for any other non-empty answer, 3 when
                // reviewed with no answer, 0 when not reviewed; e.g. reviewed with "false" gives
                // 2.
                if (stateBean.getIsUserAffirmOffice().equals("true")) { //1确认OFFER
                    setResult(1);
                } else { // 2没有收到OFFER
                    setResult(2);
                }
                LogUtils.debug("TAG", stateBean.isIsUserEvaluate() + "返回的时候得到的" +
                        stateBean.getIsUserAffirmOffice());
            } else if (stateBean.isIsUserEvaluate()) {
                setResult(3);
            } else {
                setResult(0);
            }
        }
    }


    /**
     * The back key sets the same result as the back button before the default handling finishes
     * the activity; other keys pass straight through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setActivityResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 进入评论编辑模式
     * 提交评论
     */
    private void goEvaluateIfReady() {
        // 按钮文字为面试评价时才进入评价页面
        if (TextUtils.equals(interviewButton.getText(), "面试评价")) {
            // Runs only when the button label is exactly 面试评价.
            startEvaluationActivity();
        }
    }

    /**
     * 启动编辑评价页面
     */
    private void startEvaluationActivity() {
        // Builds a fresh bean from stateBean (company, delivery ID, date, job) under the same
        // extra key this screen reads; request code 1002 is matched in onActivityResult.
        Intent intent = new Intent(this, InterviewEvaluationActivity.class);
        InterviewDataBean data = new InterviewDataBean();
        data.setCompanyID(stateBean.getCompanyID());
        data.setID(stateBean.getID());
        data.setDeliverDate(stateBean.getDisposeDate());
        data.setJobID(stateBean.getJobID());
        intent.putExtra("InterviewDataBean", data);
        startActivityForResult(intent, 1002);
    }


    /**
     * OFFER弹出框
     * 确认是否收到offer 投递状态变更
     */
    private void showOfferDialog() {
        // 是否参与了评论
        if (stateBean.isIsUserEvaluate()) {
            // Reviewed users choose between 已被拒绝, sent as 0, and 收到OFFER, sent as 1; the dialog
            // closes right after the request starts, and the response updates the footer.
            confirmDialog.show(this, "确认OFFER", "Hi亲,面试结果如何？请告知我们。",
                    12, resources.getColor(R.color.c757474), "已被拒绝",
                    resources.getColor(R.color.cFE4500), "收到OFFER", resources.getColor(R.color.cFE4500),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmOffer(0, "已被拒绝");
                            confirmDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmOffer(1, "收到OFFER");
                            confirmDialog.dismiss();
                        }
                    }, true);
        } else {
            // Not reviewed: a single button opens the review screen instead of asking about the
            // offer.
            confirmDialog.show(this, "参加面试评价", "亲,参与面试评价后才能确认OFFER,快去评价吧！", 12, Color.GRAY,
                    "去评价", resources.getColor(R.color.cFE4500), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startEvaluationActivity();
                            confirmDialog.dismiss();
                        }
                    }, true);
        }
    }

    /**
     * 1确认是收到offer
     * 0确认没有收到offer
     */
    private void confirmOffer(int type, String typeDescribe) {
        // type goes to the server as IsAffirmOffice, while the UI branch below is chosen by
        // typeDescribe, so callers pass matching pairs: 1 with 收到OFFER, 0 with 已被拒绝.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("IsAffirmOffice", type + "");
        params.put("ID", interviewData.getID() + "");
        String url = "https://api.example/api/DeliverAffirmOffer";
        Type responseType = TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class});
        // Unlike the other requests this uses HttpClient.get without TAG and does not touch
        // finishedRequestCount; its loading indicator is closed directly in both callbacks.
        HttpClient.get(this, url, params, new JsonCallback(responseType) {


            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonBean<String> result = (RecruitCommonBean<String>) response;
                // Only State 1 with non-null data changes the footer; any other response just
                // closes the loading indicator.
                if (result.getState() == 1 && result.getResultData() != null) {
                    if (typeDescribe.equals("收到OFFER")) {
                        bottomButtonsLayout.setVisibility(View.GONE);
                        endButton.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.rc_shap_fillet_button);
                        endButton.setBackground(drawable);
                        endButton.setText("恭喜您,找到工作！求职路上示例网一直陪伴！");
                        // Updating the local flag lets setActivityResult report 1 here, or 2 after
                        // the "false" branch, without reloading the detail.
                        stateBean.setIsUserAffirmOffice("true"); //设置成为已经点击的状态
                    } else {
                        bottomButtonsLayout.setVisibility(View.GONE);
                        endButton.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.shap_gray_button);
                        endButton.setBackground(drawable);
                        endButton.setText("不要气馁哦，继续投递简历吧！相信示例网！");
                        stateBean.setIsUserAffirmOffice("false"); //设置成为已经点击的状态
                    }
                }
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a request code other than 1002, leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    // Returning from the evaluation screen with RESULT_OK reloads the detail and
                    // its evaluation, so the header shows the new review. The counter is reset to 0
                    // before each reload.
                    finishedRequestCount = 0;
                    loadDeliverDetail();
                    finishedRequestCount = 0;
                    loadInterviewEvaluation();
                    break;
            }
        }
    }

    /**
     * 获取当前时间与AppleData时间==》》》》  判断是否面试结束
     */
    public boolean isInterviewTimeReached() {
        // Starts false, so a missing AppleDate blocks both review and offer; otherwise the date
        // parsed by DateUtils2.parseMillis must be strictly before now. Reads the intent's bean,
        // not the reloaded stateBean.
        boolean reached = false;
        if (!TextUtils.isEmpty(interviewData.getAppleDate())) {
            reached = System.currentTimeMillis() > DateUtils2.parseMillis(interviewData.getAppleDate());
        }
        return reached;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same TAG passed to each recruitPost call here; the confirmOffer request is sent
        // without it.
        HttpClient.cancelTag(TAG);
    }

    /**
     * Left empty because initViews turns pull-to-refresh off.
     */
    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {
        // Once set, isLoadingMore is not cleared anywhere here; the next offset is the number of
        // jobs already shown, and nothing is requested while the adapter's list is null.
        isLoadingMore = true;
        if (isLoadingMore) {
            ArrayList<ItemJobBean> datas = relevantJobAdapter.getData();
            if (datas != null) {
                loadRelevantJobs(datas.size());
            }
        }
    }


}
