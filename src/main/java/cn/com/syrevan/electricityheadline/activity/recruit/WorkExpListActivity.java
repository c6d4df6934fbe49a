/*
 * Shows the work-experience entries of one resume in a list and lets the user open an entry for
 * editing, add a new one, or delete one on the server. The entry list and the resume id come from
 * the starting intent, and the screen closes when the id is missing. Edit and add both open
 * WorkExpEditActivity with startActivityForResult. A RESULT_OK coming back from either one runs
 * refreshList, which reloads the whole list from the server into the adapter. Leaving through the
 * back arrow or the back key reports RESULT_OK to the caller.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.adapter.recruit.WorkExpAdapter2;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @describe: 编辑工作经历列表
 */
public class WorkExpListActivity extends BaseSwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, WorkExpAdapter2.OnItemEditListener, WorkExpAdapter2.OnAddListener, WorkExpAdapter2.OnItemDeleteListener {

    /**
     * Passed to recruitPost together with the reload request in refreshList.
     */
    private String TAG = WorkExpListActivity.class.getSimpleName();

    private ImageView backButton;
    private CheckBox editCheckBox;
    private RecyclerView recyclerView;


    /**
     * Starts as the list from the intent. onItemDeleteClick reassigns it from adapter.getData()
     * before deleting, so the later removal acts on that list and not on a stale copy from the
     * intent.
     */
    private ArrayList<WorkExpBean> workExpList;
    private WorkExpAdapter2 adapter;

    /**
     * The edit and add request codes are compared in onActivityResult, and both lead to the same
     * full reload.
     */
    private int editRequestCode = 10021;
    private int addRequestCode = 10022;
    /**
     * -1 is the missing-id marker, both as the getLongExtra default and in the check in initViews.
     */
    private long resumeId = -1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_edit_work_exp_list);
        setStatusBarPrimaryColor();
        initViews();
    }


    private void initViews() {
        // Null when the extra is absent; it is handed to the adapter as is.
        workExpList = (ArrayList<WorkExpBean>) getIntent().getSerializableExtra("key_s_data");
        resumeId = getIntent().getLongExtra("key_cv_id", -1);
        if (resumeId == -1) {
            showToast("简历ID错误");
            finish();
        }

        // Pads the header's top by the status bar height so its contents start below the status
        // bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        editCheckBox = findViewById(R.id.cbEdit);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkExpAdapter2(this);
        adapter.setOnAddListener(this);
        adapter.setOnItemDeleteListener(this);
        adapter.setOnItemEditListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(workExpList);
        editCheckBox.setOnCheckedChangeListener(this);
        // The screen starts in non-edit mode.
        editCheckBox.setChecked(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // RESULT_OK is reported whether or not anything was changed.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox state doubles as the edit mode: checked shows the "complete" label and puts
        // the adapter into edit mode, unchecked restores the "edit" label.
        if (isChecked) {
            editCheckBox.setText(resources.getString(R.string.complete));
            adapter.setEditMode(true);
        } else {
            editCheckBox.setText(resources.getString(R.string.edit));
            adapter.setEditMode(false);
        }
    }


    @Override
    public void onItemEditClick(View v, int position) {
        // position indexes the adapter's current data, which after a refresh is the server's list
        // rather than the intent's.
        WorkExpBean bean = adapter.getData().get(position);
        Intent intent = new Intent(this, WorkExpEditActivity.class);
        intent.putExtra("key_s_data", bean);
        intent.putExtra("key_cv_id", resumeId);
        startActivityForResult(intent, editRequestCode);
    }


    @Override
    public void onItemDeleteClick(View v, final int position) {

        workExpList = adapter.getData();
        WorkExpBean exp = workExpList.get(position);

        if (exp != null) {
            showLoading();
            Map<String, String> params = new HashMap<>();
            // The ids are sent as strings. ResumeID comes from the entry itself, not from the
            // resumeId field.
            params.put("ExperienceID", "" + exp.getID());
            params.put("ResumeID", "" + exp.getResumeID());
            HttpClient.recruitPost(this, "https://api.recruit.example/api/ResumeDeailExperience/DeleteExperience", params, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Object.class})) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                    showToast(resources.getString(R.string.net_error));
                }

                @Override
                public void onResponse(Object response, int id) {
                    RecruitCommonBean bean = ((RecruitCommonBean) response);
                    // Success needs all three: state 1, a non-zero DataUpdataState and an empty
                    // prompt message. Any other combination only shows the prompt text.
                    if (bean.getState() == 1 && bean.getDataUpdataState() != 0 && TextUtils.isEmpty(bean.getPromptMessage())) {
                        // Removes the entry locally only after the server confirms, using the
                        // position captured when delete was tapped; notifyDataSetChanged then
                        // rebinds every row.
                        workExpList.remove(position);
                        adapter.notifyDataSetChanged();
                        showToast(resources.getString(R.string.delete_success));
                    } else {
                        showToast(bean.getPromptMessage());
                    }
                    dismissLoading();
                }
            });
        }

    }

    @Override
    public void onAddClick() {
        Intent intent = new Intent(this, WorkExpEditActivity.class);
        intent.putExtra("key_cv_id", resumeId);
        startActivityForResult(intent, addRequestCode);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only sets the result; calling super keeps the default back handling, which closes
            // the screen.
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as backing out of the editor, leave the list as it
        // is.
        if (resultCode == RESULT_OK) {
            if (requestCode == editRequestCode || requestCode == addRequestCode) {
                refreshList();
            }
        }
    }


    private void refreshList() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ResumeID", "" + resumeId);
        // Fetches every entry for resumeId, parsed as a RecruitCommonListBean of WorkExpBean.
        HttpClient.recruitPost(this, "https://api.recruit.example/api/ResumeDeailExperience", params, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{WorkExpBean.class})) {

            @Override
            public void onError(Call call, Exception e, int i) {
                // A network error only hides the loading indicator; no message is shown and the
                // list stays unchanged.
                dismissLoading();
            }

            @Override
            public void onResponse(Object o, int i) {
                RecruitCommonListBean bean = (RecruitCommonListBean) o;

                if (bean.getState() == 1 && bean.getDataUpdataState() != 0) {
                    // Replaces the adapter's data wholesale. workExpList is not updated here, but
                    // onItemDeleteClick re-reads it from the adapter first.
                    adapter.setData(bean.getResultData());
                } else {
                    showToast(bean.getPromptMessage());
                }

                dismissLoading();
            }
        });
    }


}
