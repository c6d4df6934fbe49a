/*
 * Draws its rows through BaseJobAdapter and reports a tapped job as the bean itself rather than a
 * position. The list methods are plain renames of BaseJobAdapter's getData, setData and addData.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.View;

import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;

import java.util.ArrayList;

/**
 * Jobs that people who applied to the same job also applied to (AllRecommendActivity).
 */
public class JobAdapter extends BaseJobAdapter {

    private OnJobClickListener listener;

    public interface OnJobClickListener {
        void onJobClick(ItemJobBean bean);
    }

    /**
     * The context is not used here, and only BaseJobAdapter's no-argument constructor runs.
     */
    public JobAdapter(Context context) {
    }

    @Override
    protected void onJobClick(View view, int position, ItemJobBean job) {
        // With no listener set, a tap does nothing.
        if (listener != null) {
            listener.onJobClick(job);
        }
    }

    public ArrayList<ItemJobBean> getList() {
        return getData();
    }

    public void setList(ArrayList<ItemJobBean> jobs) {
        setData(jobs);
    }

    public void addList(ArrayList<ItemJobBean> jobs) {
        addData(jobs);
    }

    public void setOnJobClickListener(OnJobClickListener listener) {
        this.listener = listener;
    }
}
