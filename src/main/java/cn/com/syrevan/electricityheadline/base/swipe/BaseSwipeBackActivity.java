/*
 * Gives a screen a SwipeBackLayout. getSwipeBackLayout creates it lazily, and onPostCreate
 * attaches it to the activity after the subclass's onCreate has set the content. The other methods
 * forward enabling and the closing scroll to that same layout instance.
 */
package cn.com.syrevan.electricityheadline.base.swipe;

import android.os.Bundle;

import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.views.swipeback.SwipeBackLayout;
import cn.com.syrevan.electricityheadline.views.swipeback.app.SwipeBackActivityBase;

/**
 * A screen that closes when its content is swiped off to the right.
 */
public class BaseSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSwipeBackLayout().attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Created lazily so that setSwipeBackEnable works even when called from onCreate, before
        // onPostCreate attaches the layout.
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
