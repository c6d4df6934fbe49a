/*
 * The constructor adds five TextViews holding a star glyph, each with a click listener that knows
 * its 1-based value, and setStar(0) then paints them all unlit. setStar clamps the rating into
 * checkStar and colours each star by its index. Clicks go through setStar and then report the new
 * checkStar to the listener. The clickable field, updated by the overridden setClickable, gates
 * those clicks.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five-star rating row. A tap on a star sets the rating to that star (1 to 5) and tells the
 * listener; setClickable(false) makes it display only. Stars are drawn as text glyphs.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FE4500");
    private static final int COLOR_OFF = Color.parseColor("#CACAD0");

    private final TextView[] stars = new TextView[STAR_COUNT];
    /**
     * The clamped rating, from 0 to 5. It keeps fractions; only the count of lit stars is rounded.
     */
    private float checkStar;
    private boolean clickable = true;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Captured per star, so the third star always sets 3.
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            star.setGravity(Gravity.CENTER);
            // Raw pixels, not dp, so the gap between stars varies with screen density.
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so setClickable also takes effect on stars that are
                    // already built.
                    if (clickable) {
                        setStar(value);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(checkStar);
                        }
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        setStar(0);
    }

    /** Shows the rating; a fraction of .5 or more lights the next star. */
    public void setStar(float star) {
        checkStar = Math.max(0, Math.min(STAR_COUNT, star));
        // Math.round sends 2.5 to 3 and 2.4 to 2; star i is lit while i is below that count.
        int lit = Math.round(checkStar);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setTextColor(i < lit ? COLOR_ON : COLOR_OFF);
        }
    }

    /** The current rating, 0 before any is set. */
    public float getCheckStar() {
        return checkStar;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }
}
