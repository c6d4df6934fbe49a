/*
 * Password-recovery entry screen: it takes a phone number, checks it locally, asks the server to
 * send a code to it and, on success, opens VerificationCodeFindActivity for the next step. A text
 * watcher shows or hides a clear button as the user types. validatePhone stores the trimmed number
 * in phoneNum, which startVerificationActivity later passes on. The back arrow and the back key
 * route to LoginActivity, the finish icon returns RESULT_OK, and any result coming back from the
 * verification screen finishes this one too.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 找回密码
 */

public class FindCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView    backView;
    private ImageView    finishView;
    private EditText     phoneEdit;
    private TextView     phoneErrorView;
    private Button       nextButton;
    private ImageView    removeView;
    /**
     * Written only by validatePhone, including when the check fails, and read by
     * startVerificationActivity; it holds the last number that validatePhone checked.
     */
    private String       phoneNum;
    private String       tag    = FindCodeActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_code);
        initViews();
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.ivBack);
        finishView = (ImageView) findViewById(R.id.ivFinish);
        phoneEdit = (EditText) findViewById(R.id.edPhoneNum);
        phoneErrorView = (TextView) findViewById(R.id.tvPhoneError);
        nextButton = (Button) findViewById(R.id.btNext);
        removeView = (ImageView) findViewById(R.id.ivRemove);

        backView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        removeView.setOnClickListener(this);

        phoneEdit.addTextChangedListener(phoneTextWatcher);
    }

    /**
     * Each call to finish in this class, including those from onClick, onActivityResult and the
     * default back handling, plays the pop transition pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_pop_transition, R.anim.activity_pop_cut_to);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ivBack:
                goToLogin();
                break;
            case R.id.ivFinish:
                // Returns RESULT_OK with an empty intent to whichever activity started this one
                // for a result.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.btNext:
                // sendCode runs only after validatePhone has refreshed phoneNum and hidden the
                // error label.
                if (validatePhone()) {
                    sendCode();
                }
                break;
            case R.id.ivRemove:
                phoneEdit.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the verification screen closes this screen, whatever its requestCode or
        // resultCode, so the user does not land back on the phone entry step.
        finish();
    }

    private void startVerificationActivity(){
        Intent intent = new Intent(this, VerificationCodeFindActivity.class);
        // phoneNum holds the same trimmed value that validatePhone checked and sendCode sent.
        intent.putExtra("phoneNum", phoneNum);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_pop_in, R.anim.activity_pop_out);
    }

    public void sendCode() {
        showLoading();
        String phone = phoneEdit.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        // The number goes to the server under the key "mobile".
        map.put("mobile", phone);
        HttpClient.request(this, "https://api.newsfeed.example/api/User/SendCode", tag, map, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only hides the indicator; no message is shown, and the user
                // stays on this screen and can tap next again.
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean bean = (CommonBean) response;
                dismissLoading();
                // Only code 200 moves on to the verification screen; any other status shows the
                // server's own message as a short toast.
                if (bean.getStatus().getCode() == 200){
                    startVerificationActivity();
                } else {
                    showToast(bean.getStatus().getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * The back key opens the login screen before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other key codes skip goToLogin; every key event still reaches super, and its return
        // value is passed back unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        // If a LoginActivity is already in the task, the activities above it, this one included,
        // are closed, so the task unwinds to the login screen instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_pop_skip, R.anim.activity_pop_cut_to);
    }

    /**
     * 验证手机号码是否正确
     * @return 正确则返回true
     */
    private boolean validatePhone(){
        boolean flag = false;
        phoneNum = phoneEdit.getText().toString().trim();
        // The format rule lives in ToastUtils.isPhoneNumber. On failure the error label is made
        // visible and shaken, and false is returned.
        if (!ToastUtils.isPhoneNumber(phoneNum)){
            phoneErrorView.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            phoneErrorView.startAnimation(shake);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when the error appears or clears.
            phoneErrorView.setVisibility(View.INVISIBLE);
            flag = true;
        }
        return flag;
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only while the field has text; GONE also removes its space.
            // Tapping it sets the text to "", which runs this method again and hides the icon.
            if (s.length() > 0) {
                removeView.setVisibility(View.VISIBLE);
            } else {
                removeView.setVisibility(View.GONE);
            }
        }
    };
}
