/*
 * Lets the user add or edit one training-experience entry of a resume, then saves it to the
 * server. The entry and the resume id arrive as Intent extras, and initViews fills the rows from
 * the entry when one is given. Most rows open a single-line or description editor with
 * startActivityForResult. onActivityResult writes the returned text into the matching view,
 * choosing the view by request code. The time row is filled in place by a date picker popup
 * instead. saveTraExp checks the views, builds a JSON body and posts it, then returns RESULT_OK
 * and finishes on success. The modified flag decides whether leaving asks for confirmation first.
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
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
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

public class TraExpEditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView saveView;

    private TableRow classNameRow; //课程名称
    private TextView classNameView;

    private TableRow traNameRow; //培训机构名称
    private TextView traNameView;

    private TableRow timeRow; //培训时间
    private TextView timeView;

    private TableRow locationRow; //培训地点
    private TextView locationView;

    private TableRow certRow; //获得证书名称
    private TextView certView;

    private TableRow descRow; //课程描述
    private TextView descView;

    /**
     * Null means a new entry is being added: saveTraExp then sends ID 0 and the success toast uses
     * the "added" text instead of the "modified" one.
     */
    private TraExpBean trainData; //培训经历实体类

    /**
     * Kept as a field so the dialog's own click listeners and onStop can dismiss it; onStop resets
     * it to null and confirmExit creates a new one each time.
     */
    private ConfirmDialog dialog;

    /**
     * Stays -1 when the "key_cv_id" extra is missing, which initViews treats as an error.
     */
    private long resumeId;

    /**
     * Read by confirmExit. It becomes true when an editor returns RESULT_OK, and when the
     * organisation-name row or the time row is tapped.
     */
    private boolean modified = false;

    /**
     * These request codes tell onActivityResult which row's editor returned. They must stay
     * distinct from each other.
     */
    private int requestClassName = 110;
    private int requestTraName = 111;
    private int requestLocation = 112;
    private int requestCert = 113;
    private int requestDesc = 114;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rc_ac_edit_tra_exp);

        setStatusBarPrimaryColor();

        initViews();
    }

    private void initViews() {

        // Null when the screen is opened to add an entry, because the list screen's add path sends
        // only the resume id.
        trainData = (TraExpBean) getIntent().getSerializableExtra("key_s_data");

        resumeId = getIntent().getLongExtra("key_cv_id", -1);

        if(resumeId == -1){
            showToast("简历ID错误");
            finish();
        }

        // Pads the header by the status bar height so its contents sit below the status bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backView = (ImageView) findViewById(R.id.ivBack);

        saveView = (TextView) findViewById(R.id.tvSave);

        classNameRow = (TableRow) findViewById(R.id.trClassName);
        classNameView = (TextView) findViewById(R.id.tvClassName);

        traNameRow = (TableRow) findViewById(R.id.trTraName);
        traNameView = (TextView) findViewById(R.id.tvTraName);

        timeRow = (TableRow) findViewById(R.id.trTime);
        timeView = (TextView) findViewById(R.id.tvTraTime);

        locationRow = (TableRow) findViewById(R.id.trLocation);
        locationView = (TextView) findViewById(R.id.tvTraLocation);

        certRow = (TableRow) findViewById(R.id.trTraCer);
        certView = (TextView) findViewById(R.id.tvTraCer);

        descRow = (TableRow) findViewById(R.id.trTraDes);
        descView = (TextView) findViewById(R.id.tvTraDes);

        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        classNameRow.setOnClickListener(this);
        traNameRow.setOnClickListener(this);
        timeRow.setOnClickListener(this);
        locationRow.setOnClickListener(this);
        certRow.setOnClickListener(this);
        descRow.setOnClickListener(this);

        // Rows are pre-filled only when editing. The start date is shown as year and month through
        // DateUtils.formatYearMonth, and no end date is displayed.
        if(trainData != null){
            classNameView.setText(trainData.getTrainCourse());
            traNameView.setText(trainData.getTrainOrganization());
            timeView.setText(DateUtils.formatYearMonth(trainData.getTrainStartDate()));
            locationView.setText(trainData.getTrainAddress());
            certView.setText(trainData.getGetCertificate());
            descView.setText(trainData.getTrainDescirbe());
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ivBack:
                confirmExit();
                break;
            case R.id.tvSave:
                saveTraExp();
                break;
            case R.id.trClassName: //课程名称
                // Every editor gets a title, the row's current text under "key_str_data_1" and a
                // hint under "key_str_data_2". It returns the new text under "key_str_data_1",
                // which onActivityResult reads.
                Intent classNameIntent = new Intent(this, EditSingleLineActivity.class);
                classNameIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_tra_class_name));
                classNameIntent.putExtra("key_str_data_1",classNameView.getText().toString());
                classNameIntent.putExtra("key_str_data_2",resources.getString(R.string.rc_hint_class_name));
                startActivityForResult(classNameIntent, requestClassName);
                break;
            case R.id.trTraName: //培训机构名称
                modified = true;
                Intent traNameIntent = new Intent(this, EditSingleLineActivity.class);
                traNameIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cv_tra_name));
                traNameIntent.putExtra("key_str_data_1",traNameView.getText().toString());
                traNameIntent.putExtra("key_str_data_2",resources.getString(R.string.rc_hint_tra_name));
                startActivityForResult(traNameIntent, requestTraName);
                break;
            case R.id.trTime:

                modified = true;

                // The popup writes the chosen date straight into timeView, so nothing comes back
                // through onActivityResult. Its bounds come from DateUtils.getMinDate and
                // getMaxDate.
                DatePickerPopup.showDatePicker(this,
                        timeView,
                        DateUtils.getMinDate(),
                        DateUtils.getMaxDate(),
                        false,
                        2);
                break;
            case R.id.trLocation: //培训地点
                Intent locationIntent = new Intent(this, EditSingleLineActivity.class);
                locationIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cv_tra_location));
                locationIntent.putExtra("key_str_data_1",locationView.getText().toString());
                locationIntent.putExtra("key_str_data_2",resources.getString(R.string.rc_hint_tra_location));
                startActivityForResult(locationIntent, requestLocation);
                break;
            case R.id.trTraCer: //获得证书
                Intent certIntent = new Intent(this, EditSingleLineActivity.class);
                certIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cv_tra_cer));
                certIntent.putExtra("key_str_data_1",certView.getText().toString());
                certIntent.putExtra("key_str_data_2",resources.getString(R.string.rc_hint_tra_cer_name));
                startActivityForResult(certIntent, requestCert);
                break;
            case R.id.trTraDes: //培训描述
                String des = descView.getText().toString();
                // The description uses a multi-line editor activity but the same extra keys as the
                // single-line rows.
                Intent desIntent = new Intent(this, EditDescribeActivity.class);
                desIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_tra_class_des));
                desIntent.putExtra("key_str_data_1",des);
                desIntent.putExtra("key_str_data_2",resources.getString(R.string.rc_hint_tra_des));
                startActivityForResult(desIntent, requestDesc);
                break;
        }
    }

    /**
     * 确定是否退出编辑
     */
    private void confirmExit(){

        // With nothing changed, the screen closes at once and no result is set.
        if (!modified) {
            finish();
        } else {

            dialog = new ConfirmDialog();

            // The first button only closes the dialog and keeps the screen. The second button
            // closes it, sets RESULT_CANCELED and finishes.
            dialog.show(this,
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
                            dialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes through confirmExit. Returning true consumes the key, so the default
        // handling does not finish the activity before the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            confirmExit();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled editor leaves the views and the modified flag unchanged.
        if(resultCode == RESULT_OK){

            modified = true;

            // All editors return their text under the same key, so the request code alone picks
            // the target view.
            String updataStr = data.getStringExtra("key_str_data_1");

            if(requestCode == requestClassName){
                classNameView.setText(updataStr);
            } else if(requestCode == requestTraName){
                traNameView.setText(updataStr);
            } else if(requestCode == requestLocation){
                locationView.setText(updataStr);
            } else if(requestCode == requestCert){
                certView.setText(updataStr);
            } else if(requestCode == requestDesc){
                descView.setText(updataStr);
            }
        }
    }

    private void saveTraExp(){

        // Required fields are checked in order: course name, organisation, time. The first empty
        // one shows its hint as a toast and stops before any loading indicator appears.
        String className = classNameView.getText().toString();
        if(TextUtils.isEmpty(className)){
            showToast(resources.getString(R.string.rc_hint_class_name));
            return;
        }

        String traName = traNameView.getText().toString();
        if(TextUtils.isEmpty(traName)){
            showToast(resources.getString(R.string.rc_hint_tra_name));
            return;
        }

        String time = timeView.getText().toString();
        if(TextUtils.isEmpty(time)){
            showToast(resources.getString(R.string.rc_hint_tra_time));
            return;
        }
        //把年、月替换成"-"，拼成日期格式
        String timeCenter = time.replace(resources.getString(R.string.rc_year), "-");
        String timeFmt = timeCenter.replace(resources.getString(R.string.rc_month), "-");

        String location = locationView.getText().toString();

        String cert = certView.getText().toString();

        String des = descView.getText().toString();

        // The loading indicator is dismissed in both onError and onResponse.
        showLoading();

        // Optional fields (description, address, certificate) are left out of the map when empty
        // rather than sent as empty strings.
        Map<String, Object> paramMap = new HashMap<>();
        if(!TextUtils.isEmpty(des)){
            paramMap.put("TrainDescirbe", des);
        }
        // ID 0 marks a new entry. An existing entry sends its own ID so the server updates it.
        paramMap.put("ID", trainData == null ? 0 : trainData.getID());
        if(!TextUtils.isEmpty(location)){
            paramMap.put("TrainAddress", location);
        }
        paramMap.put("TrainCourse", className);
        paramMap.put("ResumeID", resumeId + "");
        // Start and end dates are both set to the first day of the chosen month.
        paramMap.put("TrainEndDate", timeFmt + "1");
        paramMap.put("RecordDate", DateUtils.getCurrentDate());
        paramMap.put("TrainOrganization", traName);
        paramMap.put("TrainStartDate", timeFmt + "1");
        if(!TextUtils.isEmpty(cert)){
            paramMap.put("GetCertificate", cert);
        }
        // JSONObject serialises the map into the body string.
        String postData = new JSONObject(paramMap).toString();

        // The JSON body travels under "PostData" in the map given to recruitPost, next to the
        // resume id.
        HashMap headMap = new HashMap<>();
        headMap.put("PostData", postData);
        headMap.put("ResumeID", resumeId + "");

        HttpClient.recruitPost(this,
                "https://api.resume-service.example/api/ResumeDeailTrain/UserTrainUpdate",
                headMap,
                new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Integer.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the loading indicator is hidden; no toast is
                        // shown and the screen stays open so the user can save again.
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Object o, int id) {
                        RecruitCommonBean response = (RecruitCommonBean) o;
                        // Success needs state 1 and a non-zero data update state. Any other
                        // response shows the server's prompt message and keeps the screen open.
                        if(response.getState() == 1){
                            if(response.getDataUpdataState() != 0){
                                if(trainData != null){
                                    showToast(resources.getString(R.string.rc_modify_success));
                                } else {
                                    showToast(resources.getString(R.string.rc_add_success));
                                }
                                // RESULT_OK tells the list screen to reload its entries.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast(response.getPromptMessage());
                            }
                        } else {
                            showToast(response.getPromptMessage());
                        }
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closes an open dialog when the activity stops; nulling the field lets the next
        // confirmExit build a fresh one.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
    }
}
