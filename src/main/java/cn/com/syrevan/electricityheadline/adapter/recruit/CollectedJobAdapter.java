/*
 * Binds saved jobs to swipeable rows and keeps a batch-selection footer in step with the check
 * marks. onBindViewHolder fills each row from data, decides from the row above whether the row
 * starts a new day group, and wires the check box to refreshSelection. refreshSelection recounts
 * the whole list and rewrites the three footer views the constructor received. The bulk methods
 * walk the same list and treat a job as checkable only while isExpired is false. Row taps go to an
 * optional ItemActionListener; with none set, content and delete taps do nothing.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SubcribeJobBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.views.rcswipe.RecyclerSwipeAdapter;
import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeItemLayout;

import java.util.ArrayList;

/**
 * The user's saved jobs (SubscribeJobActivity), grouped by the day they were saved (localDate).
 * Each open job can be checked for a batch application; the "已选中N个" counter, the send button
 * and the select-all label given to the constructor follow the checks. A job whose JobState is not
 * JOB_STATE_OPEN (taken offline, or already applied to) is expired: it cannot be checked, and a tap
 * reports it. A row swipes left to reveal its unsave button.
 * <p>
 * Each row view carries its day group as content description and, as tag, 1 for the first row,
 * 2 for the first row of a later day and 3 for any other row; the screen's sticky day header
 * reads both.
 */
public class CollectedJobAdapter extends RecyclerSwipeAdapter<CollectedJobAdapter.ViewHolder> {

    /** JobState of a job that is still open for applications: 0, as the job page reads JobState. */
    public static final int JOB_STATE_OPEN = 0;

    /**
     * Row tags for the sticky header: TAG_FIRST only at position 0, TAG_GROUP_START at a later row
     * whose localDate differs from the row above, TAG_NONE elsewhere.
     */
    private static final int TAG_FIRST = 1;
    private static final int TAG_GROUP_START = 2;
    private static final int TAG_NONE = 3;

    private final Context context;
    /**
     * Footer views held by the screen; refreshSelection overwrites all three from the full list on
     * every change of selection.
     */
    private final TextView chooseText, selectedText, sendButton;
    /**
     * Never null, because setData swaps a null argument for an empty list; getData hands out this
     * same list, not a copy.
     */
    private ArrayList<SubcribeJobBean> data = new ArrayList<>();
    /**
     * Optional; each click handler checks it for null at tap time, so a listener set after binding
     * still receives taps.
     */
    private ItemActionListener itemActionListener;

    /**
     * Callbacks for a row's content tap and its swipe-revealed delete button; the position passed
     * is the one the row was last bound at.
     */
    public interface ItemActionListener {
        void onJobClick(SubcribeJobBean itemJob);

        void onUnsubscribe(SubcribeJobBean itemJob, int position);

        void onExpiredClick(SubcribeJobBean itemJob, int position);
    }

    public CollectedJobAdapter(Context context, TextView chooseText, TextView selectedText, TextView sendButton) {
        this.context = context;
        this.chooseText = chooseText;
        this.selectedText = selectedText;
        this.sendButton = sendButton;
    }

