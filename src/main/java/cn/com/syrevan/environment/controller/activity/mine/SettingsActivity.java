/*
 * Drives the settings screen. A non-scrolling list built by SettingsAdapter reports taps through
 * SettingsClickListener, and each item id routes to the push toggle, cache-clear confirmation,
 * portrait selection, signature editor, phone or third-party binding, or nickname editing. Actions
 * that need an account check UserPrefs first; for a logged-out user they open LoginActivity with
 * request code 302, 303 or 304, so onActivityResult can resume the same action on return. A chosen
 * portrait arrives in takeSuccess, which uploads the compressed file and stores the returned
 * address. The signature editor is an overlay panel whose confirm button posts the text and resets
 * the panel on success.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.photo.BaseSwipeActivity;
import cn.com.syrevan.environment.controller.activity.elec.SetNicknameActivity;
import cn.com.syrevan.environment.controller.activity.main.MainActivity;
import cn.com.syrevan.environment.model.bean.UpdateUserInfoBean;
import cn.com.syrevan.environment.model.bean.item.UpLoadBean;
import cn.com.syrevan.environment.model.utils.common.PreferenceUtils;
import cn.com.syrevan.environment.storage.FileUploader;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.tool.CustomLinearLayoutManager;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.CacheUtil;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.util.image.PhotoHelper;
import cn.com.syrevan.environment.view.SelfdomEditTextView;
import cn.com.syrevan.environment.view.adapter2.SettingsAdapter;
import cn.com.syrevan.environment.view.custom.DeleteNewsDialog;
import cn.com.syrevan.environment.view.custom.EditUserPortraitDialog;

import com.android.a.s;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SettingsActivity extends BaseSwipeActivity
        implements View.OnClickListener, DeleteNewsDialog.OnDeleteActionListener {
    public static final String TAG_ACTIVITY = "SettingsActivity";
    /**
     * Preference key, read under the TAG_ACTIVITY section, for the stored portrait file path.
     */
    public static final String KEY_USER_PORTRAIT = "userPortait";
    /**
     * The EXTRA_FOR_* values are sent as the param extra of LoginActivity when login is needed
     * before the matching action.
     */
    public static final String EXTRA_FOR_PORTRAIT = "for_portrait";
    public static final String EXTRA_FOR_NICKNAME = "for_nickname";
    public static final String EXTRA_FOR_LOGIN = "for_login";

    private static final String TAG = "SettingsActivity";

    /**
     * Filled in initViews and mirrored into preferences under "cacheSize"; it stays null if
     * measuring the cache throws.
     */
    private String cacheSize = null;
     /**
      * Confirmation for clearing the cache, created in initRecyclerView with this activity as its
      * action listener, so its buttons arrive in onAction.
      */
     private DeleteNewsDialog clearCacheDialog;
    /**
     * Passed to SettingsAdapter when the adapter is built; onResume assigns the stored nickname to
     * it.
     */
    private String userInfo;
     private String portraitPath;

    private PhotoHelper portraitOptionHandler;
    private EditUserPortraitDialog portraitDialog;
    private CardView headCard;
    private TextView titleLeftView;
    private RecyclerView recyclerView;
    private SettingsAdapter adapter;
    private Button exitLoginButton;
    private RelativeLayout rootLayout;

    private RelativeLayout inputPanel;
    private SelfdomEditTextView inputEdit;
    private Button confirmButton;
    private TextView countText;

    /**
     * Signature captured when the editor opens; onError writes it back to UserPrefs if the update
     * request fails.
     */
    private String introduce;
    /**
     * Reset to 60 whenever the panel closes; the remaining-count display itself computes from the
     * literal 60.
     */
    private int maxLength = 60;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing SettingsActivity in the
     * task instead of stacking another copy on top.
     */
    public static void startClearTop(Context context, String param) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    public static void start(Context context, String param) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setStatusBarColor(R.color.white);
        initViews();
        // initListeners uses the views, adapter and dialogs that initViews creates, so it must run
        // after it.
        initListeners();
        // Lets the edit view close the overlay panel itself when its input goes away.
        inputEdit.setOnInputGoneListener(new SelfdomEditTextView.OnInputGoneListener() {
            @Override
            public void onInputGone() {
                inputPanel.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        portraitOptionHandler = PhotoHelper.create2();

        rootLayout = (RelativeLayout) findView(R.id.activity_settings);
        headCard = (CardView) findView(R.id.settings_head);
        titleLeftView = (TextView) findView(R.id.elec_rv_head_left_tv);
        TextView midTitle = (TextView) findView(R.id.elec_rv_head_mid_tv);
        inputPanel = (RelativeLayout) findView(R.id.temp_RelativeLayout);
        inputEdit = (SelfdomEditTextView) findView(R.id.selfdom_Edit);

        confirmButton = (Button) findView(R.id.ascertain_Btn);
        countText = (TextView) findView(R.id.count_tv);

        midTitle.setText(R.string.setting);
        recyclerView = (RecyclerView) findView(R.id.elec_act_settings_recycler_view);
        exitLoginButton = (Button) findView(R.id.settings_exit_login);
        // Measuring the cache size may throw; the failure is only printed so the screen still
        // opens, leaving cacheSize null.
        try {
            cacheSize = CacheUtil.getCacheSize(this);
            PreferenceUtils.getInstance(this).saveParam("cacheSize", cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last because it needs recyclerView, which is looked up above.
        initRecyclerView();
    }


    private void initRecyclerView() {
        adapter = new SettingsAdapter(this, userInfo);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Scrolling is turned off and the layout frozen below, so the list behaves as a fixed
        // block of rows rather than a scrolling list.
        manager.setScrollEnabled(false);
        // Passing this activity as the listener routes the dialog's ensure and cancel buttons to
        // onAction.
        clearCacheDialog = new DeleteNewsDialog(this, getResources().getString(R.string.ensure_clear_cache), this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutFrozen(true);
        recyclerView.addItemDecoration(new SettingsAdapter.DividerDecoration());
        recyclerView.setAdapter(adapter);

        // retrieve portrait image file path
        portraitPath = (String) SharedPrefsHelper.getPref(TAG_ACTIVITY, KEY_USER_PORTRAIT, "");
    }

    private void initListeners() {
        // The photo and camera callbacks are identical: each forwards the tapped view and the
        // take-photo handler to PhotoHelper, then closes the dialog.
        portraitDialog = new EditUserPortraitDialog(this, new EditUserPortraitDialog.PortraitDialogListener() {
            @Override
            public void onSelectPhoto(View view) {
                portraitOptionHandler.onClick(view, getTakePhotoHandler());
                portraitDialog.dismiss();
            }

            @Override
            public void onTakeCamera(View view) {
                portraitOptionHandler.onClick(view, getTakePhotoHandler());
                portraitDialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                portraitDialog.dismiss();
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows 60 minus the current length; for example, 45 typed characters
                // show 15.
                int currentLength = s.toString().length();
                int remaining = 60 - currentLength;
                // Empty text gets the shape_ascertain_btn_bg background, and any text gets the
                // blue one, so the confirm button's look tracks whether there is something to
                // send.
                if (TextUtils.isEmpty(s.toString())) {
                    confirmButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                } else {
                    confirmButton.setBackgroundResource(R.drawable.shape_ascertain_btn_blue);
                }
                countText.setText(remaining + "");
            }
        });

        confirmButton.setOnClickListener(this);
        // Tapping the panel itself discards the draft. It hides the panel, clears the text, resets
        // the counter and background to their empty state, and closes the keyboard.
        inputPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPanel.setVisibility(View.GONE);
                inputEdit.setText("");
                countText.setText("60");
                maxLength = 60;
                confirmButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                hideKeyboard();
            }
        });

        // Root layout changes show when the keyboard closes. The panel hides only when both
        // bottoms are non-zero and bottom grew by more than thirdScreenHeight. For example, 1200
        // to 1920 against a thirdScreenHeight of 640 grows by 720 and hides it, while a 300-pixel
        // growth does not.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // hide the input panel once the soft keyboard has been closed
                if ((oldBottom == 0 || bottom == 0 || oldBottom - bottom <= thirdScreenHeight)
                        && oldBottom != 0 && bottom != 0 && bottom - oldBottom > thirdScreenHeight) {
                    inputPanel.setVisibility(View.GONE);
                }
            }
        });
        titleLeftView.setOnClickListener(this);
        exitLoginButton.setOnClickListener(this);
        // Item ids are string resource ids, so each case matches the label resource of one
        // settings row.
        adapter.setOnItemClickListener(new SettingsAdapter.SettingsClickListener() {
            @Override
            public void onClick(View v, int checked, int itemId) {
                switch (itemId) {
                    case R.string.msg_push://消息推送
                        // A checked value of 1 enables push and anything else disables it; both
                        // calls report back asynchronously, and only success shows a toast.
                        if (checked == 1) {
                            PushAgent.getInstance(MyApplication.getInstance()).enable(new IUmengCallback() {
                                @Override
                                public void onSuccess() {
                                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.pull_is_open);
                                }

                                @Override
                                public void onFailure(String s, String s1) {
                                }
                            });
                        } else {
                            PushAgent.getInstance(MyApplication.getInstance()).disable(new IUmengCallback() {
                                @Override
                                public void onSuccess() {
                                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.pull_is_close);
                                }

                                @Override
                                public void onFailure(String s, String s1) {
                                }
                            });
                        }
                        break;
                    case R.string.clear_cache:
                        clearCacheDialog.show();
                        break;
                    case R.string.head_portrait:
                        // An id of "0" is treated as no logged-in user. Login starts for a result
                        // with code 302, so onActivityResult opens the portrait dialog on return.
                        if (UserPrefs.getId().equals("0")) {
                            Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                            intent.putExtra("param", EXTRA_FOR_PORTRAIT);
                            startActivityForResult(intent, 302);
                        } else {
                            if (portraitDialog != null) {
                                portraitDialog.show();
                            }
                        }
                        break;
                    case R.string.personalized_signature:
                        // Same login gate as the portrait row, but code 304 makes the return path
                        // open the signature editor.
                        if (UserPrefs.getId().equals("0")) {
                            Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                            intent.putExtra("param", EXTRA_FOR_NICKNAME);
                            startActivityForResult(intent, 304);
                        } else {
                            showSignatureInput();
                        }
                        break;
                    case R.string.phonenum:
                        // Uses isLoggedIn rather than the id check. A logged-in user with a valid
                        // number goes to change it, and one without a valid number goes to bind
                        // one.
                        if (UserPrefs.isLoggedIn()) {
                            String mobile = UserPrefs.getMobile();
                            if (CommonUtils.isValidPhoneNumber(mobile)) {
                                ModifyMobile1Activity.launch(SettingsActivity.this);
                            } else {
                                //如果没有绑定手机号,需要绑定
                                BindMobile1Activity.start(SettingsActivity.this);
                            }
                        } else {
                            LoginActivity.start(SettingsActivity.this, "");
                        }
                        break;

                    case R.string.third_party_account_bind:
                        if (UserPrefs.isLoggedIn()) {
                            ThirdPartyBindActivity.start(SettingsActivity.this);
                        } else {
                            LoginActivity.start(SettingsActivity.this, "");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLabelItemClick(View v, int checked, int itemId, String label) {
                switch (itemId) {
                    case R.string.username:
                        // Code 303 makes the return path open the nickname editor with an empty
                        // label, while a logged-in user starts it with the row's current label.
                        if (UserPrefs.getId().equals("0")) {
                            Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                            intent.putExtra("param", EXTRA_FOR_NICKNAME);
                            startActivityForResult(intent, 303);
                        } else {
                            SetNicknameActivity.start(SettingsActivity.this, label);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemAction(View v, int checked, int itemId) {


            }
        });
    }

    private void hideKeyboard() {
        // peekDecorView returns null while the window has no decor view, and in that case there is
        // no window token to hide the keyboard from.
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_exit_login:
                // Logging out clears stored user data and returns to MainActivity; a logged-out
                // user is sent to login instead.
                boolean status = UserPrefs.isLoggedIn();
                if (status) {
                    UserPrefs.clearUserInfo();
                    MainActivity.start(this, "");
                } else {
                    LoginActivity.start(this, "param");
                }
                break;
            case R.id.ascertain_Btn:
                // The trimmed text is written to UserPrefs before the request is sent, so the
                // stored signature changes at once and onError must put back the value captured
                // when the editor opened.
                final String text = inputEdit.getText().toString().trim();
                UserPrefs.setIntroduce(SettingsActivity.this, text);
                HashMap<String, String> params = new HashMap<>();
                // The update names the single field "introduce" and its new value, sent as form
                // parameters.
                params.put("fields", "introduce");
                params.put("values", text);
                RequestHelper.sendPostRequest(this, "http://api.app.example/api/User/ModifyInfo", "post", params,
                        new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {

                            @Override
                            public void onSuccess(String result) {
                                com.b.a.f gson = new com.b.a.f();
                                UpdateUserInfoBean userinfo = gson.a(result, UpdateUserInfoBean.class);
                                // Success is judged by the message text alone. On success, the
                                // panel is reset as after a cancel and the list is refreshed so
                                // the new signature shows.
                                if ("操作成功".equals(userinfo.getStatus().getMessage())) {
                                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.update_ok);
                                    inputPanel.setVisibility(View.GONE);
                                    inputEdit.setText("");
                                    countText.setText("60");
                                    maxLength = 60;
                                    UserPrefs.setIntroduce(SettingsActivity.this, text);
                                    adapter.notifyDataSetChanged();
                                    confirmButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                                    hideKeyboard();
                                } else {
                                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, userinfo.getStatus().getMessage());
                                }
                            }

                            @Override
                            public void onError(s error) {
                                // Restores the signature read in showSignatureInput, undoing the
                                // early write made before the request.
                                UserPrefs.setIntroduce(SettingsActivity.this, introduce);
                                CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.uploadFail);
                            }
                        });
                break;
            case R.id.elec_rv_head_left_tv://点击了back按钮
                onBackPressed();//返回上一级界面
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 0 with RESULT_OK writes the returned nickname into the right-hand label of the
        // list's second child row.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                String nickname = intent.getStringExtra("nickname");
                TextView view = (TextView) recyclerView.getChildAt(1)
                        .findViewById(R.id.elec_rv_head_right_tv);
                view.setText(nickname);
            }
        } else if (requestCode == 302) {
            if (intent != null) {
                portraitDialog.show();
            }
        } else if (requestCode == 303) {
            if (intent != null) {
                SetNicknameActivity.start(this, "");
            }
        } else if (requestCode == 304) {
            if (intent != null) {
                showSignatureInput();
            }
        }
    }

    /**
     * Opens the signature input with the stored signature and shows the keyboard.
     */
    private void showSignatureInput() {
        inputPanel.setVisibility(View.VISIBLE);
        // Focusability is switched on before requestFocus, because an unfocusable view ignores the
        // request and showSoftInput would then have no focused target.
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        introduce = UserPrefs.getIntroduce();
        inputEdit.setText(introduce);
        final InputMethodManager imm = (InputMethodManager) inputEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEdit, 0);
    }

    @Override
    protected void onResume() {
        // Refreshed on every resume, so the button label, stored nickname and avatar reflect
        // logins or edits made in other screens.
        boolean status = UserPrefs.isLoggedIn();
        if (status) {
            exitLoginButton.setText("退出登录");
        } else {
            exitLoginButton.setText("去登录");
        }
        userInfo = UserPrefs.getNickName();
        String avatarUrl = UserPrefs.getHeadImg();
        adapter.setAvatarUrl(avatarUrl);
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void uploadPortrait(String resultUri) {
        // resultUri holds a plain file path, here the compressed image path passed from
        // takeSuccess.
        File file = new File(resultUri);
        String url = "http://api.app.example/api/User/Upload";
        String fields = "";
        FileUploader.uploadFile(file, url, fields, new FileUploader.UploadCallback() {

            @Override
            public void onSuccess(Object object) {
                String result = (String) object;
                Log.d("LxMsg", "成功.........ElecMineRvAdapter" + result);
                com.b.a.f gson = new com.b.a.f();
                UpLoadBean portraitBean = gson.a(result, UpLoadBean.class);
                // The returned data string is saved as the head image first; only the adapter
                // update is posted to the main thread.
                if (portraitBean != null) {
                    final String portrait = portraitBean.getData();
                    UserPrefs.setHeadImg(SettingsActivity.this, portrait);
                    //在主线程里执行
                    MyApplication.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            //在主线程里面操作UI
                            adapter.setAvatarUrl(portrait);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object object) {
                String result = (String) object;
                Log.d("LxMsg", "失败....." + "ElecMineRvAdapter" + result);

            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // Only the first image is used, so the result is expected to contain at least one image.
        Logger.d(TAG_ACTIVITY, "path====>originalPath====>" + images.get(0).getOriginalPath());
        Logger.d(TAG_ACTIVITY, "path====>compressPath====>" + images.get(0).getCompressPath());
        Logger.d(TAG_ACTIVITY, "path====>fromType====>" + images.get(0).getFromType());
        // Replaces the path read from preferences at startup with the newly compressed file before
        // uploading it.
        portraitPath = result.getImages().get(0).getCompressPath();
        uploadPortrait(portraitPath);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // A failed pick or capture is reported with the same upload-failed toast used when the
        // signature update fails.
        CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.uploadFail);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    @Override
    public void onAction(View view, int action) {
        // Called by clearCacheDialog. Ensure clears the cache directory and refreshes the list
        // before closing the dialog, while cancel only closes it.
        switch (action) {
            case R.string.ensure:
                CacheUtil.clearCacheDir(MyApplication.getInstance());
                adapter.notifyDataSetChanged();
                clearCacheDialog.dismiss();
                break;
            case R.string.cancel:
                clearCacheDialog.dismiss();
                break;
        }
    }


}
