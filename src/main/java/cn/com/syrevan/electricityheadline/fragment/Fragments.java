/*
 * Serves only as a namespace: the private constructor blocks instances, and the nested listener
 * lets fragments pass Uri events to whichever activity implements it.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.net.Uri;

/**
 * Holds the callback interface that activities hosting the app's fragments implement.
 */
public final class Fragments {

    private Fragments() {
    }

    /**
     * Lets a fragment pass an interaction (as a Uri) to its host activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
