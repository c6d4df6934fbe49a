// Stand-in for the Umeng share SDK's Weibo callback activity (com.umeng.socialize.media): Weibo
// never calls back here, so the activity just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's WBShareActivity classes. Closes as soon as it is created.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
