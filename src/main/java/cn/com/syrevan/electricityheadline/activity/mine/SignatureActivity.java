/*
 * Edits the user's personal signature. It is started for a result with the current signature as an
 * extra and prefills the editor with it. While typing, the confirm button shows only for non-empty
 * text and a counter shows 60 minus the length. Confirm posts the text as the introduce field; on
 * status 200 it stores the text in UserSession and returns RESULT_OK so the caller can reread it.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.StatusBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.KeyboardUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SignatureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key written by start and read in onCreate; both sides must use this same key.
     */
    private static final String extraSignature = "signature";

    private EditText contentEdit;
    private TextView confirmView;
    private TextView sumView;
    /**
     * Null when the extra is missing; setText(null) on the EditText then shows empty text.
     */
    private String originalSignature;
    /**
     * Tag passed to HttpClient.request along with the modify request.
     */
    private String tag = SignatureActivity.class.getSimpleName();
    private ConfirmDialog promptDialog;

    /**
     * 启动个人签名页面
     */
    public static void start(Activity activity, int requestCode, String signature) {
        Intent intent = new Intent(activity, SignatureActivity.class);
        intent.putExtra(extraSignature, signature);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_signature);
        setStatusBarColor(R.color.system_bar_bg_color);
        originalSignature = getIntent().getStringExtra(extraSignature);
        initViews();
    }

    private void initViews() {
        promptDialog = new ConfirmDialog();
        findViewById(R.id.tvBack).setOnClickListener(this);
        confirmView = findViewById(R.id.tvConfirm);
        contentEdit = findViewById(R.id.etContent);
        sumView = findViewById(R.id.tvSum);
        confirmView.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is shown only while there is text. The counter shows
                // characters left out of 60; for example, 12 typed characters display "48".
                if (s.length() > 0) {
                    confirmView.setVisibility(View.VISIBLE);
                } else {
                    confirmView.setVisibility(View.GONE);
                }
                sumView.setText(String.valueOf(60 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting the text triggers onTextChanged, which sets the confirm visibility and the
        // counter for the prefilled signature. The cursor is then moved to the end.
        contentEdit.setText(originalSignature);
        contentEdit.setSelection(contentEdit.getText().toString().length());
        KeyboardUtils.showKeyboard(contentEdit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                // Explicit cancel result, so the caller's onActivityResult leaves the signature
                // label as it was.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tvConfirm:
                commitSignature();
                break;
            default:

        }
    }

    private void commitSignature() {
        String content = contentEdit.getText().toString();
        // Empty text shows a prompt dialog and sends no request; the prompt's only button just
        // closes it.
        if (TextUtils.isEmpty(content)) {
            promptDialog.show(this, resources.getString(R.string.friendlyPrompt),
                    resources.getString(R.string.signature_cannot_null), resources.getString(R.string.ensure),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The request names the profile field in "fields" and its new value in "values"; the
        // nickname screen uses the same endpoint with "nickname".
        params.put("fields", "introduce");
        params.put("values", content);
        String url = "https://api.newsapp.example/api/User/ModifyInfo";
        HttpClient.request(this, url, tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class,
                new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object o, int i) {
                CommonBean bean = (CommonBean) o;
                // A null bean or a null status produces no toast; only the loading indicator is
                // dismissed.
                if (bean != null && bean.getStatus() != null) {
                    StatusBean statusBean = bean.getStatus();
                    if (statusBean.getCode() == 200) {
                        ToastUtils.showToast(R.mipmap.toast_success_icon,
                                R.string.personal_signature_modify_success);
                        // The session is updated before RESULT_OK because the caller reads the new
                        // signature from UserSession, not from the result intent.
                        UserSession.setIntroduce(content);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, statusBean.getMessage());
                    }
                }
                dismissLoading();
            }
        });
    }
}
