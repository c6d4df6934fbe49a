/*
 * Shows a resume's training entries in a list, with an edit toggle that puts the adapter into edit
 * mode. The entries and the resume id arrive as Intent extras. Tapping an entry or the add control
 * opens TraExpEditActivity for a result. When that returns RESULT_OK, the list is fetched again
 * from the server and handed to the adapter. Deleting posts to the server and removes the item
 * locally only after a successful response. Leaving by the back icon or the back key sets
 * RESULT_OK.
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
import cn.com.syrevan.electricityheadline.adapter.recruit.TraExpAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class TraExpListActivity extends BaseSwipeBackActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TraExpAdapter.OnAddClickListener, TraExpAdapter.OnItemClickListener, TraExpAdapter.OnItemDeleteListener {

    /**
     * Passed as the request tag to HttpClient.get when the list is reloaded.
     */
    private String tag = TraExpListActivity.class.getSimpleName();

    private ImageView backView;

    private CheckBox editCheckBox;

    private RecyclerView recyclerView;

    private TraExpAdapter adapter;

    /**
     * Starts as the list from the Intent. onItemDelete replaces it with the adapter's current data
     * before removing an item.
     */
    private ArrayList<TraExpBean> trainList;

    /**
     * A RESULT_OK return from either of these codes triggers loadTraExpList.
     */
    private int requestEdit = 10021;
    private int requestAdd = 10022;

    /**
     * -1 means the "key_cv_id" extra was missing; initViews then shows an error toast and
     * finishes.
     */
    private long resumeId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rc_ac_edit_tra_exp_list);

        setStatusBarPrimaryColor();

        initViews();
    }

    private void initViews() {

        trainList = (ArrayList<TraExpBean>) getIntent().getSerializableExtra("key_s_data");

        resumeId = getIntent().getLongExtra("key_cv_id", -1);

        if(resumeId == -1){
            showToast("简历ID错误");
            finish();
        }

        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setOnClickListener(this);

        editCheckBox = (CheckBox) findViewById(R.id.cbEdit);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TraExpAdapter(this);
        adapter.setOnItemClickListener((TraExpAdapter.OnItemClickListener)this);
        adapter.setOnItemDeleteListener((TraExpAdapter.OnItemDeleteListener)this);
        adapter.setOnAddClickListener((TraExpAdapter.OnAddClickListener)this);
        recyclerView.setAdapter(adapter);
        adapter.setData(trainList);

        editCheckBox.setOnCheckedChangeListener(this);
        editCheckBox.setChecked(false);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ivBack:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked means editing: the box shows the "complete" text and the adapter enters edit
        // mode. Unchecked restores the "edit" text and normal mode.
        if(b){
            editCheckBox.setText(resources.getString(R.string.complete));
            adapter.setEditMode(true);
        } else {
            editCheckBox.setText(resources.getString(R.string.edit));
            adapter.setEditMode(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // The position indexes the adapter's current data, which loadTraExpList may have replaced
        // with server results.
        TraExpBean d = adapter.getData().get(position);

        //进入编辑页面
        Intent desIntent = new Intent(this, TraExpEditActivity.class);
        desIntent.putExtra("key_s_data", d);
        desIntent.putExtra("key_cv_id", resumeId);
        startActivityForResult(desIntent, requestEdit);
    }

    /**
     * 删除一条培训经历
     */
    @Override
    public void onItemDelete(View view, final int position) {

        // Takes the adapter's list so the removal in the callback changes the same list the
        // adapter shows. The final position is removed only after the server replies.
        trainList = adapter.getData();

        TraExpBean d = trainList.get(position);

        if(d != null){
            showLoading();
            HashMap paramMap = new HashMap<>();
            // Both ids are sent as strings.
            paramMap.put("TrainBasicID", d.getID() + "");
            paramMap.put("ResumeID", d.getResumeID() + "");

            HttpClient.recruitPost(this,
                    "https://api.resume-service.example/api/ResumeDeailTrain/DeleteTrain",
                    paramMap,
                    new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Object.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoading();

                            showToast(resources.getString(R.string.net_error));
                        }

                        @Override
                        public void onResponse(Object o, int id) {
                            dismissLoading();

                            RecruitCommonBean response = (RecruitCommonBean) o;
                            // A delete counts as successful only with state 1, a non-zero update
                            // state and an empty prompt message. Only then is the row removed and
                            // the list redrawn; otherwise the prompt message is shown.
                            if(response.getState() == 1
                                    && response.getDataUpdataState() != 0
                                    && TextUtils.isEmpty(response.getPromptMessage())){
                                trainList.remove(position);
                                adapter.notifyDataSetChanged();

                                showToast(resources.getString(R.string.delete_success));
                            } else {
                                showToast(response.getPromptMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public void onAddClick() {

        //进入添加页面
        Intent desIntent = new Intent(this, TraExpEditActivity.class);
        desIntent.putExtra("key_cv_id", resumeId);
        startActivityForResult(desIntent, requestAdd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key, so the default back handling finishes
        // with RESULT_OK.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed returns keep the current list without a reload.
        if(resultCode == RESULT_OK){
            if(requestCode == requestEdit || requestCode == requestAdd){
                loadTraExpList();
            }
        }
    }

    /**
     * Fetches every entry for resumeId. With state 1 and a non-zero update state, the adapter's
     * data is replaced by the result; otherwise the prompt message is shown.
     */
    private void loadTraExpList(){
        showLoading();

        HashMap paramMap = new HashMap<>();
        paramMap.put("ResumeID", resumeId + "");

        HttpClient.get(this,
                "https://api.resume-service.example/api/ResumeDeailTrain",
                paramMap,
                tag,
                new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{TraExpBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the loading indicator is hidden, and the list
                        // keeps its previous contents.
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Object o, int id) {

                        dismissLoading();

                        RecruitCommonListBean response = (RecruitCommonListBean) o;
                        if (response.getState() == 1) {
                            if (response.getDataUpdataState() != 0) {
                                adapter.setData(response.getResultData());
                            } else {
                                showToast(response.getPromptMessage());
                            }
                        } else {
                            showToast(response.getPromptMessage());
                        }
                    }
                });

    }
}
