/*
 * Subclasses the support library FragmentTabHost under the same simple name. It adds nothing
 * beyond the two constructors, which pass straight to that class.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom tab host of MainActivity: each tab shows a fragment in the given container.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
