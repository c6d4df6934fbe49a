/*
 * Loads a list of report reasons from the server and shows each as a checkbox in a list that does
 * not scroll on its own, then submits a report for the job passed in the intent. The reason
 * request starts in onCreate, and the submit button does nothing until it has filled the shared
 * reasons list. The adapter reads and updates that same list: each checkbox change writes back to
 * its bean. On submit, the checked reason texts are joined with commas and sent with the free-text
 * explanation as one JSON string.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ReportReasonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.KeyboardUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 举报不实
 */
public class ReportFalseInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed as the request tag to both HttpClient calls.
     */
    private final static String TAG = ReportFalseInfoActivity.class.getSimpleName();

    private ImageView backButton;
    private RecyclerView reasonList;
    private EditText explainEdit;
    private TextView submitButton;

    /**
     * Stays null until the first accepted reason response; while null the adapter shows no rows
     * and submit is ignored.
     */
    private ArrayList<ReportReasonBean> reasons;
    private ReportFalseInfoActivity.ReasonAdapter adapter;
    private String      jobId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarPrimaryColor();
        setContentView(R.layout.rc_ac_n_report_false_info);
        initViews();
        requestReasons();
    }

    private void initViews() {
        // May be null if the extra is missing; it is only read again when building the report
        // body.
        jobId = getIntent().getStringExtra("key_job_id");

        backButton = (ImageView) findViewById(R.id.ivBack);
        reasonList = (RecyclerView) findViewById(R.id.rvReport);
        explainEdit = (EditText) findViewById(R.id.etExplain);
        submitButton = (TextView) findViewById(R.id.tvSubmit);

        // Vertical scrolling of the list itself is turned off, so it never scrolls its own rows.
        reasonList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new ReportFalseInfoActivity.ReasonAdapter();
        reasonList.setAdapter(adapter);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                if (reasons != null) {
                    // Each checked reason is followed by a comma, so the result keeps a trailing
                    // comma: checking "A" and "C" gives "A,C,".
                    StringBuffer sb = new StringBuffer();
                    for (ReportReasonBean reason : reasons) {
                        if (reason.isChecked()) {
                            sb.append(reason.getReason() + ",");
                        }
                    }
                    // An empty builder means no box is checked; the toast is shown and break
                    // leaves the switch without sending anything.
                    if (TextUtils.isEmpty(sb.toString())) {
                        showToast(getString(R.string.rc_please_select_reason));
                        break;
                    }
                    // The keyboard is hidden before the loading indicator and request start.
                    KeyboardUtils.hideKeyboard(explainEdit);
                    submitReport(jobId, sb.toString(), explainEdit.getText().toString());
                }
                break;

        }
    }

    /** 获取举报原因 */
    private void requestReasons() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // No query parameters are sent; the response is parsed as a list wrapper whose result data
        // holds plain reason strings.
        HttpClient.get(this, "https://api.syrevan.com.cn/api/GetJobIllegalReportType", params, TAG, new JsonCallback<RecruitCommonListBean<String>>
                (TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only dismisses loading, with no message, and reasons stays as
                // it was.
                dismissLoading();
            }

            @Override
            public void onResponse(RecruitCommonListBean<String> response, int id) {
                // Data is used only when there is no prompt message and state is 1; otherwise the
                // list is left unchanged and loading is still dismissed.
                if (TextUtils.isEmpty(response.getPromptMessage())) {
                    if (response.getState() == 1) {
                        if (reasons == null) {
                            reasons = new ArrayList<>();
                        }
                        // The old beans are cleared and new ones are built from the response, so
                        // check states from an earlier load are dropped.
                        reasons.clear();
                        for (String s : response.getResultData()) {
                            ReportReasonBean bean = new ReportReasonBean();
                            bean.setReason(s);
                            reasons.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                dismissLoading();

            }
        });

    }

    /** 提交举报 */
    private void submitReport(String jobId, String name, String desc) {
        showLoading();
        Map<String, String> body = new HashMap<String, String>();
        body.put("JobID", "" + jobId);
        body.put("IllegalTypeName", name);
        body.put("IllegalDesc", desc);
        HashMap<String, String> params = new HashMap<>();
        // The three fields are packed into a single JSON string under the form key PostData
        // instead of being sent as separate parameters.
        params.put("PostData", new JSONObject(body).toString());
        HttpClient.recruitPost(this, "https://api.syrevan.com.cn/api/ResumeIllegalReport", params, TAG, new JsonCallback<RecruitCommonBean<Boolean>>
                (TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast(getString(R.string.net_error));
            }

            @Override
            public void onResponse(RecruitCommonBean<Boolean> response, int id) {
                // Only state 1 with a true result shows the success toast and closes the screen;
                // any other reply just dismisses loading and leaves the user's choices in place.
                if (response.getState() == 1 && response.getResultData()) {
                    showToast(getString(R.string.rc_report_success));
                    finish();
                }
                dismissLoading();

            }
        });

    }

    private class ReasonViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbReason);
        }
    }

    /**
     * Reads the activity's reasons list directly and acts as the single change listener for every
     * row's checkbox.
     */
    private class ReasonAdapter extends RecyclerView.Adapter implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindReason((ReportFalseInfoActivity.ReasonViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createReasonViewHolder(parent, viewType);
        }

        public ReportFalseInfoActivity.ReasonViewHolder createReasonViewHolder(ViewGroup parent, int index) {
            return new ReportFalseInfoActivity.ReasonViewHolder(LayoutInflater.from(ReportFalseInfoActivity.this)
                    .inflate(R.layout.rc_item_report_false, parent, false));
        }

        public void bindReason(ReportFalseInfoActivity.ReasonViewHolder holder, int position) {
            holder.checkBox.setText(reasons.get(position).getReason());
            holder.checkBox.setChecked(reasons.get(position).isChecked());
            // The tag stores the row position so the shared listener can tell which bean to
            // update.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public int getItemCount() {
            return reasons == null ? 0 : reasons.size();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Copies the new state into the bean, so a checked box is kept when the row is rebound
            // and is seen by the submit loop.
            int position = (Integer) buttonView.getTag();
            reasons.get(position).setChecked(isChecked);
        }
    }


}
