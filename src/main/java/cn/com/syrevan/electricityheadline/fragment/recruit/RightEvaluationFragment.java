/*
 * Records why an interview did not take place, plus a text note, and posts it to the same
 * evaluation endpoint as the rated form, with every grade set to 0 and IsJoinInterview false.
 * onCreateView binds the views and the character counter, onActivityCreated attaches the submit
 * click, onClick checks the input and asks for confirmation, and submitEvaluation sends the
 * request. setDeliverBean must be called before submission because the request reads its IDs.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.InterSateBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class RightEvaluationFragment extends BaseFragment implements View.OnClickListener {
    private EditText evaluateInput;
    private InterSateBean deliverBean;
    /**
     * Which radio is checked decides the reason text sent; with neither checked, submission is
     * blocked.
     */
    private RadioButton companyReasonRadio;
    private RadioButton userReasonRadio;
    private Button submitButton;
    private TextView nowNumText;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.rc_right_evaluation_fragment, null);

        submitButton = (Button) view.findViewById(R.id.bton_commint_right);
        userReasonRadio = (RadioButton) view.findViewById(R.id.rb_user_reason);
        companyReasonRadio = (RadioButton) view.findViewById(R.id.rb_company_reason);
        evaluateInput = (EditText) view.findViewById(R.id.et_evaluate_right);
        nowNumText = (TextView) view.findViewById(R.id.tv_now_num);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the raw length, newlines and spaces included, e.g. "(10-500) 15/500".
                nowNumText.setText("(10-500) " + s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        evaluateInput.addTextChangedListener(textWatcher);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click listener is attached here; submitButton was bound in onCreateView, which runs
        // first.
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bton_commint_right:
                // Checks run in order: a reason chosen, then length, then non-blank content.
                if (!userReasonRadio.isChecked()&&!companyReasonRadio.isChecked()) {
                    showToast("请选择未面试原因");
                }
                else if (TextUtils.isEmpty(evaluateInput.getText().toString()) || evaluateInput.getText().length() <= 10) {
                    showToast(context.getString(R.string.rc_please_input_more_evaluation));
                } else if (!TextUtils.isEmpty(evaluateInput.getText().toString()) && TextUtils.isEmpty(evaluateInput.getText().toString().trim().replace("\n",""))) {
                    showToast(context.getString(R.string.rc_please_input_more_evaluation));
                } else {
                    new ConfirmDialog().show(getActivity(), "确认提交", "面试评价一旦提交无法修改,确认提交?", "继续编辑", "确认提交", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitEvaluation();
                        }
                    }, true);
                }
                break;
        }
    }

    private void submitEvaluation() {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, Object> content = new HashMap<String, Object>();
        // Values keep their Java types, so JSONObject writes numbers and booleans unquoted, unlike
        // the rated form where all values are strings; ResumeID, EvaluateContent and UserID are
        // still strings here.
        content.put("Grade_Environment", 0);
        content.put("Grade_JobSimilarity", 0);
        content.put("IsJoinInterview", false);
        content.put("ID", 0);
        content.put("Grade_Ego", 0);
        content.put("JobID", deliverBean.getJobID());
        content.put("CompanyID", deliverBean.getCompanyID());
        content.put("ResumeID", "" + deliverBean.getResumeID());
        // The note is sent untrimmed, exactly as typed.
        content.put("EvaluateContent", "" + evaluateInput.getText().toString());
        content.put("DeliverID", deliverBean.getID());
        content.put("Grade_Interviewer", 0);
        content.put("UserID", "" + UserSession.getUserId());
        content.put("IsAnonymity", false);
        // The reason goes in the label-list field: company reason when that radio is checked,
        // otherwise personal reason.
        if (companyReasonRadio.isChecked()) {
            content.put("Interview_LabelList", "公司原因");
        } else {
            content.put("Interview_LabelList", "个人原因");
        }

        JSONObject json = new JSONObject(content);
        params.put("SubmitContent", json.toString());
        HttpClient.recruitPost(getActivity(), "https://api.jobsite.example/api/DeliverSubmitEvaluate", params, new JsonCallback<RecruitCommonBean<String>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error only the loading state is cleared and a network-error toast shown; no
                // activity result is set.
                dismissLoading();
                showToast(context.getString(R.string.net_error));
            }

            @Override
            public void onResponse(RecruitCommonBean<String> response, int id) {
                // Success needs state 1, non-null data and an attached activity; any other
                // response only clears the loading state, with no message shown.
                if (response.getState() == 1&&response.getResultData() !=null&&getActivity() != null) {
                    getActivity().setResult(getActivity().RESULT_OK);
                    getActivity().finish();
                }
                dismissLoading();
            }
        });
    }

    /**
     * Supplies the application whose IDs are posted; call it before the user can submit.
     */
    public void setDeliverBean(InterSateBean deliverBean) {
        this.deliverBean = deliverBean;
    }
}
