/*
 * Shows the certificates of one resume in a list and lets the user open, add or delete them. The
 * first list comes from the intent. Whenever the edit screen returns RESULT_OK, after either an
 * edit or an add, the whole list is fetched again from the server and handed to the adapter. A
 * deletion is posted to the server, and the row is removed locally only when the server reports
 * success. The edit checkbox switches the adapter between normal mode and edit mode.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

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
import android.widget.RelativeLayout;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CerExpAdapter2;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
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

public class CerExpListActivity extends BaseSwipeBackActivity implements
    View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    CerExpAdapter2.OnCertItemListener,
    CerExpAdapter2.OnAddCertListener,
    CerExpAdapter2.OnCertEditListener {

  //头部布局
  private RelativeLayout headerLayout;
  //返回按钮
  private ImageView backButton;
  //编辑CheckBox
  private CheckBox editCheckBox;
  //证书RecyclerView
  private RecyclerView recyclerView;
  //证书Adapter
  private CerExpAdapter2 cerAdapter;

  /**
   * Tag passed along with the list GET request in loadCerts.
   */
  private String simpleName = CerExpListActivity.class.getSimpleName();

  //证书列表
  private ArrayList<CerBean> certList;

  //编辑请求码
  private int editRequest = 1021;
  //添加请求码
  private int addRequest = 1022;

  //简历ID
  private long cvId = -1;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rc_ac_edit_cer_exp_list);
    setStatusBarPrimaryColor();
    initViews();
  }

  /**
   * 初始化控件
   */
  private void initViews() {
    // The list and the resume ID come from the caller; -1 means no ID was passed, and then a toast
    // is shown and the screen is finished.
    certList = (ArrayList<CerBean>) getIntent().getSerializableExtra("key_s_data");
    cvId = getIntent().getLongExtra("key_cv_id", -1);

    if (cvId == -1) {
      showToast("简历ID错误");
      finish();
    }

    headerLayout = (RelativeLayout) findViewById(R.id.rlHeader);
    backButton = (ImageView) findViewById(R.id.ivBack);
    editCheckBox = (CheckBox) findViewById(R.id.cbEdit);
    recyclerView = (RecyclerView) findViewById(R.id.rv);

    backButton.setOnClickListener(this);

    headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    cerAdapter = new CerExpAdapter2(this);
    cerAdapter.setOnAddCertListener(this);
    cerAdapter.setOnCertEditListener(this);
    cerAdapter.setOnCertItemListener(this);
    recyclerView.setAdapter(cerAdapter);
    cerAdapter.setData(certList);

    editCheckBox.setOnCheckedChangeListener(this);

    // setChecked only notifies the listener when the state actually changes, so the label and
    // adapter mode are set here only if the box started out checked.
    editCheckBox.setChecked(false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ivBack:
        // Leaving by the back icon always returns RESULT_OK, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    if (b) {//完成
      editCheckBox.setText(resources.getString(R.string.complete));
      cerAdapter.setEditMode(true);
    } else {//编辑
      editCheckBox.setText(resources.getString(R.string.edit));
      cerAdapter.setEditMode(false);
    }
  }

  @Override
  public void onItemClick(View v, int position) {//item点击
    // The tapped certificate and the resume ID go to the edit screen, which treats a present
    // certificate as an edit.
    CerBean cert = cerAdapter.getData().get(position);
    Intent editCertIntent = new Intent(this, CerExpEditActivity.class);
    editCertIntent.putExtra("key_s_data", cert);
    editCertIntent.putExtra("key_cv_id", cvId);
    startActivityForResult(editCertIntent, editRequest);
  }

  @Override
  public void onDeleteCert(View v, final int position) {//删除
    // Works on the adapter's current list, since loadCerts may have replaced the one that came
    // from the intent.
    certList = cerAdapter.getData();
    CerBean cert = certList.get(position);
    if (cert != null) {
      showLoading();
      HashMap<String, String> params = new HashMap<>();
      // Both IDs come from the certificate itself, not from cvId.
      params.put("CertificateID", cert.getID() + "");
      params.put("ResumeID", cert.getResumeID() + "");
      HttpClient.recruitPost(this,
          "https://api.recruit.example/api/ResumeDeailCertificate/DeleteCertificate", params, new JsonCallback
              (TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Object.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
              dismissLoading();
              showToast(resources.getString(R.string.net_error));
            }

            @Override
            public void onResponse(Object response, int id) {
              dismissLoading();
              RecruitCommonBean callBack = (RecruitCommonBean) response;
              // A deletion counts as successful only with State 1, a non-zero DataUpdataState and
              // an empty prompt message; any prompt text is shown as the failure reason instead.
              if (callBack.getState() == 1 && callBack.getDataUpdataState() != 0 &&
                  TextUtils.isEmpty(callBack.getPromptMessage())) {
                // position is the one captured when delete was tapped; the row is removed from
                // certList and the adapter is notified.
                certList.remove(position);
                cerAdapter.notifyDataSetChanged();
                showToast(resources.getString(R.string.delete_success));
              } else {
                showToast(callBack.getPromptMessage());
              }
            }
          });
    }
  }

  @Override
  public void onAddCert() {
    // No certificate extra is sent, which puts the edit screen into add mode with ID 0.
    Intent addCertIntent = new Intent(this, CerExpEditActivity.class);
    addCertIntent.putExtra("key_cv_id", cvId);
    startActivityForResult(addCertIntent, addRequest);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // The back key also reports RESULT_OK and is still passed on to the superclass, so normal
        // back handling continues after the result is set.
        setResult(RESULT_OK);
        break;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK && (requestCode == editRequest ||
        requestCode == addRequest)) {
      //在编辑或添加了证书后重新获取证书列表
      loadCerts();
    }
  }

  /**
   * 获取证书列表
   */
  private void loadCerts() {
    // Fetches the resume's certificates with a GET keyed by ResumeID and replaces the adapter data
    // on success. On a network error only the loading indicator is removed, and the old rows stay.
    showLoading();
    HashMap<String, String> params = new HashMap<>();
    params.put("ResumeID", cvId + "");
    HttpClient.get(this,
        "https://api.recruit.example/api/ResumeDeailCertificate", params, simpleName,
        new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{CerBean.class})) {
          @Override
          public void onError(Call call, Exception e, int id) {
            dismissLoading();
          }

          @Override
          public void onResponse(Object response, int id) {
            dismissLoading();
            RecruitCommonListBean callBack = (RecruitCommonListBean) response;
            if (callBack.getState() == 1 && callBack.getDataUpdataState() != 0) {
              cerAdapter.setData(callBack.getResultData());
            } else {
              showToast(callBack.getPromptMessage());
            }
          }
        });
  }

}
