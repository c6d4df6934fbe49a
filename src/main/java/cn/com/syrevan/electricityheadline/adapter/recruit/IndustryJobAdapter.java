/*
 * Only passes the context to HomeJobAdapter, which does all the row binding and click handling for
 * this list.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;

/**
 * Jobs of the "industry selection" page of HomeMidTabActivity. Rows show the refresh date; the list is not redrawn after a click.
 */
public class IndustryJobAdapter extends HomeJobAdapter {

    public IndustryJobAdapter(Context context) {
        super(context);
    }
}
