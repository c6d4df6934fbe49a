/*
 * Edits the user's nickname. It prefills the field from UserSession with the cursor at the end and
 * shows the keyboard. Commit posts the text as the nickname field of the profile-modify request.
 * Only a 200 status together with true data counts as success; then it stores the nickname in
 * UserSession and returns RESULT_OK, so the caller rereads it from the session.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.KeyboardUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private TextView titleView;
    private Button commitButton;
    /**
     * Read once in onCreate and used only to prefill the field.
     */
    private String oldName;
    /**
     * Kept in a field so the response callback stores the exact text that was submitted.
     */
    private String newName;
    private String tag = UserNameActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_name);
        setStatusBarColor(R.color.system_bar_bg_color);
        oldName = UserSession.getNickname();
        initViews();
    }

    /**
     * Binds the views and pre-fills the current nickname with the cursor at the end.
     */
    private void initViews() {
        findViewById(R.id.tvBack).setOnClickListener(this);
        nameEdit = findViewById(R.id.etUserName);
        findViewById(R.id.btCommit).setOnClickListener(this);
        nameEdit.setText(oldName);
        nameEdit.setSelection(nameEdit.getText().toString().length());
        KeyboardUtils.showKeyboard(nameEdit);
    }

    /**
     * Requests focus first, then asks the input method service to show the soft keyboard for this
     * field.
     */
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                // Finishes without calling setResult, so the caller receives the default
                // RESULT_CANCELED and does not update its label.
                finish();
                break;
            case R.id.btCommit:
                commitName();
                break;
            default:
                break;
        }
    }

    private void commitName() {
        newName = nameEdit.getText().toString();
        // An empty name shows a warning toast and sends no request.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.name_empty);
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fields", "nickname");
        params.put("values", newName);
        String url = "https://api.newsapp.example/api/User/ModifyInfo";
        HttpClient.request(this, url, tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object o, int i) {
                // Dismissed first so that every path, including the early return below, hides the
                // loading indicator.
                dismissLoading();
                CommonBean bean = (CommonBean) o;
                // A null bean or a null status ends silently, with no toast and no result.
                if (bean == null || bean.getStatus() == null) {
                    return;
                }
                String message = bean.getStatus().getMessage();
                // Status 200 alone is not enough: data must also be non-null and true. A 200 with
                // false or null data shows the server message as a failure.
                if (bean.getStatus().getCode() == 200
                        && bean.getData() != null && (Boolean) bean.getData()) {
                    UserSession.setNickname(UserNameActivity.this.newName);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, message);
                }
            }
        });
    }
}
