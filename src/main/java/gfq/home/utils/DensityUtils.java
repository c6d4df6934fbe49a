/*
 * Holds one static conversion from dp to pixels, based on the display metrics of the given
 * context.
 */
package gfq.home.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 分辨率转换工具类
 */
public class DensityUtils {

    /**
     * Static helpers only. Throwing here also stops creation through reflection.
     */
    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // The int cast truncates. At density 1.5, a value of 1.5 dp gives 2.25 px, which becomes
        // 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

}
