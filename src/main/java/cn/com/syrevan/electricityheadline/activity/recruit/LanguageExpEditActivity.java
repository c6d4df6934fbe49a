/*
 * Edits an existing language entry of a resume, or creates a new one, and reports the outcome to
 * the screen that opened it. The form is prefilled from an optional LanguageBean in the intent.
 * Its rows open option pickers, or for the test mark a single-line edit screen whose text comes
 * back through onActivityResult. Any such edit sets modified, which makes both the toolbar back
 * icon and the hardware back key ask for confirmation before leaving. save checks the required
 * fields, maps the shown names back to ids, posts them as one JSON string, and on a successful
 * reply finishes with RESULT_OK.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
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

import okhttp3.Call;

import org.json.JSONObject;

public class LanguageExpEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView saveView;                 // 保存
    private ImageView backView;                // 返回
    private TableRow nameRow, levelRow, testLevelRow, testMarkRow;
    private TextView languageText, levelText, testLevelText, testMarkText;
    private ConfirmDialog exitDialog;
    /**
     * Null when adding a new entry. When editing, it supplies the ID sent on save and selects the
     * "modified" rather than "added" success toast.
     */
    private LanguageBean language;         // 编辑的对象
    /**
     * Matched in onActivityResult so that the returned text is written to the test mark row.
     */
    private int testMarkRequestCode = 110;
    /**
     * Read only by handleBack: while false, back leaves at once; once true, a confirmation dialog
     * is shown first.
     */
    private boolean modified = false;
    private long resumeId;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_edit_language_exp);
        setStatusBarPrimaryColor();
        initViews();
    }

    private void initViews() {
        language = (LanguageBean) getIntent().getSerializableExtra("key_s_data");
        // A missing extra yields the -1 default; that case shows a toast and finishes.
        resumeId = getIntent().getLongExtra("key_cv_id", -1);
        if (resumeId == -1) {
            showToast("简历ID错误");
            finish();
        }

        // Pads the header down by the status bar height so that its views are not drawn under the
        // status bar.
        findViewById(R.id.rlHeader).setPadding(0,
            StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backView = (ImageView) findViewById(R.id.ivBack);
        saveView = (TextView) findViewById(R.id.tvSave);

        nameRow = (TableRow) findViewById(R.id.trName);
        languageText = (TextView) findViewById(R.id.tvLanguage);
        levelRow = (TableRow) findViewById(R.id.trLevel);
        levelText = (TextView) findViewById(R.id.tvLevel);
        testLevelRow = (TableRow) findViewById(R.id.trTestLevel);
        testLevelText = (TextView) findViewById(R.id.tvTestLevel);
        testMarkRow = (TableRow) findViewById(R.id.trTestMark);
        testMarkText = (TextView) findViewById(R.id.tvTestMark);

        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        levelRow.setOnClickListener(this);
        testLevelRow.setOnClickListener(this);
        testMarkRow.setOnClickListener(this);

        // Only when editing are the rows prefilled, by mapping the stored ids to display names
        // through DateUtils; when adding, they keep their layout defaults.
        if (language != null) {
            languageText.setText(DateUtils.getLanguageName(language.getLanguage_WorkID()));
            levelText.setText(DateUtils.getProficiencyName(language.getLanguage_ProficiencyGrade()));
            testLevelText.setText(DateUtils.getExamGradeName(language.getLanguage_ExaminationGrade()));
            testMarkText.setText("" + DateUtils.formatNumber(language.getLanguage_Performance()));
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:     // 取消
                handleBack();
                break;
            case R.id.tvSave:     // 保存
                save();
                break;
            case R.id.trName:    // 语言
                // modified is set when the picker opens, before any choice is made, so opening a
                // picker and closing it without choosing still triggers the exit confirmation.
                modified = true;
                // The picker writes the chosen option's text into languageText; save later reads
                // that text and converts it back to an id.
                DatePickerPopup.showOptionsPicker(this, DateUtils.getLanguageList(), languageText);
                break;
            case R.id.trLevel:      // 级别
                modified = true;
                DatePickerPopup.showOptionsPicker(this, DateUtils.getProficiencyList(), levelText);
                break;
            case R.id.trTestLevel:    // 测试级别
                modified = true;
                DatePickerPopup.showOptionsPicker(this, DateUtils.getExamGradeList(), testLevelText);
                break;
            case R.id.trTestMark:       // 考试成绩
                // The current mark goes out under key_str_data_1, so the edit screen starts with
                // it, and onActivityResult reads the edited value back under the same key; input
                // is restricted to numbers.
                Intent intent = new Intent(this, EditSingleLineActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_test_mark));
                intent.putExtra("key_str_data_1", testMarkText.getText().toString());
                intent.putExtra("key_str_data_2", resources.getString(R.string.rc_hint_input_test_mark));
                intent.putExtra("key_input_type", InputType.TYPE_CLASS_NUMBER);
                startActivityForResult(intent, testMarkRequestCode);
                break;
        }
    }

    private void handleBack() {
        if (!modified) finish();
        else {
            exitDialog = new ConfirmDialog();
            // Of the two listeners, the first only closes the dialog and keeps the user on this
            // screen; the second closes it and finishes with RESULT_CANCELED.
            exitDialog.show(LanguageExpEditActivity.this, resources.getString(R.string.rc_are_u_cancle_this_edit), 14, Color.BLACK,
                resources.getString(R.string.rc_cancle), Color.BLUE, resources.getString(R.string.rc_submit), Color.BLUE,
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        exitDialog.dismiss();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rt;
        switch (keyCode) {
            // Returning true consumes the back key, so the system does not finish the activity
            // itself and handleBack decides whether to confirm first.
            case KeyEvent.KEYCODE_BACK:                 // 返回键
                handleBack();
                rt = true;
                break;
            default:
                rt = super.onKeyDown(keyCode, event);
                break;
        }
        return rt;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results count; a cancelled edit screen leaves both the text and modified
        // unchanged.
        if (resultCode == RESULT_OK) {
            modified = true;
            String result = data.getStringExtra("key_str_data_1");
            // modified is set for any OK result, but only the test mark request writes text back.
            if (requestCode == testMarkRequestCode) testMarkText.setText(result);
        }
    }

    /**
     * The language and the level are required and are checked in that order; the first empty one
     * shows a toast, and no request is sent. The test level and the mark are optional and are left
     * out of the payload when empty.
     */
    private void save() {
        String language = languageText.getText().toString();
        if (TextUtils.isEmpty(language)) {     // 语言为空
            showToast(resources.getString(R.string.rc_please_select_language));
        } else {
            String languageLevel = levelText.getText().toString();
            if (TextUtils.isEmpty(languageLevel)) {     // 语言等级为空
                showToast(resources.getString(R.string.rc_please_select_language_level));
            } else {
                String testLevel = testLevelText.getText().toString();
                if (TextUtils.isEmpty(testLevel)) testLevel = "";
                String testMark = testMarkText.getText().toString();
                if (TextUtils.isEmpty(testMark)) testMark = "";

                showLoading();
                // 提交数据
                HashMap<String, Object> map = new HashMap<>();
                // 0 marks a new entry; an edit sends the existing entry's ID.
                map.put("ID", this.language == null ? 0 : this.language.getID()); // ID
                // The shown names are converted back to ids; the language id is concatenated into
                // a string, while the other ids are stored as returned.
                map.put("language_WorkID", "" + DateUtils.getLanguageId(language)); // 语言
                map.put("ResumeID", resumeId); // 简历ID
                if (!TextUtils.isEmpty(testLevel)) map.put("Language_ExaminationGrade", DateUtils.getExamGradeId(testLevel)); // 等级考试
                if (!TextUtils.isEmpty(testMark)) map.put("Language_Performance", testMark); // 考试成绩
                map.put("RecordDate", DateUtils.getCurrentDate()); // 记录日期
                map.put("language_ProficiencyGrade", DateUtils.getProficiencyId(languageLevel)); // 语言等级
                // The whole map is serialised into one JSON string and sent as the PostData form
                // field; ResumeID is also sent as a separate field.
                String postData = new JSONObject(map).toString();
                HashMap<String, String> params = new HashMap<>();
                params.put("PostData", postData);
                params.put("ResumeID", "" + resumeId);      // 简历ID
                HttpClient.recruitPost(LanguageExpEditActivity.this,
                    "https://api.resume-service.example/api/ResumeDeailLanguage/UpdateLanguage",
                    params, new JsonCallback(
                    TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Integer.class})) {
                    // On failure only the loading indicator is hidden, so the user stays on the
                    // form with the input intact.
                    @Override public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override public void onResponse(Object response, int id) {
                        RecruitCommonBean rb = (RecruitCommonBean) response;
                        // Success needs state 1 and a nonzero update state; otherwise the server's
                        // prompt message is shown and the form stays open.
                        if (rb.getState() == 1 && rb.getDataUpdataState() != 0) {
                            if (LanguageExpEditActivity.this.language != null) {
                                showToast(resources.getString(R.string.rc_modify_success));
                            } else showToast(resources.getString(R.string.rc_add_success));
                            // RESULT_OK makes LanguageExpListActivity reload its list.
                            setResult(RESULT_OK);
                            finish();
                        } else showToast(rb.getPromptMessage());
                        dismissLoading();
                    }
                });
            }
        }
    }

    @Override protected void onStop() {
        super.onStop();
        // Dismisses the dialog when the activity stops and drops the reference, so the next back
        // press builds a fresh one.
        if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
        exitDialog = null;
    }
}
