/*
 * Overrides only fling, which ScrollView calls when a touch drag is released fast enough. Slow
 * drags and scrolls made in code report nothing.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports the vertical velocity of each fling to a listener: positive when the
 * content is flung upwards (reading down the page), negative when flung back towards the top.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds one listener: a later call replaces it, and null turns reporting off.
     */
    public void setVelocityListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        // The listener is told after the fling has started, and only if one is set.
        if (scrollListener != null) {
            scrollListener.onScrolled(velocityY);
        }
    }

    public interface ScrollListener {
        /** A fling with this vertical velocity in px per second. */
        void onScrolled(int velocityY);
    }
}
