/*
 * Lists a resume's language entries, starting from the list passed in the intent. Tapping an item
 * or the add entry opens LanguageExpEditActivity with the resume id, plus the item when editing.
 * When that screen returns RESULT_OK, the list is reloaded from the server. The edit checkbox
 * toggles the adapter's edit mode, where entries can be deleted by a server request; the row is
 * removed locally only after a successful reply. Leaving through the back icon or the back key
 * reports RESULT_OK to the caller.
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
import cn.com.syrevan.electricityheadline.adapter.recruit.LanguageExpAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class LanguageExpListActivity extends BaseSwipeBackActivity implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, LanguageExpAdapter.OnItemDeleteListener,
    LanguageExpAdapter.OnItemClickListener, LanguageExpAdapter.OnAddClickListener {

    private LanguageExpAdapter adapter; // 适配器
    private RecyclerView recyclerView; // 列表
    private ImageView backView; // 头部布局返回
    private CheckBox editCheckBox; // 编辑
    private ArrayList<LanguageBean> languages; // 列表数据
    /**
     * Passed with the list reload request as its tag.
     */
    private String tag = LanguageExpListActivity.class.getSimpleName(); // 请求tag
    /**
     * Separate codes for editing and adding; onActivityResult reloads the list for either one.
     */
    private int editRequestCode = 10021, addRequestCode = 10022; // 请求码
    private long resumeId = -1;        // 简历ID

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_edit_language_exp_list);
        setStatusBarPrimaryColor();
        initViews();
    }

    private void initViews() {
        languages = (ArrayList<LanguageBean>) getIntent().getSerializableExtra("key_s_data");
        resumeId = getIntent().getLongExtra("key_cv_id", -1);
        if (resumeId == -1) {
            showToast("简历ID错误");
            finish();
        }

        findViewById(R.id.rlHeader).setPadding(0,
            StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setOnClickListener(this);
        editCheckBox = (CheckBox) findViewById(R.id.cbEdit);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LanguageExpAdapter(this);
        adapter.setOnItemClickListener((LanguageExpAdapter.OnItemClickListener) this);
        adapter.setOnAddClickListener((LanguageExpAdapter.OnAddClickListener) this);
        adapter.setOnItemDeleteListener((LanguageExpAdapter.OnItemDeleteListener) this);
        recyclerView.setAdapter(adapter);
        adapter.setData(languages);
        editCheckBox.setOnCheckedChangeListener(this);
        // Starts outside edit mode. The listener fires only if the checked state actually changes,
        // so an already unchecked box keeps its layout label.
        editCheckBox.setChecked(false);

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:                    // 返回
                // Always RESULT_OK, so the caller can refresh whether or not anything changed.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editCheckBox.setText(resources.getString(R.string.complete));
            adapter.setEditMode(true);
        } else {
            editCheckBox.setText(resources.getString(R.string.edit));
            adapter.setEditMode(false);
        }
    }

    // item 点击事件
    @Override public void onItemClick(View view, int position) {
        // Reads from the adapter's current data, which after loadList is the server's list rather
        // than the one passed in the intent.
        LanguageBean eb = adapter.getData().get(position);
        Intent intent = new Intent(this, LanguageExpEditActivity.class);
        intent.putExtra("key_s_data", eb);
        intent.putExtra("key_cv_id", resumeId);
        startActivityForResult(intent, editRequestCode);
    }

    // 删除某一项
    @Override public void onItemDelete(View view, final int position) {
        // Points languages at the adapter's own list, so that the removal below changes the list
        // the adapter displays.
        languages = adapter.getData();
        LanguageBean bean = languages.get(position);
        if (bean != null) {
            showLoading();
            // 数据提交
            HashMap<String, String> params = new HashMap<>();
            params.put("LanguageID", "" + bean.getID()); // ID
            // Uses the bean's own ResumeID rather than the resumeId field.
            params.put("ResumeID", "" + bean.getResumeID()); // 简历ID
            HttpClient.recruitPost(LanguageExpListActivity.this,
                "https://api.resume-service.example/api/ResumeDeailLanguage/DeleteLanguage",
                params, new JsonCallback(
                    TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Object.class})) {
                    @Override public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        showToast(resources.getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoading();
                        RecruitCommonBean rb = (RecruitCommonBean) response;
                        // Deletion counts as successful only when the reply also has an empty
                        // prompt message; any message is treated as failure and shown.
                        if (rb.getState() == 1 && rb.getDataUpdataState() != 0 && TextUtils.isEmpty(rb.getPromptMessage())) {
                            // The position was captured when the delete was requested and is
                            // applied only after the reply arrives.
                            languages.remove(position);
                            adapter.notifyDataSetChanged();
                            showToast(resources.getString(R.string.delete_success));
                        } else showToast(rb.getPromptMessage());
                    }
                });
        }
    }

    // 添加
    @Override public void onAddClick() {
        Intent intent = new Intent(this, LanguageExpEditActivity.class);
        intent.putExtra("key_cv_id", resumeId);
        startActivityForResult(intent, addRequestCode);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:    // 返回键
                // Sets the result and then lets super handle the key as usual.
                setResult(RESULT_OK);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results from the edit or add screen trigger a reload; any other result leaves
        // the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == editRequestCode || requestCode == addRequestCode) loadList();
        }
    }

    // 加载列表
    private void loadList() {
        // Fetches all entries for resumeId; a successful reply replaces the adapter's data, and
        // any other reply shows the server's prompt message.
        HashMap<String, String> params = new HashMap<>();
        params.put("ResumeID", "" + resumeId); // 简历ID
        HttpClient.recruitPost(LanguageExpListActivity.this,
            "https://api.resume-service.example/api/ResumeDeailLanguage", params, tag,
            new JsonCallback(
                TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{LanguageBean.class})) {
                @Override public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                }

                @Override
                public void onResponse(Object response, int id) {
                    dismissLoading();
                    RecruitCommonListBean rl = (RecruitCommonListBean) response;
                    // Uses the same success test as save in LanguageExpEditActivity: state 1 and a
                    // nonzero update state.
                    if (rl.getState() == 1 && rl.getDataUpdataState() != 0)
                        adapter.setData(rl.getResultData());
                    else showToast(rl.getPromptMessage());
                }
            });
    }
}
