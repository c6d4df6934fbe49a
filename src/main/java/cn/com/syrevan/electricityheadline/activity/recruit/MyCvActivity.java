/*
 * Shows and edits one resume whose id comes from the launching intent. On creation the views are
 * bound, the five list adapters get change and delete callbacks, and six GET requests go out. Each
 * request callback raises completedRequests, and checkAllLoaded shows the page and menu icon once
 * that count equals totalRequests. Edits happen in child screens started for a result;
 * onActivityResult presets the counter so that only the requests it re-sends must finish before
 * the loading dialog closes. Deletes post to the server, drop the item from its adapter and reload
 * the basic info; a new portrait is picked through the take-photo base class and uploaded as
 * base64.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.CerExpAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.EduExpAdapter2;
import cn.com.syrevan.electricityheadline.adapter.recruit.LanguageExpAdapter2;
import cn.com.syrevan.electricityheadline.adapter.recruit.TraExpAdapter2;
import cn.com.syrevan.electricityheadline.adapter.recruit.WorkExpAdapter;
import cn.com.syrevan.electricityheadline.base.takePhoto.TakePhotoBaseActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.AppConfig;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.dialog.CvMenuDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;
import cn.com.syrevan.electricityheadline.utils.BitmapUtils;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TakePhotoHelper;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.EditUserPortraitDialog;
import cn.com.syrevan.electricityheadline.views.MyListView;
import cn.com.syrevan.electricityheadline.views.ObservableScrollView;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description:个人简历
 */
