/*
 * Collects a destination email, a position name and an optional remark, then forwards a resume to
 * that address through the recruit API. Each of the three rows opens a child screen with
 * startActivityForResult under its own request code, and onActivityResult copies the returned
 * string into the matching TextView, so those TextViews are the only form state. The send button
 * checks those texts and posts them together with the resumeId extra this screen was started with.
 * A successful reply closes the screen; a failed one leaves the form filled.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

public class CvOutActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView emailText;
    private TextView positionText;
    private TextView additionalInfoText;
    private RelativeLayout emailLayout;
    private RelativeLayout positionLayout;
    private RelativeLayout additionalInfoLayout;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_cv_out);

        setStatusBarPrimaryColor();
        initViews();
    }

    private void initViews() {
        View rlHeader = findViewById(R.id.rlHeader);
        // Pads the header down by the status bar height so the header content is not drawn under
        // the status bar.
        rlHeader.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        emailText = (TextView) findViewById(R.id.tv_email);
        positionText = (TextView) findViewById(R.id.tv_position_name);
        additionalInfoText = (TextView) findViewById(R.id.tv_additional_information);

        backButton = (ImageView) findViewById(R.id.ivBack);
        emailLayout = (RelativeLayout) findViewById(R.id.ll_email);
        positionLayout = (RelativeLayout) findViewById(R.id.ll_position_name);
        additionalInfoLayout = (RelativeLayout) findViewById(R.id.ll_additional_information);
        sendButton = (Button) findViewById(R.id.bton_send_cv);

        backButton.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        additionalInfoLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen leaves the current text untouched. The request codes 1001, 1002
        // and 1003 must match the ones used in onClick, and each child returns its text under its
        // own extra key.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    emailText.setText(data.getExtras().getString("emailMsg"));
                    break;
                case 1002:
                    positionText.setText(data.getExtras().getString("positionMsg"));
                    break;
                case 1003:
                    additionalInfoText.setText(data.getExtras().getString("additionalInformationMsg"));
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ll_email:
                i = new Intent(this, CvEmailActivity.class);
                startActivityForResult(i, 1001);
                break;
            case R.id.ll_position_name:
                i = new Intent(this, PositionNameActivity.class);
                startActivityForResult(i, 1002);
                break;
            case R.id.ll_additional_information:
                i = new Intent(this, AdditionalInformationActivity.class);
                // Passes the current remark to the child screen so an earlier entry can be edited
                // rather than retyped; no extra is added while the field is empty.
                if (!TextUtils.isEmpty(additionalInfoText.getText())) {
                    i.putExtra("outherMsg", additionalInfoText.getText().toString());
                }

                startActivityForResult(i, 1003);
                break;
            case R.id.bton_send_cv:
                submitCv();

                break;
            default:
                break;
        }
    }

    private void submitCv() {
        // The checks run in order, so an empty email is reported before an empty position, only a
        // non-empty email reaches the format check, and one tap shows at most one toast.
        if(TextUtils.isEmpty(emailText.getText())){
            showToast("请输入邮箱地址");
        } else if(TextUtils.isEmpty(positionText.getText())){
            showToast("请输入职位名称");
        } else if (!DateUtils.isEmail(emailText.getText().toString())) {
            showToast("请输入正确的邮箱地址");
        } else {
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            // The + "" concatenation turns a null into the text "null"; for example, starting this
            // screen without a resumeId extra sends ResumeID=null.
            params.put("TransmitJobName", positionText.getText().toString() + "");
            params.put("TransmitEmailAddress", emailText.getText().toString() + "");
            params.put("ResumeID", getIntent().getStringExtra("resumeId") + "");
            params.put("TransmitRemark", additionalInfoText.getText().toString() + "");
            // The reply is parsed as RecruitCommonBean with a String type argument, so
            // getResultData holds a String.
            Type type = TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class});
            HttpClient.recruitPost(CvOutActivity.this, "https://api.recruit.example/api/ResumeTransmitResume", params, new JsonCallback(type) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only hides the spinner; the form stays filled, so the user can tap send
                    // again.
                    dismissLoading();
                }

                @Override
                public void onResponse(Object response, int id) {
                    RecruitCommonBean bean = (RecruitCommonBean) response;
                    dismissLoading();
                    // Success needs both state 1 and non-null result data; a reply with state 1
                    // but no result data still shows the failure toast and keeps the screen open.
                    if (bean.getState() == 1 && bean.getResultData() != null) {
                        showToast("简历转发成功");
                        finish();
                    } else {
                        showToast("简历转发失败");
                    }
                }
            });
        }
    }
}
