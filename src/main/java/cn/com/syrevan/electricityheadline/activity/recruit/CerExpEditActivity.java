/*
 * Edits one resume certificate, or creates one when the intent carries no certificate, and posts
 * it to the recruit server. Name, issuing unit and description are edited in child screens started
 * for a result, and their new text is written back into this screen's text views in
 * onActivityResult. The date comes from a picker popup, and the image comes from the take-photo
 * flow, which leaves a decoded bitmap in photoBitmap. submitCert reads every value back out of the
 * views, so besides photoBitmap, cert and cvId the views are the only state the upload uses. The
 * edited flag decides whether leaving asks for confirmation.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.takePhoto.TakePhotoBaseNoSwipActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CerAddCallBackBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.pop.DatePickerPopup;
import cn.com.syrevan.electricityheadline.utils.BitmapUtils;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TakePhotoHelper;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.EditUserPortraitDialog;

import com.jph.takephoto.model.TResult;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 证书编辑或添加界面
 */

public class CerExpEditActivity extends TakePhotoBaseNoSwipActivity implements
    View.OnClickListener, EditUserPortraitDialog.PortraitDialogListener {

  //标题栏
  private RelativeLayout headerLayout;
  //返回按钮
  private ImageView backButton;
  //完成tv
  private TextView saveText;

  //获得证书名布局
  private TableRow nameRow;
  //获得证书名显示Tv
  private TextView certNameText;

  //获取时间布局
  private TableRow getTimeRow;
  //获取时间显示Tv
  private TextView getTimeText;

  //发布单位布局
  private TableRow certOrgRow;
  //发布单位显示Tv
  private TextView certOrgText;

  //上传证书布局
  private TableRow uploadRow;
  //证书显示Iv
  private CircleImageView certImage;

  //描述布局
  private TableRow describeRow;
  //描述Tv
  private TextView describeText;

  //相机选择Dialog
  private EditUserPortraitDialog portraitDialog;

  //照片Uri
  private Uri photoUri;

  //照片Bitmap
  private Bitmap photoBitmap;

  //退出对话框
  private ConfirmDialog confirmDialog;

  //信息是否已经被编辑
  private boolean edited = false;

  //要编辑的证书对象
  private CerBean cert;

  //简历ID
  private long cvId;

  //图片选择相关
  //图片路径
  private String imagePath;
  //图片帮助类
  private TakePhotoHelper photoHelper;

  /**
   * Request codes that tell the three child editors apart in onActivityResult; they must differ
   * from each other, because the result handler matches on them alone.
   */
  private int editNameRequest = 110;
  private int editOrgRequest = 111;
  private int editDescribeRequest = 112;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The layout must be set before initViews looks up its views.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rc_ac_edit_cer_exp);
    setStatusBarPrimaryColor();
    initViews();
  }

  /**
   * 初始化控件
   */
  private void initViews() {
    // Built once here; the chooser dialog's callbacks later pass the tapped view through it to the
    // TakePhoto instance.
    photoHelper = new TakePhotoHelper(false, 200, 200, false, true);
    // A null cert means add mode: the rows stay empty, and submitCert later sends ID 0 with an
    // empty file path.
    cert = (CerBean) getIntent().getSerializableExtra("key_s_data");
    cvId = getIntent().getLongExtra("key_cv_id", -1);

    // -1 is the default when the caller passed no resume ID, and in that case a toast is shown and
    // the screen is finished.
    if (cvId == -1) {
      showToast("简历ID错误");
      finish();
    }

    headerLayout = (RelativeLayout) findViewById(R.id.rlHeader);
    backButton = (ImageView) findViewById(R.id.ivBack);
    saveText = (TextView) findViewById(R.id.tvSave);

    nameRow = (TableRow) findViewById(R.id.trName);
    certNameText = (TextView) findViewById(R.id.tvCerName);

    getTimeRow = (TableRow) findViewById(R.id.trGetTime);
    getTimeText = (TextView) findViewById(R.id.tvGetTime);

    certOrgRow = (TableRow) findViewById(R.id.trCerOrg);
    certOrgText = (TextView) findViewById(R.id.tvCerOrg);

    uploadRow = (TableRow) findViewById(R.id.trCerUpload);
    certImage = (CircleImageView) findViewById(R.id.civCerUpLoad);

    describeRow = (TableRow) findViewById(R.id.trCerDes);
    describeText = (TextView) findViewById(R.id.tvCerDes);

    // Pads the header down by the status bar height so the title bar sits below the status bar.
    headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

    backButton.setOnClickListener(this);
    saveText.setOnClickListener(this);
    nameRow.setOnClickListener(this);
    getTimeRow.setOnClickListener(this);
    certOrgRow.setOnClickListener(this);
    uploadRow.setOnClickListener(this);
    describeRow.setOnClickListener(this);

    // Prefills the rows from the existing certificate. The date is shown through
    // DateUtils.formatYearMonth, and submitCert later turns that displayed text back into a
    // dash-separated date.
    if (cert != null) {
      certNameText.setText(TextUtils.isEmpty(cert.getCertificateName()) ? "" : cert.getCertificateName());
      getTimeText.setText(TextUtils.isEmpty(cert.getGetDate()) ? "" : DateUtils.formatYearMonth(cert.getGetDate()));
      certOrgText.setText(cert.getIssueUnit());
      String certPath = cert.getCertificateFilePath();
      // An empty path skips the image load and leaves certImage as the layout defines it.
      if (!TextUtils.isEmpty(certPath)) {
        ImageLoader2.getInstance().loadImage(certPath, certImage, R.drawable.rc_shape_border_circle_f1_bg);
      }
      describeText.setText(cert.getCertificateDescribe());
    }
  }

  @Override
  public void onClick(View view) {
    // The text rows open a child editor seeded with the row's current text, using the request code
    // that onActivityResult later matches.
    switch (view.getId()) {
      case R.id.ivBack://返回
        confirmExit();
        break;
      case R.id.tvSave://保存
        submitCert();
        break;
      case R.id.trName://证书名
        Intent editNameIntent = new Intent(this, EditSingleLineActivity.class);
        editNameIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cer_name));
        editNameIntent.putExtra("key_str_data_1", certNameText.getText().toString());
        editNameIntent.putExtra("key_str_data_2", resources.getString(R.string.rc_input_cer_name));
        startActivityForResult(editNameIntent, editNameRequest);
        break;
      case R.id.trGetTime://获得证书时间
        // Marked as edited as soon as the picker opens, before any date is chosen, so leaving
        // afterwards always asks for confirmation. getTimeText is handed to the popup, and
        // submitCert reads the date back from that view.
        edited = true;
        DatePickerPopup.showDatePicker(this, getTimeText, DateUtils.getMinDate(), DateUtils.getMaxDate(), false, 2);
        break;
      case R.id.trCerOrg://发布单位
        Intent editOrgIntent = new Intent(this, EditSingleLineActivity.class);
        editOrgIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cv_cer_org));
        editOrgIntent.putExtra("key_str_data_1", certOrgText.getText().toString());
        editOrgIntent.putExtra("key_str_data_2", resources.getString(R.string.rc_input_cer_org));
        startActivityForResult(editOrgIntent, editOrgRequest);
        break;
      case R.id.trCerUpload://上传证书
        // The chooser dialog is created on first use and then reused; its choices come back to
        // this activity through PortraitDialogListener.
        if (portraitDialog == null) {
          portraitDialog = new EditUserPortraitDialog(this, this);
        }
        portraitDialog.show();
        break;
      case R.id.trCerDes://描述
        String desContent = describeText.getText().toString();
        Intent editCerDesIntent = new Intent(this, EditDescribeActivity.class);
        editCerDesIntent.putExtra("cn.com.syrevan.bjxtalents.title", resources.getString(R.string.rc_cer_des));
        editCerDesIntent.putExtra("key_str_data_1", desContent);
        // The second extra is left empty here, unlike the name and unit editors, which pass their
        // input prompt strings.
        editCerDesIntent.putExtra("key_str_data_2", "");
        startActivityForResult(editCerDesIntent, editDescribeRequest);
        break;
      default:
        break;
    }
  }

  /**
   * 退出确认
   */
  private void confirmExit() {
    // With nothing changed, the screen finishes without setting a result; otherwise a new
    // ConfirmDialog is built on every call.
    if (!edited) {
      finish();
    } else {
      confirmDialog = new ConfirmDialog();
      // The first listener only closes the dialog; the second closes it, sets RESULT_CANCELED and
      // finishes the screen.
      confirmDialog.show(this, resources.getString(R.string.rc_are_u_cancle_this_edit),
          14, 0xff000000, resources.getString(R.string.rc_cancle), 0xff0000ff,
          resources.getString(R.string.rc_submit), 0xff0000ff, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              confirmDialog.dismiss();
            }
          }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              confirmDialog.dismiss();
              setResult(RESULT_CANCELED);
              finish();
            }
          });
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed by returning true, so the default handling does not finish the activity and
    // confirmExit decides instead; other keys go to the superclass.
    boolean result = false;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        confirmExit();
        result = true;
        break;
      default:
        result = super.onKeyDown(keyCode, event);
        break;
    }
    return result;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Each branch requires RESULT_OK, so a cancelled editor leaves both the view and the edited
    // flag untouched. The new text comes back under the same key it was sent with.
    if (resultCode == RESULT_OK && requestCode == editNameRequest) {
      edited = true;
      String certName = data.getStringExtra("key_str_data_1");
      certNameText.setText(certName);
    } else if (resultCode == RESULT_OK && requestCode == editOrgRequest) {
      edited = true;
      String certOrg = data.getStringExtra("key_str_data_1");
      certOrgText.setText(certOrg);
    } else if (resultCode == RESULT_OK && requestCode == editDescribeRequest) {
      edited = true;
      String cerDe = data.getStringExtra("key_str_data_1");
      describeText.setText(cerDe);
    }
  }

  /**
   * 提交编辑的证书
   */
  private void submitCert() {
    //名字
    String name = certNameText.getText().toString();
    // Name and date are required, while unit and description may be empty. Validation runs before
    // showLoading, so these early returns need no dismissLoading.
    if (TextUtils.isEmpty(name)) {
      showToast(resources.getString(R.string.rc_input_cer_name));
      return;
    }

    //时间
    String time = getTimeText.getText().toString();
    if (TextUtils.isEmpty(time)) {
      showToast(resources.getString(R.string.rc_select_cer_time));
      return;
    }
    // Turns the displayed year-month back into a dash form. For example, text made of 2018, the
    // year string, 05 and the month string becomes 2018-05-, and GetDate below appends 1 to give
    // 2018-05-1.
    time = time.replace(resources.getString(R.string.rc_year), "-").replace(resources.getString(R.string.rc_month), "-");

    showLoading();
    //文件部分
    String fileParams = null;
    // Only a photo picked on this screen is uploaded. Its bitmap goes as Base64 in a JSON object,
    // with a JPEG postfix and the current millisecond time as the file name.
    if (photoBitmap != null) {
      HashMap<String, Object> headMap = new HashMap<>();
      headMap.put("FileByteData", BitmapUtils.toBase64(photoBitmap));
      headMap.put("FilePostfix", "JPEG");
      headMap.put("FileName", System.currentTimeMillis() + "");
      JSONObject head = new JSONObject(headMap);
      fileParams = head.toString();
    }
    //证书部分
    HashMap<String, Object> paramMsResumeCertificate = new HashMap<>();
    String orgName = certOrgText.getText().toString();
    paramMsResumeCertificate.put("IssueUnit", TextUtils.isEmpty(orgName) ? "" : orgName);
    // ID 0 marks a new certificate; the same request URL is used for both add and update.
    paramMsResumeCertificate.put("ID", cert == null ? 0 : cert.getID());
    paramMsResumeCertificate.put("IsShowResume", true);
    paramMsResumeCertificate.put("GetDate", time + "1");
    // Without a new photo, the existing path is resent (empty when adding) so the request still
    // names the current image. With a new photo, the path is left out and FilePostData carries the
    // file instead.
    if (fileParams == null) {
      paramMsResumeCertificate.put("CertificateFilePath", cert == null ? "" : cert.getCertificateFilePath());
    }
    paramMsResumeCertificate.put("ResumeID", cvId);
    paramMsResumeCertificate.put("RecordDate", DateUtils.getCurrentDate());
    paramMsResumeCertificate.put("CertificateName", name);
    paramMsResumeCertificate.put("CertificateDescribe", describeText.getText().toString());

    JSONObject headObj = new JSONObject(paramMsResumeCertificate);
    String certParams = headObj.toString();

    // The form carries FilePostData only when a photo was chosen, PostData with the certificate
    // JSON, and ResumeID as text.
    HashMap<String, String> postMap = new HashMap<>();
    if (fileParams != null) {
      postMap.put("FilePostData", fileParams);
    }
    postMap.put("PostData", certParams);
    postMap.put("ResumeID", cvId + "");
    // The reply is parsed as a RecruitCommonBean wrapping a CerAddCallBackBean.
    HttpClient.recruitPost(this, "https://api.recruit.example/api/ResumeDeailCertificate/UpdateCertificate", postMap, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{CerAddCallBackBean.class})) {
      @Override
      public void onError(Call call, Exception e, int id) {
        showToast(resources.getString(R.string.net_error));
        dismissLoading();
      }

      @Override
      public void onResponse(Object response, int id) {
        RecruitCommonBean c = (RecruitCommonBean) response;
        // Success needs State 1, a non-zero DataUpdataState and a true state in the result data.
        // Only then is RESULT_OK set, which makes the list screen reload; otherwise the server's
        // prompt is shown and the screen stays open. The wording of the success toast depends on
        // whether a cert was passed in.
        if (c.getState() == 1 && c.getDataUpdataState() != 0) {
          if (((CerAddCallBackBean) c.getResultData()).isState()) {
            if (cert != null) {
              showToast(resources.getString(R.string.rc_modify_success));
            } else {
              showToast(resources.getString(R.string.rc_add_success));
            }
            setResult(RESULT_OK);
            finish();
          } else {
            showToast(c.getPromptMessage());
          }
        } else {
          showToast(c.getPromptMessage());
        }
        // Loading is dismissed on every reply path here, and in onError as well.
        dismissLoading();
      }
    });

  }


  @Override
  public void takeSuccess(@NonNull TResult result) {
    result.getImages();
    // Uses the first returned image's compressed path. The decoded bitmap is both previewed in
    // certImage and the one submitCert uploads; an empty path keeps any earlier bitmap.
    imagePath = result.getImages().get(0).getCompressPath();
    if (!TextUtils.isEmpty(imagePath)) {
      photoBitmap = BitmapFactory.decodeFile(imagePath);
      certImage.setImageBitmap(photoBitmap);
    }
  }

  @Override
  public void takeFail(TResult result, String msg) {
    super.takeFail(result, msg);
  }

  @Override
  public void takeCancel() {
    super.takeCancel();
  }

  //popDialog监听器
  @Override
  public void onAlbumOrGallerySelect(View v) {//照片流
    // Both choices hand the tapped view and the TakePhoto instance to photoHelper and then close
    // the chooser; the picked image arrives later in takeSuccess.
    photoHelper.onClick(v, getTakePhoto());
    portraitDialog.dismiss();
  }

  @Override
  public void onCameraTake(View v) {//拍照
    photoHelper.onClick(v, getTakePhoto());
    portraitDialog.dismiss();
  }

  @Override
  public void onCancel(View v) {
    portraitDialog.dismiss();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The confirm dialog is closed and dropped when the screen stops, and confirmExit builds a
    // fresh one the next time it is needed.
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }
    confirmDialog = null;
  }


}