    /**
     * Every JobState other than JOB_STATE_OPEN counts as expired, including values this class does
     * not name.
     */
    private static boolean isExpired(SubcribeJobBean job) {
        return job.getJobState() != JOB_STATE_OPEN;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_collected_job, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SubcribeJobBean job = data.get(position);
        bindSwipeItem(holder.swipeLayout);

        // group is the row's localDate, or empty when null; it becomes both the content
        // description and the in-row header text.
        String group = job.getLocalDate() == null ? "" : job.getLocalDate();
        // For dates "3-01", "3-01", "3-02", positions 1 and 2 give false and true, so they are
        // tagged TAG_NONE and TAG_GROUP_START.
        boolean groupStart = position == 0 || !TextUtils.equals(group, data.get(position - 1).getLocalDate());
        holder.itemView.setContentDescription(group);
        holder.itemView.setTag(position == 0 ? TAG_FIRST : groupStart ? TAG_GROUP_START : TAG_NONE);
        // The header is set on every bind, GONE except at a group start, so a recycled row never
        // keeps a stale header.
        holder.headerView.setVisibility(groupStart ? View.VISIBLE : View.GONE);
        holder.headerView.setText(group);

        final boolean expired = isExpired(job);
        holder.jobNameView.setText(job.getJobname());
        holder.salaryView.setText(payText(job));
        holder.companyView.setText(job.getCompanyName());
        // Expired jobs show "已失效" in place of the joined address, education and experience line.
        holder.jobTypeView.setText(expired ? "已失效" : DateUtils.join(new String[]{job.getWorkAddressShowName(),
                job.getJobEducationName(), job.getWorkYearName()}));
        holder.jobNameView.setEnabled(!expired);

        // Clearing the listener before setChecked keeps a listener left on a recycled check box
        // from firing for this job.
        holder.checkBox.setOnCheckedChangeListener(null);
        // An expired job always shows unchecked, even if its bean still has check set.
        holder.checkBox.setChecked(!expired && job.isCheck());
        holder.checkBox.setEnabled(!expired);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean, not the view, holds the choice, so it survives recycling;
                // refreshSelection then recounts all jobs and rebinds every row.
                job.setCheck(((CheckBox) v).isChecked());
                refreshSelection();
            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener == null) {
                    return;
                }
                if (expired) {
                    // position is the one captured at bind time; every mutator in this class calls
                    // notifyDataSetChanged, which rebinds rows and refreshes it.
                    itemActionListener.onExpiredClick(job, position);
                } else {
                    itemActionListener.onJobClick(job);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onUnsubscribe(job, position);
                }
            }
        });
    }

    /**
     * Prefers the ready-made pay text. Otherwise, a max above 0 builds a range: min 5 and max 8
     * give formatPay(5) + "-" + formatPay(8) + "K". A max of 0 or less gives "面议".
     */
    private static String payText(SubcribeJobBean job) {
        if (!TextUtils.isEmpty(job.getPre_taxMonthlyPay())) {
            return job.getPre_taxMonthlyPay();
        }
        if (job.getPre_taxMonthlyPayMax() > 0) {
            return DateUtils.formatPay(job.getPre_taxMonthlyPayMin()) + "-" + DateUtils.formatPay(job.getPre_taxMonthlyPayMax()) + "K";
        }
        return "面议";
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<SubcribeJobBean> getData() {
        return data;
    }

    /** Replaces the jobs; null empties the list. */
    public void setData(ArrayList<SubcribeJobBean> jobs) {
        data = jobs == null ? new ArrayList<SubcribeJobBean>() : jobs;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<SubcribeJobBean> jobs) {
        if (jobs != null) {
            // Appends in place, so a new page follows the old one and a day group can run on
            // across the join; a null page only re-notifies.
            data.addAll(jobs);
        }
        notifyDataSetChanged();
    }

    /** Checks or unchecks every open job. */
    public void setAllChecked(boolean checked) {
        for (SubcribeJobBean job : data) {
            // Expired jobs are always unchecked here, so select-all never checks them.
            job.setCheck(checked && !isExpired(job));
        }
        // Does not touch the footer; the caller must call refreshSelection afterwards to update
        // the count, the send button and the label.
        notifyDataSetChanged();
    }

    /** The expired jobs, in list order. */
    public ArrayList<SubcribeJobBean> getExpiredJobs() {
        ArrayList<SubcribeJobBean> expired = new ArrayList<>();
        for (SubcribeJobBean job : data) {
            if (isExpired(job)) {
                expired.add(job);
            }
        }
        return expired;
    }

    /** Drops the expired jobs from the list. */
    public void removeExpiredJobs() {
        data.removeAll(getExpiredJobs());
        // The footer is recomputed after removal, so notifyDataSetChanged runs twice: once inside
        // refreshSelection and once below.
        refreshSelection();
        notifyDataSetChanged();
    }

    /** The checked open jobs, as the jobs to apply to. */
    public ArrayList<ItemJobBean> getSelectedJobs() {
        // Copies only the IDs and names of the checked open jobs into new ItemJobBean objects, in
        // list order; an empty result means nothing is checked.
        ArrayList<ItemJobBean> selected = new ArrayList<>();
        for (SubcribeJobBean job : data) {
            if (job.isCheck() && !isExpired(job)) {
                ItemJobBean item = new ItemJobBean();
                item.setJobID(job.getJobid());
                item.setCompanyID(job.getCompanyid());
                item.setJobName(job.getJobname());
                item.setCompanyName(job.getCompanyName());
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Shows the number of checked jobs, enables sending only with at least one, and labels the
     * select-all switch "取消" while every open job is checked, otherwise "全选".
     */
    public void refreshSelection() {
        // Expired jobs are left out of both counts. With 3 open jobs all checked plus 2 expired,
        // the label reads "取消"; with no open jobs it stays "全选".
        int open = 0;
        int checked = 0;
        for (SubcribeJobBean job : data) {
            if (!isExpired(job)) {
                open++;
                if (job.isCheck()) {
                    checked++;
                }
            }
        }
        // The count sits inside a font tag so that Html.fromHtml colors it.
        selectedText.setText(Html.fromHtml("已选中<font color=#FE4500>" + checked + "个</font>"));
        sendButton.setEnabled(checked > 0);
        chooseText.setText(open > 0 && checked == open ? "取消" : "全选");
        // Also rebinds every row, so a single check-box click redraws the whole list.
        notifyDataSetChanged();
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView headerView, jobNameView, salaryView, companyView, jobTypeView, deleteView;
        final SwipeItemLayout swipeLayout;
        final View contentLayout;
        final CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            headerView = (TextView) view.findViewById(R.id.tvHeader);
            swipeLayout = (SwipeItemLayout) view.findViewById(R.id.swipeLayout);
            contentLayout = view.findViewById(R.id.layoutContent);
            checkBox = (CheckBox) view.findViewById(R.id.cbJob);
            jobNameView = (TextView) view.findViewById(R.id.tvJobName);
            salaryView = (TextView) view.findViewById(R.id.tvSalary);
            companyView = (TextView) view.findViewById(R.id.tvCompanyName);
            jobTypeView = (TextView) view.findViewById(R.id.tvJobType);
            deleteView = (TextView) view.findViewById(R.id.tvDelete);
        }
    }
}
