/*
 * Edits one text field of a resume, chosen by the int extra "type": 1 edits the skill description,
 * and any other value edits the self assessment. The field is prefilled from the CVBasicBean
 * passed as "UserMessage", and a counter shows how many of 500 characters are left. Saving posts
 * the text with the resume ID to one of two endpoints. On success the screen returns RESULT_OK and
 * closes.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

public class SelfEvaluationActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	private ImageView ivBack;
	private TextView tvSave;
	private EditText etContent;
	private TextView tvNum;
	private TextView tvTitle;
	private CVBasicBean userInfo;
	private int type;// 1 技术特长 , 其他 自我评价
	private ConfirmDialog loadingDialog;
	/**
	 * Set in initViews to the tip for the current mode and shown by save when the text is empty.
	 */
	private String emptyTip = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rc_ac_self_evaluation);
		setStatusBarPrimaryColor();
		initViews();
	}

	private void initViews() {
		userInfo = (CVBasicBean) getIntent().getSerializableExtra("UserMessage");
		// Without the resume bean no views are looked up and no click listeners are attached.
		if (null == userInfo) {
			return;
		}
		type = getIntent().getIntExtra("type", 0);
		View layout = findViewById(R.id.relativeLayout);
		// Top padding equal to the status bar height pushes the content below it.
		layout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvSave = (TextView) findViewById(R.id.tv_save);
		etContent = (EditText) findViewById(R.id.editText);
		tvNum = (TextView) findViewById(R.id.tvNum);

		tvTitle = (TextView) findViewById(R.id.tvTitle);

		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		// The editor has not been prefilled yet at this point, so the counter starts at the full
		// 500.
		if (etContent.getText().length() == 0) {
			tvNum.setTextColor(resources.getColor(R.color.rc_theme_color));
			tvNum.setText(Html.fromHtml("<font color=#303030>还可以输入</font>" + 500 + "<font color=#303030>字</font>"));

		}
		// The watcher is attached before the setText calls below, so prefilling also updates the
		// counter.
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tvNum.setTextColor(resources.getColor(R.color.rc_theme_color));
				// The number shown is 500 minus the current length: 120 typed characters show 380.
				tvNum.setText(Html.fromHtml("<font color=#303030>还可以输入</font>" + (500 - s.length()) + "<font color=#303030>字</font>"));
			}
		});
		if (type == 1) {
			tvTitle.setText(R.string.rc_skill_specialty);
			etContent.setText(userInfo.getSkillDescribe());
			etContent.setHint(R.string.rc_hint_skill);
			emptyTip = resources.getString(R.string.rc_please_input_skill);
			// Puts the cursor at the end of the prefilled text.
			if (!TextUtils.isEmpty(userInfo.getSkillDescribe())) {
				etContent.setSelection(userInfo.getSkillDescribe().length());
			}
		} else {
			// Any exception in this branch is printed, and the rest of the self-assessment setup
			// after the failing call is skipped.
			try {
				tvTitle.setText(R.string.rc_evaluate_myself);
				// Prefilled self-assessment text longer than 500 characters is cut to its first
				// 500.
				if (userInfo.getSelfAssessment().length() > 500) {
					etContent.setText(userInfo.getSelfAssessment().substring(0, 500));
				} else {
					etContent.setText(userInfo.getSelfAssessment());
				}

				etContent.setHint(R.string.rc_self_evaluation_msg);
				emptyTip = resources.getString(R.string.rc_please_input_self_ev);
				if (!TextUtils.isEmpty(userInfo.getSelfAssessment())) {
					etContent.setSelection(userInfo.getSelfAssessment().length());
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.tv_save:
				save();
				break;
		}
	}

	private void save() {
		final String text = etContent.getText().toString();
		// Empty text shows the mode's tip and sends no request.
		if (TextUtils.isEmpty(text)) {
			showToast(emptyTip);
			return;
		}
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		String api = null;
		// The mode picks both the endpoint and the parameter name; ResumeID is added for either
		// mode.
		if (type == 1) {
			api = "https://api.syrevan.com.cn/api/ResumeUpdateSkillDescribe";
			params.put("SkillDescribe", text);
		} else {
			api = "https://api.syrevan.com.cn/api/ResumeUpdateSelfAssessment";
			params.put("SelfAssessment", text);
		}
		params.put("ResumeID", "" + userInfo.getID());
		HttpClient.recruitPost(this, api, params, new JsonCallback<RecruitCommonBean<String>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {

			@Override
			public void onError(Call call, Exception e, int id) {
				dismissLoading();
				showToast("保存失败");
			}

			@Override
			public void onResponse(RecruitCommonBean<String> response, int id) {
				// Success needs state 1 and a non-null result; RESULT_OK tells the calling screen
				// the text was saved.
				if (response.getState() == 1 && response.getResultData() != null) {
					dismissLoading();
					showToast("保存成功");
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					dismissLoading();
					showToast("保存失败");
				}
			}
		});
	}

}
