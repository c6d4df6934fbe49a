/*
 * First step of changing the account's mobile number: the user types the current and the new
 * number, and the activity checks both locally before asking the server for a code. onCreate
 * builds the views and the presenter, then registers the listeners, which need both. A tap on the
 * next button runs the checks in onClick and, only when all of them pass, calls sendCode with the
 * new number. The send-code callback then opens ModifyMobile2Activity with the number saved at
 * click time, or shows the server's message. All prompts share one PromptDialog instance.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.presenter.LoginPresenter;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.image.PromptDialog;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;

/**
 * Modify mobile phone(Input new/former mobile)
 */

public class ModifyMobile1Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ModifyMobile1Activity";

    private EditText oldMobileInput;
    private EditText newMobileInput;
    private Button nextButton;
    private PromptDialog dialogHelper;
    private TextView titleLeftText;
    private TextView titleMidText;

    /**
     * Built with the base class's subscriptions and the only route to the server here; its
     * send-code callback decides whether the flow moves on to step two.
     */
    private LoginPresenter presenter;
    /**
     * Set in onClick before sendCode is called and read later in the asynchronous callback, so it
     * has to be a field rather than a local; it holds the number exactly as typed, untrimmed.
     */
    private String newMobile;

    /**
     * Starts step one with no extras; the current number is read from UserPrefs at validation time
     * instead.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ModifyMobile1Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile1);
        // Order matters: initListeners uses the presenter and the input fields, which initViews
        // creates.
        initViews();
        initListeners();
    }

    private void initViews() {
        titleLeftText = (TextView) findViewById(R.id.titlebar_head_left_tv);
        titleMidText = (TextView) findViewById(R.id.titlebar_head_mid_tv);
        // The left title view acts as the back control handled in onClick.
        titleLeftText.setText(R.string.none);
        titleMidText.setText(R.string.modifyMobile);

        oldMobileInput = (EditText) findViewById(R.id.inputOldMobileEt);
        newMobileInput = (EditText) findViewById(R.id.inputNewMobileEt);
        nextButton = (Button) findViewById(R.id.nextBtn);
        dialogHelper = new PromptDialog();
        presenter = new LoginPresenter(subscriptions, this);
    }

    private void initListeners() {
        newMobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dark background only when both fields hold exactly 11 characters; for example 11
                // and 11 gives dark, 11 and 10 gives light. Only edits to the new-number field run
                // this check, so typing the old number afterwards changes nothing until the new
                // field is edited again. The colour is a hint only; onClick validates on its own.
                if (s.toString().length() == 11 && oldMobileInput.getText().toString().length() == 11) {
                    nextButton.setBackgroundResource(R.drawable.blue_dark_bg_round);
                } else {
                    nextButton.setBackgroundResource(R.drawable.blue_light_bg_round);
                }
            }
        });
        presenter.setSendCodeCallback(new LoginPresenter.SendCodeCallback() {
            @Override
            public void onSendCodeResult(GsonObjectResult<String> result) {
                // Only status code 200 counts as success; any other code shows the server's own
                // message in the prompt, and the user stays on this screen.
                if (result.getStatus().getCode() == 200) {
                    // Passes the number saved at click time, which step two uses for display, for
                    // resending and for the final change request.
                    ModifyMobile2Activity.launch(ModifyMobile1Activity.this, newMobile);
                } else {
                    dialogHelper.showPrompt(
                            ModifyMobile1Activity.this,
                            resources.getString(R.string.prompt),
                            result.getStatus().getMessage(),
                            resources.getString(R.string.ensure),
                            ModifyMobile1Activity.this
                    );
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                String oldMobile = oldMobileInput.getText().toString();
                newMobile = newMobileInput.getText().toString();
                // Empty checks come first and report the old number before the new one, so with
                // both fields empty the user is asked for the former number.
                if (TextUtils.isEmpty(oldMobile) || TextUtils.isEmpty(newMobile)) {
                    if (TextUtils.isEmpty(oldMobile)) {
                        dialogHelper.showPrompt(
                                ModifyMobile1Activity.this,
                                resources.getString(R.string.friendlyPrompt),
                                resources.getString(R.string.pleaseInputFormerMobile),
                                resources.getString(R.string.ensure),
                                ModifyMobile1Activity.this
                        );
                    } else {
                        dialogHelper.showPrompt(
                                ModifyMobile1Activity.this,
                                resources.getString(R.string.friendlyPrompt),
                                resources.getString(R.string.pleaseInputNewMobile),
                                resources.getString(R.string.ensure),
                                ModifyMobile1Activity.this
                        );
                    }
                } else if (CommonUtils.isValidPhoneNumber(oldMobile) &&
                        CommonUtils.isValidPhoneNumber(newMobile)) {
                    // Reached only when both numbers pass CommonUtils.isValidPhoneNumber; an
                    // invalid one falls to the last else. Identical old and new numbers are
                    // rejected before the stored number is compared.
                    if (TextUtils.equals(oldMobile, newMobile)) {
                        dialogHelper.showPrompt(
                                ModifyMobile1Activity.this,
                                resources.getString(R.string.friendlyPrompt),
                                resources.getString(R.string.formerMobileEqualsCurrentMobile),
                                resources.getString(R.string.ensure),
                                ModifyMobile1Activity.this
                        );
                    } else if (!TextUtils.equals(oldMobile, UserPrefs.getMobile())) {
                        // The typed former number must equal the mobile stored in UserPrefs
                        // exactly; any difference stops here without a server call.
                        dialogHelper.showPrompt(
                                ModifyMobile1Activity.this,
                                resources.getString(R.string.friendlyPrompt),
                                resources.getString(R.string.formerMobileIncorrect),
                                resources.getString(R.string.ensure),
                                ModifyMobile1Activity.this
                        );
                    } else {
                        // The only path that contacts the server; the code is sent to the new
                        // number, and the reply arrives in the callback registered in
                        // initListeners.
                        presenter.sendCode(newMobile);
                    }
                } else {
                    dialogHelper.showPrompt(
                            ModifyMobile1Activity.this,
                            resources.getString(R.string.friendlyPrompt),
                            resources.getString(R.string.pleaseInputCorrectMobile),
                            resources.getString(R.string.ensure),
                            ModifyMobile1Activity.this
                    );
                }
                break;
            // Each prompt is shown with this activity as its listener, so the tvRight tap comes
            // here and closes the shared dialog.
            case R.id.tvRight:
                dialogHelper.dismiss();
                break;
            case R.id.titlebar_head_left_tv:
                onBackPressed();
                break;
        }
    }
}
