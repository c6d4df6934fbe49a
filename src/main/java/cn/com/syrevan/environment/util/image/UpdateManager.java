/*
 * Starts a version check as soon as it is constructed. When the server reports a newer, flagged
 * version with a download URL, it either requests storage permission or shows an update prompt.
 * Accepting the prompt opens a progress dialog and downloads the APK on a plain thread into
 * external storage. The APK then goes to the system installer only if its package name and
 * signature set match the installed app. context is cast to Activity for permission requests,
 * screen width and UI-thread posts, so it must be one. The progress fields are written by the
 * download thread and read by runnables posted to the UI thread.
 */
package cn.com.syrevan.environment.util.image;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.item.AppVersionItem;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.TextDrawableUtils;
import cn.com.syrevan.environment.view.LoadingDialog;

import d.d.p;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class UpdateManager {

    /**
     * The tag comes from the runtime class, so a subclass logs under its own simple name.
     */
    private final String logTag = getClass().getSimpleName();
    private Context context;
    private LoadingDialog loadingDialog;
    private d.l.b_2 subscriptions;

    private Dialog updateDialog, downloadDialog;
    /**
     * Holds the server's version record from checkVersion. showUpdateDialog reads it without a
     * null check, so it must be set before that method is called from outside.
     */
    private AppVersionItem versionItem;
    //下载
    private SeekBar downloadProgress;
    private TextView progressText;
    /**
     * Holds the download percentage (0 to 100 for a known length). The download thread writes it
     * and the UI-thread runnable reads it.
     */
    private int progress;
    private boolean downloading = false;
    private String apkDir = "/apk/";
    /**
     * The request code handed to requestPermissions. The activity's permission result callback
     * receives the same value, so it can tell this request apart.
     */
    public static int PERMISSION_REQUEST_CODE = 110;

    /**
     * The constructor fires the network check immediately, so loadingDialog and subscriptions must
     * already be usable when it is called.
     */
    public UpdateManager(Context context, LoadingDialog loadingDialog, d.l.b_2 subscriptions) {
        this.context = context;
        this.loadingDialog = loadingDialog;
        this.subscriptions = subscriptions;
        checkVersion();
    }

    // 获取最新版本，检测当前版本号是否符合要求
    private void checkVersion() {
        // Without a network connection nothing happens: no loading dialog and no message.
        if (OkUtils.checkNetState(context)) {
            loadingDialog.show();
            HashMap<String, String> params = ElecApi_2.buildElecGetVersionUrl();
            // The function passed below answers, for each result, whether the Activity is still
            // alive, using OkUtils.isActivityLive on the cast context.
            d.o subscription
                    = ElecApi_2.getElecAppVersion().onElecGetVersionResult(params)
                    .d(d.i.c_2.e())
                    .a(d.a.b.a_2.a())
                    .l(new p<GsonObjectResult<AppVersionItem>, Boolean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public Boolean call(GsonObjectResult<AppVersionItem> result) {
                            return OkUtils.isActivityLive((Activity) context);
                        }
                    })
                    .b(new d.n<GsonObjectResult<AppVersionItem>>() {
                @Override
                public void onNext(GsonObjectResult<AppVersionItem> result) {
                    loadingDialog.dismiss();
                    LogUtils.i(logTag, "onNext====>" + result.toJson(AppVersionItem.class));
                    // isErrorResult returns false only when the result, its data and its status
                    // are all present and the status code is 200.
                    if (!isErrorResult(result)) {
                        versionItem = result.getData();
                        // 检查当前版本号，是否匹配服务器版本号
                        int version = Integer.parseInt(versionItem.getVersionNo().replaceAll("\\.", ""));
                        // All three conditions must hold: a non-empty download URL, an installed
                        // code lower than the server number, and the server's show flag set.
                        if (versionItem != null && !TextUtils.isEmpty(versionItem.getUrl())
                                && PackageInfoUtils.getPackageBean(context).getPackageCode() < version
                                && versionItem.isIsshow()) {
                            // When write permission is missing, this path only requests it. The
                            // update dialog is not shown here in that case.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                            } else {
                                // 弹出更新提示框
                                showUpdateDialog();
                            }
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    LogUtils.i(logTag, "onCompleted====>");
                }

                @Override
                public void onError(Throwable e) {
                    // The loading dialog is closed on failure too. The error is only logged, and
                    // the user sees nothing.
                    loadingDialog.dismiss();
                    LogUtils.e(logTag, "onError====>" + e.getMessage());
                }
            });
            //绑定订阅
            subscriptions.a(subscription);
        }
    }

    /**
     * 判断是否出错
     */
    private boolean isErrorResult(GsonObjectResult result) {
        // The result starts as an error. A null result, null data or null status all stay errors
        // silently, and only a non-200 status also shows a warning toast with the server's
        // message.
        boolean isError = true;
        if (result != null && result.getData() != null) {
            if (result.getStatus() != null) {
                if (result.getStatus().getCode() != 200) {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
                    isError = true;
                } else {
                    isError = false;
                }
            }
        }
        return isError;
    }

    public void showUpdateDialog() {
        // The dialog is made non-cancelable further down, so only the OK view and the cancel icon
        // can close it.
        updateDialog = new Dialog(context, R.style.exit_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_update_layout, null);
        TextView msgTV = (TextView) textEntryView.findViewById(R.id.dialog_msg_tv);
        TextView
                okTv = (TextView) textEntryView.findViewById(R.id.dialog_ok_tv);
        ImageView
                cancleTv = (ImageView) textEntryView.findViewById(R.id.dialog_cancle_tv);
        // The message combines the has_new_version string with the version name in grey on a new
        // line, rendered through Html.fromHtml.
        msgTV.setText(Html.fromHtml(context.getResources().getString(R.string.has_new_version) + "<br><font color='#b7b7b7'>(" +
                versionItem.getVersionName() + ")</font>"));
        // The version record rides on the OK view as its tag. The click therefore uses the record
        // captured when the dialog was built, even if versionItem changes later.
        okTv.setTag(versionItem);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                AppVersionItem versionItem = (AppVersionItem) v.getTag();
                downloadApk(versionItem.getUrl(), versionItem.getVersionName());
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(textEntryView);
        Window window = updateDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (TextDrawableUtils.getScreenWidth((Activity) context) * 0.85);
        window.setAttributes(attributes);
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    private void downloadApk(final String url, final String versionName) {
        downloadDialog = new Dialog(context, R.style.exit_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_download, null);
        TextView msgTV = (TextView) textEntryView.findViewById(R.id.dialog_msg_tv);
        progressText = (TextView) textEntryView.findViewById(R.id.tvProgress);
        downloadProgress = (SeekBar) textEntryView.findViewById(R.id.dialog_update_pb);
        // Returning true swallows every touch, so the user cannot drag the seek bar. Only the
        // download loop moves it.
        downloadProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        TextView hideTv = (TextView) textEntryView.findViewById(R.id.dialog_hide_tv);
        // Hiding only dismisses the dialog. The download thread keeps running and still proceeds
        // to the install step.
        hideTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
            }
        });
        msgTV.setText(context.getString(R.string.loading_app));
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(textEntryView);
        Window window = downloadDialog.getWindow();
        // When the dialog has no window, nothing is shown and no download thread is started.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (TextDrawableUtils.getScreenWidth((Activity) context) * 0.85);
            window.setAttributes(attributes);
            downloadDialog.setCancelable(false);
            downloadDialog.show();
            // The thread downloads, waits 3000 ms, checks and installs, then dismisses the dialog.
            // Any exception, including the null file returned when storage is not mounted, falls
            // into the catch and closes the dialog.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File downFile = downloadFile(url, versionName, downloadProgress);
                        Thread.sleep(3000);
                        installFromPath(context, downFile.getAbsolutePath());
                        downloadDialog.dismiss();
                    } catch (Exception e) {
                        downloadDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * The second argument actually receives the version name, which names the file "bjx_" + name +
     * ".apk" in the external storage root, for example bjx_2.1.0.apk. The method returns null when
     * external storage is not mounted.
     */
    private File downloadFile(String url, String versionCode, ProgressBar progress)
            throws IOException {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL sourceUrl = new URL(url);
            HttpURLConnection con = (HttpURLConnection) sourceUrl
                    .openConnection();
            // Only a 5000 ms connect timeout is set. Reads use the connection's default timeout.
            con.setConnectTimeout(5 * 1000);
            // The header's content length becomes the seek bar's maximum, so setProgress(total)
            // below counts raw bytes.
            int length = con.getContentLength();
            // 设置进度条的最大值为文件的大小
            progress.setMax(length);
            InputStream is = con.getInputStream();
            File file1 = new File(Environment.getExternalStorageDirectory(),
                    "bjx_" + versionCode + ".apk");
            FileOutputStream fos = new FileOutputStream(file1);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // 累计读取的文件大小
                this.progress = (int) (total * 100.0F / length);
                // 更新进度条的完成度
                progress.setProgress(total);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressText != null && downloadProgress != null) {
                            progressText.setText(UpdateManager.this.progress + "%");
                        }
                    }
                });
            }
            fos.close();
            bis.close();
            is.close();
            return file1;
        } else {
            return null;
        }
    }

    /**
     * The install starts only for an existing file that passes the package check. Anything else
     * shows a "download failed" toast.
     */
    private void installFromPath(Context act, String apkPath) {
        File file = new File(apkPath);
        if (file.exists() && matchesInstalledPackage(act, file)) {
            openFile(file, act);
        } else {
            Toast.makeText(act, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean matchesInstalledPackage(Context act, File apk) {
        // getPackageArchiveInfo parses the APK file on disk and returns null when it cannot be
        // parsed, which fails the check.
        PackageManager pm = act.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !act.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(act.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // Missing signature arrays, or an archive with no signatures, count as a mismatch.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            // The signatures are compared as sets, so order and repeats do not matter: {A} matches
            // {A}, but {A, B} does not match {A}.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 根据Uri获取文件
     */
    public String getPathFromUri(Context context, Uri uri) {
        // A null uri returns null. A missing or file scheme returns the path as is. A content
        // scheme returns the DATA column of the first row. Any other scheme returns null.
        String filePath = null;
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(
                            MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row or column was found.
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 打开文件
     */
    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri imgUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imgUri, context.getContentResolver().getType(imgUri));
        } else {
            // Below N, a plain file URI is used and the MIME type comes from the file extension.
            intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        }
        // When no activity can handle the intent, startActivity throws and the user gets a toast
        // instead of a crash.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     */
    public String getMimeType(File file) {
        String fileName = file.getName();
        // 取得扩展名
        int i = fileName.lastIndexOf(".");
        int end = fileName.length();
        String end2 = fileName.substring(i + 1, end).toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(end2);
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        // The delete permission check runs before the file test. A true result only means the path
        // named a regular file; the outcome of delete() is not reported.
        SecurityManager checker = new SecurityManager();
        File f = new File(filePath);
        checker.checkDelete(filePath);
        if (f.isFile()) {
            f.delete();
            return true;
        }
        return false;
    }
}
