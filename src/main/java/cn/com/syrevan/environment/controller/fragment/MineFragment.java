/*
 * Shows the "mine" page as a two-column grid of profile entries, some of which span the full row.
 * Item clicks are dispatched either by title text or by string resource id to other activities.
 * The message and comment entries first check login. The portrait entry opens a dialog whose
 * gallery and camera choices both go to the photo helper with the TakePhoto instance. takeSuccess
 * takes the compressed path of the first image and uploads it. On upload success the returned JSON
 * is parsed, the new head image path is saved to user preferences, and the adapter is updated on
 * the main thread.
 */
package cn.com.syrevan.environment.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.photo.BaseTakePhotoFragment;
import cn.com.syrevan.environment.controller.activity.mine.CommnentActivity;
import cn.com.syrevan.environment.controller.activity.mine.FollowsActivity;
import cn.com.syrevan.environment.controller.activity.mine.MediaPageActivity;
import cn.com.syrevan.environment.controller.activity.mine.MessAgeNoticeActivity;
import cn.com.syrevan.environment.model.bean.item.UpLoadBean;
import cn.com.syrevan.environment.storage.FileUploader;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.AppInstallUtils;
import cn.com.syrevan.environment.util.image.PhotoHelper;
import cn.com.syrevan.environment.view.adapter3.ElecMineRvAdapter;
import cn.com.syrevan.environment.view.custom.EditUserPortraitDialog;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的
 */
public class MineFragment extends BaseTakePhotoFragment implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Compressed path of the most recently taken or picked image.
     */
    private String imagePath;
    private static final String TAG = "MineFragment";
    private InvokeParam invokeParam2;
    private TakePhoto takePhoto2;
    private ElecMineRvAdapter adapter;
    private RecyclerView recyclerView;
    private PhotoHelper photoHelper;
    private EditUserPortraitDialog photoDialog;


    /**
     * Both parameters are ignored and the arguments bundle stays empty.
     */
    @NonNull public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(view);
        initListeners();
        return view;
    }

    private void initViews(View view) {
        photoHelper = PhotoHelper.create2();
        recyclerView = (RecyclerView) findView(view, R.id.elec_fragment_mine_recycler_view);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        // 这些位置的条目占满整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // Positions 0 and 3 to 9 span both columns; positions 1 and 2 take one column each
                // and share a row, and every position from 10 on also takes one column.
                return (position==0 | position==3 | position==4 | position==5 | position==6 | position==7 | position==8 | position==9)?2:1;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // Item spacing comes from the adapter's own decoration class.
        recyclerView.addItemDecoration(new ElecMineRvAdapter.MineItemDecoration());
        Handler handler = new Handler();
        adapter = new ElecMineRvAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        photoDialog = new EditUserPortraitDialog(getActivity(), new EditUserPortraitDialog.PortraitDialogListener() {
            // Both photo choices make the same helper call with the clicked view and the TakePhoto
            // instance, then close the dialog.
            @Override public void onSelectPhoto(View view) {
                photoHelper.onClick(view, getTakePhoto());
                photoDialog.dismiss();
            }
            @Override public void onTakeCamera(View view) {
                photoHelper.onClick(view, getTakePhoto());
                photoDialog.dismiss();
            }
            @Override public void onCancel(View view) {
                photoDialog.dismiss();
            }
        });
        adapter.setOnItemClickListener(new ElecMineRvAdapter.OnMineItemClickListener() {
            @Override public void onClick(View view, @NonNull String title) {
                // Matches the adapter's title strings exactly; an unmatched title is ignored.
                switch (title) {
                    case "portrait":
                        photoDialog.show();
                        break;
                    // Only messages and comments require login; follows and rating open without a
                    // check.
                    case "消息通知":{
                        if (UserPrefs.isLoggedIn()) {
                            Intent messageIntent = new Intent(getActivity(), MessAgeNoticeActivity.class);
                            startActivity(messageIntent);
                        } else {
                            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.first_login);
                        }
                        break;
                    }
                    case "我的评论":
                        if (UserPrefs.isLoggedIn()) {
                            Intent activity = new Intent(getActivity(), CommnentActivity.class);
                            startActivity(activity);
                        } else {
                            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.first_login);
                        }
                        break;
                    case "我的关注":{
                        Intent activity = new Intent(getActivity(), FollowsActivity.class);
                        startActivity(activity);
                        break;
                    }
                    case "评价我们":{
                        // Opens the app market for this app's own package name with an empty third
                        // argument.
                        AppInstallUtils.openAppMarket(getActivity(), MyApplication.getInstance().getPackageName(), "");
                        break;
                    }
                }
            }
            // Second overload for entries reported by string resource id; only the media-page
            // entry is handled.
            @Override public void onClick(View view, int resId) {
                switch (resId) {
                    case R.string.go_media_detial:
                        Intent mediaPageIntent = new Intent(getActivity(), MediaPageActivity.class);
                        startActivity(mediaPageIntent);
                        break;
                }
            }
        });
    }

    @Override public void onResume() {
        // Resets the adapter's avatar path on every resume, before the base class resumes.
        adapter.setAvatarPath("");
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * Nothing to load lazily, since the grid is filled when the adapter is created.
     */
    @Override protected void loadData() {}

    private void uploadAvatar(String imagePath) {
        // Uploads the image file; the success callback posts the adapter update through
        // runOnMainThread before touching the view.
        FileUploader.uploadFile(new File(imagePath), "http://api.newsportal.example/api/User/Upload",  "", 
                new FileUploader.UploadCallback() {
            @Override public void onSuccess(Object o) {
                String result = (String) o;
                Log.d("LxMsg", "成功.........ElecMineRvAdapter" + result);
                Gson gson = new Gson();
                // A null parse result skips both the preference write and the view update.
                UpLoadBean path = gson.fromJson(result, UpLoadBean.class);
                if (path != null) {
                    final String imagePath = path.getData();
                    // The returned path is saved to preferences before the adapter is updated.
                    UserPrefs.setHeadImg(getActivity(), imagePath);
                    MyApplication.getInstance().runOnMainThread(new Runnable() {
                        @Override public void run() {
                            adapter.setAvatarPath(imagePath);
                        }
                    });
                }
            }
            // A failed upload is only logged and shows no toast.
            @Override public void onFailure(Object o) {
                Log.d("LxMsg", "失败.....ElecMineRvAdapter" + (String)o);
            }
        });
    }

    @Override public void takeSuccess(@NonNull TResult result) {
        // Only the first image is used, and only its compressed path is kept and uploaded.
        ArrayList<TImage> images = result.getImages();
        Logger.log(TAG, "path====>originalPath====>" + images.get(0).getOriginalPath());
        Logger.log(TAG, "path====>compressPath====>" + images.get(0).getCompressPath());
        Logger.log(TAG, "path====>fromType====>" + images.get(0).getFromType());
        imagePath = result.getImages().get(0).getCompressPath();
        uploadAvatar(imagePath);
    }

    @Override public void takeFail(TResult result, String msg) {
        // After the base handling, a failure toast is shown.
        super.takeFail(result, msg);
        CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.uploadFail);
    }

    @Override public void takeCancel() {
        super.takeCancel();
    }
}
