/*
 * Activity screen for editing a resume's basic information: it reads a CVBasicBean from the
 * launching Intent's "UserMessage" extra, fills the fields from it, and posts the edited values
 * back to the recruit API. onCreate builds views, option lists and loaded values before binding
 * text watchers, so the initial setText calls are not counted as edits. All taps route through one
 * onClick switch to option pickers, the date picker, ProvinceActivity for addresses (answered in
 * onActivityResult) or the portrait dialog, whose photo result flows through takeSuccess into
 * uploadHeadImage. resumeBean is the shared state collecting codes, address IDs and the uploaded
 * head image path until submitResume validates the fields in order and sends them, while the
 * edited flag decides whether leaving asks for confirmation.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.takePhoto.TakePhotoBaseActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.constant.Constants;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.pop.DatePickerPopup;
import cn.com.syrevan.electricityheadline.utils.BitmapUtils;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TakePhotoHelper;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.EditUserPortraitDialog;
import cn.com.syrevan.electricityheadline.views.FitSysWinLinearLayout;
import cn.com.syrevan.electricityheadline.views.KeyboardWatcher;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 编辑基本信息页面
 */
public class UserMsgActivity extends TakePhotoBaseActivity implements View.OnClickListener, EditUserPortraitDialog.PortraitDialogListener, KeyboardWatcher.KeyboardListener {

    /**
     * Request tag passed only with the head image upload in uploadHeadImage; the basic-info submit
     * is sent without it.
     */
    private static final String requestTag = "TAG";
    private RelativeLayout headerLayout;//标题栏
    private ImageView backIcon;//返回按钮
    private TextView saveText;//保存
    private TextView rightIcon;//大箭头
    private LinearLayout headPortraitLayout;//头像
    private CircleImageView headerImage;//简历头像
    private RelativeLayout nameLayout;//姓名
    private EditText nameEdit;//姓名输入框
    private RelativeLayout sexLayout;//性别
    private TextView sexText;
    private RelativeLayout workYearLayout;//职场/工作经验
    private TextView workYearText;
    private RelativeLayout birthLayout;//出生日期
    private TextView birthText;
    private RelativeLayout presentAddressLayout;//现居住地址
    private TextView presentAddressText;
    private RelativeLayout residenceLayout;//户口所在地
    private TextView residenceText;
    private RelativeLayout phoneLayout;//手机
    private EditText phoneEdit;
    private LinearLayout emailLayout;//邮箱
    private EditText emailEdit;
    private RelativeLayout opennessLayout;//简历公开程度
    private TextView opennessText;
    private RelativeLayout maritalLayout;//婚姻状况
    private TextView maritalText;
    private RelativeLayout nationLayout;//民族
    private TextView nationText;
    private RelativeLayout politicalLayout;//政治面貌
    private TextView politicalText;
    private RelativeLayout idCodeLayout;//身份证号码
    private EditText idCodeEdit;
    private TextView phoneCheckIcon;//手机是否验证
    private TextView emailCheckIcon;//邮箱是否验证
    private TextView idCodeCheckIcon;//身份证是否验证
    private ImageView deleteNameIcon;//姓名的删除图标
    private ImageView deletePhoneIcon;//手机号的删除图标
    private ImageView deleteEmailIcon;//邮箱的删除图标
    private ImageView deleteIdCodeIcon;//身份证的删除图标
    private FitSysWinLinearLayout userMsgLayout;//监听键盘
    /**
     * Picker labels, filled once in initDictionaries before any picker can open. submitResume
     * turns the chosen text back into codes by exact string comparison, so each label must match
     * the first column of its Constants table or the literal checked there.
     */
    private ArrayList<String> sexList = new ArrayList<>();//性别数据
    private ArrayList<String> workYearList = new ArrayList<>();//工作年限/职场 /工作经验
    private ArrayList<String> maritalList = new ArrayList<>();//婚姻状况
    private ArrayList<String> nationList = new ArrayList<>();//民族
    private ArrayList<String> politicalList = new ArrayList<>();//政治面貌
    private ArrayList<String> opennessList = new ArrayList<>();//简历公开程度
    /**
     * Resume passed in by the caller; loadResumeData copies it into the views, onActivityResult,
     * submitResume and the head upload write codes and paths back into it, and submitResume reads
     * its IDs and stored phone. It stays null when the extra is missing, and then loadResumeData
     * leaves every field at its layout default.
     */
    private CVBasicBean resumeBean;
    /**
     * Created lazily on the first tap on the portrait row and reused afterwards; each of the three
     * dialog callbacks at the end of the class dismisses it.
     */
    private EditUserPortraitDialog portraitDialog;
    private OptionsPickerView optionsPicker;
    private TimePickerView timePicker;
    private Uri tempUri;//头像拍摄的Uri
    private Uri imageUri;//头像拍摄的Uri
    private Bitmap headBitmap;//头像图片bitmap
    private ConfirmDialog cancelDialog;
    /**
     * Turns the camera or album button view into the matching request on the TakePhoto instance
     * from the base activity.
     */
    private TakePhotoHelper takePhotoHelper; // 头像
    /**
     * Compressed path of the last picked or captured image, set in takeSuccess just before it is
     * decoded and uploaded.
     */
    private String imagePath; // 图片地址

