/*
 * Owns the view lookups of one job row and fills them from an ItemJobBean in bind, which a list
 * adapter calls each time a recycled row is bound. create inflates the row against the parent
 * without attaching it, which RecyclerView requires. bind sets every view on each call, both ways,
 * so nothing from the previous job survives recycling.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

/**
 * One job row (R.layout.item_recruit_job_info) of the recruit job lists: name, pay, place /
 * education / experience, up to three labels, company logo, name and kind, refresh date and the
 * help-wanted / delivered mark. Shared by the recruit job adapters.
 */
public class JobItemHolder extends RecyclerView.ViewHolder {

    private final TextView jobNameView, salaryView, jobTypeView, companyTitleView, companyTypeView, timeView;
    private final ImageView companyLogoView, stateView;
    private final WarpLinearLayout tagLayout;

    public JobItemHolder(View view) {
        super(view);
        jobNameView = (TextView) view.findViewById(R.id.tvJobName);
        salaryView = (TextView) view.findViewById(R.id.tvSalary);
        jobTypeView = (TextView) view.findViewById(R.id.tvJobType);
        tagLayout = (WarpLinearLayout) view.findViewById(R.id.warpLinearLayout);
        companyLogoView = (ImageView) view.findViewById(R.id.ivCompanyLogo);
        companyTitleView = (TextView) view.findViewById(R.id.tvCompanyTitle);
        companyTypeView = (TextView) view.findViewById(R.id.tvCompanyType);
        timeView = (TextView) view.findViewById(R.id.tvTime);
        stateView = (ImageView) view.findViewById(R.id.ivRecruitState);
    }

    public static JobItemHolder create(ViewGroup parent) {
        return new JobItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recruit_job_info, parent, false));
    }

    public void bind(ItemJobBean job) {
        Context context = itemView.getContext();
        jobNameView.setText(job.getJobName());
        // The pay text arrives preformatted from the bean and is shown as is.
        salaryView.setText(job.getPayValue());
        // Place, education and experience are joined into one line by DateUtils.join.
        jobTypeView.setText(DateUtils.join(new String[]{job.getWorkAddressShowName(), job.getJobEducationName(), job.getWorkYearName()}));
        // A read job's name is greyed, as the list's "already seen" mark.
        jobNameView.setTextColor(context.getResources().getColor(job.isRead() ? R.color.c999999 : R.color.c333333));

        // Cleared first because the holder is reused; without this, tags from earlier jobs would
        // pile up.
        tagLayout.removeAllViews();
        String[] labels = job.getCorrelationlable();
        if (labels != null) {
            // Shows at most three labels and stops at the first empty one. So ["A", "", "B"] shows
            // only "A", while ["A", "B", "C", "D"] shows the first three.
            for (int i = 0; i < labels.length && i < 3; i++) {
                if (TextUtils.isEmpty(labels[i])) {
                    break;
                }
                // Inflated with no parent, so the root layout attributes in the layout file are
                // not applied and addView supplies the layout params.
                View tag = View.inflate(context, R.layout.rc_item_textview_bg_gray, null);
                ((TextView) tag.findViewById(R.id.textVew)).setText(labels[i]);
                tagLayout.addView(tag);
            }
        }

        if (!TextUtils.isEmpty(job.getCompanyLogoPath())) {
            ImageLoader2.getInstance().loadImage(job.getCompanyLogoPath(), companyLogoView);
        } else {
            // The placeholder replaces any logo left from a recycled row when the bean has no
            // path.
            companyLogoView.setImageResource(R.drawable.rc_placeholder_logo);
        }
        companyTitleView.setText(job.getCompanyName());
        companyTypeView.setText(DateUtils.join(new String[]{job.getCompanyNatureName(), job.getCompanyScale(), job.getCompanyIndustry()}));
        timeView.setText(DateUtils.formatDate(job.getNewestRefreshDate()));
        // The delivered mark wins over the help-wanted mark when both flags are set. With neither
        // flag set, the icon is hidden.
        if (job.isDeliver()) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageResource(R.mipmap.rc_ic_have_been_delivered);
        } else if (job.isshipping()) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageResource(R.mipmap.rc_ic_help_wanted);
        } else {
            stateView.setVisibility(View.GONE);
        }
    }
}
