/*
 * Edits the user's business card and posts it to the server. The adapter rows are seeded from a
 * CardcaseBean taken from the intent, which may be null, and a header view shows the head photo.
 * The picker dialog and image library return photos to getImagePhotos, which uses pickType to
 * decide whether the photo is the head photo or the logo. That is why pickType, and logoPosition
 * for a logo, must be set before the dialog opens. submit checks the required rows, uploads any
 * picked photos first, then calls postCardData with the row texts and image URLs; on success it
 * opens CardcaseActivity.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.CardcaseEditAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CardcaseBean;
import cn.com.syrevan.electricityheadline.bean.CardcaseEditBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.dialog.ImgViewerDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.EditUserPortraitDialog;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.acode.img.lib.entity.ImagePhoto;
import com.acode.img.lib.helper.AcodeImgLibHelper;
import com.acode.img.lib.helper.AcodeImgLibListener;
import com.acode.img.lib.helper.IAcoderImgLibHelper;
import com.acode.img.lib.utils.FileUtils;
import com.google.gson.Gson;

import gfq.home.common.Logger;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.send.GfEditActivity;
import cn.com.syrevan.electricityheadline.utils.KeyboardUtils;
import gfq.home.utils.upload.PhotoUploadListener;
import gfq.home.utils.upload.PhotoUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的名片编辑
 */
public class CardcaseEditActivity extends BaseActivity implements View.OnClickListener, CardcaseEditAdapter.OnCardcaseItemListener, AcodeImgLibListener {
    /**
     * Values for pickType; getImagePhotos compares against them to route a returned photo to the
     * head photo or to the logo row.
     */
    private static final int TYPE_PICK_HEAD = 1;
    private static final int TYPE_PICK_LOGO = 2;

