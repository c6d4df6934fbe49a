/*
 * Turns the swipe gesture off right after creation. This works before onPostCreate because
 * getSwipeBackLayout creates the layout on demand.
 */
package cn.com.syrevan.electricityheadline.base.takePhoto;

import android.os.Bundle;

/**
 * A photo-taking screen that does not close on a swipe.
 */
public class TakePhotoBaseNoSwipActivity extends TakePhotoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }
}
