/*
 * Lists a company's job openings in a RecyclerView and opens the job details screen when a row is
 * tapped. Binding fills each row from a job bean: the name, a marker shown only for jobs flagged
 * as shipping, and the formatted refresh date. It also fills address, experience and education
 * labels, each hidden when its text is empty. The bean is stored as the row's tag so the shared
 * click handler can read the job id from it.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.RecruitJobDetailsActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;

import java.util.ArrayList;

public class RecruitCompanyJobAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private ArrayList<RecruitJobBean> jobs;


    public RecruitCompanyJobAdapter(Context context) {
        this.context = context;
    }


    public JobViewHolder createJobViewHolder(ViewGroup parent, int viewType) {
        return new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recruit_company_job_item, parent, false));
    }

    public void bindJobViewHolder(JobViewHolder holder, int position) {
        RecruitJobBean job = jobs.get(position);
        holder.jobNameView.setText(job.getJobName());
        // Visibility is set in both cases because holders are recycled: a marker shown for one job
        // must be hidden again when the row is rebound to a job without the flag.
        holder.shippingView.setVisibility(job.isshipping() ? View.VISIBLE : View.GONE);
        holder.refreshDateView.setText(DateUtils.formatDate(job.getNewestRefreshDate()));
        // Each optional label sets its visibility in both branches for the same reason. A row that
        // hid an empty field must show it again when rebound to a job that has a value.
        if (TextUtils.isEmpty(job.getWorkAddressShowName())) {
            holder.workAddressView.setVisibility(View.GONE);
        } else {
            holder.workAddressView.setVisibility(View.VISIBLE);
            holder.workAddressView.setText(job.getWorkAddressShowName());
        }
        if (TextUtils.isEmpty(job.getWorkYearName())) {
            holder.workExperienceView.setVisibility(View.GONE);
        } else {
            holder.workExperienceView.setVisibility(View.VISIBLE);
            holder.workExperienceView.setText(job.getWorkYearName());
        }
        if (TextUtils.isEmpty(job.getJobEducationName())) {
            holder.educationView.setVisibility(View.GONE);
        } else {
            holder.educationView.setVisibility(View.VISIBLE);
            holder.educationView.setText(job.getJobEducationName());
        }
        // Both the tag and the listener go on the whole row, so tapping anywhere in it opens the
        // job.
        holder.itemView.setTag(job);
        holder.itemView.setOnClickListener(this);
    }

    class JobViewHolder extends RecyclerView.ViewHolder {

        private TextView jobNameView, shippingView, refreshDateView, workAddressView, workExperienceView, educationView;

        public JobViewHolder(View view) {
            super(view);
            jobNameView = (TextView) view.findViewById(R.id.tvJobName);
            shippingView = (TextView) view.findViewById(R.id.tvIsshipping);
            refreshDateView = (TextView) view.findViewById(R.id.tvLockDate);
            workAddressView = (TextView) view.findViewById(R.id.tvJobAddress);
            workExperienceView = (TextView) view.findViewById(R.id.tvJobExperience);
            educationView = (TextView) view.findViewById(R.id.tvEducation);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createJobViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindJobViewHolder((JobViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }

    /**
     * Returns null before setJobs has been called, because no list is created lazily here.
     */
    public ArrayList<RecruitJobBean> getJobs() {
        return jobs;
    }

    /**
     * Replaces the list reference as given and rebinds every row. A null list yields zero rows.
     */
    public void setJobs(ArrayList<RecruitJobBean> list) {
        this.jobs = list;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        RecruitJobBean job = (RecruitJobBean) v.getTag();
        Intent intent = new Intent(context, RecruitJobDetailsActivity.class);
        // The job id becomes a string by concatenation, so the details screen receives it as a
        // string extra under "key_job_id".
        intent.putExtra("key_job_id", "" + job.getJobID());
        context.startActivity(intent);
    }
}
