/*
 * Collects an intended position name from a text field and returns it to the caller as the
 * "positionMsg" extra with RESULT_OK. Back returns RESULT_CANCELED with no data.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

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

/**
 * 意向职位
 */
public class PositionNameActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvSave;
    private EditText etPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_position_name);
        setStatusBarPrimaryColor();
        initViews();
    }

    private void initViews() {
        // Pads the header by the status bar height so its contents sit below the status bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvSave = (TextView) findViewById(R.id.tvSave);
        etPosition = (EditText) findViewById(R.id.etPosition);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // An explicit cancel result lets the caller tell a back press apart from a save.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tvSave:
                // TextUtils.isEmpty only checks for zero length, so whitespace-only input is
                // accepted. Empty input keeps the screen open and shows a prompt.
                if (!TextUtils.isEmpty(etPosition.getText())) {
                    Intent intent = new Intent();
                    intent.putExtra("positionMsg", etPosition.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(resources.getString(R.string.rc_please_input_position_name));
                }
                break;
        }
    }
}
