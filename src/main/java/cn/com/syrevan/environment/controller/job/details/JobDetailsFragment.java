/*
 * Shows one job posting's details and a list of related jobs beneath them. The posting comes from
 * the hosting activity's intent extra "key_s_data". Once the view exists, two independent requests
 * start: one fills the header fields and reveals the pull layout, the other fills the related-job
 * adapter. A pull-up sets the refreshing flag, so the next related-jobs response is appended
 * instead of replacing the list, and only then is the load-more footer closed. The host registers
 * an OnAttentionListener to learn the favourite state once details arrive, and can call share or
 * onFavoriteClicked.
 */
package cn.com.syrevan.environment.controller.job.details;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseFragment;
import cn.com.syrevan.environment.controller.activity.bjxtalents.JobDetailsActivity;
import cn.com.syrevan.environment.model.bean.talentsbean.ItemJobBean;
import cn.com.syrevan.environment.model.bean.talentsbean.JobDetailsBean;
import cn.com.syrevan.environment.model.talentsbean.BaseBean;
import cn.com.syrevan.environment.model.talentsbean.BaseListBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.util.image.AppInstallUtils;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.util.image.ShareUtil;
import cn.com.syrevan.environment.view.CircleImageView;
import cn.com.syrevan.environment.view.MyListView;
import cn.com.syrevan.environment.view.ObservableScrollView;
import cn.com.syrevan.environment.view.adapter4.JobListAdapter2;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * 说明：职位详情页面 的 内容显示Fragment
 */


public class JobDetailsFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshLayout.OnRefreshListener{

    private PullToRefreshLayout refreshLayout;
    private ObservableScrollView scrollView;
    private TextView jobNameView;                                // 职位名
    private TextView addressView;                                // 职位所在地
    private TextView experienceView;                             // 所需经验
    private TextView educationView;                              // 需要学历
    private TextView lightsOptView;                              // 职位亮点
    private TextView describeView;                               // 职位描述
    private TextView detailAddressView;                          // 详细地市
    private CircleImageView headerImage;                         // 头像
    private TextView linkUserNameView;                           // 用户名
    private TextView linkUserJobView;                            // 用户工作
    private TextView checkRateView;                              // 审查频率
    private TextView checkView;                                   // 标签频率
    private TextView handleRateView;                              // 处理速率
    private TextView handleView;                                  // 标签速率
    private TextView latelyCheckView;                             // 上次审查
    private MyListView listView;                                  // 相关职位

    private LinearLayout sendCvLayout;  // 发送个人简历
    private TextView sendCvView;

    private JobListAdapter2 adapter;
    /**
     * Read in onCreate from the activity intent. When it is null, neither request is sent, so the
     * page stays hidden and the list stays empty.
     */
    private ItemJobBean jobBean;
    /**
     * Assigned only after a successful details response, so share() does nothing until then.
     */
    private JobDetailsBean jobDetails;   // 职位详情
    /**
     * True only from onLoadMore until the next related-jobs response ends. While it is true,
     * results are appended instead of replacing the list, and finishRefresh closes the load-more
     * footer.
     */
    private boolean refreshing = false;  // 是否正在刷新相关职位
    private Dialog loadingDialog;

