/*
 * Shows a company's profile and its open jobs, grouped by department, for the job passed in
 * through the hosting activity's intent. onCreate reads that job, then onViewCreated binds the
 * views and calls loadCompDetails. loadCompDetails posts the job's company ID and, on a response
 * with state 1, reveals the scroll view and hands the bean to showCompDetails. showCompDetails
 * fills the header texts and feeds grouped jobs to the expandable list. It also keeps the bean in
 * compDetails for the share actions and reports its attention flag to any registered
 * AttentionListener. Tapping a job opens a details screen for that job, and both the share text
 * and share() need a loaded compDetails.
 */
package cn.com.syrevan.environment.controller.job.details;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseFragment;
import cn.com.syrevan.environment.controller.activity.bjxtalents.CompDetailsActivity;
import cn.com.syrevan.environment.controller.activity.news.WebViewActivity;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.util.image.ShareUtil;
import cn.com.syrevan.environment.model.bean.item.ActivityGetItem;
import cn.com.syrevan.environment.model.bean.talentsbean.CompDetailsBean;
import cn.com.syrevan.environment.model.bean.talentsbean.ItemJobBean;
import cn.com.syrevan.environment.model.talentsbean.BaseBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.view.MyExpandableListView;
import cn.com.syrevan.environment.view.ObservableScrollView;
import cn.com.syrevan.environment.view.adapter4.JobGroupAdapter;

