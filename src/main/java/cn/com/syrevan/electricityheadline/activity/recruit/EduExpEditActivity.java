/*
 * Edits or creates one education entry of a résumé. The caller passes an optional existing entry
 * and a required résumé id, and each field is shown in its own row. Tapping a row either opens a
 * single-line or description editor whose result comes back through onActivityResult, or shows a
 * date or option picker that writes straight into that row's text view. Saving reads the values
 * back out of the text views, checks them in screen order, and posts them as JSON to the server; a
 * successful reply returns RESULT_OK to the caller. The edited flag, set by the date rows and by
 * returned editor results, decides whether leaving asks for confirmation.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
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
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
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

/**
 * 教育经历 编辑页面
 */

public class EduExpEditActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    private TextView confirmExit;
    private TableRow nameRow;
    private TextView universityText;
    private TableRow startTimeRow;
    private TextView startTimeText;
    private TableRow endTimeRow;
    private TextView endTimeText;
    private TableRow qualificationsRow;
    private TextView qualificationsText;
    private TableRow specialitiesNameRow;
    private TextView specialitiesNameText;
    private TableRow specialitiesInfoRow;
    private TextView specialitiesInfoText;

    /**
     * Résumé id read from the key_cv_id extra; -1 is the default for a missing extra and triggers
     * the error toast and finish.
     */
    private long cvId;
    /**
     * Entry being edited, or null when adding; on save its ID is sent (0 when null) and its
     * presence chooses between the modify and add success messages.
     */
    private EduExpBean eduExpData;
    private ConfirmDialog confirmDialog;

    /**
     * While false, both the back icon and the back key close the screen without asking; once true
     * they show the confirmation dialog.
     */
    private boolean edited = false;
    //请求码
    private int universityRequestCode = 110;
    /**
     * The request codes let onActivityResult tell which row's editor returned, so each returned
     * text lands in its own view.
     */
    private int qualificationsRequestCode = 111;
    private int specialitiesNameRequestCode = 112;
    private int specialitiesInfoRequestCode = 113;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_edit_edu_exp);
        setStatusBarPrimaryColor();
        initViews();
    }


    private void initViews() {
        // When no entry extra is passed, the rows stay empty and a save creates a new entry.
        eduExpData = (EduExpBean) getIntent().getSerializableExtra("key_s_data");
        cvId = getIntent().getLongExtra("key_cv_id", -1);
        if (cvId == -1) {
            showToast("简历ID错误");
            finish();
        }
        // Pushes the header down by the status-bar height so its content sits below the status
        // bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        confirmExit = (TextView) findViewById(R.id.tvSave);
        nameRow = (TableRow) findViewById(R.id.trName);
        universityText = (TextView) findViewById(R.id.tvUniversity);
        startTimeRow = (TableRow) findViewById(R.id.trStartTime);
        startTimeText = (TextView) findViewById(R.id.tvStartTime);
        endTimeRow = (TableRow) findViewById(R.id.trEndTime);
        endTimeText = (TextView) findViewById(R.id.tvEndTime);
        qualificationsRow = (TableRow) findViewById(R.id.trQualifications);
        qualificationsText = (TextView) findViewById(R.id.tvQualifications);
        specialitiesNameRow = (TableRow) findViewById(R.id.trSpecialitiesName);
        specialitiesNameText = (TextView) findViewById(R.id.tvSpecialitiesName);
        specialitiesInfoRow = (TableRow) findViewById(R.id.trSpecialitiesInfo);
        specialitiesInfoText = (TextView) findViewById(R.id.tvSpecialitiesInfo);

        backButton.setOnClickListener(this);
        confirmExit.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        startTimeRow.setOnClickListener(this);
        endTimeRow.setOnClickListener(this);
        qualificationsRow.setOnClickListener(this);
        specialitiesNameRow.setOnClickListener(this);
        specialitiesInfoRow.setOnClickListener(this);

        // Fills the rows from the existing entry; dates are shown as year-month text and the
        // degree type code as its name, the same text forms saveEduExp later parses back.
        if (eduExpData != null) {
            universityText.setText(eduExpData.getGraduateInstitutionsName());
            startTimeText.setText(DateUtils.formatYearMonth(eduExpData.getEducationStartDate()));
            endTimeText.setText(DateUtils.formatYearMonth(eduExpData.getEducationEndDate()));
            qualificationsText.setText(DateUtils.getDegreeName(eduExpData.getDegreeType()));
            specialitiesNameText.setText(eduExpData.getMajorName());
            specialitiesInfoText.setText(eduExpData.getMajorDescribe());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                showCancelDialog();
                break;
            case R.id.tvSave:
                saveEduExp();
                break;
            case R.id.trName:
                // 毕业院校
                Intent universityIntent = new Intent(EduExpEditActivity.this, EditSingleLineActivity.class);
                // Both single-line rows use EditSingleLineActivity with the same extras: a title,
                // the current text under key_str_data_1 and a hint under key_str_data_2; the
                // edited text comes back under key_str_data_1.
                universityIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_university));
                universityIntent.putExtra("key_str_data_1", universityText.getText().toString());
                universityIntent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_input_university));
                startActivityForResult(universityIntent, universityRequestCode);
                break;
            case R.id.trStartTime:
                // 开始时间
                edited = true;
                // The date pickers write the chosen value straight into the row's text view
                // instead of going through onActivityResult, so edited is set when the picker
                // opens, even if nothing is then picked.
                DatePickerPopup.showDatePicker(this, startTimeText, DateUtils.getYears(), DateUtils.getMonths(), false, 2);
                break;
            case R.id.trEndTime:
                // 结束时间
                edited = true;
                DatePickerPopup.showDatePicker(this, endTimeText, DateUtils.getYears(), DateUtils.getMonths(), true, 2);
                break;
            // The degree picker also writes directly into qualificationsText, and this branch
            // leaves edited unchanged.
            case R.id.trQualifications:
                // 最高学历
                DatePickerPopup.showOptionsPicker(this, DateUtils.getDegreeList(), qualificationsText);
                break;
            case R.id.trSpecialitiesName:
                // 专业名称
                Intent specialitiesNameIntent = new Intent(EduExpEditActivity.this, EditSingleLineActivity.class);
                specialitiesNameIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cv_specialities_name));
                specialitiesNameIntent.putExtra("key_str_data_1", specialitiesNameText.getText().toString());
                specialitiesNameIntent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_input_specialities_name));
                startActivityForResult(specialitiesNameIntent, specialitiesNameRequestCode);
                break;
            case R.id.trSpecialitiesInfo:
                // 专业描述
                String textSpec = specialitiesInfoText.getText().toString();
                // The description row uses EditDescribeActivity with the same extras as the
                // single-line editor, so its result is read the same way.
                Intent intent = new Intent(EduExpEditActivity.this, EditDescribeActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cv_specialities_info));
                intent.putExtra("key_str_data_1", textSpec);
                intent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_input_specialities_info));
                startActivityForResult(intent, specialitiesInfoRequestCode);
                break;
        }
    }

    /**
     * Without edits the screen just closes; otherwise a dialog asks, and its first button only
     * dismisses it while the second discards the changes with RESULT_CANCELED and closes.
     */
    private void showCancelDialog() {
        if (!edited) {
            finish();
            return;
        }
        // A new dialog is built on each call; keeping it in the field lets the button listeners
        // and onStop dismiss it.
        confirmDialog = new ConfirmDialog();
        confirmDialog.show(this, resources.getString(R.string.rc_are_u_cancle_this_edit), 14, Color.BLACK,
                resources.getString(R.string.rc_cancle), Color.BLUE,
                resources.getString(R.string.rc_submit), Color.BLUE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system does not close the screen and the
        // confirmation path decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result marks the screen edited and copies the returned text into the row
        // matching the request code; a cancelled editor leaves every row unchanged.
        if (resultCode == Activity.RESULT_OK) {
            edited = true;
            String text = data.getStringExtra("key_str_data_1");
            if (requestCode == universityRequestCode) {
                universityText.setText(text);
            } else if (requestCode == qualificationsRequestCode) {
                qualificationsText.setText(text);
            } else if (requestCode == specialitiesNameRequestCode) {
                specialitiesNameText.setText(text);
            } else if (requestCode == specialitiesInfoRequestCode) {
                specialitiesInfoText.setText(text);
            }
        }

    }

    // 保存教育经历
    private void saveEduExp() {
        // Fields are checked in screen order and the first empty one stops the save with its hint
        // as a toast, so at most one message shows per tap.
        final String graduateInstitutionsName = universityText.getText().toString();
        if (TextUtils.isEmpty(graduateInstitutionsName)) {
            showToast(resources.getString(R.string.rc_hint_input_university));
            return;
        }
        final String startTime = startTimeText.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showToast(resources.getString(R.string.rc_please_input_starttime));
            return;
        }
        // Replaces the year string and then the month string with "-": text made of 2015, the year
        // string, 09 and the month string becomes "2015-09-", and the request later appends "1" to
        // give "2015-09-1".
        final String start = startTime.replace(resources.getString(R.string.rc_year), "-").replace(resources.getString(R.string.rc_month), "-") ;
        final String endTime = endTimeText.getText().toString();
        if (TextUtils.isEmpty(endTime)) {
            showToast(resources.getString(R.string.rc_please_input_endtime));
            return;
        }
        String end = endTime.replace(resources.getString(R.string.rc_year), "-").replace(resources.getString(R.string.rc_month), "-");
        // 判断如果开始时间大于结束时间则提示用户
        if (end.contains(resources.getString(R.string.rc_until_now))) {
            // An end of "until now" is swapped for a fixed far-future year-month so the start
            // compares as earlier, and this same value is posted as the end date.
            end = "3999-01-";
        }
        // Only a result of 1 from compareDate blocks the save; any other result lets it continue.
        int dateResult = DateUtils.compareDate(start, end);
        if (dateResult == 1) {
            showToast(resources.getString(R.string.rc_please_input_correct_time));
            return;
        }
        final String degreeType = qualificationsText.getText().toString();
        if (TextUtils.isEmpty(degreeType)) {
            showToast(resources.getString(R.string.rc_hint_input_education));
            return;
        }
        final String majorName = specialitiesNameText.getText().toString();
        if (TextUtils.isEmpty(majorName)) {
            showToast(resources.getString(R.string.rc_hint_input_specialities_name));
            return;
        }
        final String majorDescribe = specialitiesInfoText.getText().toString();
        if (TextUtils.isEmpty(majorDescribe)) {
            showToast(resources.getString(R.string.rc_input_specialities_info));
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("GraduateInstitutionsName", graduateInstitutionsName);// 教育机构名称
        map.put("EducationStartDate", start + "1");// 教育机构开始时间
        map.put("EducationEndDate", end + "1");// 教育机构结束时间
        // Converts the degree name shown in the row back to its type code for the request.
        map.put("DegreeType", DateUtils.getDegreeType(degreeType));// 教育机构学位类型
        map.put("MajorName", majorName);// 教育机构专业名称
        map.put("MajorDescribe", majorDescribe);// 教育机构专业描述
        map.put("ID", eduExpData == null ? 0 : eduExpData.getID());// 经历ID，0表示新增
        map.put("ResumeID", cvId);// 简历ID
        // The entry fields travel as one JSON string under PostData, and ResumeID is also sent as
        // a separate parameter.
        JSONObject object = new JSONObject(map);
        String json = object.toString();
        Map<String, String> params = new HashMap<>();
        params.put("PostData", json);
        params.put("ResumeID", cvId + "");

        // The loading indicator shown above stays up until one of the two callbacks dismisses it.
        HttpClient.recruitPost(this, "https://api.recruit.example/api/ResumeEducation/UpdateEducation", params,
                new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Integer.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only hides the loading indicator; the screen stays open
                        // with its values so the user can retry.
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        RecruitCommonBean comonBean = (RecruitCommonBean) response;
                        // Success needs state 1 and a non-zero update state; any other reply shows
                        // the server's prompt message and keeps the screen open.
                        if (comonBean.getState() == 1 && comonBean.getDataUpdataState() != 0) {
                            if (eduExpData != null) {
                                showToast(resources.getString(R.string.rc_modify_success));
                            } else {
                                showToast(resources.getString(R.string.rc_add_success));
                            }
                            // RESULT_OK tells the list screen to reload its entries from the
                            // server.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            showToast(comonBean.getPromptMessage());
                        }
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses a still-open confirmation dialog when the screen stops and drops the
        // reference; showCancelDialog builds a fresh one the next time.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }
}
