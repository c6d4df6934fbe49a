// Stand-in for the TakePhoto library (com.jph.takephoto 4.0.x): only the members this app calls.
package com.jph.takephoto.model;

import android.app.Activity;

/**
 * The activity a TakePhoto works for.
 */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
