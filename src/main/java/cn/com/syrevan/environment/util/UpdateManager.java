/*
 * Offers an app update and, once the user agrees, downloads the package and opens the system
 * installer. checkUpdate shows a prompt with versionDesc, and its confirm button opens a progress
 * dialog that sets progressBar and then starts downloadTask on a new thread. The worker streams
 * downloadUrl into apkPath, writes progress and reads cancelled (fields shared with the UI
 * thread), and posts MSG_PROGRESS and MSG_INSTALL to handler. handler updates the bar or calls
 * installApk, which starts installation only when the file's package name and signatures match
 * this app.
 */
package cn.com.syrevan.environment.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.item.AppVersionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateManager {
    private Context context;
    private Dialog updateDialog;
    private Dialog progressDialog;
    private AppVersionItem versionItem;

    private ProgressBar progressBar;
    /**
     * A percentage written by the download thread and read by handler when MSG_PROGRESS arrives.
     */
    private int progress;

    private Thread downloadThread;

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_INSTALL = 2;

    /**
     * The path is fixed, so each download overwrites the file left by the previous one.
     */
    private static final String updateDir = "/sdcard/updatedemo/";
    private static final String apkPath = updateDir + "UpdateDemoRelease.apk";

    // 未用 设置的提示信息
    private String tipMessage = "有最新的软件包哦，亲快下载吧~";
    //服务器配置的下载地址
    private String downloadUrl = "http://mobileapi.example:10002/app/app_android.apk";
    // 设置的更新版本信息
    private String versionDesc;
    // 设置的版本id
    private int versionId;
    // 设置的版本名
    private String versionName;
    // 用于判断取消更新
    private boolean cancelled = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs UpdateManager, so
     * it has to be built on the UI thread for progressBar updates and installApk to run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // progressBar is set in showDownloadDialog before the thread starts, so it is
                    // present for every progress message.
                    progressBar.setProgress(progress);
                    break;
                case MSG_INSTALL:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // For a length of 2048, the first 1024-byte read gives (1024 / 2048) * 100 = 50.
                int length = connection.getContentLength();
                InputStream is = connection.getInputStream();

                File file = new File(updateDir);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    // mkdir creates only the last directory level.
                    file.mkdir();
                }
                File apkFile = new File(apkPath);
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte[] buffer = new byte[1024];
                while (true) {
                    int numRead = is.read(buffer);
                    count += numRead;
                    // 计算进度条位置
                    progress = (int) (((float) count / length) * 100);
                    //更新进度
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    // read returns -1 at the end of the stream, which triggers MSG_INSTALL; the
                    // progress message for that pass has already been sent.
                    if (numRead <= 0) {
                        // 下载完成通知安装
                        handler.sendEmptyMessage(MSG_INSTALL);
                        break;
                    }
                    fos.write(buffer, 0, numRead);
                    // Cancellation is checked only after a chunk is written, and the break skips
                    // MSG_INSTALL, so a partial file is never handed to the installer.
                    if (cancelled) {
                        break;
                    }
                }
                // The streams are closed only when no exception was thrown.
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    public UpdateManager(Context context) {
        // With this constructor, versionDesc stays null and the default downloadUrl is used.
        this.context = context;
    }

    /**
     * 根据版本信息设置下载地址和更新说明
     */
    public UpdateManager(Context context, AppVersionItem updateItem) {
        this.context = context;

        versionItem = updateItem;
        // The server-supplied URL replaces the default used by the worker thread.
        downloadUrl = updateItem.getUrl();
        versionDesc = updateItem.getVersionDesc();
        versionId = updateItem.getId();
        versionName = updateItem.getVersionName();
    }

    /**
     * 显示更新提示
     */
    public void checkUpdate() {
        showUpdatePrompt();
    }

    /**
     * 显示更新提示,确认后开始下载
     */
    private void showUpdatePrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.update_title)
                .setMessage(versionDesc)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The prompt is dismissed first, then the progress dialog opens and starts
                        // the download.
                        showDownloadDialog();
                    }
                })
                .setNegativeButton(R.string.maybe_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * 软件更新下载
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");

        View view = LayoutInflater.from(context).inflate(R.layout.main_progress, null);
        // The bar must be assigned before startDownload below, because handler writes to it.
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The worker sees this flag only after its next write, so one more chunk may land
                // in the file.
                cancelled = true;
            }
        });

        progressDialog = builder.create();
        progressDialog.show();
        startDownload();
    }

    private void startDownload() {
        // Each call starts a new thread running the same downloadTask.
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * 安装包下载完成,开始安装
     */
    private void installApk() {
        File apkFile = new File(apkPath);
        // A missing file or a failed check ends the method silently, and nothing is shown to the
        // user.
        if (!apkFile.exists() || !isSignedLikeThisApp(apkFile)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = context.getPackageManager();
        // Parses the downloaded file; the result is null when the file cannot be read as a
        // package.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        // Rejects an unparseable or unsigned archive, or one whose package name differs from this
        // app's.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element, so both the
            // count and the order of signatures must match.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be found, the archive is treated as not
            // matching.
            return false;
        }
    }

}
