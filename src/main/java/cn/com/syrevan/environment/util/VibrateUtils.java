package cn.com.syrevan.environment.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {

    /**
     * 振动指定的毫秒数
     *
     * @param activity activity
     * @param milliSeconds milli seconds
     */
    public static void vibrate(Activity activity, long milliSeconds) {
        // Vibrating requires the VIBRATE permission.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliSeconds);
    }

    /**
     * 按自定义模式振动
     * 数组中第一个元素为开始振动之前等待的毫秒数，之后依次为振动和停止的毫秒数
     * 重复时从数组下标1开始循环，直到调用cancel()
     *
     * @param activity activity
     * @param pattern 振动模式
     * @param isRepeat 是否重复
     */
    public static void vibratePattern(Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // -1 plays the pattern once; a repeat restarts at index 1, so the initial delay is not
        // repeated.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
