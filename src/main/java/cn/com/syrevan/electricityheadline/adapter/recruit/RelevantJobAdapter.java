/*
 * Draws its rows through BaseJobAdapter and reports a tap as the view and position, not the job,
 * so the listener has to find the job from the position. appendData is a plain rename of addData.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.View;

import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;

import java.util.ArrayList;

/**
 * Jobs related to an application, listed under its feedback (InterMessageActivity).
 */
public class RelevantJobAdapter extends BaseJobAdapter {

    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The context is not used here, and only BaseJobAdapter's no-argument constructor runs.
     */
    public RelevantJobAdapter(Context context) {
    }

    @Override
    protected void onJobClick(View view, int position, ItemJobBean job) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    public void appendData(ArrayList<ItemJobBean> jobs) {
        addData(jobs);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
