package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;

import java.util.ArrayList;

/**
 * Jobs related to an application, listed under its feedback (InterMessageActivity).
 */
public class RelevantJobAdapter extends RecyclerView.Adapter<JobItemHolder> {

    private ArrayList<ItemJobBean> data = new ArrayList<>();
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public RelevantJobAdapter(Context context) {
    }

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
                if (listener != null) {
                    listener.onItemClick(v, position);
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

    public void appendData(ArrayList<ItemJobBean> jobs) {
        if (jobs != null) {
            data.addAll(jobs);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
