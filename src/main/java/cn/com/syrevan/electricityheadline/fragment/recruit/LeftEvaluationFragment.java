/*
 * Collects an interview evaluation for a delivered application and posts it as one JSON string:
 * four star ratings, a free-text review, up to three labels and an anonymity flag. onCreateView
 * binds the views and wires listeners that copy each rating into a score field and update the
 * character counter. onActivityCreated fetches the default label names, fills the grid adapter and
 * installs a click handler that keeps labelItems, selectedItems and the "n/3" counter in step. The
 * submit button checks scores, labels and text length, asks for confirmation, and only then calls
 * submitEvaluation, which needs setDeliverBean to have been called first.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.LabelAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.bean.recruit.InterSateBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.RatingBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class LeftEvaluationFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = LeftEvaluationFragment.class.getSimpleName();
    private RatingBar egoRating;//个人表现
    private RatingBar jobSimilarityRating;//工作匹配度
    private RatingBar interviewerRating;//面试官表现
    private RatingBar environmentRating;//公司环境
    private EditText evaluateInput;
    TextView checkNumText;
    private InterSateBean deliverBean;
    private TextView nowNumText;
    private CheckBox anonymousCheck;
    private RecyclerView labelRecyclerView;
    LabelAdapter labelAdapter;
    /**
     * Each score mirrors the latest value from its RatingBar listener; 0 means not yet rated,
     * which onClick treats as incomplete.
     */
    private float egoScore = 0;
    private float jobSimilarityScore = 0;
    private float interviewerScore = 0;
    private float environmentScore = 0;
    /**
     * Raw label names from the server; each becomes an unchecked IndustryItemBean in labelItems.
     */
    ArrayList<String> serverLabels;
    /**
     * labelItems backs the grid, and custom labels are inserted at index 0, so positions shift
     * after each addition. selectedItems holds the same bean objects that are currently checked,
     * capped at three by the click handler.
     */
    ArrayList<IndustryItemBean> labelItems;
    ArrayList<IndustryItemBean> selectedItems;
    private ArrayList<String> selectedNames;

    /**
     * Comma-joined label text rebuilt on every submission, e.g. checked labels A, B and C give
     * "A,B,C".
     */
    private StringBuffer labelsText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.rc_left_evaluation_fragment, null);
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        // Created here, before the label request in onActivityCreated can add to them from its
        // callback.
        labelItems = new ArrayList<>();
        selectedItems = new ArrayList<>();

        checkNumText = (TextView) view.findViewById(R.id.tv_check_num);
        labelRecyclerView = (RecyclerView) view.findViewById(R.id.label_recuclerview);
        // Two-column grid of labels, with nested scrolling turned off for the RecyclerView.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        labelRecyclerView.setLayoutManager(manager);
        labelRecyclerView.setNestedScrollingEnabled(false);

        evaluateInput = (EditText) view.findViewById(R.id.et_evaluate);
        nowNumText = (TextView) view.findViewById(R.id.tv_now_num);
        anonymousCheck = (CheckBox) view.findViewById(R.id.cb_anonymous);
        Button button = (Button) view.findViewById(R.id.bton_commint);
        egoRating = (RatingBar) view.findViewById(R.id.user_performance);
        jobSimilarityRating = (RatingBar) view.findViewById(R.id.work_match);
        interviewerRating = (RatingBar) view.findViewById(R.id.intervier_show);
        environmentRating = (RatingBar) view.findViewById(R.id.company_Science);
        button.setOnClickListener(this);

        selectedNames = new ArrayList<>();
        // These listeners only record the rating; submitEvaluation reads each bar's getCheckStar
        // directly, so the fields serve only the non-zero check in onClick.
        egoRating.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                egoScore = ratingCount;
            }
        });
        jobSimilarityRating.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                jobSimilarityScore = ratingCount;
            }
        });
        interviewerRating.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                interviewerScore = ratingCount;
            }
        });
        environmentRating.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                environmentScore = ratingCount;
            }
        });

        // The anonymity box is read only at submit time, so this listener does nothing.
        anonymousCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the raw length including spaces, e.g. 12 typed characters give "(10-500)
                // 12/500"; onClick checks the trimmed text instead.
                nowNumText.setText("(10-500) " + s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        evaluateInput.addTextChangedListener(textWatcher);

        // The adapter starts empty and is filled when the default-label request succeeds.
        labelAdapter = new LabelAdapter(getActivity());
        labelRecyclerView.setAdapter(labelAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requests the default label names with no parameters; the response type is a list wrapper
        // of strings built through TypeUtils. onError does nothing, so a failed request leaves the
        // grid empty.
        HttpClient.recruitPost(getActivity(), "https://api.jobsite.example/api/DeliverDefaultLable", new HashMap<String, String>(), TAG, new JsonCallback<RecruitCommonListBean<String>>(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(RecruitCommonListBean<String> response, int id) {
                // Only state 1 with non-null data fills the grid; any other response leaves it
                // empty.
                if (response.getState() == 1&&response.getResultData() !=null) {
                    serverLabels = response.getResultData();
                    for (int i = 0; i < serverLabels.size(); i++) {
                        labelItems.add(new IndustryItemBean(serverLabels.get(i), false));
                    }

                    // The click handler is registered only after the items are set, so taps always
                    // index into a filled labelItems.
                    labelAdapter.setItems(labelItems);
                    labelAdapter.setOnLabelClickListener(new LabelAdapter.OnLabelClickListener() {
                        // Kept as a field so the confirm callback can dismiss the dialog that was
                        // opened for it.
                        ConfirmDialog labelDialog;

                        @Override
                        public void onLabelClick(View view, int position) {
                            toggleLabel(position);
                        }
                        private void toggleLabel(int position) {
                            // Flips the tapped label first; the checks below may undo the flip
                            // when the limit is exceeded.
                            labelItems.get(position).setCheck(!labelItems.get(position).isCheck());
                            // Every position except the last is synced into selectedItems, added
                            // on check and removed on uncheck; the contains tests keep duplicates
                            // out.
                            if (!(position == labelAdapter.getItems().size() - 1)) {
                                if (labelItems.get(position).isCheck()) {
                                    if (!selectedItems.contains(labelItems.get(position))) {
                                        selectedItems.add(labelItems.get(position));
                                    }
                                } else {
                                    if (selectedItems.contains(labelItems.get(position))) {
                                        selectedItems.remove(labelItems.get(position));
                                    }
                                }
                            }

                            // the last item opens the dialog for adding a custom label
                            if (position == labelItems.size() - 1) {
                                // With three labels already selected the custom-label dialog is
                                // not opened, and the last item is unchecked again if it was in
                                // selectedItems.
                                if (selectedItems.size() >= 3) {
                                    if (selectedItems.contains(labelItems.get(position))) {
                                        labelItems.get(position).setCheck(false);
                                        selectedItems.remove(labelItems.get(position));
                                    }
                                    showToast("最多添加三个标签");
                                } else {
                                    // A new dialog is made per tap and stored in labelDialog so
                                    // onConfirm can close it.
                                    labelDialog = new ConfirmDialog();
                                    labelDialog.show(getActivity(), "添加标签", "确认提交", new ConfirmDialog.ConfirmListener() {
                                        private IndustryItemBean pendingItem;

                                        @Override
                                        public void onConfirm(String content) {
                                            // Blank or whitespace-only input is rejected with a
                                            // toast and the dialog stays open.
                                            if (TextUtils.isEmpty(content) || (TextUtils.isEmpty(content.trim()))) {
                                                showToast("请输入要添加的标签");
                                            } else {
                                                // Compares the trimmed text with every existing
                                                // label, so " Team " clashes with "Team"; a clash
                                                // returns without closing the dialog.
                                                for (int i = 0; i < labelAdapter.getItems().size(); i++) {
                                                    if (labelAdapter.getItems().get(i).getText().equals(content.trim())) {
                                                        showToast("请勿重复添加标签");
                                                        return;
                                                    }
                                                }
                                                // The limit is checked again at confirm time; at
                                                // three selected nothing is added and the dialog
                                                // stays open.
                                                if (selectedItems.size() < 3) {
                                                    pendingItem = new IndustryItemBean(content.trim(), true);
                                                    // The new label goes in checked at index 0, shifting
                                                    // every existing position by one while the add item
                                                    // stays last.
                                                    labelItems.add(0, pendingItem);
                                                    labelAdapter.refreshItems(labelItems);
                                                    selectedItems.add(labelItems.get(0));
                                                    labelDialog.dismiss();
                                                    checkNumText.setText(selectedItems.size() + "/3");
                                                }
                                            }

                                        }
                                    });
                                }
                            } else {
                                // A fourth check has already been added above, so size becomes 4;
                                // that label is unchecked and removed again, keeping at most three
                                // selected.
                                if (selectedItems.size() > 3) {
                                    if (selectedItems.contains(labelItems.get(position))) {
                                        labelItems.get(position).setCheck(false);
                                        selectedItems.remove(labelItems.get(position));
                                    }
                                    showToast("最多添加三个标签");
                                } else {
                                    // Updates the counter, e.g. "2/3", and redraws so the flipped
                                    // check state shows.
                                    checkNumText.setText(selectedItems.size() + "/3");
                                    labelAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bton_commint:
                // Checks run in order: every rating non-zero, then at least one label, then text
                // length; the first failure shows its toast.
                if (egoScore == 0 || jobSimilarityScore == 0 || interviewerScore == 0 || environmentScore == 0) {
                    showToast(context.getString(R.string.rc_please_check_comprehensive_evaluation));
                }//总体评价有一项为0时提示
                else if (labelAdapter.getCheckedItems().size() == 0) {
                    showToast(context.getString(R.string.rc_please_check_interview_lable));
                } else {
                    String trim = DateUtils.trimText(evaluateInput.getText().toString());
                    // Needs more than 10 characters after trimming: 10 fails and 11 passes. On
                    // failure the trimmed text is written back into the field.
                    if (trim.length() <= 10) {
                        showToast(context.getString(R.string.rc_please_input_more_evaluation));
                        evaluateInput.setText(trim);
                    } else {
                        // Submission happens only from the dialog's confirm button.
                        new ConfirmDialog().show(getActivity(), "确认提交", "面试评价一旦提交无法修改,确认提交?", "继续编辑", "确认提交", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitEvaluation();
                            }
                        });
                    }
                }
                break;
        }
    }

    private void submitEvaluation() {
        // Returns without sending anything when the adapter has no checked labels.
        if (labelAdapter == null || labelAdapter.getCheckedItems() == null || labelAdapter.getCheckedItems().size() <= 0) return;
        labelsText = new StringBuffer();
        // A comma goes after every label except the last.
        for (int i = 0; i < labelAdapter.getCheckedItems().size(); i++) {
            if (i != labelAdapter.getCheckedItems().size() - 1) {
                labelsText.append(labelAdapter.getCheckedItems().get(i).getText() + ",");
            } else {
                labelsText.append(labelAdapter.getCheckedItems().get(i).getText());
            }
        }

        // showLoading is paired with dismissLoading in both callbacks.
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, Object> content = new HashMap<String, Object>();
        // Every value here, booleans and IDs included, is put as a string; the whole map becomes
        // one JSON string in the SubmitContent form field.
        content.put("EvaluateContent", "" + DateUtils.trimText(evaluateInput.getText().toString()));
        content.put("IsJoinInterview", "true");
        // Grades come from each bar's getCheckStar passed through ToastUtils.formatScore, not from
        // the listener score fields.
        content.put("Grade_Ego", "" + ToastUtils.formatScore(egoRating.getCheckStar()));
        content.put("Grade_JobSimilarity", "" + ToastUtils.formatScore(jobSimilarityRating.getCheckStar()));
        content.put("Grade_Interviewer", "" + ToastUtils.formatScore(interviewerRating.getCheckStar()));
        content.put("Grade_Environment", "" + ToastUtils.formatScore(environmentRating.getCheckStar()));
        // deliverBean must already be set through setDeliverBean; its IDs tie the evaluation to
        // one delivered application.
        content.put("CompanyID", "" + deliverBean.getCompanyID());
        content.put("ID", "0");
        content.put("JobID", "" + deliverBean.getJobID());
        content.put("ResumeID", "" + deliverBean.getResumeID());
        content.put("DeliverID", "" + deliverBean.getID());
        content.put("Interview_LabelList", "" + labelsText);
        content.put("UserID", "" + UserSession.getUserId());
        if (anonymousCheck.isChecked()) {
            content.put("IsAnonymity", "true");
        } else {
            content.put("IsAnonymity", "false");
        }

        JSONObject json = new JSONObject(content);
        params.put("SubmitContent", json.toString());


        HttpClient.recruitPost(getActivity(), "https://api.jobsite.example/api/DeliverSubmitEvaluate", params, new JsonCallback<RecruitCommonBean<String>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                // If the fragment is no longer attached when the error arrives, only the loading
                // state is cleared.
                if (getActivity() == null) return;
                getActivity().setResult(Activity.RESULT_CANCELED);
                showToast(getActivity().getResources().getString(R.string.net_error));
            }

            @Override
            public void onResponse(RecruitCommonBean<String> response, int id) {
                // On success the host activity finishes with RESULT_OK; otherwise the server's
                // prompt message is shown. Exceptions are only logged, so dismissLoading still
                // runs.
                try {
                    if (response.getState() == 1 && response.getResultData() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else {
                        showToast(response.getPromptMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismissLoading();
            }
        });
    }

    /**
     * Supplies the application whose company, job, resume and delivery IDs are posted; call it
     * before the user can submit.
     */
    public void setDeliverBean(InterSateBean deliverBean) {
        this.deliverBean = deliverBean;
    }
}
