/*
 * ViewPager whose touch interception swallows any IllegalArgumentException from the base class. It
 * prints the stack trace and reports no interception, so that event goes on to the children.
 */
package cn.com.syrevan.environment.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LxViewPager extends ViewPager {

    public LxViewPager(Context context) {
        super(context);
    }

    public LxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
