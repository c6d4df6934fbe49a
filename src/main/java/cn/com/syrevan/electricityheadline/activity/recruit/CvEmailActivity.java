/*
 * Collects an email address for the caller: Save returns RESULT_OK with the text under the extra
 * "emailMsg" and finishes, while Back returns RESULT_CANCELED.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackFragmentActivity;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

public class CvEmailActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView saveView;
    private EditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_cv_email);
        setStatusBarPrimaryColor();
        initViews();
    }

    private void initViews() {
        // Pads the header by the status-bar height so it sits below the status bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        saveView = (TextView) findViewById(R.id.tvSave);
        emailEdit = (EditText) findViewById(R.id.etEmail);

        backButton.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tvSave:
                // Only emptiness is checked, so any non-empty text, including spaces, is returned;
                // unlike CvEmailCheckedActivity, no address format check happens here.
                if (!TextUtils.isEmpty(emailEdit.getText())) {
                    Intent intent = new Intent();
                    intent.putExtra("emailMsg", emailEdit.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(resources.getString(R.string.rc_please_input_email));
                }
                break;
        }
    }
}