import com.android.a.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompDetailsFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private ObservableScrollView scrollView;

    //职位详情界面的UI控件
    private ImageView logoImage;
    private TextView compNameText;//公司名称
    private TextView compInfoText;//公司性质 规模
    private TextView proText;//行业
    private TextView webUrlText;//网址
    private TextView addressText;//公司地址
    private TextView introText;//公司详情

    //职位详情出来界面的控件
    private MyExpandableListView jobList;
    private LinearLayout pptLayout;
    private TextView sharePptText;

    /**
     * Job received from the previous screen; its company ID drives the request, and when it is
     * null no request is made at all.
     */
    private ItemJobBean jobBean;
    private JobGroupAdapter jobGroupAdapter;
    /**
     * Optional receiver of the attention flag; it is set through setAttentionListener and read
     * only by notifyAttention.
     */
    private AttentionListener attentionListener;

    /**
     * Attention flag copied from the last loaded bean; it stays false until a load succeeds.
     */
    private boolean attention;
    /**
     * Last successfully loaded company, null until a state-1 response arrives; onClick and share()
     * check it before use.
     */
    private CompDetailsBean compDetails;

    /**
     * Created in initViews, so loadCompDetails must not run before the views are bound.
     */
    private Dialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取上家界面传递过来的数据
        jobBean = (ItemJobBean) getActivity().getIntent().getSerializableExtra("key_s_data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view comes back unattached and the fragment
        // machinery adds it.
        return inflater.inflate(R.layout.fragment_comp_details, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound before loading, because the request shows loadingDialog and the
        // response writes into these views.
        initViews(view);
        loadCompDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Left empty; loading starts from onViewCreated instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Focus target that showCompDetails uses before and after it fills the job list.
     */
    private View rootLayout;

    /*********************************************************************
     * @        初始化UI控件
     *********************************************************************/
    private void initViews(View view) {
        rootLayout =  view.findViewById(R.id.rlCom);
        scrollView = (ObservableScrollView) view.findViewById(R.id.osv);
        // Hidden until a response with state 1 arrives, so a rejected or failed load leaves the
        // content invisible.
        scrollView.setVisibility(View.INVISIBLE);
        //职位详情界面的UI控件
        logoImage = (ImageView) view.findViewById(R.id.ivCompanyLogoPath);
        compNameText = (TextView) view.findViewById(R.id.tvCompName);
        compInfoText = (TextView) view.findViewById(R.id.tvCompInfo);
        proText = (TextView) view.findViewById(R.id.tvCompPro);
        webUrlText = (TextView) view.findViewById(R.id.tvCompWebUrl);
        addressText = (TextView) view.findViewById(R.id.tvCompAddress);
        introText = (TextView) view.findViewById(R.id.tvCompIntro);

        //列表数据初始化
        jobList = (MyExpandableListView) view.findViewById(R.id.myElv);


        pptLayout = (LinearLayout) view.findViewById(R.id.llSharePPT);

        sharePptText = (TextView) view.findViewById(R.id.tvSharePPT);
        // The share text is the only view routed to onClick.
        sharePptText.setOnClickListener(this);

        jobGroupAdapter = new JobGroupAdapter(getActivity());
        // Group taps are consumed by onGroupClick, and child taps open the tapped job.
        jobList.setAdapter(jobGroupAdapter);
        jobList.setOnGroupClickListener(this);
        jobList.setOnChildClickListener(this);

        loadingDialog = CommonUtils.createLoadingDialog(getActivity());
    }

    /**
     * 加载企业详情
     */
    public void loadCompDetails() {
        // Without a job from the intent, neither the dialog nor the request starts, and the
        // content stays hidden.
        if (jobBean != null) {
            loadingDialog.show();
            HashMap<String, String> maps = new HashMap<String, String>();
            // String concatenation turns the ID into its text form; for example, 1024 becomes
            // "1024".
            maps.put("CompanyID", "" + jobBean.getCompanyID());
            maps.put("isConstraintGet", "1");
            RequestHelper.sendUserRequest(getActivity(), "https://api.example/JobManage/APP_GetCompanyBaseData", "getCompDetailsData", maps, new BaseResponseHandler(getActivity(),
                    BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                @Override
                public void onSuccess(String result) {
                    LogUtils.d("LxMsg", "企业详情数据......result" + result);
                    BaseBean baseBean = CommonUtils.parseBaseBean(result, CompDetailsBean.class);
                    // Only state 1 shows the content; any other state just closes the dialog and
                    // leaves the screen blank.
                    if (baseBean.getState() == 1) {
                        scrollView.setVisibility(View.VISIBLE);
                        CompDetailsBean compDetailsBean = (CompDetailsBean) baseBean.getResultData();
                        showCompDetails(compDetailsBean);
                    }
                    // Dismissed after any state here, and also in onError.
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(s error) {
                    LogUtils.d("LxMsg", "企业详情数据......error" + error);
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 显示公司详情数据
     */
    private void showCompDetails(CompDetailsBean compDetailsBean) {

        rootLayout.requestFocus();

        // A null job list is treated as empty, which gives zero groups.
        ArrayList<ArrayList<ItemJobBean>> jobGroups = groupJobsByDepartment(compDetailsBean.getCompanyListJob() != null ? compDetailsBean.getCompanyListJob() : new ArrayList<ItemJobBean>());
        jobGroupAdapter.setJobGroups(jobGroups);
        jobList.clearFocus();
        // Expanding every group index from 0 to size-1 shows all jobs at once; onGroupClick keeps
        // the groups from collapsing.
        for (int i = 0; i < jobGroups.size(); i++) {
            jobList.expandGroup(i);
        }
        rootLayout.requestFocus();

        if (TextUtils.isEmpty(compDetailsBean.getCompanyLogoPath()))//公司没有Logo时，取职位列表中第一个职位的Logo
            if (compDetailsBean.getCompanyListJob() != null && compDetailsBean.getCompanyListJob().size() > 0)
                jobBean.setCompanyLogoPath(compDetailsBean.getCompanyListJob().get(0).getCompanyLogoPath());
        //Logo图标
        if (!TextUtils.isEmpty(compDetailsBean.getCompanyLogoPath())) {
            // The same placeholder is used while loading and on failure; an empty path sets it
            // directly without a load.
            ImageLoader.loadImageWithPlaceholders(getActivity(), logoImage, compDetailsBean.getCompanyLogoPath(), R.mipmap.placeholder_image, R.mipmap.placeholder_image);
        } else {
            logoImage.setImageResource(R.mipmap.placeholder_image);
        }

        //公司名称
        compNameText.setText(compDetailsBean.getCompanyName());
        //公司信息
        StringBuffer compInfo = new StringBuffer();
        // Parts are joined with " | " only when present; for example, city A, nature B and scale C
        // give "A | B | C".
        if (!TextUtils.isEmpty(compDetailsBean.getCompanyCity()))
            compInfo.append(compDetailsBean.getCompanyCity()+" | ");
        if (!TextUtils.isEmpty(compDetailsBean.getCompanyNatureName()))
            compInfo.append(compDetailsBean.getCompanyNatureName() + " | ");
        if (!TextUtils.isEmpty(compDetailsBean.getCompanyScaleName()))
            compInfo.append(compDetailsBean.getCompanyScaleName());
        compInfoText.setText(compInfo.toString());

        //所属行业
        if (TextUtils.isEmpty(compDetailsBean.getCompanyIndustry())) {
            // Each optional line is hidden when its value is empty and otherwise gets its label
            // from resources, e.g. the industry label, a full-width colon, then the value.
            proText.setVisibility(View.GONE);
        } else {
            proText.setText(getResources().getString(R.string.industry) + "：" + compDetailsBean.getCompanyIndustry());
        }
        //网址
        if (TextUtils.isEmpty(compDetailsBean.getCompanyWebUrl())) {
            webUrlText.setVisibility(View.GONE);
        } else {
            webUrlText.setText(getResources().getString(R.string.net_address) + "：" + compDetailsBean.getCompanyWebUrl());
        }

        //公司地址
        if (TextUtils.isEmpty(compDetailsBean.getAddressDescribe())) {
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setText(getResources().getString(R.string.address) + "：" + compDetailsBean.getAddressDescribe());
        }

        //详情
        introText.setText(Html.fromHtml(compDetailsBean.getCompanyDescribe()));

        // attention and compDetails are only set here, after the views are filled.
        attention = compDetailsBean.isAttention();

        this.compDetails = compDetailsBean;

        // Pushes the new flag out at once; a listener registered later gets it only when
        // notifyAttention is called again.
        notifyAttention();

    }

    /**
     * 根据部门信息分组
     */
    private ArrayList<ArrayList<ItemJobBean>> groupJobsByDepartment(ArrayList<ItemJobBean> listJobs) {
        ArrayList<ArrayList<ItemJobBean>> jobGroups = new ArrayList<>();
        // Jobs are keyed by the text of their department ID, so IDs that are equal as text share
        // one group.
        Map<String, ArrayList<ItemJobBean>> department = new HashMap<>();

        for (ItemJobBean jobBean : listJobs) {
            ArrayList<ItemJobBean> itemJobBeans = department.get("" + jobBean.getDeparmentID());
            if (itemJobBeans == null) {
                itemJobBeans = new ArrayList<>();
            }
            itemJobBeans.add(jobBean);

            department.put("" + jobBean.getDeparmentID(), itemJobBeans);
        }

        // Groups come out in the map's iteration order, not in the order the jobs arrived, while
        // jobs inside a group keep their input order; for example, jobs in departments 3, 5, 3
        // give one group of two and one group of one.
        jobGroups.addAll(department.values());
        return jobGroups;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSharePPT://进行分享
                // compDetails is null until a successful load, so tapping share before that shows
                // the network-error toast instead.
                if (compDetails != null) {
                    ActivityGetItem share = new ActivityGetItem();
                    share.setTitle(compDetails.getCompanyName());//标题
                    share.setDescription(compDetails.getCompanyDescribe());//描述
                    share.setImgURL(compDetails.getCompanyLogoPath());//图片
                    share.setLinkURL(compDetails.getHtml5Url());//网址
                    // The share item carries the company name, description, logo and HTML5 link
                    // into the web view screen.
                    WebViewActivity.startFromItem(getActivity(), share);
                }else
                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, getResources().getString(R.string.net_error));
                break;
        }
    }

    /*********************************************************************
     * @        ExpandableListView 点击事件
     *********************************************************************/
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Positions index into the adapter's groups, which are the grouped lists built in
        // showCompDetails.
        ArrayList<ItemJobBean> jobGroup = jobGroupAdapter.getJobGroups().get(groupPosition);
        Intent intent = new Intent(getActivity(), CompDetailsActivity.class);
        // Uses the same extra key that onCreate reads, so the opened screen receives the tapped
        // job as its starting job.
        intent.putExtra("key_s_data", jobGroup.get(childPosition));
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes the group click, so groups expanded in showCompDetails cannot be
        // collapsed by tapping them.
        return true;
    }


    //添加监听
    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    //更新状态
    public void notifyAttention() {
        // Without a registered listener, the flag is not delivered.
        if (attentionListener != null)
            attentionListener.onAttentionChanged2(attention);
    }

    //对外是否收藏了
    public interface AttentionListener {
        void onAttentionChanged2(boolean attention);
    }

    /**
     * Does nothing until a company has loaded; after that it hands the name, HTML5 link, logo and
     * description to ShareUtil.
     */
    public void share() {
        if (compDetails != null) {
            new ShareUtil(getActivity()).shareWebWithImageUrl(compDetails.getCompanyName(), compDetails.getHtml5Url(), compDetails.getCompanyLogoPath(), compDetails.getCompanyDescribe());
        }
    }
}
