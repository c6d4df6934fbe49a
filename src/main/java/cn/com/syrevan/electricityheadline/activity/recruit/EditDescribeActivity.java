/*
 * Multi-line text editor that shows a title, hint and initial text taken from the intent and
 * returns what the user types. After each change, a TextWatcher refreshes a counter that shows how
 * many characters remain out of 500. Save returns the text under "key_str_data_1" with RESULT_OK,
 * but only when it is non-empty. Back returns RESULT_CANCELED with no data.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

/***
 * 名称：EditDescribeActivity <br>
 * 功能：填写描述<br>
 *
 */

public class EditDescribeActivity extends BaseSwipeBackActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    private TextView saveButton;
    private EditText contentEdit;
    private TextView countView;
    private String title;
    private String initialContent;
    private String hint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_edit_describe);
        setStatusBarPrimaryColor();
        initViews();
    }
    private void initViews(){
        title=getIntent().getStringExtra("cn.com.syrevan.bjxtalents.title");
        initialContent=getIntent().getStringExtra("key_str_data_1");
        hint=getIntent().getStringExtra("key_str_data_2");
        // A missing title shows a toast and asks the activity to finish.
        if (TextUtils.isEmpty(title)) {
            showToast("加标题了吗?");
            finish();
        }
        final View parent = findViewById(R.id.relativeLayout);
        final int padding = StatusBarUtils.getStatusBarHeight((Context) this);
        parent.setPadding(0, padding, 0, 0);

        backButton = (ImageView) this.findViewById(R.id.ivBack);
        titleView = (TextView) this.findViewById(R.id.tvTitle);
        saveButton = (TextView) this.findViewById(R.id.tv_save);
        contentEdit = (EditText) this.findViewById(R.id.editText);
        countView = (TextView) this.findViewById(R.id.tvNum);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        titleView.setText(title);
        // The box is still empty here, so the counter starts at the full 500.
        if (contentEdit.getText().length()==0){
            countView.setTextColor(this.resources.getColor(R.color.rc_theme_color));
            // The number takes the theme color set above, while the surrounding words are colored
            // #303030 through HTML font tags.
            countView.setText(Html.fromHtml("<font color=#303030>还可以输入</font>"+500+"<font color=#303030>字</font>"));

        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countView.setTextColor(resources.getColor(R.color.rc_theme_color));
                // Remaining is 500 minus the current length; for example, 120 characters shows
                // 380. The value is computed from the length only.
                countView.setText(Html.fromHtml("<font color=#303030>还可以输入</font>"+(500-s.length())+"<font color=#303030>字</font>"));

            }
        });
        if (!(TextUtils.isEmpty(hint))) {
            contentEdit.setHint(hint);
        }
        // Text is set after the watcher is attached, so the counter already reflects the initial
        // content.
        if (!(TextUtils.isEmpty(initialContent))){
            contentEdit.setText(initialContent);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.setResult(RESULT_CANCELED);
                this.finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        final String data = contentEdit.getText().toString();
        // Empty text is refused with a toast naming the title, and nothing is returned.
        if (TextUtils.isEmpty(data)) {
            showToast(this.resources.getString(R.string.rc_please_input) + title);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_str_data_1", data);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }

    }
}