    /**
     * Set by any text change in the four inputs, by opening a picker, by starting an address pick
     * and by a head upload; confirmExit and onKeyDown read it to decide whether to ask before
     * closing.
     */
    private boolean edited = false; // 是不是修改过
    /**
     * Kept in step with the KeyboardWatcher callbacks; hideKeyboard only calls the input method
     * manager while this is true.
     */
    private boolean keyboardShown = false; // 键盘是否显示
    /**
     * Millisecond time handed to the birth date picker, recomputed each time the birth row is
     * tapped.
     */
    private long birthTime = 0;
    /**
     * Extra key used to pass the page title to ProvinceActivity for both address pickers.
     */
    private String titleExtraKey = "title";//标题栏显示
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_user_msg);
        setStatusBarPrimaryColor();
        // Views must exist before loadResumeData writes into them, and the option lists must be
        // filled before any picker can be shown.
        initViews();
        initDictionaries();
        loadResumeData();
        // Bound last on purpose: TextWatchers also fire for programmatic setText, so binding them
        // before loadResumeData would mark a freshly opened, untouched form as edited and trigger
        // the exit confirmation.
        bindTextWatchers();
    }

    /**
     * 绑定编辑监听器（判断简历是否被编辑过）
     */
    private void bindTextWatchers() {
        // Each of the four watchers below follows the same pattern: any change, typed or set from
        // code (such as a delete icon clearing the field), sets edited and shows the field's
        // delete icon only while the text is non-empty.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edited = true;
                if (s.length() <= 0) {
                    deleteNameIcon.setVisibility(View.GONE);
                } else {
                    deleteNameIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edited = true;
                if (s.length() <= 0) {
                    deleteEmailIcon.setVisibility(View.GONE);
                } else {
                    deleteEmailIcon.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edited = true;
                if (s.length() <= 0) {
                    deletePhoneIcon.setVisibility(View.GONE);
                } else {
                    deletePhoneIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        idCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edited = true;
                if (s.length() <= 0) {
                    deleteIdCodeIcon.setVisibility(View.GONE);
                } else {
                    deleteIdCodeIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 初始化字典数据
     */
    private void initDictionaries() {

        // Order is male then female; submitResume sends UserSex "1" only for the exact text "男"
        // and "0" for anything else.
        sexList.add("男");
        sexList.add("女");

        // Only column 0 (the display label) of each Constants table is shown; column 1 holds the
        // code that submitResume looks up by matching this label.
        for (int i = 0; i < Constants.WORK_YEARS.length; i++) {
            workYearList.add((String) Constants.WORK_YEARS[i][0]);
        }

        // These three literals must match the strings compared in submitResume, which maps 已婚 to
        // 2, 未婚 to 1 and anything else to 3.
        maritalList.add("已婚");
        maritalList.add("未婚");
        maritalList.add("保密");

        for (int i = 0; i < Constants.NATIONS.length; i++) {
            nationList.add((String) Constants.NATIONS[i][0]);
        }

        for (int i = 0; i < Constants.POLITICS_STATUSES.length; i++) {
            politicalList.add((String) Constants.POLITICS_STATUSES[i][0]);
        }

        for (int i = 0; i < Constants.RESUME_OPEN_TYPES.length; i++) {
            opennessList.add((String) Constants.RESUME_OPEN_TYPES[i][0]);
        }
    }

    /**
     * 在页面加载数据
     */
    private void loadResumeData() {
        // The bean arrives as a Serializable extra; when it is absent the whole fill-in block is
        // skipped and every field keeps its layout default.
        Intent intent = getIntent();
        resumeBean = (CVBasicBean) intent.getSerializableExtra("UserMessage");
        if (resumeBean != null) {
            // An empty image path falls back to the default header drawable, which also serves as
            // the placeholder while a remote image loads.
            if (!TextUtils.isEmpty(resumeBean.getResumeHeadImgPath())) {
                ImageLoader2.getInstance().loadImage(resumeBean.getResumeHeadImgPath(), headerImage, R.mipmap.rc_ic_mine_header_default);
            } else {
                headerImage.setImageResource(R.mipmap.rc_ic_mine_header_default);
            }
            nameEdit.setText(resumeBean.getUserName());
            // Sex code 0 shows 女 and 1 shows 男; any other value leaves the text empty, which
            // submitResume rejects with a prompt to choose a sex.
            switch (resumeBean.getUserSex()) {
                case 0:
                    sexText.setText("女");
                    break;
                case 1:
                    sexText.setText("男");
                    break;
            }
            // The stored work year is a numeric string parsed here and turned into its display
            // label; an empty value leaves the field blank so the user must pick one before
            // saving.
            if (!TextUtils.isEmpty(resumeBean.getWorkYear())) {
                workYearText.setText(DateUtils.workYearText(
                        Integer.valueOf(resumeBean.getWorkYear())));
            } else {
                workYearText.setText("");
            }
            birthText.setText(DateUtils.formatBirthDate(resumeBean.getDateBirth()));
            presentAddressText.setText(resumeBean.getNowDwellAddress());
            residenceText.setText(resumeBean.getRegisteredPlaceAddress());
            // The phone is displayed only in its masked form, and only when it passes the phone
            // check; otherwise the field stays empty. submitResume recognises the unchanged mask
            // by its "*" and sends the stored number instead.
            if (!TextUtils.isEmpty(resumeBean.getUserPhone()) && DateUtils.isPhoneNumber(resumeBean.getUserPhone())) {
                phoneEdit.setText(DateUtils.maskPhone(resumeBean.getUserPhone()));
            }
            emailEdit.setText(resumeBean.getUserEmail());
            // Verification icons are chosen from the boolean flags on the bean; the ID card icon
            // view is looked up but never changed here.
            if (resumeBean.isCheckEmail()) {
                emailCheckIcon.setCompoundDrawables(null, null, getResources().getDrawable(R.mipmap.rc_verified), null);
            } else {
                emailCheckIcon.setCompoundDrawables(null, null, getResources().getDrawable(R.mipmap.rc_not_validated), null);
            }
            if (resumeBean.isCheckPhone()) {
                phoneCheckIcon.setCompoundDrawables(null, null, getResources().getDrawable(R.mipmap.rc_verified), null);
            } else {
                phoneCheckIcon.setCompoundDrawables(null, null, getResources().getDrawable(R.mipmap.rc_not_validated), null);
            }
            opennessText.setText(DateUtils.resumeOpenTypeText(resumeBean.getResumeOpenTyple()));
            // Marriage codes map to 1 unmarried, 2 married, 3 private, anything else shows the
            // blank string; submitResume performs the reverse mapping from the picker's literal
            // labels.
            switch (resumeBean.getMarriageState()) {
                case 1:
                    maritalText.setText(R.string.rc_no_marry);
                    break;
                case 2:
                    maritalText.setText(R.string.rc_has_marry);
                    break;
                case 3:
                    maritalText.setText(R.string.rc_secret_marry);
                    break;
                default:
                    maritalText.setText(R.string.rc_blank);
                    break;
            }
            nationText.setText(DateUtils.getNationName(resumeBean.getNationID()));
            politicalText.setText(DateUtils.politicsStatusText(resumeBean.getPoliticsStatus()));
            // The ID number is trimmed before display; submitResume checks the trimmed length but
            // also indexes the raw text.
            if (!TextUtils.isEmpty(resumeBean.getIDNumber())) {
                idCodeEdit.setText(resumeBean.getIDNumber().trim());
            } else {
                idCodeEdit.setText("");
            }

        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The helper is created before any view is bound so the portrait dialog callbacks can use
        // it at any time.
        takePhotoHelper = TakePhotoHelper.create();
        headerLayout = (RelativeLayout) findViewById(R.id.rlHeader);
        userMsgLayout = (FitSysWinLinearLayout) findViewById(R.id.llUserMsg);
        scrollView = (ScrollView) findViewById(R.id.scollView);
        backIcon = (ImageView) findViewById(R.id.ivBack);
        saveText = (TextView) findViewById(R.id.tv_save);
        headPortraitLayout = (LinearLayout) findViewById(R.id.llHeadPortrait);
        rightIcon = (TextView) findViewById(R.id.right_ic);
        headerImage = (CircleImageView) findViewById(R.id.ivUserHeader);
        nameLayout = (RelativeLayout) findViewById(R.id.llName);
        nameEdit = (EditText) findViewById(R.id.tvNmae);
        sexLayout = (RelativeLayout) findViewById(R.id.llSex);
        sexText = (TextView) findViewById(R.id.tvSex);
        workYearLayout = (RelativeLayout) findViewById(R.id.llWorkYear);
        workYearText = (TextView) findViewById(R.id.tvWorkYear);
        birthLayout = (RelativeLayout) findViewById(R.id.llDataOfBirth);
        birthText = (TextView) findViewById(R.id.tvDataOfBirth);
        presentAddressLayout = (RelativeLayout) findViewById(R.id.llPresentAddress);
        presentAddressText = (TextView) findViewById(R.id.tvPresentAddress);
        residenceLayout = (RelativeLayout) findViewById(R.id.llRegisteredResidence);
        residenceText = (TextView) findViewById(R.id.tvRegisteredResidence);
        phoneLayout = (RelativeLayout) findViewById(R.id.llUserPhone);
        phoneEdit = (EditText) findViewById(R.id.tvUserPhone);
        emailLayout = (LinearLayout) findViewById(R.id.llEmail);
        emailEdit = (EditText) findViewById(R.id.tvEmail);
        opennessLayout = (RelativeLayout) findViewById(R.id.llResumeOpenness);
        opennessText = (TextView) findViewById(R.id.tvResumeOpenness);
        maritalLayout = (RelativeLayout) findViewById(R.id.llMaritalStatus);
        maritalText = (TextView) findViewById(R.id.tvMaritalStatus);
        nationLayout = (RelativeLayout) findViewById(R.id.llNation);
        nationText = (TextView) findViewById(R.id.tvNation);
        politicalLayout = (RelativeLayout) findViewById(R.id.llPoliticalOutlook);
        politicalText = (TextView) findViewById(R.id.tvPoliticalOutlook);
        idCodeLayout = (RelativeLayout) findViewById(R.id.rlIdCode);
        idCodeEdit = (EditText) findViewById(R.id.tvIdCode);
        phoneCheckIcon = (TextView) findViewById(R.id.leftUserPhone);
        emailCheckIcon = (TextView) findViewById(R.id.leftEmail);
        idCodeCheckIcon = (TextView) findViewById(R.id.leftIdCode);
        deleteNameIcon = (ImageView) findViewById(R.id.ivDeleteName);
        deletePhoneIcon = (ImageView) findViewById(R.id.ivDeletePhone);
        deleteEmailIcon = (ImageView) findViewById(R.id.ivDeleteEmail);
        deleteIdCodeIcon = (ImageView) findViewById(R.id.ivDeleteIdCode);
        // Pads the header by the status bar height so its content sits below the status bar.
        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // Every row, input and delete icon below uses this activity as its click listener, so all
        // behaviour lives in onClick keyed by view id.
        backIcon.setOnClickListener(this);
        saveText.setOnClickListener(this);
        headPortraitLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        workYearLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        presentAddressLayout.setOnClickListener(this);
        residenceLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        opennessLayout.setOnClickListener(this);
        maritalLayout.setOnClickListener(this);
        nationLayout.setOnClickListener(this);
        politicalLayout.setOnClickListener(this);
        idCodeLayout.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        emailEdit.setOnClickListener(this);
        idCodeEdit.setOnClickListener(this);
        deleteNameIcon.setOnClickListener(this);
        deletePhoneIcon.setOnClickListener(this);
        deleteEmailIcon.setOnClickListener(this);
        deleteIdCodeIcon.setOnClickListener(this);
        // Any delete key press on the phone field clears the whole number at once rather than one
        // character, including a masked number loaded from the resume; returning true consumes the
        // event so the default delete does not also run.
        phoneEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isReturn = false;
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {//监听del按键事件，并返回true
                    phoneEdit.setText("");
                    isReturn = true;
                }
                return isReturn;
            }
        });

        //键盘输入的监听
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(userMsgLayout);
        // Registers this activity so onKeyboardShown and onKeyboardHidden keep keyboardShown
        // current and reset cursors and delete icons when the keyboard closes.
        keyboardWatcher.addKeyboardListener((KeyboardWatcher.KeyboardListener) this);
        bindFocusListeners();//焦点监听
    }

    /**
     * 绑定输入框的焦点监听器------------------------------------
     */
    private void bindFocusListeners() {
        // The name field hides its delete icon for whitespace-only text by also checking the
        // trimmed length; the other three fields check only the raw length. Losing focus always
        // hides the icon.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && nameEdit.getText().toString().length() > 0 && nameEdit.getText().toString().trim().length() > 0) {
                    deleteNameIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteNameIcon.setVisibility(View.GONE);
                }
            }
        });
        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && emailEdit.getText().length() > 0) {
                    deleteEmailIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteEmailIcon.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && phoneEdit.getText().length() > 0) {
                    deletePhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    deletePhoneIcon.setVisibility(View.GONE);
                }
            }
        });
        idCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && idCodeEdit.getText().length() > 0) {
                    deleteIdCodeIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIdCodeIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 点击事件监听器------------------------------------
     */
    @Override
    public void onClick(View v) {

        // Dispatch is by view id; ids with no case here (such as the name, phone, email and ID
        // rows themselves) do nothing on click.
        switch (v.getId()) {
            //返回
            case R.id.ivBack:
                confirmExit();
                break;
            //保存
            case R.id.tv_save:
                submitResume();
                break;
            //拍照（更改头像）
            case R.id.llHeadPortrait:
                // The keyboard is closed before any dialog or picker so it does not cover it.
                hideKeyboard();
                if (portraitDialog == null) {
                    portraitDialog = new EditUserPortraitDialog(UserMsgActivity.this, UserMsgActivity.this);
                }
                portraitDialog.show();
                break;
            // Tapping an input shows its cursor again, which onKeyboardHidden turns off for all
            // inputs.
            case R.id.tvNmae:
                nameEdit.setCursorVisible(true);
                if (nameEdit.getText().length() > 0) {
                    deleteNameIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteNameIcon.setVisibility(View.GONE);
                }
                break;
            //删除姓名
            case R.id.ivDeleteName:
                // Clearing by setText also runs the name watcher, so this counts as an edit.
                nameEdit.setText("");
                deleteNameIcon.setVisibility(View.GONE);
                break;
            //性别
            case R.id.llSex:
                // Each picker case marks edited before the picker is shown, so merely opening one
                // counts as an edit even if nothing is chosen; the picker receives the TextView it
                // fills.
                hideKeyboard();
                edited = true;
                DatePickerPopup.showOptionsPicker(this, sexList, sexText);
                break;
            //工作经验
            case R.id.llWorkYear:
                hideKeyboard();
                edited = true;
                DatePickerPopup.showOptionsPicker(this, workYearList, workYearText);
                break;
            //出生日期
            case R.id.llDataOfBirth:
                hideKeyboard();
                edited = true;
                // Without a stored birth date the picker starts 10000 × 63,072,000 ms =
                // 630,720,000,000 ms before now, which is 7,300 days, twenty 365-day years;
                // otherwise it starts from the stored date converted to milliseconds.
                if (resumeBean == null || TextUtils.isEmpty(resumeBean.getDateBirth())) {
                    birthTime = System.currentTimeMillis() - 10000 * 63072000L;//（20岁）
                } else {
                    birthTime = DateUtils.dateToMillis(resumeBean.getDateBirth());
                }
                // The lower year value passed is 18 years before the current year; birthTime from
                // above is handed over last.
                DatePickerPopup.showTimePicker(this, birthText, DateUtils.currentYear() - 18, 11, 31, 1, birthTime);
                break;
            //现居住地址
            case R.id.llPresentAddress:
                // Address rows do not close the keyboard; request code 10020 marks the present
                // address and 10011 the registered residence, and onActivityResult tells them
                // apart by this code.
                edited = true;
                Intent presentIntent = new Intent(this, ProvinceActivity.class);
                presentIntent.putExtra(titleExtraKey, resources.getString(R.string.rc_present_address));
                startActivityForResult(presentIntent, 10020);
                break;
            //户口所在地
            case R.id.llRegisteredResidence:
                edited = true;
                Intent intent = new Intent(this, ProvinceActivity.class);
                intent.putExtra(titleExtraKey, resources.getString(R.string.rc_registered_residence));
                startActivityForResult(intent, 10011);
                break;
            //手机号
            case R.id.tvUserPhone:
                // Restores the cursor hidden by onKeyboardHidden.
                phoneEdit.setCursorVisible(true);
                if (nameEdit.getText().length() > 0) {
                    deletePhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    deletePhoneIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.ivDeletePhone:
                phoneEdit.setText("");
                deletePhoneIcon.setVisibility(View.GONE);
                break;
            case R.id.tvEmail:
                // Restores the cursor hidden by onKeyboardHidden.
                emailEdit.setCursorVisible(true);
                if (nameEdit.getText().length() > 0) {
                    deleteEmailIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteEmailIcon.setVisibility(View.GONE);
                }
                break;
            //删除邮箱
            case R.id.ivDeleteEmail:
                emailEdit.setText("");
                deleteEmailIcon.setVisibility(View.GONE);
                break;
            //简历公开程度
            case R.id.llResumeOpenness:
                hideKeyboard();
                edited = true;
                DatePickerPopup.showOptionsPicker(this, opennessList, opennessText);
                break;
            //婚姻状况
            case R.id.llMaritalStatus:
                hideKeyboard();
                edited = true;
                DatePickerPopup.showOptionsPicker(this, maritalList, maritalText);
                break;
            //民族
            case R.id.llNation:
                hideKeyboard();
                edited = true;
                DatePickerPopup.showOptionsPicker(this, nationList, nationText);
                break;
            //政治面貌
            case R.id.llPoliticalOutlook:
                hideKeyboard();
                edited = true;
                DatePickerPopup.showOptionsPicker(this, politicalList, politicalText);
                break;
            //身份证号码
            case R.id.tvIdCode:
                // Restores the cursor hidden by onKeyboardHidden.
                idCodeEdit.setCursorVisible(true);
                if (nameEdit.getText().length() > 0) {
                    deleteIdCodeIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIdCodeIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.ivDeleteIdCode:
                idCodeEdit.setText("");
                deleteIdCodeIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Skips the input method call when the watcher has reported no visible keyboard; the flag
        // is cleared here as well as in onKeyboardHidden.
        if(keyboardShown){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            keyboardShown = false;
        }
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // Without edits the screen closes at once; with edits a confirmation dialog is shown whose
        // first button only dismisses it and whose second dismisses it and finishes the activity.
        if (edited) {
            cancelDialog = new ConfirmDialog();
            cancelDialog.show(this, resources.getString(R.string.rc_are_u_cancle_this_edit), 14, Color.BLACK,
                    resources.getString(R.string.rc_cancle), Color.BLUE,
                    resources.getString(R.string.rc_submit), Color.BLUE, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * 提交简历
     */
    private void submitResume() {
        // Checks run in screen order and stop at the first failure with a toast: name present and
        // valid, sex, work year, birth date, present address, residence, phone, email, optional ID
        // number, then openness. Only after all pass is resumeBean updated and the request sent.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            showToast("请输入您的姓名");
            return;
        } else if (!DateUtils.isValidName(nameEdit.getText().toString().trim())) {
            showToast(resources.getString(R.string.rc_please_input_name_right));
            return;
        } else if (TextUtils.isEmpty(sexText.getText())) {
            showToast("请选择您的性别");
            return;
        } else if (TextUtils.isEmpty(workYearText.getText())) {
            showToast("请选择您的工作年限");
            return;
        } else if (TextUtils.isEmpty(birthText.getText())) {
            showToast("请选择您的出生日期");
            return;
        } else if (TextUtils.isEmpty(presentAddressText.getText())) {
            showToast("请选择您的现居住地址");
            return;
        } else if (TextUtils.isEmpty(residenceText.getText())) {
            showToast("请选择您的户口所在地");
            return;
        } else if (TextUtils.isEmpty(phoneEdit.getText())) {
            showToast("请输入您的手机号码");
            return;
        } else {
            // A phone containing "*" is accepted only if it equals the mask of the stored phone,
            // meaning it is unchanged; anything else must pass the full phone number check.
            if (phoneEdit.getText().toString().trim().contains("*")) {
                if (!phoneEdit.getText().toString().trim().equals(DateUtils.maskPhone(resumeBean.getUserPhone()))) {
                    showToast("手机格式错误");
                    return;
                }
            } else {
                if (!DateUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
                    showToast("手机格式错误");
                    return;
                }
            }

            // Email is required and must pass the email format check after trimming.
            if (TextUtils.isEmpty(emailEdit.getText())) {
                showToast("请输入您的邮箱");
                return;
            } else if (!DateUtils.isEmail(emailEdit.getText().toString().trim())) {
                showToast("邮箱格式错误");
                return;
            } else {
                // The ID number is optional; when given, its trimmed length must be 18, the first
                // 17 characters must be ASCII digits (codes 48 to 57) and the last a digit or x/X.
                // For example 12345678901234567X passes, while 1234567890123456AX fails at the A.
                if (!TextUtils.isEmpty(idCodeEdit.getText().toString())) {
                    if (idCodeEdit.getText().toString().trim().length() != 18) {
                        showToast("身份证号码错误");
                        return;
                    } else {
                        int length = idCodeEdit.getText().toString().length();

                        // Loops over every character except the last; the last is checked
                        // separately because it may be x or X.
                        for (int i = 0; i < length - 1; i++) {
                            char charCodeAt = idCodeEdit.getText().toString().charAt(i);
                            if (!(charCodeAt >= 48 && charCodeAt <= 57)) {
                                showToast("身份证号码错误");
                                return;
                            }
                        }
                        // A last character that is not x or X must still fall in the digit range,
                        // so a letter other than x fails here.
                        if (!idCodeEdit.getText().toString().substring(length - 1).equals("x") &&
                                !idCodeEdit.getText().toString().substring(length - 1).equals("X")) {
                            if (idCodeEdit.getText().toString().charAt(length - 1) < 48) {
                                showToast("身份证号码错误");
                                return;
                            } else if (idCodeEdit.getText().toString().charAt(length - 1) > 57) {
                                showToast("身份证号码错误");
                                return;
                            }
                        }
                    }
                }
                // Openness is required; from here on the displayed labels are converted back to
                // codes and stored in resumeBean.
                if (TextUtils.isEmpty(opennessText.getText())) {
                    showToast("请选择您的简历公开程度");
                    return;
                } else {
                    if (!TextUtils.isEmpty(opennessText.getText().toString().trim())) {
                        // The loop does not stop at a match, so the last matching row wins; if no
                        // label matches, the bean keeps its previous openness code.
                        for (int i = 0; i < Constants.RESUME_OPEN_TYPES.length; i++) {
                            if (Constants.RESUME_OPEN_TYPES[i][0].equals(opennessText.getText().toString().trim())) {
                                resumeBean.setResumeOpenTyple((Integer) Constants.RESUME_OPEN_TYPES[i][1]);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(workYearText.getText().toString().trim())) {
                        for (int i = 0; i < Constants.WORK_YEARS.length; i++) {
                            if (Constants.WORK_YEARS[i][0].equals(workYearText.getText().toString().trim())) {
                                // The work year code from column 1 is stored as a string, matching
                                // the string type that loadResumeData parses.
                                resumeBean.setWorkYear(Constants.WORK_YEARS[i][1] + "");
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(maritalText.getText().toString().trim())) {
                        // Any non-empty text other than the two literals, including 保密, becomes
                        // code 3; empty text leaves the bean's previous value.
                        if (maritalText.getText().toString().equals("已婚")) {
                            resumeBean.setMarriageState(2);
                        } else if (maritalText.getText().toString().equals("未婚")) {
                            resumeBean.setMarriageState(1);
                        } else {
                            resumeBean.setMarriageState(3);
                        }

                    }
                    if (!TextUtils.isEmpty(politicalText.getText().toString().trim())) {
                        for (int i = 0; i < Constants.POLITICS_STATUSES.length; i++) {
                            if (Constants.POLITICS_STATUSES[i][0].equals(politicalText.getText().toString().trim())) {
                                // As with openness, an unmatched label leaves the stored politics
                                // status unchanged.
                                resumeBean.setPoliticsStatus((Integer) Constants.POLITICS_STATUSES[i][1]);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(nationText.getText().toString().trim())) {
                        // The nation label is resolved to its ID through DateUtils and only when a
                        // nation is shown.
                        resumeBean.setNationID(DateUtils.nationId(nationText.getText().toString().trim()));
                    }
                    // Field values for PostData: text fields are read from the views at submit
                    // time, while codes and address IDs come from resumeBean as updated above and
                    // in onActivityResult. Appending "" turns numbers into strings for the map.
                    Map<String, String> paramMap1 = new HashMap<>();
                    if (sexText.getText().toString().equals("男")) {
                        paramMap1.put("UserSex", "1");
                    } else {
                        paramMap1.put("UserSex", "0");
                    }
                    // Province and city IDs come only from the bean, either as loaded or as set by
                    // the address picker result.
                    paramMap1.put("RegisteredPlaceAddress_ProvinceID", resumeBean.getRegisteredPlaceAddress_ProvinceID() + "");
                    paramMap1.put("UserEmail", emailEdit.getText().toString().trim());
                    paramMap1.put("WorkYear", resumeBean.getWorkYear() + "");
                    paramMap1.put("RegisteredPlaceAddress", resumeBean.getRegisteredPlaceAddress());
                    paramMap1.put("IDNumber", idCodeEdit.getText().toString().trim() + "");
                    paramMap1.put("NowDwellAddress_ProvinceID", resumeBean.getNowDwellAddress_ProvinceID() + "");
                    paramMap1.put("NationID", resumeBean.getNationID() + "");
                    paramMap1.put("ResumeOpenTyple", resumeBean.getResumeOpenTyple() + "");
                    paramMap1.put("UserName", nameEdit.getText().toString().trim() + "");
                    paramMap1.put("ID", resumeBean.getID() + "");
                    // The head image path reflects the latest successful upload, since
                    // uploadHeadImage writes it into the bean.
                    paramMap1.put("ResumeHeadImgPath", resumeBean.getResumeHeadImgPath() + "");
                    paramMap1.put("NowDwellAddress", resumeBean.getNowDwellAddress());
                    paramMap1.put("RegisteredPlaceAddress_CityID", resumeBean.getRegisteredPlaceAddress_CityID() + "");
                    // The birth date is sent exactly as displayed by the picker or by
                    // DateUtils.formatBirthDate.
                    paramMap1.put("DateBirth", birthText.getText().toString().trim());
                    paramMap1.put("PoliticsStatus", resumeBean.getPoliticsStatus() + "");
                    // An unchanged masked number sends the stored real phone; any typed number is
                    // sent as entered after trimming.
                    if (!TextUtils.isEmpty(phoneEdit.getText()) && phoneEdit.getText().toString().trim().contains("*") && phoneEdit.getText().toString().trim().equals(DateUtils.maskPhone(resumeBean.getUserPhone()))) {
                        paramMap1.put("UserPhone", resumeBean.getUserPhone() + "");
                    } else {
                        paramMap1.put("UserPhone", phoneEdit.getText().toString().trim() + "");
                    }
                    paramMap1.put("NowDwellAddress_CityID", resumeBean.getNowDwellAddress_CityID() + "");
                    paramMap1.put("MarriageState", resumeBean.getMarriageState() + "");


                    // The form is serialized as one JSON string under PostData, with ResumeID and
                    // UserID sent as separate parameters beside it.
                    Map<String, String> params = new HashMap<>();
                    JSONObject paramData = new JSONObject(paramMap1);
                    params.put("PostData", paramData.toString());
                    params.put("ResumeID", resumeBean.getID() + "");
                    params.put("UserID", UserSession.getUserId() + "");
                    // The loading indicator is dismissed in both callbacks, after the network
                    // error toast or after the response is handled.
                    showLoading();
                    HttpClient.recruitPost(this, "https://api.recruit.example/api/User_UpdateResumeBasic", params,
                            new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dismissLoading();
                                    showToast(resources.getString(R.string.net_error));
                                }

                                @Override
                                public void onResponse(Object response, int id) {
                                    RecruitCommonBean promptBean = (RecruitCommonBean) response;
                                    if (!TextUtils.isEmpty(promptBean.getPromptMessage())) {
                                        showToast(promptBean.getPromptMessage());
                                    } else {
                                        showToast("保存成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                    dismissLoading();
                                }
                            });

                }
            }
        }
    }

    /**
     * 更改地区的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for one of the two address request codes is handled; other
        // results and cancellations leave the fields untouched.
        if (resultCode == RESULT_OK && (requestCode == 10011 || requestCode == 10020)) {
            try {
                // Missing extras default to 0 for IDs; a city ID of 0 means only a province was
                // picked.
                int cityId = data.getIntExtra("cityID", 0);
                String cityName = data.getStringExtra("cityName");
                int provinceId = data.getIntExtra("provinceID", 0);
                String provinceName = data.getStringExtra("provinceName");
                switch (requestCode) {
                    case 10011:
                        resumeBean.setRegisteredPlaceAddress(provinceName);
                        resumeBean.setRegisteredPlaceAddress_ProvinceID(provinceId);
                        // With a city, the display and stored address read "province - city"; the
                        // province ID is stored in every case.
                        if (cityId != 0) {
                            residenceText.setText(provinceName + " - " + cityName);
                            resumeBean.setRegisteredPlaceAddress_CityID(cityId);
                            resumeBean.setRegisteredPlaceAddress(provinceName + " - " + cityName);
                        } else {
                            residenceText.setText(provinceName);
                            // Without a city, the city ID is built by appending "00" to the
                            // province ID's digits, e.g. province 21 gives 2100, and the stored
                            // address is just the province name.
                            resumeBean.setRegisteredPlaceAddress_CityID(Integer.parseInt(provinceId + "00"));
                            resumeBean.setRegisteredPlaceAddress(provinceName);
                        }
                        break;
                    case 10020:
                        resumeBean.setNowDwellAddress(provinceName);
                        resumeBean.setNowDwellAddress_ProvinceID(provinceId);
                        if (cityId != 0) {
                            resumeBean.setNowDwellAddress_CityID(cityId);
                            resumeBean.setNowDwellAddress(provinceName + " - " + cityName);
                            presentAddressText.setText(provinceName + " - " + cityName);
                        } else {
                            presentAddressText.setText(provinceName);
                            resumeBean.setNowDwellAddress_CityID(Integer.valueOf(provinceId + "00"));
                            resumeBean.setNowDwellAddress(provinceName);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上传简历的头像
     */
    public void uploadHeadImage(Bitmap bitmap) {
        // Marks the form edited before anything else, so a picked image counts as an edit even
        // when no request is sent because resumeBean is null.
        edited = true;
        // The bitmap is sent as a Base64 string, labelled JPEG, under a file name made from the
        // current time in milliseconds.
        String baseStr = BitmapUtils.toBase64(bitmap);
        Map<String, String> params = new HashMap<>();
        params.put("FileByteData", baseStr);//文件字节数据
        params.put("FilePostfix", "JPEG");//文件后缀
        params.put("FileName", System.currentTimeMillis() + "");//文件名字  如:"5541523816566"
        // The file fields are serialized to JSON first, then the same map is cleared and reused
        // for the outer request carrying that JSON as FilePostData plus ResumeID.
        JSONObject paramData = new JSONObject(params);
        params.clear();
        params.put("FilePostData", paramData.toString());
        // Without a resume there is no ResumeID, so no request is sent and no loading indicator is
        // shown.
        if (resumeBean != null) {
            params.put("ResumeID", resumeBean.getID() + "");
            showLoading();
            HttpClient.recruitPost(this, "https://api.recruit.example/api/User_UpdateHeadImg", params, requestTag,
                    new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("上传失败，请检查您的网络！");
                            dismissLoading();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            dismissLoading();
                            RecruitCommonBean promptBean = (RecruitCommonBean) response;
                            // Success needs state 1, a non-zero update state and an empty prompt;
                            // then ResultData is taken as the new image URL, shown at once and
                            // stored in resumeBean so submitResume sends it as ResumeHeadImgPath.
                            // Anything else shows the prompt message.
                            if (promptBean.getState() == 1 && promptBean.getDataUpdataState() != 0 && TextUtils.isEmpty(promptBean.getPromptMessage())) {
                                ImageLoader2.getInstance().loadImage((String) promptBean.getResultData(), headerImage, R.mipmap.rc_ic_mine_header_default);
                                resumeBean.setResumeHeadImgPath((String) promptBean.getResultData());
                            } else {
                                showToast(promptBean.getPromptMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 键盘弹出的回调----------------------------
     */
    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // Records that the keyboard is up so hideKeyboard will act on the next picker or dialog
        // tap.
        keyboardShown = true;
    }


    /**
     * 键盘收起的回调----------------------------
     */
    @Override
    public void onKeyboardHidden() {
        // When the keyboard closes, all cursors and delete icons are hidden; tapping an input or
        // focusing it brings them back.
        nameEdit.setCursorVisible(false);
        phoneEdit.setCursorVisible(false);
        emailEdit.setCursorVisible(false);
        idCodeEdit.setCursorVisible(false);
        deleteNameIcon.setVisibility(View.GONE);
        deletePhoneIcon.setVisibility(View.GONE);
        deleteIdCodeIcon.setVisibility(View.GONE);
        deleteEmailIcon.setVisibility(View.GONE);
        keyboardShown = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // With edits, Back opens the same confirmation as the back icon and the key is consumed.
        // Otherwise the key event is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && edited) {
            // Same dialog as confirmExit; returning true keeps the system from also closing the
            // activity.
            cancelDialog = new ConfirmDialog();
            cancelDialog.show(this, resources.getString(R.string.rc_are_u_cancle_this_edit), 14, Color.BLACK,
                    resources.getString(R.string.rc_cancle), Color.BLUE,
                    resources.getString(R.string.rc_submit), Color.BLUE, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                            finish();
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void takeSuccess(@NonNull TResult result) {

        result.getImages();
        // Only the first image of the result is used, through its compressed path; an empty path
        // skips the upload.
        imagePath = result.getImages().get(0).getCompressPath();
        if (!TextUtils.isEmpty(imagePath)) {
            // The file is decoded into a full bitmap and passed on for Base64 upload.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            uploadHeadImage(bitmap);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void onAlbumOrGallerySelect(View view) {
        // The helper receives the tapped button view to tell camera from album, then the portrait
        // dialog is dismissed.
        takePhotoHelper.onClick(view, getTakePhoto());
        portraitDialog.dismiss();
    }

    @Override
    public void onCameraTake(View view) {
        // Same handling as the album button; the clicked view decides which capture mode the
        // helper starts.
        takePhotoHelper.onClick(view, getTakePhoto());
        portraitDialog.dismiss();
    }

    @Override
    public void onCancel(View view) {
        // Cancelling only closes the dialog; edited and the current head image are left unchanged.
        portraitDialog.dismiss();
    }
}
