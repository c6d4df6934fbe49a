package cn.com.syrevan.environment.util;

import android.util.TypedValue;

import cn.com.syrevan.environment.MyApplication;

/**
 * 分辨率转换工具类
 */
public class DensityUtil {

    /**
     * Static helpers only. Throwing here also stops creation through reflection.
     */
    private DensityUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        // The int cast truncates. At density 1.5, a value of 1.5 dp gives 2.25 px, which becomes
        // 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                MyApplication.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * 转换SP到PX
     *
     * @param spValue spValue
     * @return int
     */
    public static int spToPx(float spValue) {
        // Uses the sp unit, so the user's font-size setting is included as well as screen density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                MyApplication.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static float pxToDp(float pxValue) {
        final float scale = MyApplication.getInstance().getResources()
                .getDisplayMetrics().density;
        // The result is not rounded, so converting px to dp and back may not give the starting
        // int.
        return pxValue / scale;
    }

    /**
     * 转换PX到SP
     */
    public static float pxToSp(float pxValue) {
        float fontScale = MyApplication.getInstance().getResources()
                .getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

}
