package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;

import java.util.ArrayList;

/**
 * Jobs that people who applied to the same job also applied to (AllRecommendActivity).
 */
public class JobAdapter extends RecyclerView.Adapter<JobItemHolder> {

    private ArrayList<ItemJobBean> data = new ArrayList<>();
    private OnJobClickListener listener;

    public interface OnJobClickListener {
        void onJobClick(ItemJobBean bean);
    }

    public JobAdapter(Context context) {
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
                    listener.onJobClick(job);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<ItemJobBean> getList() {
        return data;
    }

    /** Replaces the rows; null empties the list. */
    public void setList(ArrayList<ItemJobBean> jobs) {
        data = jobs == null ? new ArrayList<ItemJobBean>() : jobs;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<ItemJobBean> jobs) {
        if (jobs != null) {
            data.addAll(jobs);
            notifyDataSetChanged();
        }
    }

    public void setOnJobClickListener(OnJobClickListener listener) {
        this.listener = listener;
    }
}
