/*
 * Adds a context field that holds the activity itself, for subclasses. It is null until
 * super.onCreate has returned.
 */
package cn.com.syrevan.electricityheadline.base.swipe;

import android.content.Context;
import android.os.Bundle;

/**
 * Swipe-back base of the screens that host fragments.
 */
public class BaseSwipeBackFragmentActivity extends BaseSwipeBackActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
