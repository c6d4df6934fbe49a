/*
 * Supplies job rows to a list view from a list of ItemJobBean and fills each recycled row with
 * logo, job title, pay, company, requirements, date and company details. The list can be replaced
 * by setJobs or extended by addJobs, and both call notifyDataSetChanged so the view redraws. Each
 * inflated row keeps its child views in a JobViewHolder stored as the view's tag, so findViewById
 * runs only once per row rather than on every bind.
 */
package cn.com.syrevan.environment.view.adapter4;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.util.TextDrawableUtils;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.model.bean.talentsbean.ItemJobBean;

import java.util.ArrayList;

public class JobListAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<ItemJobBean> jobs;

    public JobListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Creates an empty list on first call, so callers never get null; this returned list is the
     * live backing list, and changes made through it are not announced to the view.
     */
    public ArrayList<ItemJobBean> getJobs() {
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        return jobs;
    }

    public void setJobs(ArrayList<ItemJobBean> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    /**
     * When nothing is held yet, the passed list itself becomes the backing list rather than a
     * copy, so later appends also change the caller's list.
     */
    public void addJobs(ArrayList<ItemJobBean> jobs) {
        if (this.jobs == null) {
            this.jobs = jobs;
        } else {
            this.jobs.addAll(jobs);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jobs == null ? 0 : jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs == null ? null : jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced or
        // reordered.
        return jobs == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobViewHolder holder;
        if (convertView == null) {
            holder = new JobViewHolder();
            // Reached only for a fresh row; recycled rows skip inflation and reuse the holder from
            // their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recomend_job, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.ivCompanyLogoPath);
            holder.jobName = (TextView) convertView.findViewById(R.id.tvDeparmentName);
            holder.payValue = (TextView) convertView.findViewById(R.id.tvPayValue);
            holder.companyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
            holder.requirement = (TextView) convertView.findViewById(R.id.tvJobRequirement);
            holder.refreshDate = (TextView) convertView.findViewById(R.id.tvNewestRefreshDate);
            holder.companyInfo = (TextView) convertView.findViewById(R.id.tvDepartment);
            convertView.setTag(holder);
        } else {
            holder = (JobViewHolder) convertView.getTag();
        }

        ItemJobBean item = (ItemJobBean) getItem(position);
        // An empty or null logo path shows the placeholder directly; this also clears any logo
        // left over from the row's previous item.
        if (!TextUtils.isEmpty(item.getCompanyLogoPath())) {
            ImageLoader.loadImageWithPlaceholder(context, holder.logo, item.getCompanyLogoPath(), R.mipmap.placeholder_image, 130, 75);
        } else {
            holder.logo.setImageResource(R.mipmap.placeholder_image);
        }
        holder.jobName.setText(item.getJobName());
        // The else branch passes 0 to drop the icon, because a recycled row may still carry it
        // from an earlier shipping item.
        if (item.isshipping()) {
          TextDrawableUtils.setDrawable(holder.jobName, R.mipmap.ic_isshipping);
        } else {
          TextDrawableUtils.setDrawable(holder.jobName, 0);
        }
        holder.payValue.setText(item.getPayValue());
        holder.companyName.setText(item.getCompanyName());

        // Address, work years and education are joined with four spaces; a null part appears as
        // the text "null".
        holder.requirement.setText(item.getWorkAddressShowName() + "    " + item.getWorkYearName() + "    " + item.getJobEducationName());
        holder.refreshDate.setText(item.getLockDate());

        // Each present part except industry is followed by " | ": nature "Private", empty scale
        // and industry "IT" give "Private | IT", while an empty industry with nature "Private"
        // gives "Private | ".
        StringBuffer buffer = new StringBuffer()
                .append(TextUtils.isEmpty(item.getCompanyNatureName()) ? "" : item.getCompanyNatureName() + " | ")
                .append(TextUtils.isEmpty(item.getCompanyScale()) ? "" : item.getCompanyScale() + " | ")
                .append(TextUtils.isEmpty(item.getCompanyIndustry()) ? "" : item.getCompanyIndustry());
        holder.companyInfo.setText(buffer.toString());
        return convertView;
    }

    /**
     * Caches one row's child views; one instance is created per inflated row and kept as that
     * row's tag.
     */
    class JobViewHolder {
        ImageView logo;
        TextView jobName;
        TextView departmentName;
        TextView payValue;
        TextView companyName;
        TextView requirement;
        TextView refreshDate;
        TextView companyInfo;
    }
}
