/*
 * Lets the user write a free-text note, prefilled from the 'outherMsg' extra, and returns it to
 * the calling screen. After each edit, the label under the field shows how many of 500 characters
 * remain. Save returns the text as 'additionalInformationMsg' with RESULT_OK, and back returns
 * RESULT_CANCELED.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackFragmentActivity;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

/**
 * 其它说明
 */
public class AdditionalInformationActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener {

    private RelativeLayout headerLayout;
    private ImageView backButton;
    private TextView saveButton;

    private EditText contentEdit;
    private TextView wordCountText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_additional_information);
        setStatusBarPrimaryColor();
        initViews();
    }

    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.rlHeader);
        backButton = (ImageView) findViewById(R.id.ivBack);
        saveButton = (TextView) findViewById(R.id.tvSave);
        contentEdit = (EditText) findViewById(R.id.etAdditionalInformation);
        wordCountText = (TextView) findViewById(R.id.tv_now_sum);
        // Top padding equal to the status bar height keeps the header below the status bar.
        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Any text passed in is filled in before the watcher is attached below.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("outherMsg"))) {
            contentEdit.setText(getIntent().getStringExtra("outherMsg"));
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: after 120 characters the label reads 还可以输入380字. The watcher only
                // reports the remaining count and does not shorten the text.
                wordCountText.setText("还可以输入" + (500 - charSequence.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        contentEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tvSave:
                // Empty text is not returned: the user gets a toast and the screen stays open.
                if (!TextUtils.isEmpty(contentEdit.getText())) {
                    Intent intent = new Intent();
                    intent.putExtra("additionalInformationMsg", contentEdit.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(resources.getString(R.string.rc_please_input_content));
                }
                break;
        }
    }
}
