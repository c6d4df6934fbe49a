/*
 * Shows the result of sending one or more résumés in a bottom-anchored dialog that back presses
 * and outside taps cannot cancel, together with a list of recommended jobs. Callers pass
 * everything through setData before showing the dialog. onViewCreated turns the results into a
 * status icon and text, and binds the recommendations to a JobAdapter. The dialog closes through
 * the close text, the all-recommendations link or a job tap; the last two open another activity
 * first.
 */
package cn.com.syrevan.electricityheadline.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.AllRecommendActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.JobAdapter;
import cn.com.syrevan.electricityheadline.bean.recruit.CvSenderResultBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;

import java.util.ArrayList;

/**
 * 简历投递结果对话框
 */

public class CvSenderDialog extends DialogFragment implements View.OnClickListener, JobAdapter.OnJobClickListener {

    // 投递结果数据
    private ArrayList<CvSenderResultBean> results;
    /**
     * Recommended jobs. When null, no adapter is attached and the list stays empty.
     */
    private ArrayList<ItemJobBean> recommendJobs;
    private LinearLayout senderLayout;
    private ImageView statusImage;
    private TextView statusText;
    private TextView infoText;
    private TextView allRecommendText;
    private RecyclerView recommendList;
    private TextView closeText;
    private JobAdapter recommendAdapter;
    /**
     * Number of failed entries among the results, counted up in onViewCreated in the multi-result
     * case.
     */
    private int failedCount;
    private CvSenderResultBean singleResult;
    /**
     * jobId and extraData are forwarded to AllRecommendActivity, and both must be non-empty for
     * that link to do anything.
     */
    private String jobId;
    private String extraData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止点击dialog外部消失或者按返回键消失
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.rc_fragment_dialog_cv_sender, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        senderLayout = (LinearLayout) view.findViewById(R.id.layoutSender);
        statusImage = (ImageView) view.findViewById(R.id.ivSendStatus);
        statusText = (TextView) view.findViewById(R.id.tvSendStatus);
        infoText = (TextView) view.findViewById(R.id.tvSendInfo);
        allRecommendText = (TextView) view.findViewById(R.id.tvAllRecommend);
        recommendList = (RecyclerView) view.findViewById(R.id.rvRecommend);

        recommendList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        closeText = (TextView) view.findViewById(R.id.tvClose);
        recommendAdapter = new JobAdapter(getActivity());

        closeText.setOnClickListener(this);
        allRecommendText.setOnClickListener(this);

        if (results != null) {
            // A single result shows success with no extra line, or failure with its cause text. An
            // empty results list leaves the layout's default views untouched.
            if (results.size() == 1) {// 投递单个
                singleResult = results.get(0);
                if (singleResult.isSucceed()) {
                    statusImage.setImageResource(R.mipmap.rc_ic_send_success);
                    statusText.setText("简历投递成功");
                    infoText.setVisibility(View.GONE);
                } else {
                    statusImage.setImageResource(R.mipmap.rc_ic_send_error);
                    statusText.setText("简历投递失败");
                    infoText.setText(singleResult.getDefeatedCause());
                    infoText.setVisibility(View.VISIBLE);
                }
            } else if (results.size() > 1) {// 投递多个
                statusImage.setImageResource(R.mipmap.rc_ic_send_success);
                statusText.setText("简历投递完成");
                // With several results the header always reads complete, and failures are only
                // counted. For example, three results with one failure produce a line saying one
                // failed, followed by highlighted link text.
                for (CvSenderResultBean s : results) {
                    if (!s.isSucceed()) {
                        failedCount++;
                    }
                }

                if (failedCount <= 0) {
                    infoText.setVisibility(View.GONE);
                } else {
                    infoText.setVisibility(View.VISIBLE);
                    infoText.setOnClickListener(this);
                    infoText.setText(Html.fromHtml("但其中" + failedCount + "个简历投递失败    <font color='#ff4501'>查看原因</font>"));
                }
            }

        }

        if (recommendJobs != null) {
            // 展示推荐的职位
            recommendAdapter.setList(recommendJobs);
            recommendAdapter.setOnJobClickListener(this);
            recommendList.setAdapter(recommendAdapter);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 设置dialog半透明背景
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_tr_60)));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        // 设置dialog显示在底部，高度为屏幕的三分之二
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Multiplying before dividing keeps integer division from truncating 2/3 to zero. A screen
        // 1920 pixels high gives 1280.
        params.height = dm.heightPixels * 2 / 3;
        window.setAttributes(params);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Because the dialog is not cancelable, this is how the user closes it without opening
            // another screen.
            case R.id.tvClose:
                dismiss();
                break;
            case R.id.tvAllRecommend:
                // With either value empty, the tap does nothing and the dialog stays open.
                // Otherwise the adapter's list, the job id and the extra string go to the next
                // screen under their keys, and the dialog closes.
                if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(extraData)) {
                    Intent intent = new Intent(getActivity(), AllRecommendActivity.class);
                    intent.putExtra("key_s_data", recommendAdapter.getList());
                    intent.putExtra("key_job_id", jobId);
                    intent.putExtra("key_str_data_1", extraData);
                    startActivity(intent);
                    dismiss();
                }
                break;
        }
    }

    // 设置数据
    public void setData(String jobId, String extraData, ArrayList<CvSenderResultBean> results, ArrayList<ItemJobBean> recommendJobs) {
        // Only stores references, which the views read in onViewCreated, so this must be called
        // before the dialog is shown.
        this.results = results;
        this.recommendJobs = recommendJobs;
        this.jobId = jobId;
        this.extraData = extraData;
    }

    @Override
    public void onJobClick(ItemJobBean bean) {
        Intent intent = new Intent(getActivity(), CompJobDetailsActivity.class);
        // The job id is turned into a string by concatenation, so the details screen receives it
        // as text under key_job_id.
        intent.putExtra("key_job_id", bean.getJobID() + "");
        startActivity(intent);
        dismiss();
    }
}
