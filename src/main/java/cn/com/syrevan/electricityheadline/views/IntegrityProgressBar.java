/*
 * A custom View that measures to a default 20dp height and draws in three passes with one shared
 * Paint. The passes are the track, a fill over it whose width is the track width times percent,
 * and the rounded percentage text. setPercent clamps and stores the fraction, then invalidates;
 * onDraw reads it on the next frame.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The CV completeness bar of the CV menu: a rounded track filled to the given fraction, with the
 * percentage written at its right end.
 */
public class IntegrityProgressBar extends View {

    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int PROGRESS_COLOR = 0xFFFF8A00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Display density, read once, to turn dp sizes into pixels for the text size, the track and
     * the height.
     */
    private final float density;
    /** 0 to 1. */
    private float percent;

    public IntegrityProgressBar(Context context) {
        this(context, null);
    }

    public IntegrityProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    /** The filled fraction, 0 to 1 (0.75 for a CV 75% complete); values outside are clamped. */
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 20dp default unless the parent gives an exact height or a smaller
        // limit.
        int height = resolveSize((int) (20 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rounded to a whole percent, e.g. 0.756 gives "76%".
        String text = Math.round(percent * 100) + "%";
        float textWidth = paint.measureText(text);
        float barHeight = 6 * density;
        // Space for the text plus a 6dp gap is reserved first. E.g. a width of 300, no padding, a
        // text width of 30 and density 2 give barRight 300 - 30 - 12 = 258.
        float barRight = getWidth() - getPaddingRight() - textWidth - 6 * density;
        float left = getPaddingLeft();
        float top = (getHeight() - barHeight) / 2f;
        float radius = barHeight / 2f;

        paint.setColor(TRACK_COLOR);
        // Math.max keeps the track from inverting when the view is too narrow for the text.
        rect.set(left, top, Math.max(left, barRight), top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(PROGRESS_COLOR);
        // The fill starts at the track's left edge. At 0.5, with left 0 and barRight 258, it ends
        // at 129.
        rect.set(left, top, left + Math.max(0, barRight - left) * percent, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(Color.DKGRAY);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically. Ascent is negative, so subtracting half of ascent plus
        // descent moves the baseline below the middle.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, getWidth() - getPaddingRight() - textWidth, baseline, paint);
    }
}
