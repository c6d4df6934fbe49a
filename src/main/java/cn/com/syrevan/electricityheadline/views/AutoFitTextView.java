/*
 * Fits a single string into the view's padded area by first allowing more lines and only then
 * shrinking the font. A private copy of the view's paint is measured, so trial sizes never change
 * the paint used for drawing. Each text change and each real size change runs resizeText with the
 * current width and height, and it returns early until the view has been laid out. The chosen size
 * is applied in pixels, and multi-line mode is turned on only when two or more lines were used.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

/**
 * 文字自适应TextView
 * <p/>
 */
public class AutoFitTextView extends AppCompatTextView {

    /**
     * 最小文本大小
     */
    private static float DEFAULT_MIN_SIZE = 15f;
    /**
     * 最大文本大小
     */
    private static float DEFAULT_MAX_SIZE = 50f;

    private float currentTextSize;
    private float minTextSize;
    /**
     * 画笔，主要用于测量
     */
    private TextPaint paint;


    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new TextPaint();
        /* 复制一份 */
        paint.set(this.getPaint());
        /* 使用xml中配置的大小，没有配置使用默认值 */
        currentTextSize = getTextSize();
        // Sizes here are pixels. Any starting size at or below the 15 px floor is replaced by 50,
        // and resizeText never goes above this starting size.
        if (currentTextSize <= DEFAULT_MIN_SIZE) {
            /* 设置为最大值 */
            currentTextSize = DEFAULT_MAX_SIZE;
        }
        /* 默认最小值 */
        minTextSize = DEFAULT_MIN_SIZE;
    }

    /**
     * 重新计算文字大小
     *
     * @param text       文本
     * @param textWidth  控件的宽度
     * @param textHeight 控件的高度
     */
    private void resizeText(String text, int textWidth, int textHeight) {
        /* 控件未布局，不计算 */
        if (textWidth <= 0 || textHeight <= 0)
            return;

        int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
        int availableHeight = textHeight - getPaddingBottom() - getPaddingTop();

        int lines = 1;
        int maxLines = 1;
        float spacingMultiplier = 1.0f;
        float spacingAdd = 0.0f;
        /* 读取行间距设置 */
        if (Build.VERSION.SDK_INT > 16) {
            spacingMultiplier = getLineSpacingMultiplier();
            spacingAdd = getLineSpacingExtra();
        }
        float trySize = currentTextSize;
        paint.setTextSize(trySize);
        int fitWidth = availableWidth;
        while (trySize > minTextSize) {
            int tempWidth = (int) paint.measureText(text);
            int tempHeight = paint.getFontMetricsInt(null);
            /* 换算行高 */
            tempHeight = roundLineHeight(tempHeight * spacingMultiplier + spacingAdd);
            // Example: width 300, height 200, text 700 wide and line height 60 give lines = 3, so
            // fitWidth becomes 900 and the next pass stops at the same size with three lines.
            if (tempWidth < fitWidth) {
                break;
            }
            /* 换行后可行 */
            lines = availableHeight / tempHeight;
            if (lines > maxLines) {
                fitWidth = availableWidth * lines;
                maxLines = lines;
                continue;
            }
            /* 这里才是真正的变小文字，否则是自动换行 */
            trySize--;
            if (trySize <= minTextSize) {
                trySize = minTextSize;
                break;
            }
            paint.setTextSize(trySize);
        }
        /* 换行 */
        if (lines >= 2) {
            setSingleLine(false);
            setMaxLines(lines);
        }
        /* 设置文字大小 */
        setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText(text.toString(), getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.e("TagSizeChange", "new(" + w + "," + h + ") old(" + oldw + oldh + ")");
        /* 只在控件大小变化时计算文字大小 */
        if (w != oldw || h != oldh) {
            resizeText(this.getText().toString(), w, h);
        }
    }

    /**
     * @param f 转换包含小数的行高
     * @return 整数的行高
     */
    public static int roundLineHeight(float f) {
        float auxValue = 1.6777216E7F;
        long newValue;
        // Fixed-point round half up: the value is scaled by 2^24, half a unit (2^23) is added,
        // then it is shifted back, so 42.5 gives 43 and 42.4 gives 42.
        newValue = (long) (auxValue * f) + 8388608L >> 24;
        return (int) newValue;
    }
}