    private ImageView backButton;
    private TextView saveButton;
    private CircleImageView headPhotoView;
    private XRecyclerView recyclerView;
    private CardcaseEditAdapter adapter;
    private EditUserPortraitDialog portraitDialog;
    private IAcoderImgLibHelper imgLibHelper; // AcodeImgLib
    /**
     * Set by the header upload click or by pickLogo just before the picker dialog is shown.
     */
    private int pickType;
    private PhotoUploader uploadHelper;
    /**
     * Starts as the card's or session's URL, becomes the local path after picking, and is replaced
     * by the server URL when that photo uploads; postCardData sends it as headImg.
     */
    private String headImgUrl;  // 头像地址
    private String logoUrl;     // Logo图标
    private CardcaseBean cardcaseBean;
    private ArrayList<ImagePhoto> uploadList;
    /**
     * Set to the upload list size, decremented by every success or failure callback; zero means
     * all callbacks have arrived.
     */
    private int pendingUploadCount; // 待上传的图片数量
    /**
     * Non-null only after the user picked a head photo in this screen; submit uploads it only
     * then.
     */
    private ImagePhoto headPhotoImage;
    private ImagePhoto logoPhotoImage;
    /**
     * Adapter row index whose icon is replaced when a logo photo comes back.
     */
    private int logoPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cardcase_edit);
        // initViews must run before initData, which configures recyclerView found there;
        // createHeaderView, called inside initData, assigns headPhotoView before the image load at
        // its end.
        initViews();
        initPortraitDialog();
        initData();
    }

    private void initViews() {
        setStatusBarColor(R.color.system_bar_bg_color);
        backButton = (ImageView) findViewById(R.id.ivCardcaseBack);
        saveButton = (TextView) findViewById(R.id.tvCardcaseSave);
        recyclerView = (XRecyclerView) findViewById(R.id.rvCardcaseList);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void initData() {
        // When no card is passed, the head image falls back to the session's, and
        // CardcaseEditBean.getData receives null.
        cardcaseBean = getIntent().getParcelableExtra("mCardcaseBean");
        if (cardcaseBean != null) {
            headImgUrl = cardcaseBean.getHeadImg();
        } else {
            headImgUrl = TextUtils.isEmpty(UserSession.getHeadImg()) ? "" : UserSession.getHeadImg();
        }
        uploadHelper = new PhotoUploader(this);
        // This activity is also the listener, so picked or taken photos arrive in getImagePhotos.
        imgLibHelper = new AcodeImgLibHelper(this, this, 1);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // The header is added before setAdapter; it carries the head photo and the upload text.
        recyclerView.addHeaderView(createHeaderView());

        adapter = new CardcaseEditAdapter(this);
        adapter.setOnItemListener(this);
        adapter.setData(CardcaseEditBean.getData(cardcaseBean));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // 加载头像
        ImageLoader2.getInstance().loadImage(headImgUrl, headPhotoView, R.mipmap.ic_default_icon);
    }

    private View createHeaderView() {
        // Inflated without a parent, so layout params are set by hand on the next lines.
        View headerView = LayoutInflater.from(this).inflate(getResources().getLayout(R.layout.ac_cardcase_edit_header), null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        headPhotoView = (CircleImageView) headerView.findViewById(R.id.ivCardcaseHeadPhoto);
        TextView uploadTextView = (TextView) headerView.findViewById(R.id.tvCardcaseUploadPhoto);
        headPhotoView.setOnClickListener(this);
        uploadTextView.setOnClickListener(this);
        return headerView;
    }

    private void initPortraitDialog() {
        portraitDialog = new EditUserPortraitDialog(this, new EditUserPortraitDialog.PortraitDialogListener() {
            @Override
            public void onAlbumOrGallerySelect(View dialog) {
                // Results come back through onActivityResult, which forwards to imgLibHelper.
                imgLibHelper.getPhotoList();
                portraitDialog.dismiss();
            }

            @Override
            public void onCameraTake(View dialog) {
                imgLibHelper.takePhoto();
                portraitDialog.dismiss();
            }

            @Override
            public void onCancel(View dialog) {
                portraitDialog.dismiss();
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImages(final ArrayList<ImagePhoto> list) {
        // Example: head and logo both picked gives 2; after two callbacks of any kind the count
        // reaches 0 and loading is dismissed. Only onSuccess then calls checkUploadsAndFinish; if
        // the last callback is a failure, nothing is posted.
        pendingUploadCount = list.size();
        uploadHelper.setUrl(ApiUrls.UPLOAD_IMAGE).setListener(new PhotoUploadListener() {
            @Override
            public void onSuccess(int index, ImagePhoto photo) {
                // 比较现轮上传的是头像还是Logo
                if (headPhotoImage != null && photo.getPath().equals(headPhotoImage.getPath())) {
                    Logger.log(GfEditActivity.class, "头像 " + index + " 上传成功，服务器图片地址：" + photo.toString());
                    headImgUrl = photo.getUrl();
                }
                if (logoPhotoImage != null && photo.getPath().equals(logoPhotoImage.getPath())) {
                    Logger.log(GfEditActivity.class, "LOGO " + index + " 上传成功，服务器图片地址：" + photo.toString());
                    logoUrl = photo.getUrl();
                }
                pendingUploadCount--;
                if (pendingUploadCount == 0) {
                    dismissLoading();
                    checkUploadsAndFinish(list);
                }
            }

            @Override
            public void onProgress(int index, ImagePhoto list) {
            }

            @Override
            public void onFailure(int index, ImagePhoto list) {
                Logger.log(GfEditActivity.class, "图片 " + index + " 上传失败");
                pendingUploadCount--;
                if (pendingUploadCount == 0) {
                    dismissLoading();
                }
            }
        }).upload(list);
    }

    /**
     * 检查上传情况，全部成功后提交名片数据
     *
     * @param list 要上传的图片列表
     */
    private void checkUploadsAndFinish(ArrayList<ImagePhoto> list) {
        // 如果有图片未上传成功，则不执行下一步
        for (int i = 0; i < list.size(); i++) {
            // Any element whose URL is still empty counts as not uploaded and stops the post.
            if (TextUtils.isEmpty(list.get(i).getUrl())) {
                return;
            }
        }
        // Compressed temp files are deleted only once every photo in the list has a URL.
        FileUtils.deleteDirWihtFile(FileUtils.getCompressFilePath());
        // 所有图片上传完成。
        ArrayList<CardcaseEditBean> data = adapter.getData();
        postCardData(data);
        Logger.log(GfEditActivity.class, "全部上传完成");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCardcaseBack://返回
                this.finish();
                break;
            // The header upload text picks a head photo; the dialog is recreated if it is missing.
            case R.id.tvCardcaseUploadPhoto:
                pickType = TYPE_PICK_HEAD;
                if (portraitDialog == null) {
                    initPortraitDialog();
                }
                portraitDialog.show();
                break;
            case R.id.ivCardcaseHeadPhoto:
                // Keyboard is hidden, then the preview opens 300 ms later on the photo view's
                // handler.
                KeyboardUtils.hideKeyboard(view);
                // 头像大图预览
                headPhotoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHeadImageViewer();
                    }
                }, 300);
                break;
            case R.id.tvCardcaseSave://保存
                Logger.log(CardcaseEditActivity.class, "名片夹：" + adapter.getData().toString());
                submit();
                break;
        }
    }

    /**
     * 显示头像大图预览
     */
    private void showHeadImageViewer() {
        // No preview without a URL; after picking, headImgUrl is a local path and that is what
        // gets shown.
        if (TextUtils.isEmpty(headImgUrl)) {
            return;
        }
        List<String> sources = new ArrayList<>();
        sources.add(headImgUrl);
        ImgViewerDialog dialog = new ImgViewerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("IS_VIS", 1000);
        dialog.setArguments(bundle);
        dialog.setImages(sources, headImgUrl);
        dialog.show(getFragmentManager(), "image_viewer");
    }

    /**
     * 提交名片信息
     */
    private void submit() {
        // The first required row (isMast) with empty info shows its hint text and stops the
        // submit. Otherwise zero to two picked photos are collected: none posts at once, any
        // starts loading and uploads, with posting deferred to the upload callbacks.
        ArrayList<CardcaseEditBean> dataList = adapter.getData();
        for (int i = 0; i < dataList.size(); i++) {
            CardcaseEditBean bean = dataList.get(i);
            // 如果有必填项未输入  弹出提示
            if (bean.isMast() && TextUtils.isEmpty(bean.getInfo())) {
                ToastUtils.showToast(this, bean.getHite());
                return;
            }
        }
        uploadList = new ArrayList<>();
        if (headPhotoImage != null) {
            uploadList.add(headPhotoImage);
        }
        if (logoPhotoImage != null) {
            uploadList.add(logoPhotoImage);
        }
        if (uploadList.size() == 0) {
            postCardData(adapter.getData());
        } else {
            showLoading();
            uploadImages(uploadList);
        }
    }

    @Override
    public void getImagePhotos(ArrayList<ImagePhoto> photos) {
        // A null or empty result is ignored; only the first photo is used.
        if (photos != null && photos.size() != 0) {
            if (pickType == TYPE_PICK_HEAD) {
                headPhotoImage = photos.get(0);
                headImgUrl = headPhotoImage.getPath();
                ImageLoader2.getInstance().loadImage(photos.get(0).getPath(), headPhotoView, R.mipmap.ic_default_icon);
            } else if (pickType == TYPE_PICK_LOGO) {
                logoPhotoImage = photos.get(0);
                logoUrl = logoPhotoImage.getPath();
                // The row icon shows the local path until the upload replaces logoUrl with the
                // server URL.
                adapter.getData().get(logoPosition).setIcon(photos.get(0).getPath());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the library receives the camera or gallery result it started.
        imgLibHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imgLibHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void pickLogo(int position) {
        logoPosition = position;
        pickType = TYPE_PICK_LOGO;
        if (portraitDialog == null) {
            initPortraitDialog();
        }
        portraitDialog.show();
    }

    @Override
    public void save() {
        // 直接保存
        Logger.log(CardcaseEditActivity.class, "名片夹：" + adapter.getData().toString());
        submit();
    }

    /**
     * 上传名片数据
     */
    public void postCardData(ArrayList<CardcaseEditBean> list) {
        // Rows are read by fixed index 0 to 7, so the list needs at least eight rows in this
        // order: name, position, company, mobile, website, email, landline, address. The first
        // four are sent as they are; the rest and both image URLs are turned into "" when null or
        // empty.
        final Map<String, String> params = new HashMap<>();
        params.put("realName", list.get(0).getInfo());      // 真实姓名
        params.put("position", list.get(1).getInfo());      // 职位名称
        params.put("companyName", list.get(2).getInfo());   // 公司名称
        params.put("mobile", list.get(3).getInfo());        // 手机号码
        params.put("www", nonNullOrEmpty(list.get(4).getInfo())); // 公司网址
        params.put("email", nonNullOrEmpty(list.get(5).getInfo()));    //公司邮箱
        params.put("tex", nonNullOrEmpty(list.get(6).getInfo()));      // 公司座机
        params.put("address", nonNullOrEmpty(list.get(7).getInfo()));  // 公司地址
        params.put("headImg", nonNullOrEmpty(headImgUrl));// 头像地址
        params.put("companyLogo", nonNullOrEmpty(logoUrl));            // 公司logo地址
        Logger.log(CardcaseEditActivity.class, "请求地址：https://api.newsapp.example/api/Cards/Add");
        Logger.log(CardcaseEditActivity.class, "请求参数：" + params.toString());

        // parseNetworkResponse returns the raw body string, which onResponse receives as its
        // response object.
        HttpClient.request(this, "https://api.newsapp.example/api/Cards/Add",
                CardcaseEditActivity.class.getSimpleName(), params, new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; no toast is shown and the screen stays open.
                        Logger.log(CardcaseEditActivity.class, "请求失败:");
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Object response, int id) {
                        Logger.log(CardcaseEditActivity.class, "返回参数:" + (String) response);
                        // Success is detected by looking for a status code 200 substring in the
                        // raw JSON. Otherwise the body is parsed as a CommonBean of String and the
                        // server message is shown.
                        if (String.valueOf(response).indexOf("\"status\":{\"code\":200") == -1) {
                            CommonBean result = new Gson().fromJson(
                                    (String) response, TypeUtils.newParameterizedType(CommonBean.class, String.class));
                            showToast(result.getStatus().getMessage());
                        } else {
                            // The parsed result is only logged; this activity is not finished
                            // after opening CardcaseActivity.
                            Object result = new Gson().fromJson(
                                    (String) response, TypeUtils.newParameterizedType(CommonBean.class, CardcaseBean.class));
                            startActivity(new Intent(CardcaseEditActivity.this, CardcaseActivity.class));
                            Logger.log(CardcaseEditActivity.class, "返回结果:" + result.toString());
                        }
                    }
                });
    }

    /**
     * Maps null or empty text to "" so no request parameter is null.
     */
    private String nonNullOrEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image library helper created in initData.
        imgLibHelper.release();
    }

}
