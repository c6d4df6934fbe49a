/*
 * Shows the state of one job application and its interview outcome. The activity takes an
 * InterviewDataBean from the intent and posts its ID to the server. When the reply succeeds, it
 * fills the company and job header and builds two tabs from the returned InterSateBean. Control
 * runs from onCreate through initViews to loadInterviewData, and then into the async callback,
 * which calls setupViewPager. Both tab fragments share the one returned bean. The loading cover is
 * hidden only on a successful reply.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.InterSateBean;
import cn.com.syrevan.electricityheadline.bean.recruit.InterviewDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.fragment.recruit.LeftEvaluationFragment;
import cn.com.syrevan.electricityheadline.fragment.recruit.RightEvaluationFragment;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class InterviewEvaluationActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener {

    private ImageView ivcompanylogo;
    private TextView tv_company_position;
    private TextView tv_company_name;
    private TextView tv_company_place;
    private TextView tv_company_experience;
    private TextView tv_company_education;
    private TextView inter_time;
    private TextView inter_money;
    private TextView inter_state;
    private TextView tv_inter_evaluate;
    private ImageView interview_back;
    private TextView now_state;
    private String time;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View loadingCover;

    /**
     * Cast from the "InterviewDataBean" intent extra; null when the extra is absent, and then the
     * request is sent with no ID parameter.
     */
    private InterviewDataBean interviewData;

    private static final String TAG=InterviewEvaluationActivity.class.getSimpleName();
    /**
     * Indexed by pager position, so entry 0 titles the left fragment and entry 1 the right one.
     * There must be a title for every fragment position, or getPageTitle will index out of bounds.
     */
    String[] tabTitles = {"已前往面试","未前往面试"};
    /**
     * Filled by setupViewPager and read by the adapter by position; getCount is its size.
     */
    ArrayList<Fragment> fragments=new ArrayList<>();
    /**
     * Set from the response's result data and handed to both fragments.
     */
    private InterSateBean interStateBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_evaluation);
        setStatusBarPrimaryColor();
        interviewData= (InterviewDataBean) getIntent().getSerializableExtra("InterviewDataBean");
        // Views must be bound before loading starts, because the response callback writes into
        // these fields.
        initViews();
        loadInterviewData();
    }

    /**
     * Gives the same InterSateBean to both fragments, appends them in tab order and installs an
     * adapter that reads the shared fragments list and tabTitles array.
     */
    private void setupViewPager(InterSateBean interStateBean) {
        LeftEvaluationFragment leftEvaluationFragment=new LeftEvaluationFragment();
        RightEvaluationFragment rightEvaluationFragment=new RightEvaluationFragment();
        leftEvaluationFragment.setDeliverBean(interStateBean);
        rightEvaluationFragment.setDeliverBean(interStateBean);
        fragments.add(leftEvaluationFragment);
        fragments.add(rightEvaluationFragment);
        // 设置适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });

        //  将 TabLayout 和 ViewPager 进行关联
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadInterviewData() {
        // Each callback below calls dismissLoading, so the indicator closes on both error and
        // response.
        showLoading();
        Map<String,String> map=new HashMap<>();
        if (interviewData!=null){
            map.put("ID",interviewData.getID()+"");
        }
             // The parameterized type makes JsonCallback parse the reply as RecruitCommonBean with
             // an InterSateBean result, which is why the result data can be cast below.
             HttpClient.recruitPost(this, "https://api.jobs.example/api/DeliverDeail", map, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class,
                new Type[]{InterSateBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                String string=resources.getString(R.string.net_error);
                dismissLoading();
            }
            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonBean bean = (RecruitCommonBean) response;
                // Success needs state 1, non-null result data and a non-zero data update state.
                // Any other reply only shows the server's prompt message, and the header stays
                // empty.
                if (bean.getState()==1&& bean.getResultData()!=null&&bean.getDataUpdataState() != 0) {
                    interStateBean = (InterSateBean) bean.getResultData();
                    if (interStateBean!=null) {
                        setupViewPager(interStateBean);
                    }
                    // With no logo path, a gray divider shape is shown instead of a network image.
                    if (!TextUtils.isEmpty(interStateBean.getCompanyLogoPath())){
                        ImageLoader2.getInstance().loadImage(interStateBean.getCompanyLogoPath(),ivcompanylogo);
                    }else{
                        ivcompanylogo.setImageResource(R.drawable.shape_gray_divider);
                    }
                    tv_company_position.setText(interStateBean.getJobName());
                    tv_company_name.setText(interStateBean.getCompanyName());
                    tv_company_place.setText(interStateBean.getWorkAddressShowName());

                    // Work year codes: 0 shows the fresh-graduate label, -1 the no-requirement
                    // label, and any other value N shows N followed by 年, so 3 shows "3年".
                    if (interStateBean.getWorkYear()==0){
                        tv_company_experience.setText("应届毕业生");
                    }else if (interStateBean.getWorkYear()==-1){
                        tv_company_experience.setText("经验不限");
                    }else{
                        tv_company_experience.setText(interStateBean.getWorkYear()+"年");
                    }

                    tv_company_education.setText(interStateBean.getJobEducationName());
                    // The interview time text is left untouched when the dispose date is empty.
                    if (!TextUtils.isEmpty(interStateBean.getDisposeDate())){
                        inter_time.setText(DateUtils.formatDate(interStateBean.getDisposeDate()));
                    }
                    // Builds a range from the formatted minimum and maximum monthly pay, joined by
                    // "-" and followed by "K".
                    inter_money.setText(DateUtils.formatPay(interStateBean.getPre_taxMonthlyPayMin()) + "-" + DateUtils.formatPay(interStateBean.getPre_taxMonthlyPayMax()) + "K");
                    // Reached only on success, so after an error or a failed state the cover stays
                    // visible.
                    loadingCover.setVisibility(View.GONE);
                } else {
                    showToast(bean.getPromptMessage());
                }
                dismissLoading();
            }
        });
    }

    private void initViews() {
        loadingCover = findViewById(R.id.inter_view);
        // Pads the header down by the status bar height so its content sits below the status bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0,0);
        ivcompanylogo = (ImageView) findViewById(R.id.ivcompanylogo);
        tv_company_position = (TextView) findViewById(R.id.tv_company_position);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_company_place = (TextView) findViewById(R.id.tv_company_place);
        tv_company_experience = (TextView) findViewById(R.id.tv_company_experience);
        tv_company_education = (TextView) findViewById(R.id.tv_company_education);
        inter_time = (TextView) findViewById(R.id.inter_time);
        inter_money = (TextView) findViewById(R.id.inter_money);
        inter_state = (TextView) findViewById(R.id.inter_state);
        tv_inter_evaluate = (TextView) findViewById(R.id.tv_inter_evaluate);
        interview_back = (ImageView) findViewById(R.id.interview_back);
        interview_back.setOnClickListener(this);
        now_state = (TextView) findViewById(R.id.now_state);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp_evaluation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.interview_back:
                // Result code 0 equals RESULT_CANCELED.
                setResult(0);
                finish();
                break;
        }
    }
}
