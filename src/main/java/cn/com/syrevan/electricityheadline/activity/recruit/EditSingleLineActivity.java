/*
 * Single-line editor configured by intent extras: title, initial value, hint, a "no_zero" flag and
 * "key_input_type". Types 1 and 2 switch to the numeric keyboard, cap the length at 6 and 4 digits
 * with an InputFilter, and trim the initial value to fit. Each mode installs a TextWatcher that
 * shows the clear button only while there is text; type 1 also toggles the unit label, and for
 * plain text the activity itself is the watcher. Save returns non-empty text under
 * "key_str_data_1" with RESULT_OK. Back returns RESULT_CANCELED, and clear empties the field.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.utils.KeyboardUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

/***
 * 名称：EditSingleLineActivity <br>
 * 功能：单行编辑<br>
 *
 */

public class EditSingleLineActivity extends BaseSwipeBackActivity implements TextWatcher ,View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    private TextView saveButton;
    private EditText inputEdit;
    private ImageView clearButton;
    private TextView unitView;
    private String title;
    private String initialValue;
    private String hint;
    /**
     * Any non-zero value makes save refuse the exact text "0".
     */
    private int rejectZero;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_edit_sigle_line);
        setStatusBarPrimaryColor();
        initViews();
    }

    private void initViews(){
        title = getIntent().getStringExtra("cn.com.syrevan.bjxtalents.title");
        initialValue = getIntent().getStringExtra("key_str_data_1");
        hint = getIntent().getStringExtra("key_str_data_2");
        rejectZero = getIntent().getIntExtra("no_zero",0);
        // 1：金额（最多6位），2：数字（最多4位），其他：普通文本
        final int inputType = getIntent().getIntExtra("key_input_type",0);
        // A missing title shows a toast and asks the activity to finish.
        if (TextUtils.isEmpty(title)) {
            showToast("加标题了吗?");
            finish();
        }

        final View parent = this.findViewById(R.id.rlHeader);
        final int padding = StatusBarUtils.getStatusBarHeight((Context) this);
        parent.setPadding(0, padding, 0, 0);

        backButton = (ImageView) this.findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.tvTitle);
        saveButton = (TextView) this.findViewById(R.id.tvSave);
        saveButton.setOnClickListener(this);
        inputEdit = (EditText) this.findViewById(R.id.etStr);
        clearButton = (ImageView) this.findViewById(R.id.ivClear);
        unitView = (TextView) this.findViewById(R.id.tvYuan);
        clearButton.setOnClickListener(this);
        // Hidden until a watcher sees text in the field.
        clearButton.setVisibility(View.GONE);
        titleView.setText(title);
        titleView.setHint(R.string.rc_hint_input_company_name);
        // A null initial value becomes "" so the length checks and substring calls below can run.
        if(TextUtils.isEmpty(initialValue)){
            initialValue="";
        }
        if (inputType == 1) {
            inputEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            InputFilter[] filtersPe = new InputFilter[]{new InputFilter.LengthFilter(6)};
            // The initial value is cut to the filter's limit; for example, "1234567" becomes
            // "123456".
            if (initialValue.length() > 6) {
                initialValue = initialValue.substring(0, 6);
            }
            inputEdit.setFilters(filtersPe);
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        // The unit label appears only next to a value, and only in this mode.
                        unitView.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                        unitView.setVisibility(View.GONE);
                    }
                }
            });
        } else if (inputType == 2) {
            inputEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            InputFilter[] filtersPe = new InputFilter[]{new InputFilter.LengthFilter(4)};
            // Same trimming with a limit of 4; for example, "20255" becomes "2025".
            if (initialValue.length() > 4) {
                initialValue = initialValue.substring(0, 4);
            }
            inputEdit.setFilters(filtersPe);
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Other types keep the layout's input type with no length filter; the activity's own
            // afterTextChanged toggles the clear button.
            inputEdit.addTextChangedListener(this);
        }
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }
        if (!TextUtils.isEmpty(initialValue)) {
            // Text is set after the watchers are attached, so the clear button (and the unit label
            // for type 1) show for the initial value. The cursor then moves to the end.
            inputEdit.setText(initialValue);
            inputEdit.setSelection(initialValue.length());
        }
        KeyboardUtils.showKeyboard(inputEdit);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ivClear:
                // Setting empty text triggers the watcher, which hides the clear button and, in
                // type 1, the unit label.
                inputEdit.setText("");
                break;
            case R.id.tvSave:
                save();
                break;
        }
    }

    private void save() {
        final String data = inputEdit.getText().toString();
        if (TextUtils.isEmpty(data)) {
            showToast(this.resources.getString(R.string.rc_please_input) + title);
        } else if (rejectZero != 0 && data.equals("0")) {
            showToast(this.resources.getString(R.string.rc_please_input_correct_salary));
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_str_data_1", data);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Watcher for plain-text mode: the clear button is visible only while the field holds
        // text.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
