/*
 * First step of recovering a password: the user enters a phone number, and once it passes the
 * phone format check it is forwarded to NewPasswordActivity under the "phone_code" extra. All four
 * controls share this activity as their click listener, and onClick branches on the view id.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.util.CommonUtils;

public class FindCodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private ImageView deleteImage;
    private ImageView backImage;
    private ImageView closeImage;
    private String phoneNumber;
     private Button nextButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_find_code);
        initViews();
    }

    /**
     * Uses plain findViewById, so each id must exist in activity_find_code; a missing one leaves a
     * null view and the setOnClickListener calls below throw.
     */
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.find_user_pwd_back);
        closeImage = (ImageView) findViewById(R.id.find_user_pwd_close);
        phoneEdit = (EditText) findViewById(R.id.find_phone_num);
        deleteImage = (ImageView) findViewById(R.id.delete_code);
        nextButton = (Button) findViewById(R.id.next_btn);
        backImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes this screen and opens UserPwdActivity, whereas close only finishes.
            case R.id.find_user_pwd_back:
                finish();
                Intent intent = new Intent(this,UserPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.find_user_pwd_close:
                finish();
                break;
            case R.id.delete_code:
                phoneEdit.setText("");
                break;

            case R.id.next_btn:
                // The trimmed number is kept in a field. The forward happens only after
                // validation, and this screen finishes after starting the next one, so going back
                // from there skips it.
                phoneNumber = phoneEdit.getText().toString().trim();
                if (!CommonUtils.isValidPhoneNumber(phoneNumber) || TextUtils.isEmpty(phoneNumber)) {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.mobile_format_incorrect);
                    return;
                }
                Intent secondIntent = new Intent(this, NewPasswordActivity.class);
                secondIntent.putExtra("phone_code", phoneNumber);
                startActivity(secondIntent);
                finish();
                break;
        }
    }
}
