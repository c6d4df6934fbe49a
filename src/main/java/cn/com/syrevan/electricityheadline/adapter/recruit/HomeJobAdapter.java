/*
 * Adds to BaseJobAdapter's row binding: after the base class binds a row, the time view text is
 * replaced for the fast-feedback and evaluation types. Every other type keeps what the base class
 * set. Clicks arrive through onJobClick and go to an optional OnJobClickListener, and
 * refreshOnClick decides whether the whole list is redrawn after the listener returns.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;

/**
 * Jobs of the recruit home tabs and of the home "more" pages (HomeMidTabActivity). The search
 * data type of the page picks the figure shown on the right of each row: the feedback rate on the
 * fast-feedback page, the number of interview evaluations on the evaluation page, otherwise the
 * refresh date. After a click the list is redrawn (so a job the listener marked read shows grey).
 */
public class HomeJobAdapter extends BaseJobAdapter {

    /** HomeMidTabActivity.TYPE_FAST_FEEDBACK */
    private static final int TYPE_FAST_FEEDBACK = 4;
    /** HomeMidTabActivity.TYPE_INTERVIEW_EVALUATION */
    private static final int TYPE_INTERVIEW_EVALUATION = 5;

    /**
     * Compared with the two constants. The package constructor's 0 matches neither, so those lists
     * keep the base class's time text.
     */
    private final int searchDataType;
    private final boolean refreshOnClick;
    private OnJobClickListener onJobClickListener;

    public interface OnJobClickListener {
        void onJobClick(View view, ItemJobBean bean);
    }

    public HomeJobAdapter(Context context, int searchDataType) {
        // Lists built this way always redraw after a handled click.
        this(searchDataType, true);
    }

    /** For the job lists that show the refresh date and are not redrawn after a click. */
    HomeJobAdapter(Context context) {
        this(0, false);
    }

    private HomeJobAdapter(int searchDataType, boolean refreshOnClick) {
        this.searchDataType = searchDataType;
        this.refreshOnClick = refreshOnClick;
    }

    @Override
    public void onBindViewHolder(JobItemHolder holder, int position) {
        // Runs first, so the text set below overrides whatever the base class put in tvTime.
        super.onBindViewHolder(holder, position);
        ItemJobBean job = getData().get(position);
        TextView timeView = (TextView) holder.itemView.findViewById(R.id.tvTime);
        if (searchDataType == TYPE_FAST_FEEDBACK) {
            // Example: a response rate of 60 shows 反馈率60%.
            timeView.setText("反馈率" + job.getResponseRate() + "%");
        } else if (searchDataType == TYPE_INTERVIEW_EVALUATION) {
            timeView.setText(job.getEvaluateCount() + "条面试评价");
        }
    }

    @Override
    protected void onJobClick(View view, int position, ItemJobBean job) {
        if (onJobClickListener != null) {
            onJobClickListener.onJobClick(view, job);
            // The redraw happens only after a listener handled the click. With no listener, a
            // click does nothing.
            if (refreshOnClick) {
                notifyDataSetChanged();
            }
        }
    }

    public void setOnJobClickListener(OnJobClickListener listener) {
        this.onJobClickListener = listener;
    }
}