    /**
     * Favourite state copied from the details response and handed to the listener by
     * notifyListener. It stays false until details arrive.
     */
    private boolean attention;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 获取职位信息bean对象
        jobBean = (ItemJobBean) getActivity().getIntent().getSerializableExtra("key_s_data");
    }


    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_job_details,null);
}


    @Override

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Views and the adapter must exist before loadData2, because both request callbacks write
        // into them and loadRelatedJobs reads the adapter size.
        initViews(view);
        loadData2();
}


    @Override

    public void onResume() {

        super.onResume();
    }


    @Override

    public void onPause() {

        super.onPause();
    }


    // 执行View的初始化
    private void initViews(View view) {

        loadingDialog = CommonUtils.createLoadingDialog(getActivity());  // 初始化加载框

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Hidden until bindJobDetails runs on a successful details response. A rejected or failed
        // request leaves the page blank apart from the toast.
        refreshLayout.setVisibility(View.INVISIBLE);  // 刷新加载布局隐藏

        scrollView = (ObservableScrollView) view.findViewById(R.id.svJobInfo);
        jobNameView = (TextView) view.findViewById(R.id.tvJobNameInfo);
        addressView = (TextView) view.findViewById(R.id.tvJobAddress);
        experienceView = (TextView) view.findViewById(R.id.tvJobExperience);
        educationView = (TextView) view.findViewById(R.id.tvEducation);
        lightsOptView = (TextView) view.findViewById(R.id.tvJobLightsopt);
        describeView = (TextView) view.findViewById(R.id.tvJobDescribe);
        detailAddressView = (TextView) view.findViewById(R.id.tvDetailsJobAddress);
        headerImage = (CircleImageView) view.findViewById(R.id.civHeader);
        linkUserNameView = (TextView) view.findViewById(R.id.tvLinkUserName);
        linkUserJobView = (TextView) view.findViewById(R.id.tvLinkUserJob);
        checkRateView = (TextView) view.findViewById(R.id.tvCheckRate);
        checkView = (TextView) view.findViewById(R.id.tvCheck);
        handleRateView = (TextView) view.findViewById(R.id.tvHandleRate);
        handleView = (TextView) view.findViewById(R.id.tvHandle);
        latelyCheckView = (TextView) view.findViewById(R.id.tvLatelyCheck);
        listView = (MyListView) view.findViewById(R.id.myLv);

        sendCvLayout = (LinearLayout) view.findViewById(R.id.llSendCV);  // 发送简历
        sendCvView = (TextView) view.findViewById(R.id.tvSendCV);        // 发送简历

        refreshLayout.setOnRefreshListener(this);
        // Pull-down is turned off, which matches the empty onRefresh; only pull-up load more is
        // handled.
        scrollView.setCanPullDown(false);

        sendCvLayout.setOnClickListener(this); // 监听'发送简历给我'按钮

        adapter = new JobListAdapter2(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    // 加载数据
    private void loadData2() {
         requestJobDetails();  // 请求获取职位详情
         // On the first load the adapter is empty, so the count sent is 0, and the response
         // replaces the list because refreshing is still false.
         loadRelatedJobs(adapter.getJobs().size());  // 请求获取相关职位

    }


    // 请求获取职位详情
    private void requestJobDetails() {

        if (jobBean != null) {
            // The dialog is shown only when a request is actually sent, and both onSuccess and
            // onError dismiss it.
            loadingDialog.show();

            // 获取参数
            HashMap<String,String> params = new HashMap<>();
            params.put("JobID", jobBean.getJobID() + "");
            params.put("OperationCityID", "100200");
            params.put("isConstraintGet", "1");


            RequestHelper.sendUserRequest(getActivity(), "https://api.example/JobManage/APP_GetJobBaseData", "getJobDetailsData", params, new BaseResponseHandler(getActivity(),
                    BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {


                @Override

                public void onSuccess(String response) {

                    LogUtils.d("LxMsg", "获取职位详情数据....result" + response);

                    BaseBean<JobDetailsBean> baseBean = CommonUtils.parseBaseBean(response, JobDetailsBean.class);

                    // Details are bound only when State is 1 and DataUpdataState is nonzero. Any
                    // other combination shows the server's prompt message, and the page stays
                    // hidden.
                    if (baseBean.getState() == 1 && baseBean.getDataUpdataState() != 0) {
                        bindJobDetails(baseBean.getResultData());
                    } else {
                        CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, baseBean.getPromptMessage());
                    }

                    loadingDialog.dismiss();

                }


                @Override

                public void onError(VolleyError error) {

                    LogUtils.d("LxMsg", "获取职位详情数据....error" + error);
                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, error.toString());
                    loadingDialog.dismiss();

                }
            });
        }
    }


    // 请求获取相关职位
    private void loadRelatedJobs(int count) {

        if (jobBean != null) {
            // 获取参数
            HashMap<String,String> params = new HashMap<>();
            // The number of jobs already in the adapter is sent so the server can continue after
            // them. For example, with 10 jobs shown, a pull-up sends 10 and the reply is appended
            // after them.
            params.put("NowShowRowCount", count + "");
            params.put("JobID", jobBean.getJobID() + "");

            RequestHelper.sendUserRequest(getActivity(), "https://api.example/JobManage/APP_JobRecommendation", "getAboutJobData", params, new BaseResponseHandler(getActivity(),
                    BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                @Override

                public void onSuccess(String response) {

                    LogUtils.d("LxMsg", "获取相关职位推荐数据....result" + response);

                    BaseListBean<ItemJobBean> listBean = CommonUtils.parseBaseListBean(response, ItemJobBean.class);

                    // A rejected response leaves the list unchanged, but finishRefresh still runs
                    // below, so the footer never keeps spinning.
                    if (listBean.getState() == 1 && listBean.getDataUpdataState() != 0) {
                        if (refreshing) {
                            adapter.addJobs(listBean.getResultData());
                        } else {
                            adapter.setJobs(listBean.getResultData());
                        }
                    }

                    // Runs on both success and error, so every load-more ends.
                    finishRefresh();  // 停止刷新加载

                }


                @Override

                public void onError(VolleyError error) {

                    LogUtils.d("LxMsg", "获取相关职位推荐数据....error" + error);
                    finishRefresh();  // 停止刷新加载

                }
            });
        }
    }


    /**
     * 刷新结束,执行相关操作
     */

    private void finishRefresh() {

        // Initial loads never set refreshing, so they do not touch the load-more footer.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishLoadMore(0);
        }
    }

    /**
     * 绑定Job详情数据
     */

    private void bindJobDetails(JobDetailsBean jobDetailsBean) {

        // 设置刷新布局显示
        refreshLayout.setVisibility(View.VISIBLE);

        // Renders the job name followed by the pay value in red brackets; for example, pay "8K" is
        // appended as a red 【8K】.
        jobNameView.setText(Html.fromHtml(jobDetailsBean.getJobName() + "<font color='#ff0000'>【" + jobDetailsBean.getPayValue() + "】</font>"));
        addressView.setText(jobDetailsBean.getWorkAddressShowName());
        experienceView.setText(jobDetailsBean.getWorkYear());
        educationView.setText(jobDetailsBean.getJobEducationName());
        lightsOptView.setText(jobDetailsBean.getShowData_JobLightsopt());

        // 换行符转为HTML换行，去除制表符
        String describeStr = jobDetailsBean.getJobDescribe()
                .replaceAll("\r\n", "</br>")
                .replaceAll("\n", "</br>")
                .replaceAll("\r", "</br>")
                .replaceAll("\t", "");

        // The CRLF pair is replaced first so it becomes a single break. For example, "a\r\nb"
        // becomes "a</br>b", whereas replacing "\n" first would leave "a\r</br>b" and then produce
        // two breaks.
        describeView.setText(Html.fromHtml(describeStr));
        detailAddressView.setText(jobDetailsBean.getCompanyAddress());

        // 加载联系人头像
        if(!TextUtils.isEmpty(jobDetailsBean.getLinkHeadImgPath())){
            // This runs only when a head image path is present. With no path, no image request is
            // made and the view keeps what the layout gives it.
            ImageLoader.loadImageWithPlaceholder(getActivity(),headerImage,jobDetailsBean.getLinkHeadImgPath(),R.mipmap.placeholder_image,100,58);
        }

        linkUserNameView.setText(jobDetailsBean.getLinkUserName());
        linkUserJobView.setText(jobDetailsBean.getLinkPost());
        // The lock rate feeds both a word label here and a coloured percentage in checkView. For
        // example, 85 shows 超快 and "85%".
        checkRateView.setText(getSpeedLabel(jobDetailsBean.getLockRate()));
        // The response rate is shown the same way. For example, 45 gives 一般 here and "45%" in
        // handleView.
        handleRateView.setText(getResponseLabel(jobDetailsBean.getResponseRate()));
        checkView.setText(Html.fromHtml(getResources().getString(R.string.average_check_rate) + "<font color='#fb5114'>" + jobDetailsBean.getLockRate() + "%</font>"));
        handleView.setText(Html.fromHtml(getResources().getString(R.string.average_response_rate) + "<font color='#fb5114'>" + jobDetailsBean.getResponseRate() + "%</font>"));
        latelyCheckView.setText(jobDetailsBean.getLockDate());

        attention = jobDetailsBean.isAttention();  // 工作详情中含有身份的收藏状态
        this.jobDetails = jobDetailsBean;

        // A listener registered after this point receives nothing until notifyListener is called
        // again.
        notifyListener();  // 通知监听者收藏状态
    }


    @Override

    public void onClick(View v) {

        switch (v.getId()) {

            // If the other package named below is installed, its splash activity is opened
            // directly by component name. Otherwise AppInstallUtils.launchApp is given that
            // package name and an empty string.
            case R.id.llSendCV:  // 发送简历给我

                // 判断人才应用是否已安装
                if(AppInstallUtils.isAppInstalled(getActivity(),"cn.com.syrevan.bjxtalents")){
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("cn.com.syrevan.bjxtalents","cn.com.syrevan.bjxtalents.activity.mine.SplashActivity");
                    intent.setComponent(cmp);
                    // A negative request code means Android delivers no result back, so this
                    // behaves like startActivity.
                    startActivityForResult(intent, -1);
                }else{
                    AppInstallUtils.launchApp(getActivity(),"cn.com.syrevan.bjxtalents", "");
                }

                break;
            default:

                break;
        }
    }


    /**
     * Intentionally empty, since pull-down is disabled on the scroll view in initViews.
     */
    @Override

    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }


    @Override

    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Set before the request so its response is appended and the footer gets closed. The
        // current adapter size is sent as the offset.
        refreshing = true;
        loadRelatedJobs(adapter.getJobs().size());
    }


    @Override

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent intent = new Intent(getActivity(),JobDetailsActivity.class);
        // The clicked row's ItemJobBean goes under "key_s_data", which the new screen's fragment
        // reads in onCreate.
        intent.putExtra("key_s_data",(ItemJobBean)adapterView.getItemAtPosition(position));
        startActivity(intent);
    }


    /**
     * Called by the host. It shows a toast and then opens the same external app as the send-CV
     * button, using the same installed-or-launch branch.
     */
    public void onFavoriteClicked(){
        Toast.makeText(getActivity(),"JobDetailsFragment点击了收藏按钮",Toast.LENGTH_SHORT).show();

        if(AppInstallUtils.isAppInstalled(getActivity(),"cn.com.syrevan.bjxtalents")){
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("cn.com.syrevan.bjxtalents","cn.com.syrevan.bjxtalents.activity.mine.SplashActivity");
            intent.setComponent(cmp);
            startActivityForResult(intent, -1);
        }else{
            AppInstallUtils.launchApp(getActivity(),"cn.com.syrevan.bjxtalents", "");
        }
    }


    public void share() {

        // Sharing is possible only after a successful details response has set jobDetails. The
        // contact head image path and the raw description are passed as they came from the server.
        if (jobDetails != null) {
            ShareUtil shareUtil = new ShareUtil(getActivity());
            shareUtil.shareWebWithImageUrl(jobDetails.getJobName(), jobDetails.getShareWebAddress(), jobDetails.getLinkHeadImgPath(), jobDetails.getJobDescribe());
        }
    }


    /**
     * Only one listener is kept, so each call replaces the previous one.
     */
    public void setListener(OnAttentionListener listener) {
        this.listener = listener;
    }

    @Override

    protected void loadData() {

    }

    private OnAttentionListener listener;


    /**
     * Activity和Fragment通信接口
     */

    public interface OnAttentionListener {

        public void onAttentionChanged(boolean attention);

    }

    /**
     * Public so the host can re-send the current state, for example after registering late. It
     * does nothing while no listener is set.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onAttentionChanged(attention);
        }
    }


    /**
     * 获取审查速度标签
     */

    private String getSpeedLabel(int lockRate) {

        // The bands cover every int, so a non-empty label is always returned. Values of 80 and
        // above match the first branch, 60 to 79 the second (80 never reaches it), and any
        // negative rate falls into 很慢.
        String str = "";

        // 处理速率
        /*
         * 速率 >= 80 （超快）
         * 60 <= 速率 <= 80（快）
         * 40 <= 速率 <= 59 （一般）
         * 20 <= 速率 <= 39 （慢）
         * 速率 <= 19 （很慢）
         **/
        if (lockRate >= 80) {
            str = "超快";
        } else if (lockRate <= 80 && lockRate >= 60) {
            str = "快";
        } else if (lockRate <= 59 && lockRate >= 40) {
            str = "一般";
        } else if (lockRate <= 39 && lockRate >= 20) {
            str = "慢";
        } else if (lockRate <= 19) {
            str = "很慢";
        }
        return str;

    }


    /**
     * 获取回应标签
     */

    private String getResponseLabel(int responseRate) {

        // Uses the same bands as getSpeedLabel with response words. For example, 80 gives 积极, 60
        // gives 正常, 59 gives 一般 and 0 gives 很弱.
        String str = "";

        // ResponseRate 处理速率
        // responseRate >= 80 积极
        // 80 >= responseRate >= 60 正常
        // 59 >= responseRate >= 40 一般
        // 39 >= responseRate >= 20  弱
        // 19 >= responseRate  很弱
        if (responseRate >= 80) {
            str = "积极";
        } else if (responseRate <= 80 && responseRate >= 60) {
            str = "正常";
        } else if (responseRate <= 59 && responseRate >= 40) {
            str = "一般";
        } else if (responseRate <= 39 && responseRate >= 20) {
            str = "弱";
        } else if (responseRate <= 19) {
            str = "很弱";
        }
        return str;

    }
}
