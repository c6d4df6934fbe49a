/*
 * Lists a résumé's education entries and routes to the edit screen for adding or changing one. The
 * list arrives as an intent extra together with the résumé id and is handed to EduExpAdapter,
 * which calls back here for item taps, deletes and the add action; a check box toggles the
 * adapter's edit mode. Deletes post to the server and remove the row only after a successful
 * reply, and whenever the edit screen returns RESULT_OK the whole list is fetched again. Leaving
 * by the back icon or the back key reports RESULT_OK so the caller can refresh.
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
import cn.com.syrevan.electricityheadline.adapter.recruit.EduExpAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 教育经历列表 页面
 */

public class EduExpListActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, EduExpAdapter.OnItemActionListener,
        EduExpAdapter.OnAddClickListener, EduExpAdapter.OnEditModeListener {

    private ImageView backButton;
    private CheckBox editCheckBox;
    private RecyclerView recyclerView;

    private EduExpAdapter adapter;
    private ArrayList<EduExpBean> eduExpList;
    /**
     * Tag passed along with the list request.
     */
    private String tag = EduExpListActivity.class.getSimpleName();

    //请求码
    private int editRequestCode = 10021;
    /**
     * Separate codes for editing and adding, though both lead to the same reload.
     */
    private int addRequestCode = 10022;
    /**
     * -1 means the key_cv_id extra was missing, which shows an error toast and finishes.
     */
    private long cvId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_edit_edu_exp_list);
        setStatusBarPrimaryColor();
        initViews();
    }

    private void initViews() {
        eduExpList = (ArrayList<EduExpBean>) getIntent().getSerializableExtra("key_s_data");
        cvId = getIntent().getLongExtra("key_cv_id", -1);
        if (cvId == -1) {
            showToast("简历ID错误");
            finish();
        }
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);

        editCheckBox = (CheckBox) findViewById(R.id.cbEdit);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This screen is registered as the adapter's listener for add, edit-mode and item actions
        // before the adapter gets the list from the intent.
        adapter = new EduExpAdapter(this);
        adapter.setOnAddClickListener((EduExpAdapter.OnAddClickListener)this);
        adapter.setOnEditModeListener((EduExpAdapter.OnEditModeListener)this);
        adapter.setOnItemActionListener((EduExpAdapter.OnItemActionListener)this);
        recyclerView.setAdapter(adapter);

        adapter.setData(eduExpList);

        // 设置编辑
        editCheckBox.setOnCheckedChangeListener(this);
        // The listener is attached before setChecked, so if the check box started out checked, the
        // reset to false also resets its label and the adapter's mode.
        editCheckBox.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.ivBack:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked puts the adapter in edit mode with a "complete" label; unchecked leaves edit
        // mode and shows the "edit" label.
        if (isChecked) {
            editCheckBox.setText(resources.getString(R.string.complete));
            adapter.setEditMode(true);
        } else {
            editCheckBox.setText(resources.getString(R.string.edit));
            adapter.setEditMode(false);
        }
    }

    @Override
    public void onItemClick(View view, int position){
        // Passes the tapped entry and the résumé id, so the edit screen opens prefilled and saves
        // as a change to that entry.
        EduExpBean data = adapter.getData().get(position);
        Intent intent = new Intent(this, EduExpEditActivity.class);
        intent.putExtra("key_s_data", data);
        intent.putExtra("key_cv_id", cvId);
        startActivityForResult(intent, editRequestCode);
    }

    @Override
    public void onItemDelete(View view, final int position) {
        // Removal works on the adapter's current list, using the position captured now when the
        // reply later arrives.
        eduExpList = adapter.getData();
        final EduExpBean data = eduExpList.get(position);
        if (data == null) {
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The delete request names the entry by its own ID and its résumé ID.
        map.put("EducationID", data.getID() + "");
        map.put("ResumeID", data.getResumeID() + "");
        HttpClient.recruitPost(this, "https://api.recruit.example/api/ResumeEducation/DeleteEducation", map,
                new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Object.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        showToast(resources.getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoading();
                        RecruitCommonBean comonBean = (RecruitCommonBean) response;
                        // The row is removed locally only when state is 1, the update state is
                        // non-zero and there is no prompt message; otherwise the prompt message is
                        // shown and the row stays.
                        if (comonBean.getState() == 1 && comonBean.getDataUpdataState() != 0 &&
                                TextUtils.isEmpty(comonBean.getPromptMessage())) {
                            eduExpList.remove(position);
                            adapter.notifyDataSetChanged();
                            showToast(resources.getString(R.string.delete_success));
                        } else {
                            showToast(comonBean.getPromptMessage());
                        }
                    }
                });
    }

    @Override
    public void onAddClick() {
        // No entry extra is passed, so the edit screen starts blank and saves with ID 0 as a new
        // entry.
        Intent intent = new Intent(this, EduExpEditActivity.class);
        intent.putExtra("key_cv_id", cvId);
        startActivityForResult(intent, addRequestCode);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before super handles the key, so the default back handling
            // finishes the screen with RESULT_OK.
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit screen changes nothing here; an OK result from either request fetches
        // the whole list again instead of patching one row.
        if (resultCode == RESULT_OK) {
            if (requestCode == editRequestCode) {
                loadEduExps();
            } else if (requestCode == addRequestCode) {
                loadEduExps();
            }
        }

    }

    private void loadEduExps() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("ResumeID", cvId + "");
        // On success the reply's list replaces the adapter's data; on failure the old rows stay
        // and the prompt message is shown.
        HttpClient.recruitPost(this, "https://api.recruit.example/api/ResumeEducation", map, tag,
                new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{EduExpBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoading();
                        RecruitCommonListBean commonBean = (RecruitCommonListBean) response;
                        if (commonBean.getState() == 1 && commonBean.getDataUpdataState() != 0 ) {
                            adapter.setData(commonBean.getResultData());
                        } else {
                            showToast(commonBean.getPromptMessage());
                        }
                    }
                });
    }
}
