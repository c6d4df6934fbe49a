package cn.com.syrevan.electricityheadline.views.swipeback.app;

import cn.com.syrevan.electricityheadline.views.swipeback.SwipeBackLayout;

/**
 * Basic operations of a swipe-back activity.
 */
public interface SwipeBackActivityBase {
    /**
     * Scroll out contents and finish the activity
     */
    public void scrollToFinishActivity();

    /**
     * Gives callers the layout so they can adjust the swipe behaviour directly.
     */
    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);
}
