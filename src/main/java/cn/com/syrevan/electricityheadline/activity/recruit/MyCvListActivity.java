/*
 * Shows the user's resumes in a vertical list and lets them set a default resume, update a
 * resume's refresh time, or open a full preview of one resume. The list is first bound from the
 * "cvlist" intent extra. It is fetched again from the server each time the activity resumes.
 * Tapping a resume clears the shared section fields and loadedCount, then sends six detail
 * requests at once. Each callback stores its section, if the response is accepted, and increments
 * loadedCount. openReviewIfAllLoaded starts CvReviewActivity when loadedCount reaches
 * totalRequests.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CvListAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ResumeBean;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 个人简历列表
 */

public class MyCvListActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener, CvListAdapter.OnResumeActionListener {

    private RecyclerView cvRecyclerView;
    private CvListAdapter cvAdapter;
    /**
     * The resume list handed in through the "cvlist" extra; it is read in initViews and used once,
     * by bindResumeList.
     */
    private RecruitCommonListBean cvListBean;
    /**
     * Sections of the resume being previewed. Each one is null until its request is accepted,
     * stays null on an error or a rejected response, and is passed as it stands to
     * CvReviewActivity.
     */
    private CVBasicBean cvBasicBean;
    private ArrayList<WorkExpBean> workExpList;
    private ArrayList<EduExpBean> eduExpList;
    private ArrayList<TraExpBean> trainExpList;
    private ArrayList<LanguageBean> languageList;
    private ArrayList<CerBean> certList;
    private final String simpleClassName = MyCvListActivity.class.getSimpleName();
    /**
     * Counts finished detail callbacks, success or error, since the last onResumeClick.
     * openReviewIfAllLoaded compares it with totalRequests.
     */
    private int loadedCount=0;
    // number of detail requests issued before the preview opens
    private int totalRequests=6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_my_cv_list);
        setStatusBarPrimaryColor();
        // initViews must run first: it reads cvListBean and creates cvAdapter, and bindResumeList
        // uses both right away.
        initViews();
        bindResumeList();
    }

    /**
     * Binds the intent list only when its state is 1 and it holds more than one entry; a list with
     * a single resume is not bound here and waits for loadResumeList. The action listener is
     * registered in every case, so row taps reach this activity.
     */
    private void bindResumeList() {
        if (cvListBean.getState() == 1 && cvListBean.getResultData().size() > 1) {
            ArrayList<ResumeBean> listBean = cvListBean.getResultData();
            cvAdapter.setData(listBean);
        }
        cvAdapter.setOnResumeActionListener(this);
    }

    private void initViews() {
        // Pads the header by the status bar height so its contents sit below the status bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.ivBack).setOnClickListener(this);
        cvRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        findViewById(R.id.tv_set_default).setOnClickListener(this);
        cvRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cvListBean = (RecruitCommonListBean) getIntent().getSerializableExtra("cvlist");
        cvAdapter = new CvListAdapter(this);
        cvRecyclerView.setAdapter(cvAdapter);
        cvRecyclerView.addItemDecoration(new SpaceItemDecoration(36));
    }

    /**
     * Posts ResumeID and the current UserID. On state 1 with a non-empty result, formats the
     * returned date string with DateUtils and writes it into the TextView passed from the adapter,
     * so only that row changes and the list is not reloaded. On any other state, or an empty
     * result, the loading dialog is closed and nothing else happens.
     */
    private void refreshResume(ResumeBean resumeBean, final TextView tvRefresh) {
        long resumeID = resumeBean.getResumeID();
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("ResumeID", resumeID + "");
        params.put("UserID", UserSession.getUserId() + "");
        // The callback gets a parameterized RecruitCommonBean<String> type from TypeUtils. Java
        // erases generic arguments at runtime, so the String parameter has to be given explicitly
        // for the JSON to be parsed into it.
        HttpClient.recruitPost((Context) MyCvListActivity.this, "https://api.example/api/User_RefreshResume",
                params, new JsonCallback<RecruitCommonBean<String>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        showToast(resources.getString(R.string.net_error));

                    }

                    @Override
                    public void onResponse(RecruitCommonBean<String> response, int id) {
                        dismissLoading();
                        if (response.getState() == 1) {
                            if (!TextUtils.isEmpty(response.getResultData())) {
                                String time = DateUtils.formatDate(response.getResultData());
                                tvRefresh.setText("更新:\n" + time);
                                showToast("刷新成功");
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_set_default:
                // Sends one setDefaultResume request for each checked item in the adapter's
                // current data. If several are checked, several requests go out; if none is
                // checked, nothing is sent and no message is shown.
                ArrayList<ResumeBean> listBean = cvAdapter.getData();
                for (int i = 0; i < listBean.size(); i++) {
                    ResumeBean bean = listBean.get(i);
                    if (bean.isCheck()) {
                        long resumeID = bean.getResumeID();
                        setDefaultResume(resumeID);
                    }
                }
                break;
        }
    }

    /**
     * 设置默认简历
     */
    private void setDefaultResume(long resumeID) {
        if (resumeID == 0) {
            showToast(resources.getString(R.string.rc_please_set_default_cv));
        }
        // Only ResumeID is posted here. Unlike refreshResume, no UserID is added.
        HashMap<String, String> params = new HashMap<>();
        params.put("ResumeID", resumeID + "");
        HttpClient.recruitPost((Context) this, "https://api.example/api/ResumeSetDefaultResume",
                params, new JsonCallback<RecruitCommonBean<String>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        showToast(resources.getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<String> response, int id) {
                        dismissLoading();
                        // Success needs both state 1 and a non-empty result string. Any other
                        // response, including state 1 with an empty result, shows the failure
                        // toast.
                        if (response.getState() == 1 && !TextUtils.isEmpty(response.getResultData())) {
                            showToast("设置成功");
                        } else {
                            showToast("设置失败");
                        }
                    }


                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start as well, right after onCreate. After that it runs on every
        // return to this screen, so the list shows server data rather than the intent snapshot.
        loadResumeList();
    }

    private void loadResumeList() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        HttpClient.recruitPost( this, "https://api.example/api/ResumeGetResumeList",
                params, simpleClassName, new JsonCallback<RecruitCommonListBean<ResumeBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ResumeBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        showToast(resources.getString(R.string.net_error));

                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<ResumeBean> response, int id) {
                        RecruitCommonListBean<ResumeBean> resumeList = response;
                        dismissLoading();
                        // The adapter data is replaced only on state 1 with a non-null list;
                        // otherwise the rows already shown are kept.
                        if (resumeList.getState() == 1) {
                            if (resumeList.getResultData() != null) {
                                cvAdapter.setData(resumeList.getResultData());
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefreshClick(View view, ResumeBean resumeBean, TextView textView) {
        refreshResume(resumeBean, textView);
    }

    @Override
    public void onResumeClick(ResumeBean bean) {
        if (bean != null) {
            loadedCount = 0;
            cvBasicBean = null;
            workExpList = null;
            eduExpList = null;
            trainExpList = null;
            languageList = null;
            certList = null;
            // A single loading dialog covers all six requests. It is closed only in
            // openReviewIfAllLoaded, once the last of them has finished.
            showLoading();
            // The six requests run at the same time and can finish in any order. Each callback
            // adds exactly one to loadedCount, whether it succeeds or fails. Example: if the
            // education call fails, the count still reaches 6 and the preview opens with
            // eduExpList null.
            loadBasicInfo(bean.getResumeID());
            loadWorkExperience(bean.getResumeID());
            loadEducation(bean.getResumeID());
            loadTrainExperience(bean.getResumeID());
            loadLanguages(bean.getResumeID());
            loadCertificates(bean.getResumeID());
        }
    }

    /**
     * Accepts the basic info only when state is 1 and DataUpdataState is non-zero; otherwise it
     * shows the server's prompt message and cvBasicBean stays null.
     */
    private void loadBasicInfo(long resumeID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ResumeID", resumeID + "");
        HttpClient.recruitPost(this, "https://api.example/api/ResumeGetResumeDeailBasic",
                params, simpleClassName, new JsonCallback<RecruitCommonBean<CVBasicBean>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{CVBasicBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error is counted without a toast, so one failed section does
                        // not block the preview.
                        loadedCount++;
                        openReviewIfAllLoaded();
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<CVBasicBean> response, int id) {
                        RecruitCommonBean<CVBasicBean> cvDetailBasic = response;
                        if (cvDetailBasic.getState() == 1 && cvDetailBasic.getDataUpdataState() != 0) {
                            cvBasicBean = cvDetailBasic.getResultData();
                        } else {
                            showToast(cvDetailBasic.getPromptMessage());
                        }
                       loadedCount++;
                        openReviewIfAllLoaded();
                    }
                });
    }

    /**
     * Unlike the other five sections, the work experience list is accepted on state 1 alone;
     * DataUpdataState is not checked.
     */
    private void loadWorkExperience(long resumeID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ResumeID", resumeID + "");
        HttpClient.recruitPost(this, "https://api.example/api/ResumeDeailExperience",
                params, simpleClassName, new JsonCallback<RecruitCommonListBean<WorkExpBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{WorkExpBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadedCount++;
                        openReviewIfAllLoaded();
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<WorkExpBean> response, int id) {
                        RecruitCommonListBean<WorkExpBean> cvDetailBasic = response;
                        if (cvDetailBasic.getState() == 1) {
                            workExpList = cvDetailBasic.getResultData();
                        } else {
                            showToast(cvDetailBasic.getPromptMessage());
                        }
                       loadedCount++;
                        openReviewIfAllLoaded();
                    }
                });
    }

    /**
     * Same flow as loadBasicInfo: the education list is kept only when state is 1 and
     * DataUpdataState is non-zero.
     */
    private void loadEducation(long resumeID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ResumeID", resumeID + "");
        HttpClient.recruitPost(this, "https://api.example/api/ResumeEducation",
                params, simpleClassName, new JsonCallback<RecruitCommonListBean<EduExpBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{EduExpBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadedCount++;
                        openReviewIfAllLoaded();
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<EduExpBean> response, int id) {
                        RecruitCommonListBean<EduExpBean> cvDetailBasic = response;
                        if (cvDetailBasic.getState() == 1 && cvDetailBasic.getDataUpdataState() != 0) {
                            eduExpList = cvDetailBasic.getResultData();
                        } else {
                            showToast(cvDetailBasic.getPromptMessage());
                        }
                       loadedCount++;
                        openReviewIfAllLoaded();
                    }
                });
    }

    /**
     * The training list follows the same acceptance rule, state 1 and a non-zero DataUpdataState.
     */
    private void loadTrainExperience(long resumeID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ResumeID", resumeID + "");
        HttpClient.recruitPost(this, "https://api.example/api/ResumeDeailTrain",
                params, simpleClassName, new JsonCallback<RecruitCommonListBean<TraExpBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{TraExpBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadedCount++;
                        openReviewIfAllLoaded();

                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<TraExpBean> response, int id) {
                        RecruitCommonListBean<TraExpBean> cvDetailBasic = response;
                        if (cvDetailBasic.getState() == 1 && cvDetailBasic.getDataUpdataState() != 0) {
                            trainExpList = cvDetailBasic.getResultData();
                        } else {
                            showToast(cvDetailBasic.getPromptMessage());
                        }
                        loadedCount++;
                        openReviewIfAllLoaded();
                    }
                });
    }

    /**
     * The language list is accepted under the same two conditions, and otherwise the prompt
     * message is shown.
     */
    private void loadLanguages(long resumeID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ResumeID", resumeID + "");
        HttpClient.recruitPost(this, "https://api.example/api/ResumeDeailLanguage",
                params, simpleClassName, new JsonCallback<RecruitCommonListBean<LanguageBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{LanguageBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadedCount++;
                        openReviewIfAllLoaded();
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<LanguageBean> response, int id) {
                        RecruitCommonListBean<LanguageBean> cvDetailBasic = response;
                        if (cvDetailBasic.getState() == 1 && cvDetailBasic.getDataUpdataState() != 0) {
                            languageList = cvDetailBasic.getResultData();
                        } else {
                            showToast(cvDetailBasic.getPromptMessage());
                        }
                    loadedCount++;
                        openReviewIfAllLoaded();
                    }
                });
    }

    /**
     * The certificate list is accepted under the same two conditions; errors are counted just like
     * successes.
     */
    private void loadCertificates(long resumeID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ResumeID", resumeID + "");
        HttpClient.recruitPost(this, "https://api.example/api/ResumeDeailCertificate",
                params, simpleClassName, new JsonCallback<RecruitCommonListBean<CerBean>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{CerBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadedCount++;
                        openReviewIfAllLoaded();
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<CerBean> response, int id) {
                        RecruitCommonListBean<CerBean> cvDetailBasic = response;
                        if (cvDetailBasic.getState() == 1 && cvDetailBasic.getDataUpdataState() != 0) {
                            certList = cvDetailBasic.getResultData();
                        } else {
                            showToast(cvDetailBasic.getPromptMessage());
                        }
                        loadedCount++;
                        openReviewIfAllLoaded();
                    }
                });
    }
    /**
     * Called at the end of every detail callback. Nothing happens until loadedCount equals
     * totalRequests exactly. Example: after five callbacks the count is 5 and the check fails; the
     * sixth makes it 6, closes the loading dialog and starts the preview once.
     */
    private void openReviewIfAllLoaded() {
        if (totalRequests == loadedCount) {
            dismissLoading();
            CvReviewActivity.start(this, cvBasicBean, workExpList, eduExpList, trainExpList, languageList, certList);
        }

    }
}
