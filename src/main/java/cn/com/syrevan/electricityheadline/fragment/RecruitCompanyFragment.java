/*
 * Shows one company's profile and its job openings in a single scrolling list. onCreate reads the
 * company id from the host activity's intent. onViewCreated builds the list and its header, then
 * sends one POST for the company data. The response fills the header fields, keeps the bean for
 * sharing and the web page button, reports the attention flag through the registered callback, and
 * gives the adapter the jobs grouped by department id. onDestroy cancels the request by its URL.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.WebViewActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.RecruitCompanyDetailsAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCompanyInfoBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class RecruitCompanyFragment extends BaseFragment implements View.OnClickListener {
    private XRecyclerView recyclerView;

    private LinearLayout sharePptLayout;

    private TextView sharePptText;

    private ImageView logoImage;

    private TextView nameText;

    private TextView infoText;

    private TextView industryText;

    private TextView webUrlText;

    private TextView addressText;

    private TextView introText;

    /**
     * Read from the intent extra "key_company_id". When it is null or empty, loadCompanyData sends
     * nothing and the header stays as inflated.
     */
    private String companyId;

    private String companyName;

    /**
     * Copied from the loaded bean in bindCompanyInfo. It stays false until then, and
     * notifyAttentionChanged reports whatever value it holds.
     */
    private boolean attention;

    private CompAttentionCallback attentionCallback;

    /**
     * Null until bindCompanyInfo runs. onClick and showShareDialog test it to tell whether the
     * data has arrived.
     */
    private RecruitCompanyInfoBean companyInfo;

    private RecruitCompanyDetailsAdapter jobAdapter;

    private String tag = RecruitCompanyFragment.class.getSimpleName();

    /**
     * Receives the company's attention flag. It is called once after the data binds and again on
     * each call to notifyAttentionChanged.
     */
    public interface CompAttentionCallback {
        public void onAttentionChanged(boolean attention);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read here, before onViewCreated starts the load that depends on it.
        companyId = getActivity().getIntent().getStringExtra("key_company_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recruit_company, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews has to run first because the response handler writes into the header views and
        // the adapter it creates.
        initViews(view);
        loadCompanyData();
    }

    private void initViews(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.xrvCompanyCon);
        sharePptLayout = (LinearLayout) view.findViewById(R.id.llSharePPT);
        sharePptText = (TextView) view.findViewById(R.id.tvSharePPT);
        // Pull refresh and load more are both off, so the whole job list comes from one response.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // The header's text views are the fields that bindCompanyInfo fills later.
        recyclerView.addHeaderView(createHeaderView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        jobAdapter = new RecruitCompanyDetailsAdapter(getActivity());
        recyclerView.setAdapter(jobAdapter);
        sharePptText.setOnClickListener(this);
    }

    private View createHeaderView() {
        View conView = LayoutInflater.from(getActivity()).inflate(R.layout.header_recruit_company_con, null);
        logoImage = (ImageView) conView.findViewById(R.id.ivCompanyLogoPath);
        nameText = (TextView) conView.findViewById(R.id.tvCompName);
        infoText = (TextView) conView.findViewById(R.id.tvCompInfo);
        industryText = (TextView) conView.findViewById(R.id.tvCompPro);
        webUrlText = (TextView) conView.findViewById(R.id.tvCompWebUrl);
        addressText = (TextView) conView.findViewById(R.id.tvCompAddress);
        introText = (TextView) conView.findViewById(R.id.tvCompIntro);
        return conView;
    }

    private void loadCompanyData() {
        if (!TextUtils.isEmpty(companyId)) {
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("CompanyID", "" + companyId);
            params.put("isConstraintGet", "1");
            // The parameterized type makes JsonCallback deserialize the body as a
            // RecruitCommonBean whose result data is a RecruitCompanyInfoBean. That is why
            // onResponse can cast in two steps.
            HttpClient.recruitPost(getActivity(), "https://recruit.example/JobManage/APP_GetCompanyBaseData", params, tag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class,
                    new Type[]{RecruitCompanyInfoBean.class})) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A failure only hides the loading indicator, and the header keeps its
                    // inflated content.
                    dismissLoading();
                }

                @Override
                public void onResponse(Object response, int id) {
                    RecruitCommonBean result = (RecruitCommonBean) response;
                    // A null result skips binding, but the loading indicator is still dismissed
                    // below.
                    if (result != null) {
                        bindCompanyInfo((RecruitCompanyInfoBean) result.getResultData());
                    }
                    dismissLoading();
                }
            });
        }
    }

    private void bindCompanyInfo(RecruitCompanyInfoBean companyInfo) {
        String logoPath = companyInfo.getCompanyLogoPath();
        // An empty logo path shows the placeholder directly. Otherwise the placeholder is passed
        // to the loader.
        if (!TextUtils.isEmpty(logoPath)) {
            ImageLoader2.getInstance().loadImage(logoPath, logoImage, R.drawable.recruit_place_holder_img);
        } else {
            logoImage.setImageResource(R.drawable.recruit_place_holder_img);
        }
        nameText.setText(companyInfo.getCompanyName());
        // Joins the non-empty parts as "city | nature | scale". With city "Beijing", an empty
        // nature and scale "100-499" the text is "Beijing | 100-499". With only the city set it is
        // "Beijing | ".
        StringBuffer infoBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(companyInfo.getCompanyCity())) {
            infoBuffer.append(companyInfo.getCompanyCity() + " | ");
        }
        if (!TextUtils.isEmpty(companyInfo.getCompanyNatureName())) {
            infoBuffer.append(companyInfo.getCompanyNatureName() + " | ");
        }
        if (!TextUtils.isEmpty(companyInfo.getCompanyScaleName())) {
            infoBuffer.append(companyInfo.getCompanyScaleName());
        }
        infoText.setText(infoBuffer.toString());
        // Each optional row is hidden with GONE when its value is empty. Otherwise it shows a
        // localized label, a full-width colon, then the value.
        if (TextUtils.isEmpty(companyInfo.getCompanyIndustry())) {
            industryText.setVisibility(View.GONE);
        } else {
            industryText.setText(context.getString(R.string.industry) + "：" + companyInfo.getCompanyIndustry());
        }

        if (TextUtils.isEmpty(companyInfo.getCompanyWebUrl())) {
            webUrlText.setVisibility(View.GONE);
        } else {
            webUrlText.setText(context.getString(R.string.net_address) + "：" + companyInfo.getCompanyWebUrl());
        }
        if (TextUtils.isEmpty(companyInfo.getAddressDescribe())) {
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setText(context.getString(R.string.address) + "：" + companyInfo.getAddressDescribe());
        }
        // Raw line breaks are turned into <br /> before Html.fromHtml, which would otherwise fold
        // them into spaces. \r\n is replaced first so one Windows break gives one tag, not two.
        // Tabs become two spaces. An empty description leaves the view untouched.
        if (!TextUtils.isEmpty(companyInfo.getCompanyDescribe()))
            introText.setText(Html.fromHtml(companyInfo.getCompanyDescribe().replaceAll("\r\n", "<br />")
                    .replaceAll("\n", "<br />").replaceAll("\r", "<br />").replaceAll("\t", "  ")));
        // The flag and the bean are stored before the callback fires, so a listener that reads
        // this fragment sees the loaded state.
        attention = companyInfo.isAttention();
        this.companyInfo = companyInfo;
        notifyAttentionChanged();
        jobAdapter.setList(groupJobsByDepartment(companyInfo.getCompanyListJob()));
    }

    /**
     * Groups jobs by department id, using the id turned into a string as the map key. Within a
     * group, input order is kept. The order of the groups follows HashMap iteration, not the
     * input. For example, A(dept 3), B(dept 5), C(dept 3) gives [A, C] and [B], in either order.
     */
    private ArrayList<ArrayList<RecruitJobBean>> groupJobsByDepartment(ArrayList<RecruitJobBean> jobs) {
        ArrayList<ArrayList<RecruitJobBean>> groupList = new ArrayList<>();
        HashMap<String, ArrayList<RecruitJobBean>> map = new HashMap<>();
        for (RecruitJobBean job : jobs) {
            ArrayList<RecruitJobBean> jobList = map.get("" + job.getDeparmentID());
            if (jobList == null) {
                jobList = new ArrayList<>();
            }
            jobList.add(job);
            // Putting the list back is needed only for a newly created list. For an existing one
            // it replaces the entry with the same list.
            map.put("" + job.getDeparmentID(), jobList);
        }
        groupList.addAll(map.values());
        return groupList;
    }

    /**
     * The share text opens WebViewActivity with the company's HTML5 page, the company name as
     * title and sharing turned on. Before the data loads it shows the network error toast instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSharePPT:
                if (companyInfo != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("cn.com.syrevan.bjxtalents.url", companyInfo.getHtml5Url());
                    intent.putExtra("cn.com.syrevan.bjxtalents.title", companyInfo.getCompanyName());
                    intent.putExtra("cn.com.syrevan.bjxtalents.share", true);
                    startActivity(intent);
                } else {
                    showToast(context.getString(R.string.net_error));
                }
                break;
        }
    }

    /**
     * Set this before the data arrives to receive the first attention notification.
     */
    public void setCompAttentionCallback(CompAttentionCallback callback) {
        attentionCallback = callback;
    }

    public void notifyAttentionChanged() {
        if (attentionCallback != null) {
            attentionCallback.onAttentionChanged(attention);
        }
    }

    /**
     * Does nothing until company data has loaded. The share image is the logo taken from the first
     * job in the list, or the company logo when the list is empty.
     */
    public void showShareDialog() {
        if (companyInfo!=null) {
            ShareHelper shareHelper = new ShareHelper(getActivity());
            // The share text is the raw company description, not the HTML-converted text shown in
            // introText.
            shareHelper.share(companyInfo.getHtml5Url(), companyInfo.getCompanyName(), companyInfo.getCompanyDescribe(),
                    companyInfo.getCompanyListJob().isEmpty() ? companyInfo.getCompanyLogoPath()
                            : companyInfo.getCompanyListJob().get(0).getCompanyLogoPath());
        }
    }

    @Override
    public void onDestroy() {
        // Cancels by URL, the same string the request was posted to.
        HttpClient.cancelRequest("https://recruit.example/JobManage/APP_GetCompanyBaseData");
        super.onDestroy();
    }
}
