/*
 * Two static helpers: an installed-package check through PackageManager, and a market deep link
 * opened with an implicit ACTION_VIEW intent.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Checks for an installed app and opens an app's page in the phone's app market.
 */
public class AppLaunchUtils {

    private AppLaunchUtils() {
    }

    /**
     * True when a package with this name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that
            // exception is the not-installed answer. Flag 0 asks for no extra data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the market page of the package ("market://details?id=..."), for rating or
     * downloading it. With no market app installed a toast says so.
     */
    public static void openAppMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from another kind of context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有找到应用市场");
        }
    }
}
