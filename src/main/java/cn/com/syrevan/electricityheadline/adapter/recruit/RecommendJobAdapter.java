/*
 * Passes only the context on to HomeJobAdapter, which draws the rows and handles their clicks for
 * this list.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;

/**
 * Similar jobs listed under a job's details (JobDetailsFragment). Rows show the refresh date; the list is not redrawn after a click.
 */
public class RecommendJobAdapter extends HomeJobAdapter {

    public RecommendJobAdapter(Context context) {
        super(context);
    }
}
