/*
 * Lets the user change their nickname. The ensure button trims the typed text and rejects it if
 * empty. Otherwise it posts the text as a fields/values pair through RequestHelper. The anonymous
 * BaseResponseHandler decides the outcome: a response whose isData() is true and whose status
 * message equals 操作成功 saves the name through UserPrefs and closes the screen, and any other
 * response toasts the server message. The header's left view acts as back, and the LoadingView
 * overrides are the presenter's callbacks.
 */
package cn.com.syrevan.environment.controller.activity.elec;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.base.LoadingView;
import cn.com.syrevan.environment.controller.activity.mine.SettingsActivity;
import cn.com.syrevan.environment.model.bean.UpdateUserInfoBean;
import cn.com.syrevan.environment.presenter.EditNickNamePresenter;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.storage.UserPrefs;

import com.android.a.s;
import com.b.a.f;

import java.util.HashMap;

/**
 * 修改昵称的Activity
 */
public class SetNicknameActivity extends BaseActivity implements View.OnClickListener, LoadingView {

    private TextView backView;
    private EditText nicknameEdit;
    private Button ensureButton;

    private EditNickNamePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);

        //将状态栏作为顶部标题背景色
        setStatusBarColor(R.color.white);

        initViews();

        // Listeners are attached only after initViews, because the view fields are null until it
        // has run.
        backView.setOnClickListener(this);
        ensureButton.setOnClickListener(this);

    }


    private void initViews() {
        backView = (TextView) findView(R.id.elec_rv_head_left_tv);

        TextView midTextView = (TextView) findView(R.id.elec_rv_head_mid_tv);
        midTextView.setText("");

        nicknameEdit = (EditText) findView(R.id.nickname_et);
        ensureButton = (Button) findView(R.id.ensure_btn);
        // The presenter gets this activity as its LoadingView, so its show/hide/error callbacks
        // land in the overrides below.
        presenter = new EditNickNamePresenter(subscriptions, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ensure_btn:
                // Trimmed so a name made only of spaces counts as empty; for example '  ' becomes
                // '' and is rejected below. The local is final because the response callback reads
                // it later, so the stored value is exactly the one that was sent.
                final String nickname = nicknameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.username_cannot_be_empty);
                    return;
                }

                // The request names the field and carries its new value as a pair:
                // fields=nickname, values=<trimmed text>.
                HashMap<String, String> params = new HashMap<>();
                params.put("fields", "nickname");
                params.put("values", nickname);

                RequestHelper.sendPostRequest(SetNicknameActivity.this, "https://api.newsportal.example/api/User/ModifyInfo",
                        "post",
                        params,
                        new BaseResponseHandler(SetNicknameActivity.this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                            @Override
                            public void onSuccess(String response) {
                                UpdateUserInfoBean result = new f().a(response, UpdateUserInfoBean.class);
                                // Both checks must pass: isData() true and a status message
                                // exactly equal to 操作成功. A true flag with any other message still
                                // falls to the failure toast.
                                if (result.isData() && result.getStatus().getMessage().equals("操作成功")) {
                                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon, result.getStatus().getMessage());
                                    // The local copy changes only after the server accepts, so a
                                    // rejected request leaves the stored nickname as it was.
                                    UserPrefs.setNickName(nickname);
                                    SetNicknameActivity.this.finish();
                                } else {
                                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, result.getStatus().getMessage());
                                }
                            }

                            @Override
                            public void onError(s error) {
                                // Request errors are only logged; the screen stays open and the
                                // user sees no toast.
                                Log.d("LxMsg", "修改用户名的Activity失败:" + error.toString());
                            }
                        });
                break;
            case R.id.elec_rv_head_left_tv:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {
        UserPrefs.setNickName(message);
        this.onBackPressed();
    }

    /**
     * Launches with request code 0 so SettingsActivity can receive a result when this screen
     * finishes; the current nickname travels under the 'nickname' extra.
     */
    public static void start(SettingsActivity activity, String nickname) {
        Intent intent = new Intent(activity, SetNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        activity.startActivityForResult(intent, 0);
    }
}
