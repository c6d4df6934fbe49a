/*
 * Edits the note on a card and hands it back to the caller. startForResult passes the current note
 * under EXTRA_NOTE_MESSAGE with REQUEST_CODE_NOTE. Confirming returns the edited text under the
 * same key with RESULT_OK, while the back button finishes without setting a result.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;

import java.util.HashMap;

/**
 * 名片备注编辑
 */
public class CardcaseNoteActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_NOTE = 123;
    /**
     * One key serves both the incoming note and the returned note.
     */
    public static final String EXTRA_NOTE_MESSAGE = "noteMessage";

    private EditText noteEdit;
    private String originalNote;

    /**
     * Starting without a result request leaves originalNote null, so the box opens empty and no
     * note reaches the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CardcaseNoteActivity.class);
        context.startActivity(starter);
    }

    public static void startForResult(Activity context, String originalMessage) {
        Intent intent = new Intent(context, CardcaseNoteActivity.class);
        intent.putExtra(EXTRA_NOTE_MESSAGE, originalMessage);
        context.startActivityForResult(intent, REQUEST_CODE_NOTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardcase_note);
        setStatusBarColor(R.color.nav_color_s);
        originalNote = getIntent().getStringExtra(EXTRA_NOTE_MESSAGE);
        initViews();
    }

    private void initViews() {
        ImageView backView = (ImageView) findView(R.id.ivBack);
        TextView submitView = (TextView) findView(R.id.tvTitleRight);
        noteEdit = (EditText) findView(R.id.etNoteMsg);

        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        //展示原有备注信息
        if (noteEdit != null) {
            noteEdit.setText(originalNote);
            // Puts the cursor after the existing text and focuses the box for editing.
            noteEdit.setSelection(noteEdit.getText().toString().length());
            noteEdit.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                this.finish();
                break;
            case R.id.tvTitleRight://确定
                // Null text becomes "", so the caller always receives a non-null note.
                String noteMsg = noteEdit.getText() == null ? "" : noteEdit.getText().toString();
                setResult(RESULT_OK, (new Intent()).putExtra(EXTRA_NOTE_MESSAGE, noteMsg));
                this.finish();
                break;
        }
    }

    private void clearNote() {

    }

    private void submitRemarks() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "111111");
        params.put("remarks", "111111");
    }
}
