package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;

import java.util.ArrayList;

/**
 * Jobs of the recruit home tabs and of the home "more" pages (HomeMidTabActivity). The search
 * data type of the page picks the figure shown on the right of each row: the feedback rate on the
 * fast-feedback page, the number of interview evaluations on the evaluation page, otherwise the
 * refresh date.
 */
public class HomeJobAdapter extends RecyclerView.Adapter<JobItemHolder> {

    /** HomeMidTabActivity.TYPE_FAST_FEEDBACK */
    private static final int TYPE_FAST_FEEDBACK = 4;
    /** HomeMidTabActivity.TYPE_INTERVIEW_EVALUATION */
    private static final int TYPE_INTERVIEW_EVALUATION = 5;

    private final int searchDataType;
    private ArrayList<ItemJobBean> data = new ArrayList<>();
    private OnJobClickListener onJobClickListener;

    public interface OnJobClickListener {
        void onJobClick(View view, ItemJobBean bean);
    }

    public HomeJobAdapter(Context context, int searchDataType) {
        this.searchDataType = searchDataType;
    }

    @Override
    public JobItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return JobItemHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(JobItemHolder holder, int position) {
        final ItemJobBean job = data.get(position);
        holder.bind(job);
        TextView timeView = (TextView) holder.itemView.findViewById(R.id.tvTime);
        if (searchDataType == TYPE_FAST_FEEDBACK) {
            timeView.setText("反馈率" + job.getResponseRate() + "%");
        } else if (searchDataType == TYPE_INTERVIEW_EVALUATION) {
            timeView.setText(job.getEvaluateCount() + "条面试评价");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onJobClickListener != null) {
                    onJobClickListener.onJobClick(v, job);
                    notifyDataSetChanged();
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
        this.onJobClickListener = listener;
    }
}
