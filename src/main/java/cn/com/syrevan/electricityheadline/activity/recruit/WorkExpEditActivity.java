/*
 * Edits one work-experience entry of a resume and posts it to the recruit API. The entry arrives
 * as a serialized extra, which is absent for a new entry, along with the resume id. Its values are
 * shown in read-only rows; tapping a row opens a single-line or description editor for result, or
 * a date picker for the two date rows. Editor results come back through onActivityResult, keyed by
 * a request code per row, and are written into the rows. Any change sets the edited flag, which
 * makes back navigation ask for confirmation. Saving checks each row in screen order, turns the
 * displayed dates and salary back into raw values, and finishes with RESULT_OK when the server
 * reports an update.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.pop.DatePickerPopup;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

// 工作经历编辑

public class WorkExpEditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView saveButton;

    /**
     * Each row is the tap target; its paired TextView holds the displayed value, which submit()
     * reads back as the data to save.
     */
    private TableRow nameRow;
    private TextView companyNameView;
    private TableRow startTimeRow;
    private TextView startTimeView;
    private TableRow endTimeRow;
    private TextView endTimeView;
    private TableRow industryRow;
    private TextView industryView;
    private TableRow departmentRow;
    private TextView departmentView;
    private TableRow positionRow;
    private TextView positionView;
    private TableRow salaryRow;
    private TextView salaryView;
    private TableRow dutyRow;
    private TextView dutyView;

    /**
     * Created anew by each confirmExit call; onStop dismisses it and drops the reference.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Set by any returned edit or by opening a date picker; while it is false, back leaves without
     * asking.
     */
    private boolean edited = false;
    /**
     * Null when adding a new entry; scale, ID and industry type are then sent as 0.
     */
    private WorkExpBean workExp;
    /**
     * -1 is the default used when the key_cv_id extra is missing.
     */
    private long resumeId;

    /**
     * Distinct request codes let onActivityResult route each editor's result to its own row; two
     * rows sharing a code would write into the same view.
     */
    private int requestCompany = 110;
    private int requestIndustry = 111;
    private int requestDepartment = 112;
    private int requestPosition = 113;
    private int requestSalary = 114;
    private int requestDuty = 115;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rc_ac_edit_work_exp);

        setStatusBarPrimaryColor();

        initViews();
    }

    // 页面初始化
    private void initViews() {
        // key_s_data carries the entry to edit; without it the form starts empty and is saved as a
        // new entry.
        workExp = (WorkExpBean) getIntent().getSerializableExtra("key_s_data");
        resumeId = getIntent().getLongExtra("key_cv_id", -1);
        if (resumeId == -1) {
            showToast("简历ID错误");
            finish();
        }

        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.tvSave);
        saveButton.setOnClickListener(this);
        companyNameView = (TextView) findViewById(R.id.tvCompanyName);
        nameRow = (TableRow) findViewById(R.id.trName);
        nameRow.setOnClickListener(this);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        startTimeRow = (TableRow) findViewById(R.id.trStartTime);
        startTimeRow.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        endTimeRow = (TableRow) findViewById(R.id.trEndTime);
        endTimeRow.setOnClickListener(this);
        industryView = (TextView) findViewById(R.id.tvIndustry);
        industryRow = (TableRow) findViewById(R.id.trIndustry);
        industryRow.setOnClickListener(this);
        departmentView = (TextView) findViewById(R.id.tvPartment);
        departmentRow = (TableRow) findViewById(R.id.trPartment);
        departmentRow.setOnClickListener(this);
        positionView = (TextView) findViewById(R.id.tvJobPosition);
        positionRow = (TableRow) findViewById(R.id.trJobPosition);
        positionRow.setOnClickListener(this);
        salaryView = (TextView) findViewById(R.id.tvSalary);
        salaryRow = (TableRow) findViewById(R.id.trSalary);
        salaryRow.setOnClickListener(this);
        dutyView = (TextView) findViewById(R.id.tvDuty);
        dutyRow = (TableRow) findViewById(R.id.trDuty);
        dutyRow.setOnClickListener(this);

        // Pre-fills each row from the entry. Dates are formatted by DateUtils.formatYearMonth, and
        // the salary gets the per-month unit string appended, which the salary row and submit()
        // later strip off again.
        if (workExp != null) {
            companyNameView.setText(workExp.getCompanyName());
            startTimeView.setText(DateUtils.formatYearMonth(workExp.getPracticeStartDate()));
            endTimeView.setText(DateUtils.formatYearMonth(workExp.getPracticeEndDate()));
            industryView.setText(workExp.getCompanyIndustryName());
            departmentView.setText(workExp.getDepartmentName());
            positionView.setText(workExp.getOfficeholdingName());
            salaryView.setText(workExp.getWork_NowPay() + resources.getString(R.string.rc_yuan_per_month));
            dutyView.setText(workExp.getWorkResponsibility());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                confirmExit();
                break;
            case R.id.tvSave:
                submit();
                break;
            case R.id.trName: {
                // Editors receive a title, the current value under key_str_data_1 and a hint under
                // key_str_data_2.
                Intent intent = new Intent(this, EditSingleLineActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_company_name));
                intent.putExtra("key_str_data_1", companyNameView.getText().toString());
                intent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_input_company_name));
                startActivityForResult(intent, requestCompany);
                break;
            }
            case R.id.trStartTime: {
                // The picker is given the TextView itself and no result comes back here, so the
                // flag is set as soon as the picker opens, even if the date is left unchanged.
                edited = true;
                DatePickerPopup.showDatePicker(this, startTimeView, DateUtils.getMinDate(), DateUtils.getMaxDate(), false, 2);
                break;
            }
            case R.id.trEndTime: {
                edited = true;
                // Same call as for the start date, except that true is passed as the fifth
                // argument.
                DatePickerPopup.showDatePicker(this, endTimeView, DateUtils.getMinDate(), DateUtils.getMaxDate(), true, 2);
                break;
            }
            case R.id.trIndustry: {
                Intent intent = new Intent(this, EditSingleLineActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_the_industry));
                intent.putExtra("key_str_data_1", industryView.getText().toString());
                intent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_input_industry));
                startActivityForResult(intent, requestIndustry);
                break;
            }
            case R.id.trPartment: {
                Intent intent = new Intent(this, EditSingleLineActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cv_department));
                intent.putExtra("key_str_data_1", departmentView.getText().toString());
                intent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_input_department));
                startActivityForResult(intent, requestDepartment);
                break;
            }
            case R.id.trJobPosition: {
                Intent intent = new Intent(this, EditSingleLineActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cv_position));
                intent.putExtra("key_str_data_1", positionView.getText().toString());
                intent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_input_job_position));
                startActivityForResult(intent, requestPosition);
                break;
            }
            case R.id.trSalary: {
                // The unit suffix is removed so the editor sees only the number, e.g. 8000
                // followed by the unit string becomes 8000; onActivityResult adds the suffix back.
                String salary = salaryView.getText().toString();
                if (!TextUtils.isEmpty(salary)) {
                    salary = salary.replace(resources.getString(R.string.rc_yuan_per_month), "");
                }

                Intent intent = new Intent(this, EditSingleLineActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_the_salary));
                intent.putExtra("key_str_data_1", salary);
                intent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_input_salary));
                intent.putExtra("key_input_type", 1);
                intent.putExtra("no_zero", 1);
                startActivityForResult(intent, requestSalary);
                break;
            }
            case R.id.trDuty: {
                String duty = dutyView.getText().toString();

                // Duty uses EditDescribeActivity instead of the single-line editor, with the same
                // extra keys.
                Intent intent = new Intent(this, EditDescribeActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cv_duty));
                intent.putExtra("key_str_data_1", duty);
                intent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_duty));
                startActivityForResult(intent, requestDuty);
                break;
            }
        }
    }

    // 是否退出
    private void confirmExit() {
        // An unedited form closes at once; otherwise the confirm dialog asks first.
        if (!edited) {
            finish();
            return;
        }
        confirmDialog = new ConfirmDialog();
        confirmDialog.show(
                this,
                resources.getString(R.string.rc_are_u_cancle_this_edit),
                14,
                Color.BLACK,
                resources.getString(R.string.rc_cancle),
                Color.BLUE,
                resources.getString(R.string.rc_submit),
                Color.BLUE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // First listener: close the dialog and stay on the form.
                        confirmDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Second listener: discard the edits, report RESULT_CANCELED and close.
                        confirmDialog.dismiss();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back goes through the same confirmation as the header back button, and the
        // event is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves both the row and the edited flag untouched.
        if (resultCode == RESULT_OK) {
            edited = true;
            // Editors return the new value under the same key that carried the current value to
            // them.
            String result = data.getStringExtra("key_str_data_1");
            if (requestCode == requestCompany) {
                companyNameView.setText(result);
            } else if (requestCode == requestIndustry) {
                industryView.setText(result);
            } else if (requestCode == requestDepartment) {
                departmentView.setText(result);
            } else if (requestCode == requestPosition) {
                positionView.setText(result);
            } else if (requestCode == requestSalary) {
                // Salary comes back as a bare number and gets the unit suffix again for display.
                salaryView.setText(result + resources.getString(R.string.rc_yuan_per_month));
            } else if (requestCode == requestDuty) {
                dutyView.setText(result);
            }
        }
    }

    // 提交
    private void submit() {
        // Checks rows in screen order and stops at the first empty one with that row's toast, so
        // each tap shows at most one message.
        String json;

        String companyName = companyNameView.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            showToast(resources.getString(R.string.rc_please_input_company));
            return;
        }
        String startDate = startTimeView.getText().toString();
        if (TextUtils.isEmpty(startDate)) {
            showToast(resources.getString(R.string.rc_please_input_starttime));
            return;
        }
        // Year and month strings are replaced by dashes; a text of the form 2018, rc_year, 05,
        // rc_month becomes 2018-05-, and the 1 appended in the map turns it into 2018-05-1.
        startDate = startDate.replace(resources.getString(R.string.rc_year), "-");
        startDate = startDate.replace(resources.getString(R.string.rc_month), "-");

        String endDate = endTimeView.getText().toString();
        if (TextUtils.isEmpty(endDate)) {
            showToast(resources.getString(R.string.rc_please_input_endtime));
            return;
        }
        endDate = endDate.replace(resources.getString(R.string.rc_year), "-");
        endDate = endDate.replace(resources.getString(R.string.rc_month), "-");
        // An end text containing the until-now string becomes 3999-01-, a far-future value that is
        // compared with the start and sent as 3999-01-1.
        if (endDate.contains(resources.getString(R.string.rc_until_now))) {
            endDate = "3999-01-";
        }

        // Only a result of 1 from DateUtils.compareDate rejects the pair; any other result passes.
        int compare = DateUtils.compareDate(startDate, endDate);
        if (compare == 1) {
            showToast(resources.getString(R.string.rc_please_input_correct_time));
            return;
        }
        String industryName = industryView.getText().toString();
        if (TextUtils.isEmpty(industryName)) {
            showToast(resources.getString(R.string.rc_please_input_industry));
            return;
        }
        String departmentName = departmentView.getText().toString();
        if (TextUtils.isEmpty(departmentName)) {
            showToast(resources.getString(R.string.rc_please_input_department));
            return;
        }
        String jobName = positionView.getText().toString();
        if (TextUtils.isEmpty(jobName)) {
            showToast(resources.getString(R.string.rc_please_input_job_name));
            return;
        }
        String salary = salaryView.getText().toString();
        if (TextUtils.isEmpty(salary)) {
            showToast(resources.getString(R.string.rc_please_input_salary));
            return;
        }
        // The unit suffix is removed so only the number is posted.
        salary = salary.replace(resources.getString(R.string.rc_yuan_per_month), "");

        String duty = dutyView.getText().toString();
        if (TextUtils.isEmpty(duty)) {
            showToast(resources.getString(R.string.rc_please_input_duty));
            return;
        }

        // The loading indicator is dismissed again in both callbacks below.
        showLoading();

        // Keys use the server's field names, and the whole map is serialized into one JSON string.
        Map<String, Object> map = new HashMap<>();
        map.put("Work_NowPay", salary);
        map.put("CompanyIndustryName", industryName);
        map.put("WorkResponsibility", duty);
        // The trailing 1 completes the dash-ended year-month text with a day value.
        map.put("PracticeEndDate", endDate + "1");
        map.put("DepartmentName", departmentName);
        map.put("PracticeStartDate", startDate  + "1");
        map.put("CompanyName", companyName);
        map.put("OfficeholdingName", jobName);
        // With no entry loaded, scale, ID and industry type are sent as "0"; otherwise the loaded
        // entry's values are kept, so fields this form cannot edit are sent back unchanged.
        map.put("CompanyScaleID", (workExp == null ? 0 : workExp.getCompanyScaleID()) + "");
        map.put("ID", (workExp == null ? 0 : workExp.getID()) + "");
        map.put("CompanyIndustryType", (workExp == null ? 0 : workExp.getCompanyIndustryType()) + "");
        // RecordDate is the current date from DateUtils at the moment of saving.
        map.put("RecordDate", DateUtils.getCurrentDate());
        map.put("ResumeID", "" + resumeId);
        json = new JSONObject(map).toString();

        // The JSON goes under PostData, and the resume id is also sent as a separate parameter.
        Map<String, String> params = new HashMap<>();
        params.put("PostData", json);
        params.put("ResumeID", "" + resumeId);
        // The reply is parsed as RecruitCommonBean<Integer>; the type is built with
        // TypeUtils.newParameterizedType because Java erases generic type arguments at runtime.
        HttpClient.recruitPost(this, "https://api.recruit.example/api/ResumeDeailExperience/UpdateExperience", params, new JsonCallback<RecruitCommonBean<Integer>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Integer.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(RecruitCommonBean<Integer> response, int id) {
                RecruitCommonBean<Integer> bean = response;
                // Success needs state 1 and a nonzero DataUpdataState. The toast then says
                // modified or added, depending on whether an entry was loaded, and RESULT_OK tells
                // the caller a save happened. On failure the server's prompt message is shown and
                // the form stays open.
                if (bean.getState() == 1 && bean.getDataUpdataState() != 0) {
                    if (workExp != null) {
                        showToast(resources.getString(R.string.rc_modify_success));
                    } else {
                        showToast(resources.getString(R.string.rc_add_success));
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(bean.getPromptMessage());
                }

                dismissLoading();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any confirm dialog still showing when the screen stops; the next confirmExit call
        // builds a fresh one.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }
}
