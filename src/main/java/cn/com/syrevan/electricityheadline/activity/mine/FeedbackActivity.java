/*
 * Collects a feedback message and a contact string, rejects either one when it is blank, and posts
 * both to the complaint endpoint. onCreate builds the views and wires the back text, the submit
 * button and the send text to onClick, which either finishes the screen or calls submitFeedback.
 * Both request callbacks hide the loading indicator. The screen finishes only when the server
 * reports code 200 with a true data flag.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to HttpClient.request as the tag for this screen's requests.
     */
    private String tag = FeedbackActivity.class.getSimpleName();

    private EditText     messageEdit;
    private EditText     contactEdit;
    private Button       submitButton;

    private TextView backText;
    private TextView sendText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setStatusBarColor(R.color.system_bar_bg_color);
        initViews();
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.tvBack);
        sendText = (TextView) findViewById(R.id.tvSend);
        messageEdit = (EditText) findViewById(R.id.elec_rv_foot_msg_et);
        contactEdit = (EditText) findViewById(R.id.elec_rv_foot_email_et);
        submitButton = (Button) findViewById(R.id.elec_rv_foot_submit_btn);

        backText.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        sendText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.elec_rv_foot_submit_btn:
            // The submit button and the send text fall through to one branch, so tapping either
            // one sends the same feedback.
            case R.id.tvSend:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // The second check works on trimmed text, so input made only of spaces counts as empty;
        // the first check alone would let "   " through.
        if (TextUtils.isEmpty(messageEdit.getText()) ||
                TextUtils.isEmpty(messageEdit.getText().toString().trim())) {
            showToast("期待您的留言");
            return;
        }
        if (TextUtils.isEmpty(contactEdit.getText()) ||
                TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
            showToast("请输入" + resources.getString(R.string.phone_qq_mail));
            return;
        }

        showLoading();

        Map<String, String> params = new HashMap<>();
        // Values are sent exactly as typed, untrimmed; the trimming above only decides whether a
        // field is blank.
        params.put("Content", messageEdit.getText().toString());
        params.put("ContactUs", contactEdit.getText().toString());

        // The callback is typed as CommonBean with a Boolean data payload, which is why onResponse
        // can cast getData() to Boolean.
        HttpClient.request(this, "https://api.newsfeed.example/api/Complain/AddComplain", tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast(resources.getString(R.string.net_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean bean = (CommonBean) response;
                // Each condition guards the next: a null bean or null status short-circuits to the
                // failure toast before getCode() or the Boolean cast runs. A 200 reply whose data
                // is false is also treated as a failure.
                if (bean != null && bean.getStatus() != null
                        && bean.getStatus().getCode() == 200 && (Boolean) (bean.getData())) {
                    showToast("留言成功");
                    finish();
                } else {
                    showToast("留言失败");
                }
                // Runs after both branches, including after finish() on success, so the indicator
                // is hidden whatever the reply was.
                dismissLoading();
            }
        });
    }
}
