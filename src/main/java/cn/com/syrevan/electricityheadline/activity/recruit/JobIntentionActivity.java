/*
 * Edits the job-intention part of a resume, which is passed in as the "UserMessage" extra. Five
 * fields (industry, post, workplace, salary and arrival time) are filled from that bean. Tapping a
 * field opens a picker activity for a result, or a popup for arrival time. onActivityResult writes
 * each choice into both the field's text view and the bean, except the workplace, which is kept in
 * selectedWorkplace. Saving checks that no displayed text is empty, then posts values taken from
 * the bean and the views. Tapping any field sets hasChanges, and both the back icon and the
 * hardware back key then ask for confirmation before leaving.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.AppConfig;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.pop.DatePickerPopup;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 求职意向编辑页面
 */
public class JobIntentionActivity extends BaseActivity
        implements View.OnClickListener {

    //region View
    private ImageView backButton;
    /**
     * Tapping it runs saveResume.
     */
    private TextView saveText;

    /**
     * Each field is a clickable row layout plus text views. The value text view is the one filled
     * from data and checked for emptiness by saveResume.
     */
    private RelativeLayout industryLayout;
    private TextView industryHintText;
    private TextView industryText;

    private RelativeLayout expectJobLayout;
    private TextView expectJobHintText;
    private TextView expectJobText;

    private RelativeLayout workplaceLayout;
    private TextView workplaceHintText;
    private TextView workplaceText;

    private RelativeLayout salaryLayout;
    private TextView salaryHintText;
    private TextView salaryText;

    private RelativeLayout arrivalTimeLayout;
    private TextView arrivalHintText;
    private TextView arrivalTimeText;
    //endregion

    //region 数据

    private CVBasicBean resumeBean;

    /**
     * Overwritten by each workplace result, with the provinces and cities parsed from
     * selectedWorkplace.
     */
    private ArrayList<ProvinceBean> provinces;
    private ArrayList<CityBean> cities;
    //到岗时间
    private ArrayList<String> arrivalTimeOptions = new ArrayList<>();

    /**
     * Kept in a field so the anonymous button listeners can dismiss the same dialog instance they
     * belong to.
     */
    private ConfirmDialog confirmDialog;

    //参数
    private final int industryRequestCode = 1001;
    private final int expectJobRequestCode = 1002;
    private final int workplaceRequestCode = 1003;
    private final int salaryRequestCode = 1004;
    /**
     * Set to true as soon as any field row is tapped, even if the picker is then cancelled, and
     * never reset; it decides whether leaving needs confirmation.
     */
    private boolean hasChanges = false;

    /**
     * Raw area string returned by the workplace picker. It stays null until a picker result
     * arrives, and after that saveResume sends it instead of the bean's stored value.
     */
    private String selectedWorkplace = null;
    //endregion

    //region 初始化 回调等
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_job_intention);
        setStatusBarPrimaryColor();
        // initViews also reads resumeBean from the intent, so it must run before fillExistingData
        // uses the bean.
        initViews();
        fillExistingData();
    }

    private void initViews() {
        // When the extra is missing, resumeBean stays null: fields stay empty, the pickers get
        // null extras and saving reports failure.
        if (getIntent().getSerializableExtra("UserMessage") != null) {
            resumeBean = (CVBasicBean) getIntent().getSerializableExtra("UserMessage");
        }
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0,0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        saveText = (TextView) findViewById(R.id.tv_save);

        industryLayout = (RelativeLayout) findViewById(R.id.ll_industry);
        industryHintText = (TextView) findViewById(R.id.tv_default1);
        industryText = (TextView) findViewById(R.id.tv_industry);

        expectJobLayout = (RelativeLayout) findViewById(R.id.ll_expect_to_be_employed);
        expectJobHintText = (TextView) findViewById(R.id.tv_default2);
        expectJobText = (TextView) findViewById(R.id.tv_expect_to_be_employed);

        workplaceLayout = (RelativeLayout) findViewById(R.id.ll_desired_workplace);
        workplaceHintText = (TextView) findViewById(R.id.tv_default3);
        workplaceText = (TextView) findViewById(R.id.tv_desired_workplace);

        salaryLayout = (RelativeLayout) findViewById(R.id.ll_salary_expectation);
        salaryHintText = (TextView) findViewById(R.id.tv_default4);
        salaryText = (TextView) findViewById(R.id.tv_salary_expectation);

        arrivalTimeLayout = (RelativeLayout) findViewById(R.id.ll_arrival_time);
        arrivalHintText = (TextView) findViewById(R.id.tv_default5);
        arrivalTimeText = (TextView) findViewById(R.id.tv_arrival_time);

        backButton.setOnClickListener(this);

        saveText.setOnClickListener(this);

        industryLayout.setOnClickListener(this);

        expectJobLayout.setOnClickListener(this);

        workplaceLayout.setOnClickListener(this);

        salaryLayout.setOnClickListener(this);

        arrivalTimeLayout.setOnClickListener(this);
    }

    private void fillExistingData() {
        // Builds the popup's label list before any early exit, so the picker works even without a
        // resume bean.
        for (int i = 0; i < AppConfig.ARRIVAL_TIME_OPTIONS.length; i++) {
            arrivalTimeOptions.add((String) AppConfig.ARRIVAL_TIME_OPTIONS[i][0]);
        }
        if (resumeBean!=null) {
            if (resumeBean!=null&&!TextUtils.isEmpty(resumeBean.getBegPosition_IndustryShowName())){
                // Parses the stored industry string into items and joins their texts with commas,
                // so items with texts "A" and "B" display as "A,B".
                ArrayList<IndustryItemBean> industryItemBeen = DateUtils.parseIndustryItems(resumeBean.getBegPosition_IndustryShowName());
                String industryStr = "";
                for (int i = 0; i < industryItemBeen.size(); i++) {
                    if (i != industryItemBeen.size() - 1) {
                        industryStr += industryItemBeen.get(i).getText() + ",";
                    } else {
                        industryStr += industryItemBeen.get(i).getText();
                    }
                }
                industryText.setText(industryStr);
            }
            if (resumeBean!=null&&!TextUtils.isEmpty(resumeBean.getBegPosition_Post())) {
                expectJobText.setText(resumeBean.getBegPosition_Post());
            }
            // A pay of 0 leaves the salary field blank, which saveResume rejects. Any other value
            // shows the formatted number with a per-month suffix.
            if (resumeBean!=null&&!TextUtils.isEmpty(resumeBean.getBegPosition_Pay()+"")) {
                if (resumeBean.getBegPosition_Pay()!=0) {
                    salaryText.setText(DateUtils.formatNumber(resumeBean.getBegPosition_Pay()) + "元/月");
                }else{
                    salaryText.setText("");
                }
            }
            // The stored arrival-date code is turned into its display name by
            // DateUtils.getInPlaceDateName.
            arrivalTimeText.setText(DateUtils.getInPlaceDateName(resumeBean.getBegPosition_InPlaceDate()));
            if (resumeBean!=null&&!TextUtils.isEmpty(resumeBean.getBegPosition_Region_ProvinceShowName())){
                StringBuffer sb = new StringBuffer();
                // As the casts show, element 0 of the parsed list holds the provinces and element
                // 1 the cities.
                ArrayList now = DateUtils.parseAreas(resumeBean.getBegPosition_Region_ProvinceShowName());
                if (now!=null&&now.size()>0) {
                    ArrayList<ProvinceBean> provinceList = (ArrayList<ProvinceBean>) now.get(0);
                    ArrayList<CityBean> cityList = (ArrayList<CityBean>) now.get(1);
                    for (ProvinceBean provinceBean : provinceList)

                    {
                        sb.append(provinceBean.getName() + ",");
                    }

                    for (CityBean cityBean : cityList)

                    {
                        sb.append(cityBean.getName() + ",");
                    }

                }
                // Each name is appended with a trailing comma, so the last character is cut:
                // "P1,C1," becomes "P1,C1". An empty buffer leaves the field blank.
                if (!TextUtils.isEmpty(sb.toString())) {
                    workplaceText.setText(sb.toString().substring(0, sb.length() - 1));
                }else{
                    workplaceText.setText("");
                }

            }
        }
    }
    //endregion

    //region 用户事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                handleBackPressed();
                break;
            case R.id.tv_save:
                saveResume();
                break;
            case R.id.ll_industry:
                //跳行业
                hasChanges = true;
                Intent industryIntent = new Intent(this, IndustryActivity.class);
                // Passes the bean's current value so the picker can start from the existing
                // choice.
                industryIntent.putExtra("jobData", resumeBean == null ? null : resumeBean.getBegPosition_IndustryShowName());
                startActivityForResult(industryIntent, industryRequestCode);
                break;
            case R.id.ll_expect_to_be_employed:
                //跳期望岗位
                hasChanges = true;
                Intent expectJobIntent = new Intent(this, ExpectJobActivity.class);
                expectJobIntent.putExtra("expectJob", resumeBean == null ? null : resumeBean.getBegPosition_Post());
                startActivityForResult(expectJobIntent, expectJobRequestCode);
                break;
            case R.id.ll_desired_workplace:
                //跳期望工作地点
                hasChanges = true;
                Intent workplaceIntent = new Intent(this, DesiredWorkplaceActivity.class);
                workplaceIntent.putExtra("key_str_data_1", resumeBean == null ? null : resumeBean.getBegPosition_Region_ProvinceShowName());
                startActivityForResult(workplaceIntent, workplaceRequestCode);
                break;
            case R.id.ll_salary_expectation:
                //跳期望薪资
                hasChanges = true;
                Intent salaryIntent = new Intent(this, EditSingleLineActivity.class);
                salaryIntent.putExtra("cn.com.syrevan.bjxtalents.title", "期望薪资");
                // The current pay is forwarded only when it is non-zero, so a zero pay opens the
                // editor without a starting value.
                if (resumeBean != null && !TextUtils.isEmpty(resumeBean.getBegPosition_Pay()+"")) {
                    if (resumeBean.getBegPosition_Pay()!=0) {
                        salaryIntent.putExtra("key_str_data_1", "" + DateUtils.formatNumber(resumeBean.getBegPosition_Pay()));
                    }
                }
                // The title, the second string, input type 1 and no_zero 1 are extras read by
                // EditSingleLineActivity; the edited value comes back under "key_str_data_1".
                salaryIntent.putExtra("key_str_data_2", "10000元/月");
                salaryIntent.putExtra("key_input_type", 1);
                salaryIntent.putExtra("no_zero", 1);
                startActivityForResult(salaryIntent, salaryRequestCode);
                break;
            case R.id.ll_arrival_time:
                //选择到岗时间
                hasChanges = true;
                //到岗时间显示的text（指当前界面）
                DatePickerPopup.showOptionsPicker(this, arrivalTimeOptions, arrivalTimeText);
                break;
        }
    }

    /**
     * 返回键监听回调
     *
     * */
    private void handleBackPressed() {
        // Without changes it finishes at once with result 0, which is RESULT_CANCELED. With
        // changes it opens a confirm dialog whose first button only closes the dialog and whose
        // second finishes with RESULT_CANCELED.
        if (!hasChanges) {
            //无改变
            setResult(0);
            finish();
        } else {
            confirmDialog = new ConfirmDialog();
            confirmDialog.show(this, resources.getString(R.string.rc_are_u_cancle_this_edit), 14, Color.BLACK,
                    resources.getString(R.string.rc_cancle), Color.BLUE, resources.getString(R.string.rc_submit), Color.BLUE,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });
        }
    }

    private void saveResume() {
        // Checks run in field order and stop at the first empty one, so only one toast appears per
        // tap.
        if (TextUtils.isEmpty(industryText.getText())) {
            showToast("请选择期望从事行业");
        } else if (TextUtils.isEmpty(expectJobText.getText())) {
            showToast("请输入期望从事岗位");
        } else if (TextUtils.isEmpty(workplaceText.getText())) {
            showToast("请选择期望工作地点");
        } else if (TextUtils.isEmpty(salaryText.getText())) {
            showToast("请输入期望薪资");
        } else if (TextUtils.isEmpty(arrivalTimeText.getText())) {
            showToast("请选择到岗时间");
        } else if (resumeBean == null) {
            showToast("保存失败");
        } else {
            Map<String, String> params = new HashMap<>();
            // The industry value comes from the bean in its "id_text" comma form, updated by
            // onActivityResult, with AppConfig.INDUSTRY_PREFIX added in front.
            params.put("BegPosition_IndustryShowName", AppConfig.INDUSTRY_PREFIX + resumeBean.getBegPosition_IndustryShowName());
            params.put("BegPosition_TypeShowName", "全职");
            String moneyStr = salaryText.getText().toString();
            // Cuts the displayed salary at the first "元", so "8000元/月" sends "8000". The text must
            // contain "元", or indexOf returns -1 and substring throws.
            params.put("BegPosition_Pay", moneyStr.substring(0, moneyStr.indexOf("元")));

            // Uses the picker's raw string when one was chosen on this page, and the bean's
            // original value otherwise.
            params.put("BegPosition_Region_ProvinceShowName", selectedWorkplace == null ? resumeBean.getBegPosition_Region_ProvinceShowName() : selectedWorkplace);
            params.put("BegPosition_Post", expectJobText.getText().toString());
            params.put("PushDayCount", "0");
            params.put("ResumeID", resumeBean.getID() + "");
            params.put("IsOpenEmailPush", "0");
            int arriveTimeCode = 0;
            // Scans every option row, and a row whose label equals the displayed text sets the
            // code from column 1. If no label matches, the code stays 0. If several rows share a
            // label, the last one wins.
            for (int i = 0; i < AppConfig.ARRIVAL_TIME_OPTIONS.length; i++) {
                arriveTimeCode = AppConfig.ARRIVAL_TIME_OPTIONS[i][0].equals(arrivalTimeText.getText().toString()) ? (int) AppConfig.ARRIVAL_TIME_OPTIONS[i][1]
                        : arriveTimeCode;
            }
            params.put("BegPosition_InPlaceDate", arriveTimeCode + "");

            // Both callbacks dismiss the loading indicator before showing their toast.
            showLoading();
            HttpClient.recruitPost(this, "https://api.jobs.example/api/ResumeUpdateBegPosition", params,
                    new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class,
                            new Type[]{String.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoading();
                            showToast("保存失败");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            RecruitCommonBean bean = (RecruitCommonBean) response;
                            dismissLoading();
                            // Success needs state 1 and non-null result data. Result -1 equals
                            // RESULT_OK, which tells the caller the resume changed.
                            if (bean.getState() == 1&&bean.getResultData()!=null) {
                                showToast("保存成功");
                                setResult(-1);
                                finish();
                            } else {
                                showToast("保存失败");
                            }
                        }
                    });
        }
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker leaves its field as it was. A
        // successful result is expected to carry a non-null data intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case industryRequestCode:
                    //如果是从事行业
                    ArrayList<IndustryItemBean> industryItemBeen = (ArrayList<IndustryItemBean>) data.getSerializableExtra("jobName");
                    // Builds the stored form, where items (3,"A") and (5,"B") become "3_A,5_B".
                    // The loop below builds the display form "A,B" from the same items.
                    StringBuffer industryStringBuffer = new StringBuffer();
                    for (int i = 0; i < industryItemBeen.size(); i++) {
                        industryStringBuffer.append(industryItemBeen.get(i).getId() + "_" + industryItemBeen.get(i).getText());
                        if (i != industryItemBeen.size() - 1) {
                            industryStringBuffer.append(",");
                        }
                    }
                    String industryStr = "";
                    for (int i = 0; i < industryItemBeen.size(); i++) {
                        if (i != industryItemBeen.size() - 1) {
                            industryStr += industryItemBeen.get(i).getText() + ",";
                        } else {
                            industryStr += industryItemBeen.get(i).getText();
                        }
                    }
                    industryText.setText(industryStr);
                    // Storing the "id_text" form on the bean is what saveResume sends later.
                    if (resumeBean != null) resumeBean.setBegPosition_IndustryShowName(industryStringBuffer.toString());
                    break;
                case expectJobRequestCode:
                    //如果期望岗位
                    ArrayList<String> expectJobResult = (ArrayList<String>) data.getSerializableExtra("expectJobResult");
                    // Posts are joined with commas, and that same string is shown and stored on
                    // the bean.
                    String expectStr = "";
                    for (int i = 0; i < expectJobResult.size(); i++) {
                        if (i != expectJobResult.size() - 1) {
                            expectStr += expectJobResult.get(i) + ",";
                        } else {
                            expectStr += expectJobResult.get(i);
                        }
                    }
                    expectJobText.setText(expectStr);
                    if (resumeBean != null) resumeBean.setBegPosition_Post(expectStr);
                    break;
                case workplaceRequestCode:
                    //如果是期望工作地方
                    //currently得到一个arrayList(province)
                    //和一个arrayList(city)
                    selectedWorkplace = data.getStringExtra("key_str_data_1");
                    ArrayList now = DateUtils.parseAreas(selectedWorkplace);

                    if (now != null) {
                        provinces = (ArrayList<ProvinceBean>) now.get(0);
                        cities = (ArrayList<CityBean>) now.get(1);
                        String workplaceStr = "";
                        if (provinces != null) {
                            // Provinces come first and then cities. Provinces [P1] with cities
                            // [C1,C2] display as "P1,C1,C2". With no cities, only the provinces
                            // are joined.
                            if (cities == null || cities.size() <= 0) {
                                for (int i = 0; i < provinces.size(); i++) {
                                    if (i != provinces.size() - 1) {
                                        workplaceStr += provinces.get(i).getName() + ",";
                                    } else {
                                        workplaceStr += provinces.get(i).getName();
                                    }
                                }
                            } else {
                                for (int i = 0; i < provinces.size(); i++) {
                                    workplaceStr += provinces.get(i).getName() + ",";
                                }
                                for (int i = 0; i < cities.size(); i++) {
                                    if (i != cities.size() - 1) {
                                        workplaceStr += cities.get(i).getName() + ",";
                                    } else {
                                        workplaceStr += cities.get(i).getName();
                                    }
                                }
                            }
                        } else {
                            // With no province list, only the cities are joined; if both are null,
                            // the field becomes blank.
                            if (cities != null) {
                                for (int i = 0; i < cities.size(); i++) {
                                    if (i != cities.size() - 1) {
                                        workplaceStr += cities.get(i).getName() + ",";
                                    } else {
                                        workplaceStr += cities.get(i).getName();
                                    }
                                }
                            }
                        }
                        workplaceText.setText(workplaceStr);
                    }
                    break;
                case salaryRequestCode:
                    // The editor is expected to return a plain integer string. "8000" displays as
                    // "8000元/月" and stores 8000 on the bean, while a non-numeric string makes
                    // parseInt throw NumberFormatException.
                    String salaryStr = data.getStringExtra("key_str_data_1");
                    salaryText.setText(salaryStr + "元/月");
                    if (resumeBean != null) resumeBean.setBegPosition_Pay(Integer.parseInt(salaryStr));
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with pending changes is intercepted; it shows the same confirmation as
        // handleBackPressed. Any other key, or back with no changes, gets the default handling
        // from super.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasChanges) {
            confirmDialog = new ConfirmDialog();
            confirmDialog.show(this, resources.getString(R.string.rc_are_u_cancle_this_edit), 14, Color.BLACK,
                    resources.getString(R.string.rc_cancle), Color.BLUE, resources.getString(R.string.rc_submit), Color.BLUE,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });
            // Consume the key so the page stays open while the dialog asks
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
