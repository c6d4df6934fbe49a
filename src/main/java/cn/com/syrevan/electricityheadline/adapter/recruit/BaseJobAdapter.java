/*
 * A base RecyclerView adapter for job lists. It owns the list of ItemJobBean, creates and binds
 * rows through JobItemHolder, and leaves the click action to subclasses. setData replaces the list
 * and addData appends a page. Both redraw every row, so each row's click handler is rebuilt with
 * its current position.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;

import java.util.ArrayList;

/**
 * The part the recruit job lists share: rows bound by JobItemHolder, the list and its paging.
 * Subclasses say what a row click does.
 */
public abstract class BaseJobAdapter extends RecyclerView.Adapter<JobItemHolder> {

    /**
     * setData stores the caller's list by reference, and getData returns this live list.
     */
    private ArrayList<ItemJobBean> data = new ArrayList<>();

    /** Called when the row at position (showing job) is clicked. */
    protected abstract void onJobClick(View view, int position, ItemJobBean job);

    @Override
    public JobItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return JobItemHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(JobItemHolder holder, final int position) {
        final ItemJobBean job = data.get(position);
        holder.bind(job);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJobClick(v, position, job);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<ItemJobBean> getData() {
        return data;
    }

    /** Replaces the rows; null empties the list. */
    public void setData(ArrayList<ItemJobBean> jobs) {
        data = jobs == null ? new ArrayList<ItemJobBean>() : jobs;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ItemJobBean> jobs) {
        if (jobs != null) {
            data.addAll(jobs);
            // Null pages are ignored without a redraw.
            notifyDataSetChanged();
        }
    }
}
