/*
 * Reads this app's own installed package record from the platform PackageManager and copies its
 * version code and version name into a new PackageBean. If the lookup throws
 * NameNotFoundException, the stack trace is printed and null is returned, so callers that call a
 * getter on the result depend on the lookup succeeding.
 */
package cn.com.syrevan.environment.util.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.syrevan.environment.model.bean.PackageBean;

public class PackageInfoUtils {

    /**
     * 获取包名信息
     */
    public static PackageBean getPackageBean(Context context) {
        PackageInfo packageInfo;
        PackageBean packageBean = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            packageBean = new PackageBean();
            packageBean.setPackageCode(packageInfo.versionCode);
            // The human-readable versionName goes into the bean's package-name field, and the
            // ternary passes a null name through unchanged.
            packageBean.setPackageName(packageInfo.versionName == null ? null : packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageBean;
    }

}
