package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;

import java.util.ArrayList;

/**
 * Similar jobs listed under a job's details (JobDetailsFragment).
 */
public class RecommendJobAdapter extends RecyclerView.Adapter<JobItemHolder> {

    private ArrayList<ItemJobBean> data = new ArrayList<>();
    private OnJobClickListener listener;

    public interface OnJobClickListener {
        void onJobClick(View view, ItemJobBean bean);
    }

    public RecommendJobAdapter(Context context) {
    }

    @Override
    public JobItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return JobItemHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(JobItemHolder holder, int position) {
        final ItemJobBean job = data.get(position);
        holder.bind(job);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onJobClick(v, job);
                }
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
            notifyDataSetChanged();
        }
    }

    public void setOnJobClickListener(OnJobClickListener listener) {
        this.listener = listener;
    }
}
