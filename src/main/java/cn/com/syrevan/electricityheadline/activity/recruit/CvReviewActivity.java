/*
 * Shows a read-only preview of a resume as one scrolling list. The start helper packs the basic
 * info and five section lists into the Intent as Serializable extras; onCreate unpacks them in
 * readIntentExtras before initViews hands them all to CvReviewAdapter, so the keys written by
 * start and read by readIntentExtras must stay in step. The header title follows scrolling,
 * switching between a generic preview title and the person's name once the first row has scrolled
 * out of view. Pull-to-refresh and load-more are turned off and nothing is fetched; everything
 * shown comes from the extras.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CvReviewAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class CvReviewActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Extra keys shared by start and readIntentExtras; renaming one on only one side leaves that
     * section null.
     */
    private static final String KEY_CV_BASIC_BEAN = "cvBasicBean";
    private static final String KEY_WORK_EX_BEAN_LIST = "workExBeanList";
    private static final String KEY_EDU_EX_BEAN_LIST = "eduExBeanList";
    private static final String KEY_TRAINED_EX_BEAN_LIST = "trainedExBeanList";
    private static final String KEY_LANGUAGE_BEAN_LIST = "languageBeanList";
    private static final String KEY_CERTIFICATE_BEAN_LIST = "certificateBeanList";

    private CVBasicBean cvBasicBean;
    private ArrayList<WorkExpBean> workExList;
    private ArrayList<EduExpBean> eduExList;
    private ArrayList<TraExpBean> trainedExList;
    private ArrayList<LanguageBean> languageList;
    private ArrayList<CerBean> certificateList;

    private LinearLayoutManager layoutManager;
    private CvReviewAdapter adapter;
    private XRecyclerView recyclerView;
    private TextView titleText;

    /**
     * Any argument may be null; it is stored as a null extra and comes back as null in
     * readIntentExtras.
     */
    public static void start(Context context, CVBasicBean cvBasicBean,
                             ArrayList<WorkExpBean> workExList,
                             ArrayList<EduExpBean> eduExList,
                             ArrayList<TraExpBean> trainedExList,
                             ArrayList<LanguageBean> languageList,
                             ArrayList<CerBean> certificateList) {
        Intent intent = new Intent(context, CvReviewActivity.class);
        intent.putExtra(KEY_CV_BASIC_BEAN, cvBasicBean);
        intent.putExtra(KEY_WORK_EX_BEAN_LIST, workExList);
        intent.putExtra(KEY_EDU_EX_BEAN_LIST, eduExList);
        intent.putExtra(KEY_TRAINED_EX_BEAN_LIST, trainedExList);
        intent.putExtra(KEY_LANGUAGE_BEAN_LIST, languageList);
        intent.putExtra(KEY_CERTIFICATE_BEAN_LIST, certificateList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_cv_review);

        readIntentExtras();
        initViews();
    }

    @SuppressWarnings("unchecked")
    private void readIntentExtras() {
        Intent intent = getIntent();
        cvBasicBean = (CVBasicBean) intent.getSerializableExtra(KEY_CV_BASIC_BEAN);
        workExList = (ArrayList<WorkExpBean>) intent.getSerializableExtra(KEY_WORK_EX_BEAN_LIST);
        eduExList = (ArrayList<EduExpBean>) intent.getSerializableExtra(KEY_EDU_EX_BEAN_LIST);
        trainedExList = (ArrayList<TraExpBean>) intent.getSerializableExtra(KEY_TRAINED_EX_BEAN_LIST);
        languageList = (ArrayList<LanguageBean>) intent.getSerializableExtra(KEY_LANGUAGE_BEAN_LIST);
        certificateList = (ArrayList<CerBean>) intent.getSerializableExtra(KEY_CERTIFICATE_BEAN_LIST);
    }

    private void initViews() {
        setStatusBarColor(R.color.transparent);
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        ImageView backView = (ImageView) findView(R.id.ivBack);
        titleText = (TextView) findView(R.id.tvTitle);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);

        backView.setOnClickListener(this);
        // Without basic info the title is rc_curriculum_vitae; otherwise it is the user name
        // followed by rc_somebody_cv. This text is replaced on the first scroll callback.
        String title = cvBasicBean == null ? getString(R.string.rc_curriculum_vitae) :
                cvBasicBean.getUserName() + getString(R.string.rc_somebody_cv);
        titleText.setText(title);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new CvReviewAdapter.SpacingItemDecoration());
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        adapter = new CvReviewAdapter(this, cvBasicBean, workExList, eduExList, trainedExList, languageList, certificateList);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String title;
                // With no name the title is always rc_cv_review. Otherwise a first visible
                // position of 0 shows rc_cv_review and a position of 1 or more shows the name plus
                // rc_someone_cv, so scrolling back to the top shows rc_cv_review rather than the
                // title set in initViews.
                if (cvBasicBean == null || TextUtils.isEmpty(cvBasicBean.getUserName())) {
                    titleText.setText(R.string.rc_cv_review);
                } else {
                    if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                        title = cvBasicBean.getUserName() + getString(R.string.rc_someone_cv);
                        titleText.setText(title);
                    } else {
                        titleText.setText(R.string.rc_cv_review);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }
}