public class MyCvActivity extends TakePhotoBaseActivity implements View.OnClickListener,
        CvMenuDialog.MenuCallback, EditUserPortraitDialog.PortraitDialogListener, ObservableScrollView.ScrollListener{
    /**
     * Tag handed to HttpClient with most requests and used for the debug logs in takeSuccess.
     */
    private static final String logTag = "TAG";
    private ObservableScrollView scrollView;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout headerLayout;
    private TextView previewCvText;
    private TextView forwardCvText;
    private TextView refreshCvText;
    private LinearLayout bootLayout;
    private CircleImageView headerImage;
    private TextView nameText;
    private TextView userInfoText;
    private TextView editUserInfoText;
    private TextView jobStatusText;//求职状态
    private View baseInfoLine;
    private TextView emailText;
    private TextView phoneText;
    private TextView completenessText;
    private TextView refreshTimeText;
    private TextView idCardText;
    private TextView locationText;
    private TextView marriageText;
    private TextView nationText;
    private TextView politicsText;
    private ImageView closeUserInfoIcon;

    /**
     * True while the five extra basic-info rows are hidden. The arrow icon toggles it,
     * onModeChanged forces it, and initViews pairs the true start value with hideUserInfo so the
     * icon and rows agree.
     */
    private boolean userInfoCollapsed = true;
    private TextView editSelfEvaText;//编辑自我评价
    private TextView selfEvaText;

    private TextView editJobWantedText;//编辑求职意向
    private View jobWantedLayout;
    private TextView industryWantedText;
    private TextView jobWantedText;
    private TextView cityWantedText;
    private TextView payWantedText;
    private TextView timeWantedText;

    private ImageView addWorkExpIcon;
    private MyListView workExpList;

    private ImageView addEduIcon;
    private MyListView eduList;

    private ImageView addTraExpIcon;
    private MyListView traExpList;

    private ImageView addLanguageIcon;
    private MyListView languageList;

    private ImageView addCerIcon;
    private MyListView cerList;

    private TextView editSkillText;//编辑技能特长
    private TextView skillText;

    private TextView notesText;

    private View selfEvaLine;
    private View wantedLine;
    private View workExpLine;
    private View eduLine;
    private View traExpLine;
    private View languageLine;
    private View cerLine;
    private View skillLine;

    private TableRow idCardRow;//基本资料-身份证
    private TableRow locationRow;//基本资料-户口所在地
    private TableRow marriageRow;//基本资料-婚姻
    private TableRow nationRow;//基本资料-民族
    private TableRow politicsRow;//基本资料-政治面貌

    private ImageView cvMenuIcon;
    private CvMenuDialog cvMenuDialog;

    private WorkExpAdapter workExpAdapter;
    private EduExpAdapter2 eduAdapter;
    private TraExpAdapter2 traExpAdapter;
    private LanguageExpAdapter2 languageAdapter;
    private CerExpAdapter cerAdapter;


    /**
     * Section codes passed to deleteItem and removeFromAdapter to pick the bean class, delete
     * endpoint and adapter. They are final and set from constants, so they can serve as switch
     * case labels.
     */
    private final int workExpType = 0, eduType = 1, traExpType = 2, languageType = 3, cerType = 4;
    /**
     * Request codes for the child edit screens; onActivityResult uses them to pick which loads to
     * repeat. requestUserInfo is shared by the user-info, self-evaluation, job-intention, skill,
     * email and phone screens, and all of these only re-fetch the basic info.
     */
    private int requestUserInfo = 10012, requestWorkExp = 10020, requestEdu = 10030, requestTraExp = 10040,
            requestLanguage = 10050, requestCer = 10060;

    private Uri photoUri;
    private Bitmap headBitmap;

    private Uri cameraUri;
    private boolean uploading = false;
    /**
     * Created on the first portrait tap and reused after that; the three picker callbacks dismiss
     * it.
     */
    private EditUserPortraitDialog portraitDialog;
    private TakePhotoHelper takePhotoHelper;
    /**
     * Compressed image path from the latest successful photo pick.
     */
    private String compressPath;
    private ConfirmDialog completeTipDialog;
    /**
     * Value of the "intent_2_main" extra; when it is non-empty, leaving by the back icon or the
     * Back key opens MainActivity.
     */
    private String intentSource = null;

    /**
     * Results of the latest successful loads, handed to the preview screen. Each stays null until
     * its load returns a state the callback accepts.
     */
    private CVBasicBean basicBean;
    private ArrayList<WorkExpBean> workExps;
    private ArrayList<EduExpBean> eduExps;
    private ArrayList<TraExpBean> traExps;
    private ArrayList<LanguageBean> languages;
    private ArrayList<CerBean> certificates;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.rc_ac_my_cv);
        setStatusBarPrimaryColor();
        // Views and adapters must exist before initData, because the load callbacks write into
        // them.
        initViews();
        initData();
    }

    /**
     * Sent as ResumeID in every request and passed to every child screen; it stays 0 when the
     * intent has no "key_cv_id" extra.
     */
    private long cvId = 0;
    /**
     * Must equal the number of loads that initData starts, because checkAllLoaded waits for an
     * exact match.
     */
    private int totalRequests = 6;//基本信息、工作经历、教育经历、培训经历、语言能力、证书
    /**
     * Raised once by each load callback, on success and on error alike; onActivityResult and
     * requestDelete preset it before a partial reload.
     */
    private int completedRequests = 0;
    private void initViews(){
        cvId = getIntent().getLongExtra("key_cv_id", 0);
        intentSource = getIntent().getStringExtra("intent_2_main");
        takePhotoHelper = TakePhotoHelper.create();
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        headerLayout = (RelativeLayout) findViewById(R.id.layoutHeader);
        // Pads the header at the top by the status bar height, so its content starts below the
        // status bar.
        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        previewCvText = (TextView) findViewById(R.id.tvPreviewCv);
        previewCvText.setOnClickListener(this);
        forwardCvText = (TextView) findViewById(R.id.tvForwardCv);
        forwardCvText.setOnClickListener(this);
        refreshCvText = (TextView) findViewById(R.id.tvRefreshCv);
        refreshCvText.setOnClickListener(this);
        bootLayout = (LinearLayout) findViewById(R.id.layout_booter);
        headerImage = (CircleImageView) findViewById(R.id.civHeader);
        headerImage.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.tvName);
        userInfoText = (TextView) findViewById(R.id.tvUserInfo);
        editUserInfoText = (TextView) findViewById(R.id.tvEditUserInfo);
        editUserInfoText.setOnClickListener(this);
        jobStatusText = (TextView) findViewById(R.id.tvFindJobStatus);
        baseInfoLine = findViewById(R.id.vLineBaseInfo);
        emailText = (TextView) findViewById(R.id.tvEmail);
        emailText.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        phoneText.setOnClickListener(this);
        completenessText = (TextView) findViewById(R.id.tvComplete);
        completenessText.setOnClickListener(this);
        refreshTimeText = (TextView) findViewById(R.id.tvRefreshTime);
        idCardText = (TextView) findViewById(R.id.tvIdcard);
        locationText = (TextView) findViewById(R.id.tvLocation);
        marriageText = (TextView) findViewById(R.id.tvMarry);
        nationText = (TextView) findViewById(R.id.tvNation);
        politicsText = (TextView) findViewById(R.id.tvPolitics);
        closeUserInfoIcon = (ImageView) findViewById(R.id.ivCloseUserInfo);
        // Down arrow means collapsed; showUserInfo switches to the triangle icon.
        closeUserInfoIcon.setImageResource(R.mipmap.rc_ic_orange_down);
        closeUserInfoIcon.setOnClickListener(this);
        editSelfEvaText = (TextView) findViewById(R.id.tvEditEvaMyself);
        editSelfEvaText.setOnClickListener(this);
        selfEvaText = (TextView) findViewById(R.id.tvEvaMyself);
        // Optional sections start hidden; bindBasicInfo or the list loads make them visible once
        // they have content.
        selfEvaText.setVisibility(View.GONE);
        editJobWantedText = (TextView) findViewById(R.id.tvEditJobWanted);
        editJobWantedText.setOnClickListener(this);
        jobWantedLayout = findViewById(R.id.layoutWanted);
        jobWantedLayout.setVisibility(View.GONE);
        industryWantedText = (TextView) findViewById(R.id.tvIndustryWanted);
        jobWantedText = (TextView) findViewById(R.id.tvJobWanted);
        cityWantedText = (TextView) findViewById(R.id.tvCityWanted);
        payWantedText = (TextView) findViewById(R.id.tvPayWanted);
        timeWantedText = (TextView) findViewById(R.id.tvTimeWanted);
        addWorkExpIcon = (ImageView) findViewById(R.id.ivAddWorkExp);
        addWorkExpIcon.setOnClickListener(this);
        workExpList = (MyListView) findViewById(R.id.lvWorkExp);
        workExpList.setVisibility(View.GONE);
        addEduIcon = (ImageView) findViewById(R.id.ivAddEdu);
        addEduIcon.setOnClickListener(this);
        eduList = (MyListView) findViewById(R.id.lvEdu);
        eduList.setVisibility(View.GONE);
        addTraExpIcon = (ImageView) findViewById(R.id.ivAddTraExp);
        addTraExpIcon.setOnClickListener(this);
        traExpList = (MyListView) findViewById(R.id.lvTraExp);
        traExpList.setVisibility(View.GONE);
        addLanguageIcon = (ImageView) findViewById(R.id.ivAddLanguage);
        addLanguageIcon.setOnClickListener(this);
        languageList = (MyListView) findViewById(R.id.lvLanguage);
        languageList.setVisibility(View.GONE);
        addCerIcon = (ImageView) findViewById(R.id.ivAddCer);
        addCerIcon.setOnClickListener(this);
        cerList = (MyListView) findViewById(R.id.lvCer);
        cerList.setVisibility(View.GONE);
        editSkillText = (TextView) findViewById(R.id.tvEditSkill);
        editSkillText.setOnClickListener(this);
        skillText = (TextView) findViewById(R.id.tvSkill);
        skillText.setVisibility(View.GONE);
        notesText = (TextView) findViewById(R.id.tvNotes);

        scrollView = (ObservableScrollView) findViewById(R.id.osv);
        cvMenuIcon = (ImageView) findViewById(R.id.ivCvMenu);
        cvMenuIcon.setOnClickListener(this);

        selfEvaLine = findViewById(R.id.vLineEvaMyself);
        wantedLine = findViewById(R.id.vLineWanted);
        workExpLine = findViewById(R.id.vLineWorkExp);
        eduLine = findViewById(R.id.vLineEdu);
        traExpLine = findViewById(R.id.vLineTra);
        languageLine = findViewById(R.id.vLineLanguage);
        cerLine = findViewById(R.id.vLineCer);
        skillLine = findViewById(R.id.vLineSkill);

        idCardRow = (TableRow) findViewById(R.id.trIdCard);
        locationRow = (TableRow) findViewById(R.id.trLocation);
        marriageRow = (TableRow) findViewById(R.id.trMarry);
        nationRow = (TableRow) findViewById(R.id.trNation);
        politicsRow = (TableRow) findViewById(R.id.trPolitics);
        // Page and menu icon stay hidden until checkAllLoaded sees every pending request finish.
        scrollView.setVisibility(View.INVISIBLE);
        cvMenuIcon.setVisibility(View.GONE);
        // Registers this activity for onScrolled, which shows or hides the menu icon.
        scrollView.setVelocityListener(this);
        cvMenuDialog = new CvMenuDialog();
        // The menu dialog reports section jumps through onItemClick and mode switches through
        // onModeChanged.
        cvMenuDialog.setMenuCallback(this);
        userInfoCollapsed = true;
        hideUserInfo();
        // Popup callbacks for a work entry. Change opens the edit screen with the bean and cvId
        // under requestWorkExp, so the result reloads this section and the basic info; delete goes
        // through deleteItem. The other four adapters below follow the same pattern with their own
        // bean, screen and code.
        workExpAdapter = new WorkExpAdapter(this, new CvEditPopupWindow.OnClickCallback() {
            @Override
            public void onClickChangeBtn(Object item) {
                // The cast assumes the adapter passes back the WorkExpBean it displays.
                WorkExpBean s = (WorkExpBean) item;
                Intent intent = new Intent(MyCvActivity.this, WorkExpEditActivity.class);
                intent.putExtra("key_s_data", s);
                intent.putExtra("key_cv_id", cvId);
                startActivityForResult(intent, requestWorkExp);
            }

            @Override
            public void onClickDeleteBtn(Object item) {
                deleteItem(workExpType, item);
            }
        });
        workExpList.setAdapter(workExpAdapter);

        // Education entries: edits return under requestEdu, deletes use eduType.
        eduAdapter = new EduExpAdapter2(this, new CvEditPopupWindow.OnClickCallback() {
            @Override
            public void onClickChangeBtn(Object item) {
                EduExpBean s = (EduExpBean) item;
                Intent intent = new Intent(MyCvActivity.this, EduExpEditActivity.class);
                intent.putExtra("key_s_data", s);
                intent.putExtra("key_cv_id", cvId);
                startActivityForResult(intent, requestEdu);
            }

            @Override
            public void onClickDeleteBtn(Object item) {
                deleteItem(eduType, item);
            }
        });
        eduList.setAdapter(eduAdapter);

        // Training entries: edits return under requestTraExp, deletes use traExpType.
        traExpAdapter = new TraExpAdapter2(this, new CvEditPopupWindow.OnClickCallback() {
            @Override
            public void onClickChangeBtn(Object item) {
                TraExpBean s = (TraExpBean) item;
                Intent intent = new Intent(MyCvActivity.this, TraExpEditActivity.class);
                intent.putExtra("key_s_data", s);
                intent.putExtra("key_cv_id", cvId);
                startActivityForResult(intent, requestTraExp);
            }

            @Override
            public void onClickDeleteBtn(Object item) {
                deleteItem(traExpType, item);
            }
        });
        traExpList.setAdapter(traExpAdapter);

        // Language entries: edits return under requestLanguage, deletes use languageType.
        languageAdapter = new LanguageExpAdapter2(this, new CvEditPopupWindow.OnClickCallback() {
            @Override
            public void onClickChangeBtn(Object item) {
                LanguageBean s = (LanguageBean) item;
                Intent intent = new Intent(MyCvActivity.this, LanguageExpEditActivity.class);
                intent.putExtra("key_s_data", s);
                intent.putExtra("key_cv_id", cvId);
                startActivityForResult(intent, requestLanguage);
            }

            @Override
            public void onClickDeleteBtn(Object item) {
                deleteItem(languageType, item);
            }
        });
        languageList.setAdapter(languageAdapter);

        // Certificate entries: edits return under requestCer, deletes use cerType.
        cerAdapter = new CerExpAdapter(this, new CvEditPopupWindow.OnClickCallback() {
            @Override
            public void onClickChangeBtn(Object item) {
                CerBean s = (CerBean) item;
                Intent intent = new Intent(MyCvActivity.this, CerExpEditActivity.class);
                intent.putExtra("key_s_data", s);
                intent.putExtra("key_cv_id", cvId);
                startActivityForResult(intent, requestCer);
            }

            @Override
            public void onClickDeleteBtn(Object item) {
                deleteItem(cerType, item);
            }
        });
        cerList.setAdapter(cerAdapter);
    }//end initViews()

    private void initData(){
        // One loading dialog covers all six requests. Whichever callback arrives last brings the
        // counter to totalRequests, and checkAllLoaded then dismisses the dialog.
        showLoading();
        loadBasicInfo();
        loadWorkExp();
        loadEdu();
        loadTraExp();
        loadLanguage();
        loadCertificate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                // Started with the main-screen extra, the back icon opens MainActivity before
                // finishing. This start adds no CLEAR_TOP flag, unlike onKeyDown.
                if (!TextUtils.isEmpty(intentSource)) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.civHeader:
                if (portraitDialog == null) {
                    portraitDialog = new EditUserPortraitDialog(this, this);

                }
                portraitDialog.show();
                break;
            case R.id.tvComplete:
                // A new dialog is made on each tap; the field keeps it so the inner listener can
                // dismiss it.
                completeTipDialog = new ConfirmDialog();
                completeTipDialog.showTip(this,
                        resources.getString(R.string.rc_cv_complete_tip),
                        12,
                        Color.BLACK,
                        resources.getString(R.string.rc_i_known_it),
                        Color.BLUE,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                completeTipDialog.dismiss();
                            }
                        });
                break;
            case R.id.tvPreviewCv:
                // The preview receives the cached fields as they stand, including null for any
                // section that has not loaded.
                CvReviewActivity.start(this, basicBean, workExps, eduExps, traExps, languages, certificates);
                break;
            case R.id.tvForwardCv:
                Intent intent = new Intent(this, CvOutActivity.class);
                // The forward screen gets the id as a string under "resumeId", not as the long
                // "key_cv_id".
                intent.putExtra("resumeId", "" + cvId);
                startActivity(intent);
                break;
            case R.id.tvRefreshCv:
                refreshResume();
                break;
            case R.id.tvEditUserInfo:
                // Nothing happens until the basic load has produced data, because the edit screen
                // is fed that bean.
                if (basicResponse != null && basicResponse.getResultData() != null) {
                    Intent intent1 = new Intent(this, UserMsgActivity.class);
                    intent1.putExtra("UserMessage", basicResponse.getResultData());
                    startActivityForResult(intent1, requestUserInfo);
                }
                break;
            case R.id.ivCloseUserInfo:
                if (userInfoCollapsed) {
                    userInfoCollapsed = false;
                    showUserInfo();
                } else {
                    userInfoCollapsed = true;
                    hideUserInfo();
                }
                break;
            case R.id.tvEditEvaMyself:
                Intent intent2 = new Intent(this, SelfEvaluationActivity.class);
                // Self-evaluation editing also needs the basic bean; without it the tap does
                // nothing.
                if (basicResponse != null && basicResponse.getResultData() != null) {
                    intent2.putExtra("UserMessage", basicResponse.getResultData());
                    startActivityForResult(intent2, requestUserInfo);
                }
                break;
            case R.id.tvEditJobWanted:
                Intent intent3 = new Intent(this, JobIntentionActivity.class);
                // Unlike self-evaluation and skill, the job-intention screen opens even without
                // basic data; only the extra is left out.
                if (basicResponse != null && basicResponse.getResultData() != null) {
                    intent3.putExtra("UserMessage", basicResponse.getResultData());
                }
                startActivityForResult(intent3, requestUserInfo);
                break;
            case R.id.ivAddWorkExp:
                // With existing entries the list screen opens with the adapter's current list;
                // with none the edit screen opens blank. For example, 0 work entries opens
                // WorkExpEditActivity carrying only cvId. Both results come back under
                // requestWorkExp.
                ArrayList<WorkExpBean> list = workExpAdapter.getList();
                if (list.size() > 0) {
                    Intent intent4 = new Intent(this, WorkExpListActivity.class);
                    intent4.putExtra("key_s_data", list);
                    intent4.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent4, requestWorkExp);
                } else {
                    Intent intent5 = new Intent(this, WorkExpEditActivity.class);
                    intent5.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent5, requestWorkExp);
                }
                break;
            case R.id.ivAddEdu:
                // Same list-or-new choice for education, returning under requestEdu.
                ArrayList<EduExpBean> eduEditList = eduAdapter.getList();
                if (eduEditList.size() > 0) {
                    Intent intent6 = new Intent(this, EduExpListActivity.class);
                    intent6.putExtra("key_s_data", eduEditList);
                    intent6.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent6, requestEdu);
                } else {
                    Intent intent7 = new Intent(this, EduExpEditActivity.class);
                    intent7.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent7, requestEdu);
                }
                break;
            case R.id.ivAddTraExp:
                ArrayList<TraExpBean> traExpEditList;
                // Same list-or-new choice for training, returning under requestTraExp.
                traExpEditList = traExpAdapter.getList();
                if (traExpEditList.size() > 0) {
                    Intent intent8 = new Intent(this, TraExpListActivity.class);
                    intent8.putExtra("key_s_data", traExpEditList);
                    intent8.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent8, requestTraExp);
                } else {
                    Intent intent9 = new Intent(this, TraExpEditActivity.class);
                    intent9.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent9, requestTraExp);
                }
                break;
            case R.id.ivAddLanguage:
                // Same list-or-new choice for languages, returning under requestLanguage.
                ArrayList<LanguageBean> languageBeen = languageAdapter.getList();
                if (languageBeen.size() > 0) {
                    Intent intent10 = new Intent(this, LanguageExpListActivity.class);
                    intent10.putExtra("key_s_data", languageBeen);
                    intent10.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent10, requestLanguage);
                } else {
                    Intent intent11 = new Intent(this, LanguageExpEditActivity.class);
                    intent11.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent11, requestLanguage);
                }
                break;
            case R.id.ivAddCer:
                // Same list-or-new choice for certificates, returning under requestCer.
                ArrayList<CerBean> cerEditList = cerAdapter.getList();
                if (cerEditList.size() > 0) {
                    Intent intent12 = new Intent(this, CerExpListActivity.class);
                    intent12.putExtra("key_s_data", cerEditList);
                    intent12.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent12, requestCer);
                } else {
                    Intent intent13 = new Intent(this, CerExpEditActivity.class);
                    intent13.putExtra("key_cv_id", cvId);
                    startActivityForResult(intent13, requestCer);
                }
                break;
            case R.id.tvEditSkill:
                Intent intent14 = new Intent(this, SelfEvaluationActivity.class);
                if (basicResponse != null && basicResponse.getResultData() != null) {
                    intent14.putExtra("UserMessage", basicResponse.getResultData());
                    // Opens the self-evaluation screen again, marked by the extra type 1; the
                    // result reloads only the basic info.
                    intent14.putExtra("type", 1);
                    startActivityForResult(intent14, requestUserInfo);
                }
                break;
            case R.id.ivCvMenu:
                // Flags are rebuilt on every tap from what the page currently shows, in the same
                // section order as onItemClick's ids.
                cvMenuDialog.setCompleteFlags(collectCompleteness());
                // 89 is the value that onModeChanged treats as leaving edit mode.
                cvMenuDialog.showDialog(getFragmentManager(), 89);
                break;
            case R.id.tvEmail:
                // bindBasicInfo sets the tag to true for a checked address, and then the tap does
                // nothing. A false tag, or no tag when no email was bound, opens the check screen
                // with the shown text.
                if (!Boolean.TRUE.equals(emailText.getTag())) {
                    Intent emailIntent = new Intent(this, CvEmailCheckedActivity.class);
                    emailIntent.putExtra("A", emailText.getText().toString());
                    startActivityForResult(emailIntent, requestUserInfo);
                }
                break;
            case R.id.tvPhone:
                // Same rule for the phone. The text sent is the masked form when bindBasicInfo
                // masked it.
                if (!Boolean.TRUE.equals(phoneText.getTag())) {
                    Intent phoneIntent = new Intent(this, CvPhoneCheckedActivity.class);
                    phoneIntent.putExtra("A", phoneText.getText().toString());
                    startActivityForResult(phoneIntent, requestUserInfo);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int itemId) {
        // Ids 80 to 88 scroll to the nine section divider lines in page order: basic,
        // self-evaluation, job intention, work, education, training, language, certificates,
        // skill. Any other id is ignored.
        switch (itemId){
            case 80:
                scrollView.smoothScrollTo(0, baseInfoLine.getTop());
                break;
            case 81:
                scrollView.smoothScrollTo(0, selfEvaLine.getTop());
                break;
            case 82:
                scrollView.smoothScrollTo(0, wantedLine.getTop());
                break;
            case 83:
                scrollView.smoothScrollTo(0, workExpLine.getTop());
                break;
            case 84:
                scrollView.smoothScrollTo(0, eduLine.getTop());
                break;
            case 85:
                scrollView.smoothScrollTo(0, traExpLine.getTop());
                break;
            case 86:
                scrollView.smoothScrollTo(0, languageLine.getTop());
                break;
            case 87:
                scrollView.smoothScrollTo(0, cerLine.getTop());
                break;
            case 88:
                scrollView.smoothScrollTo(0, skillLine.getTop());
                break;
        }
    }

    @Override
    public void onModeChanged(int mode) {
        // 96 puts every adapter into edit mode and expands the basic rows; 89 reverses both. Other
        // values are ignored.
        switch (mode){
            case 89:
                workExpAdapter.exitEditMode();
                eduAdapter.exitEditMode();
                traExpAdapter.exitEditMode();
                languageAdapter.exitEditMode();
                cerAdapter.exitEditMode();
                userInfoCollapsed = true;
                hideUserInfo();
                break;
            case 96:
                workExpAdapter.enterEditMode();
                eduAdapter.enterEditMode();
                traExpAdapter.enterEditMode();
                languageAdapter.enterEditMode();
                cerAdapter.enterEditMode();
                userInfoCollapsed = false;
                showUserInfo();
                break;
        }
    }

    /**
     * Callers set userInfoCollapsed themselves, so the flag and the icon stay in step only if each
     * call pairs them.
     */
    private void hideUserInfo(){
        closeUserInfoIcon.setImageResource(R.mipmap.rc_ic_orange_down);
        setBasicRowsVisibility(View.GONE);
    }

    private void showUserInfo(){
        closeUserInfoIcon.setImageResource(R.mipmap.ic_triangle_orange);
        setBasicRowsVisibility(View.VISIBLE);
    }

    /**
     * Only the five optional rows change; name, contact and summary rows always stay visible.
     */
    private void setBasicRowsVisibility(int visibility){
        idCardRow.setVisibility(visibility);
        locationRow.setVisibility(visibility);
        marriageRow.setVisibility(visibility);
        nationRow.setVisibility(visibility);
        politicsRow.setVisibility(visibility);
    }

    /**
     * Posts the resume and user ids. With state 1 and non-null data, the returned string is
     * formatted into the refresh-time label; any other reply closes the loading dialog without a
     * message.
     */
    private void refreshResume(){
        showLoading();
        HashMap params = new HashMap();
        params.put("ResumeID", cvId + "");
        params.put("UserID", UserSession.getUserId() + "");
        HttpClient.recruitPost(this, "https://api.resume.example/api/User_RefreshResume", params, new JsonCallback(
                TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast(resources.getString(R.string.rc_cv_refresh_failed));
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                RecruitCommonBean<String> commonBean = (RecruitCommonBean<String>) response;
                if(commonBean.getState() == 1 && commonBean.getResultData() != null) {
                    refreshTimeText.setText(DateUtils.formatDate(commonBean.getResultData()));
                    showToast(resources.getString(R.string.rc_cv_refresh_success));
                }
            }
        });
    }

    /**
     * Kept even when its state is not 1, which is why the readers check getResultData for null
     * first.
     */
    private RecruitCommonBean<CVBasicBean> basicResponse;
    private void loadBasicInfo(){
        HashMap params = new HashMap();
        params.put("ResumeID", cvId + "");
        HttpClient.get(this, "https://api.resume.example/api/ResumeGetResumeDeailBasic", params, logTag,
                new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{CVBasicBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure still counts as finished, so the loading dialog closes and the page
                // shows whatever did load.
                completedRequests++;
                checkAllLoaded();
            }

            @Override
            public void onResponse(Object response, int id) {
                basicResponse = (RecruitCommonBean<CVBasicBean>) response;
                // Binding needs state 1 and a non-zero DataUpdataState; any other reply only shows
                // the server's prompt.
                if (basicResponse.getState() == 1 && basicResponse.getDataUpdataState() != 0) {
                    basicBean = basicResponse.getResultData();
                    bindBasicInfo(basicResponse.getResultData());
                } else {
                    showToast(basicResponse.getPromptMessage());
                }
                completedRequests++;
                checkAllLoaded();
            }
        });
    }

    private void bindBasicInfo(CVBasicBean s){
        if (s == null) return;
        // Strips AppConfig.INDUSTRY_NAME_REGEX matches from the bean's own field, so the industry
        // parsing below and later screens get the stripped value.
        if (s != null && !TextUtils.isEmpty(s.getBegPosition_IndustryShowName())) {
            s.setBegPosition_IndustryShowName(s.getBegPosition_IndustryShowName().replaceAll(AppConfig.INDUSTRY_NAME_REGEX, ""));
        }
        String headerUrl = s.getResumeHeadImgPath();
        // With no path the default header image is set directly; with a path that image is the
        // loader's placeholder.
        if (!TextUtils.isEmpty(headerUrl)) {
            ImageLoader2.getInstance().loadImage(headerUrl, headerImage, R.mipmap.rc_ic_cv_header_default);
        }else {
            headerImage.setImageResource(R.mipmap.rc_ic_cv_header_default);
        }
        String name = s.getUserName();
        if (!TextUtils.isEmpty(name)) nameText.setText(name);
        else nameText.setText("姓名");

        // Builds four " | "-joined parts with a placeholder word for each missing one. For
        // example, sex 1, age 28, an address and empty education give "男 | 28岁 | <address> | 学历".
        StringBuffer sb = new StringBuffer();
        int sex = s.getUserSex();
        if (sex == 1) sb.append("男");
        else if (sex == 0) sb.append("女");
        else sb.append("性别");

        int age = s.getUserAge();
        if (age > 0) sb.append(" | " + age + "岁");
        else sb.append(" | 年龄");

        String address = s.getNowDwellAddress();
        if (!TextUtils.isEmpty(address)) sb.append(" | " + address);
        else sb.append(" | 居住地");

        String education = s.getEducationShow();
        if (!TextUtils.isEmpty(education)) sb.append(" | " + education);
        else sb.append(" | 学历");
        userInfoText.setText(sb.toString());

        // Codes outside 1 to 3 leave the job-status label empty.
        int findJob = s.getApplyJobState();
        String findJobStr = "";
        switch (findJob) {
            case 1:
                findJobStr = resources.getString(R.string.rc_i_am_find_job);
                break;
            case 2:
                findJobStr = resources.getString(R.string.rc_go_if_better_work);
                break;
            case 3:
                findJobStr = resources.getString(R.string.rc_now_no_find_work);
                break;
        }
        jobStatusText.setText(findJobStr);

        String email = s.getUserEmail();
        // An empty email leaves both the text and the tag unchanged from their earlier state.
        if (!TextUtils.isEmpty(email)) {
            emailText.setText(email);
            boolean check = s.isCheckEmail();
            if (!check) {
                emailText.setTag(false);
            } else {
                emailText.setTag(true);
            }
        }

        String phone = s.getUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            // A value that DateUtils.isPhoneNumber rejects is not written to the view, yet the
            // checked tag is still set.
            if (DateUtils.isPhoneNumber(phone)) {
                phoneText.setText(DateUtils.maskPhone(phone));
            }
            boolean phoneChecked = s.isCheckPhone();
            if (!phoneChecked) {
                phoneText.setTag(false);
            } else {
                phoneText.setTag(true);
            }
        }
        // For example, an integrity of 75 shows "75%", and the menu dialog gets 75 / 100f = 0.75.
        completenessText.setText((s.getIntegrityValue() + "%"));
        refreshTimeText.setText(DateUtils.formatDate(s.getSynchronizationDate()));
        idCardText.setText(s.getIDNumber());
        locationText.setText(s.getRegisteredPlaceAddress());

        int marriageState = s.getMarriageState();
        // rc_blank is the fallback for unknown codes; politics and arrival time below use the same
        // pattern.
        int marriageId = R.string.rc_blank;
        switch (marriageState) {
            case 1:
                marriageId = R.string.rc_no_marry;
                break;
            case 2:
                marriageId = R.string.rc_has_marry;
                break;
            case 3:
                marriageId = R.string.rc_secret_marry;
                break;
        }
        marriageText.setText(marriageId);

        nationText.setText(DateUtils.getNationName(s.getNationID()));

        int politicsState = s.getPoliticsStatus();
        int politicId = R.string.rc_blank;
        switch (politicsState) {
            case 1:
                politicId = R.string.rc_tuanyuan;
                break;
            case 2:
                politicId = R.string.rc_yubeidangyuan;
                break;
            case 3:
                politicId = R.string.rc_dangyuan;
                break;
            case 4:
                politicId = R.string.rc_qunzhong;
                break;
            case 5:
                politicId = R.string.rc_qitaminzhudangpai;
                break;
        }
        politicsText.setText(politicId);
        selfEvaText.setText(s.getSelfAssessment());
        String industry = s.getBegPosition_IndustryShowName();
        // The industry string holds comma-separated items, and each item keeps its second
        // "_"-separated part. For example, "1_Power,2_Grid" shows "Power,Grid". An item with no
        // "_" adds nothing, but its comma is still written.
        try {
            if (!TextUtils.isEmpty(industry)) {
                StringBuffer industrySb = new StringBuffer();
                String[] industryArr = industry.split(",");
                for (int i = 0; i < industryArr.length; i++) {
                    String[] s1 = industryArr[i].split("_");
                    if (s1.length > 1) industrySb.append(s1[1]);
                    if (i != industryArr.length - 1) industrySb.append(",");
                }
                industryWantedText.setText(industrySb.toString());
            }
        } catch (Exception e) {
            industryWantedText.setText("");
        }
        jobWantedText.setText(s.getBegPosition_Post());

        // DateUtils.parseRegionMap maps each province key to its city list. A province with cities
        // adds each city's second "_" part; a province without cities adds its own. Commas
        // separate the names, with none after the last. For example, {"p_A": ["c_B", "c_C"],
        // "q_D": []} gives "B,C,D", in the map's iteration order.
        if (s!=null && !TextUtils.isEmpty(s.getBegPosition_Region_ProvinceShowName())) {

            try {
                String cityStr = "";
                HashMap<String, ArrayList<String>> map = null;
                map = DateUtils.parseRegionMap(s.getBegPosition_Region_ProvinceShowName());

                int i = 0;
                for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
                    i++;
                    String province = entry.getKey();
                    ArrayList<String> cities = entry.getValue();
                    String[] provinceArr = province.split("_");
                    // i counts entries, so only the last entry is written without a trailing
                    // comma.
                    if (i != map.size()) {
                        if (cities != null && cities.size() > 0) {
                            for (int j = 0; j < cities.size(); j++) {
                                String[] cityArr = cities.get(j).split("_");
                                cityStr += cityArr[1] + ",";
                            }
                        } else {
                            cityStr += provinceArr[1] + ",";
                        }
                    } else {
                        if (cities != null && cities.size() > 0) {
                            for (int j = 0; j < cities.size(); j++) {
                                String[] cityArr = cities.get(j).split("_");
                                if (j != cities.size() - 1) {
                                    cityStr += cityArr[1] + ",";
                                } else {
                                    cityStr += cityArr[1];
                                }
                            }
                        } else {
                            cityStr += provinceArr[1];
                        }
                    }
                }
                cityWantedText.setText(cityStr);
            } catch (Exception e) {
                e.printStackTrace();
                s.setBegPosition_Region_ProvinceShowName("");
                cityWantedText.setText("");
            }
        }


        // Pay of 0 or less shows nothing, which also counts as no job intention in the checks
        // below.
        double pay = s.getBegPosition_Pay();
        if (pay > 0) payWantedText.setText(DateUtils.formatNumber(pay) + " 元/月");
        else payWantedText.setText("");

        int time = s.getBegPosition_InPlaceDate();
        int timeId = R.string.rc_blank;
        switch (time) {
            case 1:
                timeId = R.string.rc_one_week;
                break;
            case 2:
                timeId = R.string.rc_one_month;
                break;
            case 3:
                timeId = R.string.rc_three_month;
                break;
            case 4:
                timeId = R.string.rc_three_month_outer;
                break;
            case 5:
                timeId = R.string.rc_face_to_face;
                break;
        }
        timeWantedText.setText(timeId);

        skillText.setText(s.getSkillDescribe());

        // Feeds the menu dialog header: avatar, name and completeness as a 0 to 1 fraction.
        cvMenuDialog.setProfile(s.getResumeHeadImgPath(), s.getUserName(), s.getIntegrityValue() / 100f);

        // These checks only ever show sections and never hide them, so a section stays visible
        // after a later reload empties it.
        if (!TextUtils.isEmpty(selfEvaText.getText().toString())) {
            selfEvaText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(industryWantedText.getText().toString()) ||
                !TextUtils.isEmpty(jobWantedText.getText().toString()) ||
                !TextUtils.isEmpty(cityWantedText.getText().toString()) ||
                !TextUtils.isEmpty(payWantedText.getText().toString()) ||
                !TextUtils.isEmpty(timeWantedText.getText().toString())) {
            jobWantedLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(skillText.getText().toString())) {
            skillText.setVisibility(View.VISIBLE);
        }

    }


    private void loadWorkExp() {
        HashMap params = new HashMap();
        params.put("ResumeID", cvId + "");
        JsonCallback jsonCallback = new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{WorkExpBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                completedRequests++;
                checkAllLoaded();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean<WorkExpBean> commonBean = (RecruitCommonListBean<WorkExpBean>) response;
                // Work experience checks only the state; the other four lists also require a
                // non-zero DataUpdataState.
                if (commonBean.getState() == 1) {
                    workExps = commonBean.getResultData();
                    workExpAdapter.setList(workExps);
                    // The list is only made visible here; removeFromAdapter hides it again once it
                    // is emptied.
                    if (workExpAdapter.getList().size()>0){
                        workExpList.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(commonBean.getPromptMessage());
                }
                completedRequests++;
                checkAllLoaded();
            }
        };
        // The request is sent after the callback is built; the reply arrives later, through the
        // callback.
        HttpClient.get(this, "https://api.resume.example/api/ResumeDeailExperience", params, logTag, jsonCallback);
    }

    private void loadEdu() {
        HashMap params = new HashMap();
        params.put("ResumeID", cvId + "");
        JsonCallback jsonCallback = new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{EduExpBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                completedRequests++;
                checkAllLoaded();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean<EduExpBean> commonBean = (RecruitCommonListBean<EduExpBean>) response;
                // A reply that is not accepted shows the server prompt and leaves the adapter
                // unchanged.
                if (commonBean.getState() == 1 && commonBean.getDataUpdataState() != 0) {
                    eduExps = commonBean.getResultData();
                    eduAdapter.setList(eduExps);
                    if (eduAdapter.getList().size() > 0) {
                        eduList.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(commonBean.getPromptMessage());
                }
                completedRequests++;
                checkAllLoaded();
            }
        };
        HttpClient.get(this, "https://api.resume.example/api/ResumeEducation", params, logTag, jsonCallback);
    }

    private void loadTraExp() {
        HashMap params = new HashMap();
        params.put("ResumeID", cvId + "");
        JsonCallback jsonCallback = new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{TraExpBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                completedRequests++;
                checkAllLoaded();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean<TraExpBean> commonBean = (RecruitCommonListBean<TraExpBean>) response;
                if (commonBean.getState() == 1 && commonBean.getDataUpdataState() != 0) {
                    traExps = commonBean.getResultData();
                    traExpAdapter.setList(traExps);
                    if (traExpAdapter.getList().size() > 0) {
                        traExpList.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(commonBean.getPromptMessage());
                }
                completedRequests++;
                checkAllLoaded();
            }
        };
        HttpClient.get(this, "https://api.resume.example/api/ResumeDeailTrain", params, logTag, jsonCallback);
    }

    private void loadLanguage() {
        HashMap params = new HashMap();
        params.put("ResumeID", cvId + "");
        JsonCallback jsonCallback = new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{LanguageBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                completedRequests++;
                checkAllLoaded();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean<LanguageBean> commonBean = (RecruitCommonListBean<LanguageBean>) response;
                if (commonBean.getState() == 1 && commonBean.getDataUpdataState() != 0) {
                    languages = commonBean.getResultData();
                    languageAdapter.setList(languages);
                    if (languageAdapter.getList().size() > 0) {
                        languageList.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(commonBean.getPromptMessage());
                }
                completedRequests++;
                checkAllLoaded();
            }
        };
        HttpClient.get(this, "https://api.resume.example/api/ResumeDeailLanguage", params, logTag, jsonCallback);

    }

    private void loadCertificate() {
        HashMap params = new HashMap();
        params.put("ResumeID", cvId + "");
        JsonCallback jsonCallback = new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class,
                new Type[]{CerBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                completedRequests++;
                checkAllLoaded();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean<CerBean> commonBean = (RecruitCommonListBean<CerBean>) response;
                if (commonBean.getState() == 1 && commonBean.getDataUpdataState() != 0) {
                    certificates = commonBean.getResultData();
                    cerAdapter.setList(certificates);
                    if(cerAdapter.getList().size() > 0){
                        cerList.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(commonBean.getPromptMessage());
                }
                completedRequests++;
                checkAllLoaded();
            }
        };
        HttpClient.get(this, "https://api.resume.example/api/ResumeDeailCertificate", params, logTag, jsonCallback);
    }

    /**
     * check if all data have loaded
     */
    private void checkAllLoaded() {
        // The match must be exact, so each counter preset must leave exactly as many steps as the
        // requests started right after it.
        if (totalRequests == completedRequests) {
            dismissLoading();
            scrollView.setVisibility(View.VISIBLE);
            cvMenuIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns nine flags in section order. The basic flag only checks that basic data exists; the
     * rest read the labels or adapter counts as currently shown.
     */
    private ArrayList<Boolean> collectCompleteness(){
        ArrayList<Boolean> list = new ArrayList<>();

        if (basicResponse != null && basicResponse.getResultData() != null) {
            list.add(true);
        } else {
            list.add(false);
        }

        String selfEvaStr = selfEvaText.getText().toString();
        // Trimming makes a text of only spaces count as empty.
        if (selfEvaStr!=null && !TextUtils.isEmpty(selfEvaStr.trim())) {
            list.add(true);
        } else {
            list.add(false);
        }

        // The job-intention flag is false only when all five labels are empty.
        if (TextUtils.isEmpty(industryWantedText.getText().toString()) &&
                TextUtils.isEmpty(jobWantedText.getText().toString()) &&
                TextUtils.isEmpty(cityWantedText.getText().toString()) &&
                TextUtils.isEmpty(payWantedText.getText().toString()) &&
                TextUtils.isEmpty(timeWantedText.getText().toString())) {
            list.add(false);
        } else {
            list.add(true);
        }

        if (workExpAdapter.getList()!=null && workExpAdapter.getCount() > 0) {
            list.add(true);
        } else {
            list.add(false);
        }

        if (eduAdapter.getList()!=null && eduAdapter.getCount() > 0) {
            list.add(true);
        } else {
            list.add(false);
        }

        if (traExpAdapter.getList()!=null && traExpAdapter.getCount() > 0) {
            list.add(true);
        } else {
            list.add(false);
        }

        if (languageAdapter.getList()!=null && languageAdapter.getCount() > 0) {
            list.add(true);
        } else {
            list.add(false);
        }

        if (cerAdapter.getList()!=null && cerAdapter.getCount() > 0) {
            list.add(true);
        } else {
            list.add(false);
        }

        String skillStr = skillText.getText().toString();
        if (skillStr!=null && !TextUtils.isEmpty(skillStr.trim())) {
            list.add(true);
        } else {
            list.add(false);
        }
        return list;
    }

    /**
     * 删除条目
     */
    private void deleteItem(int type, Object item) {
        // Each type has its own id key and endpoint; the resume id is read from the bean itself,
        // not from cvId. An unknown type leaves url null, and the method returns without a
        // request.
        HashMap param = new HashMap();
        String url = null;
        switch (type) {
            case workExpType:
                WorkExpBean workExpBean = (WorkExpBean) item;
                param.put("ExperienceID", workExpBean.getID() + "");
                param.put("ResumeID", workExpBean.getResumeID() + "");
                url = "https://api.resume.example/api/ResumeDeailExperience/DeleteExperience";
                break;

            case eduType:
                EduExpBean eduExpBean = (EduExpBean) item;
                param.put("EducationID", eduExpBean.getID() + "");
                param.put("ResumeID", eduExpBean.getResumeID() + "");
                url = "https://api.resume.example/api/ResumeEducation/DeleteEducation";
                break;

            case traExpType:
                TraExpBean traExpBean = (TraExpBean) item;
                param.put("TrainBasicID", traExpBean.getID() + "");
                param.put("ResumeID", traExpBean.getResumeID() + "");
                url = "https://api.resume.example/api/ResumeDeailTrain/DeleteTrain";
                break;

            case languageType:
                LanguageBean languageBean = (LanguageBean) item;
                param.put("LanguageID", languageBean.getID() + "");
                param.put("ResumeID", languageBean.getResumeID() + "");
                url = "https://api.resume.example/api/ResumeDeailLanguage/DeleteLanguage";
                break;
            case cerType:
                CerBean cerBean = (CerBean) item;
                param.put("CertificateID", cerBean.getID() + "");
                param.put("ResumeID", cerBean.getResumeID() + "");
                url = "https://api.resume.example/api/ResumeDeailCertificate/DeleteCertificate";
                break;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        requestDelete(url, param, type, item);
    }

    private void requestDelete(String url, HashMap<String, String> params, final int type, final
    Object item) {
        showLoading();
        // Failure only closes the loading dialog; the item stays in the list and no message is
        // shown.
        HttpClient.recruitPost(this, url, params, logTag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class,
                new Type[]{Object.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                RecruitCommonBean commonBean = (RecruitCommonBean) response;
                // A delete counts as done only with state 1, a non-zero DataUpdataState and an
                // empty prompt; otherwise the prompt is shown as a toast.
                if (commonBean.getState() == 1 && commonBean.getDataUpdataState() != 0 && TextUtils.isEmpty(commonBean.getPromptMessage())) {
                    // The item is removed locally, not re-fetched; the basic info reloads because
                    // its completeness can change.
                    removeFromAdapter(type, item);
                    showLoading();
                    // For example, 6 - 1 = 5, so the single basic-info callback reaches 6 and
                    // checkAllLoaded closes the dialog.
                    completedRequests = totalRequests - 1;
                    loadBasicInfo();
                } else {
                    showToast(commonBean.getPromptMessage());
                }
            }
        });
    }

    /**
     * 从相应的适配器中移除信息
     */
    private void removeFromAdapter(int type, Object item) {
        // Removes the bean from the adapter's own list through contains and remove, so matching
        // uses the bean's equals. The adapter is notified only if something was removed, and an
        // empty section hides its list.
        switch (type) {
            case workExpType:
                WorkExpBean workExpBean = (WorkExpBean) item;
                ArrayList<WorkExpBean> workExpBeanArrayList = workExpAdapter.getList();
                if (workExpBeanArrayList.contains(workExpBean)) {
                    workExpBeanArrayList.remove(workExpBean);
                    workExpAdapter.notifyDataSetChanged();
                }
                if(workExpBeanArrayList.size() <= 0){
                    workExpList.setVisibility(View.GONE);
                }
                break;

            case eduType:
                EduExpBean eduExpBean = (EduExpBean) item;
                ArrayList<EduExpBean> eduExpBeanArrayList = eduAdapter.getList();
                if (eduExpBeanArrayList.contains(eduExpBean)) {
                    eduExpBeanArrayList.remove(eduExpBean);
                    eduAdapter.notifyDataSetChanged();
                }
                if(eduExpBeanArrayList.size() <= 0){
                    eduList.setVisibility(View.GONE);
                }
                break;

            case traExpType:
                TraExpBean traExpBean = (TraExpBean) item;
                ArrayList<TraExpBean> traExpBeanArrayList = traExpAdapter.getList();
                if (traExpBeanArrayList.contains(traExpBean)) {
                    traExpBeanArrayList.remove(traExpBean);
                    traExpAdapter.notifyDataSetChanged();
                }
                if(traExpBeanArrayList.size() <= 0){
                    traExpList.setVisibility(View.GONE);
                }
                break;

            case languageType:
                LanguageBean languageBean = (LanguageBean) item;
                ArrayList<LanguageBean> languageArrayList = languageAdapter.getList();
                if (languageArrayList.contains(languageBean)) {
                    languageArrayList.remove(languageBean);
                    languageAdapter.notifyDataSetChanged();
                }
                if(languageArrayList.size() <= 0){
                    languageList.setVisibility(View.GONE);
                }
                break;
            case cerType:
                CerBean certificateBean = (CerBean) item;
                ArrayList<CerBean> certificateArrayList = cerAdapter.getList();
                if (certificateArrayList.contains(certificateBean)) {
                    certificateArrayList.remove(certificateBean);
                    cerAdapter.notifyDataSetChanged();
                }
                if(certificateArrayList.size() <= 0){
                    cerList.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onScrolled(int scrollY) {
        // Values above 200 hide the menu icon and values below -200 show it; anything in between
        // leaves it as it is.
        if(scrollY > 200){
            cvMenuIcon.setVisibility(View.GONE);
        }
        if(scrollY < -200){
            cvMenuIcon.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies trigger a reload. Counters are preset to 6 minus the requests
        // sent: a work-experience result sets 4, and the basic and work callbacks then bring it to
        // 6.
        if (resultCode == Activity.RESULT_OK && requestCode == requestUserInfo) {
            showLoading();
            completedRequests = totalRequests - 1;
            loadBasicInfo();
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestWorkExp) {
            //刷新工作经验,刷新基本资料信息
            showLoading();
            completedRequests = totalRequests - 2;
            loadBasicInfo();
            loadWorkExp();
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestEdu) {
            //刷新教育经历,刷新基本资料信息
            showLoading();
            completedRequests = totalRequests - 2;
            loadBasicInfo();
            loadEdu();
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestTraExp) {
            //刷新培训经历,刷新基本资料信息
            showLoading();
            completedRequests = totalRequests - 2;
            loadBasicInfo();
            loadTraExp();
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestLanguage) {
            //刷新语言能力,刷新基本资料信息
            showLoading();
            completedRequests = totalRequests - 2;
            loadBasicInfo();
            loadLanguage();
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestCer) {
            //刷新相关证书,刷新基本资料信息
            showLoading();
            completedRequests = totalRequests - 2;
            loadBasicInfo();
            loadCertificate();
        }
    }

    public void uploadHeadImage(Bitmap head) {

        uploading = true;
        HashMap<String, String> param = new HashMap<>();
        // The image is base64 encoded and wrapped with its suffix and a time-in-millis file name
        // into a JSON string, sent as FilePostData.
        String base64Str = BitmapUtils.toBase64(head);
        param.put("FileByteData", base64Str);
        param.put("FilePostfix", "JPEG");
        param.put("FileName", System.currentTimeMillis() + "");
        JSONObject json = new JSONObject(param);

        // org.json's JSONObject copies the map's entries when it is built, so clearing param here
        // leaves json intact and lets the map carry the outer fields.
        param.clear();
        param.put("FilePostData", json.toString());
        param.put("ResumeID", cvId + "");
        showLoading();
        HttpClient.recruitPost(this, "https://api.resume.example/api/User_UpdateHeadImg", param, logTag, new JsonCallback
                (TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("上传失败，请检查您的网络！");
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                RecruitCommonBean<String> commonBean = (RecruitCommonBean<String>) response;
                // On success the returned string goes to the image loader for the header. It is
                // also written into the cached basic bean and the menu dialog, so the preview and
                // the menu show the new picture without a reload.
                if (commonBean.getState() == 1 && commonBean.getDataUpdataState() != 0 && TextUtils.isEmpty(commonBean.getPromptMessage())) {
                    ImageLoader2.getInstance().loadImage(commonBean.getResultData(), headerImage, R.mipmap
                            .rc_ic_cv_header_default);
                    if (basicResponse != null && basicResponse.getResultData() != null) {
                        basicResponse.getResultData().setResumeHeadImgPath(commonBean.getResultData());
                        if (cvMenuDialog != null) {
                            cvMenuDialog.setAvatarUrl(commonBean.getResultData());
                        }
                    }
                } else {
                    showToast(commonBean.getPromptMessage());
                }
            }
        });
    }

    /**
     * take photo callback
     */
    @Override
    public void takeSuccess(@NonNull TResult result) {
        // Only the first picked image is used; an empty compress path skips the upload.
        ArrayList<TImage> imgList = result.getImages();
        LogUtils.debug(logTag, "path====>originalPath====>" + imgList.get(0).getOriginalPath());
        LogUtils.debug(logTag, "path====>compressPath====>" + imgList.get(0).getCompressPath());
        LogUtils.debug(logTag, "path====>fromType====>" + imgList.get(0).getFromType());
        compressPath = result.getImages().get(0).getCompressPath();
        if (!TextUtils.isEmpty(compressPath))
            uploadHeadImage(BitmapFactory.decodeFile(compressPath));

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back takes this path, and only when the extra is set. FLAG_ACTIVITY_CLEAR_TOP
        // brings an existing MainActivity forward and drops the screens above it.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(intentSource)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Returning true consumes the key, so the default Back handling does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onAlbumOrGallerySelect(View view) {
        // The helper gets the tapped view, so one call serves both the album and the camera; the
        // result comes back through takeSuccess or takeFail.
        takePhotoHelper.onClick(view, getTakePhoto());
        portraitDialog.dismiss();
    }

    @Override
    public void onCameraTake(View view) {
        takePhotoHelper.onClick(view, getTakePhoto());
        portraitDialog.dismiss();
    }

    @Override
    public void onCancel(View view) {
        portraitDialog.dismiss();
    }

}
