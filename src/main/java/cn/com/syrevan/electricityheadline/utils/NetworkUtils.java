package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import gfq.home.utils.DensityUtils;

/**
 * Network state checks, plus the size helpers the news list adapters read from here.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * dp to whole pixels (truncated).
     */
    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * The display metrics of the activity's window.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        return ScreenUtils.getDisplayMetrics(activity);
    }
}
