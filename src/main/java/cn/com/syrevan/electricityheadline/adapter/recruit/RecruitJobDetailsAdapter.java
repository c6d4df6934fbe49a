/*
 * Shows a job details feed in a RecyclerView that mixes matching-company rows and job rows in one
 * list. setJobs builds that list: first one placeholder bean with data type 1 for each matching
 * company, then the jobs. This places company rows at the first positions, so a company row's
 * position also indexes matchingCompanies, and setMatchingCompanies must be called before setJobs.
 * getItemViewType picks the layout from the data type. One click handler routes taps by view id to
 * job details, company details, the all-companies listener or the follow listener, and the follow
 * listener is reached only in one login state.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MatchingCompBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

public class RecruitJobDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<ItemJobBean> jobs;
    private ArrayList<MatchingCompBean> matchingCompanies;
    private MatchingCompBean currentCompany;


    /**
     * These are the view type codes returned by getItemViewType. In onCreateViewHolder, any type
     * other than jobViewType gets the company layout.
     */
    private int jobViewType = 0, companyViewType = 1;
    /**
     * Holds the total number of related companies. Only the binding of the last company row reads
     * it, and setting it does not rebind.
     */
    private int companyTotal = 0;

    private AllCompanyListener allCompanyListener;

    private CompanyFocusListener focusListener;

    public RecruitJobDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Beans with data type 1, such as the placeholders created by setJobs, become company
        // rows. Every other bean, including jobs added by appendJobs, becomes a job row.
        ItemJobBean tmp = jobs.get(position);
        if (tmp.getDataType() == 1) {
            return companyViewType;
        }
        return jobViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == jobViewType ? new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recruit_job_info, parent, false)) : new CompanyViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_recruit_company, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JobViewHolder) {
            JobViewHolder jobViewHolder = (JobViewHolder) holder;
            ItemJobBean job = jobs.get(position);
            jobViewHolder.jobNameView.setText(job.getJobName());
            jobViewHolder.salaryView.setText(job.getPayValue());
            jobViewHolder.jobTypeView.setText(DateUtils.join(new String[]{job.getWorkAddressShowName(), job.getJobEducationName(), job.getWorkYearName()}));

            // Holders are recycled, so labels from the previous binding are cleared first;
            // otherwise they would pile up.
            jobViewHolder.tagLayout.removeAllViews();
            // at most the first three labels are shown; an empty label ends the list
            for (int i = 0; i < job.getCorrelationlable().length; i++) {
                View mView = View.inflate(context, R.layout.rc_item_textview_bg_gray, null);
                TextView mTextView = (TextView) mView.findViewById(R.id.textVew);
                if (i <= 2) {
                    if (TextUtils.isEmpty(job.getCorrelationlable()[i])) {
                        break;
                    } else {
                        mTextView.setText(job.getCorrelationlable()[i]);
                        jobViewHolder.tagLayout.addView(mView);
                    }
                }
            }

            if (!TextUtils.isEmpty(job.getCompanyLogoPath())) {
                ImageLoader2.getInstance().loadImage(job.getCompanyLogoPath(), jobViewHolder.companyLogoView);
            } else {
                jobViewHolder.companyLogoView.setImageResource(R.drawable.rc_placeholder_logo);
            }
            jobViewHolder.companyTitleView.setText(job.getCompanyName());
            jobViewHolder.companyTypeView.setText(DateUtils.join(new String[]{job.getCompanyNatureName(), job.getCompanyScale(), job.getCompanyIndustry()}));
            jobViewHolder.timeView.setText(DateUtils.formatDate(job.getNewestRefreshDate()));
            // The state icon is set in order, so the delivered icon replaces the help-wanted icon
            // when both flags are true. The icon is hidden when neither flag is set, because a
            // recycled row may still show a previous job's icon.
            if (job.isshipping()) {
                jobViewHolder.stateView.setVisibility(View.VISIBLE);
                jobViewHolder.stateView.setImageResource(R.mipmap.rc_ic_help_wanted);
            }
            if (job.isDeliver()) {
                jobViewHolder.stateView.setVisibility(View.VISIBLE);
                jobViewHolder.stateView.setImageResource(R.mipmap.rc_ic_have_been_delivered);
            }

            if (!job.isDeliver() && !job.isshipping()) {
                jobViewHolder.stateView.setVisibility(View.GONE);
            }
            // The job bean goes on the clickable layout's tag so onClick can read its id.
            jobViewHolder.jobLayout.setTag(job);
            jobViewHolder.jobLayout.setOnClickListener(this);
        } else if (holder instanceof CompanyViewHolder) {
            CompanyViewHolder companyViewHolder = (CompanyViewHolder) holder;
            if (matchingCompanies != null) {
                // Company rows come first in jobs, so the same position indexes matchingCompanies.
                // For example, with two companies and ten jobs, positions 0 and 1 are company rows
                // and read matchingCompanies.get(0) and get(1).
                MatchingCompBean company = matchingCompanies.get(position);
                // The last company row closes the company block: it shows both dividers and, when
                // companyTotal is above 3, a link with the total highlighted. For example, a
                // companyTotal of 7 shows the link with 7, while a total of 3 hides it.
                if (position == matchingCompanies.size() - 1) {

                    companyViewHolder.divider2.setVisibility(View.VISIBLE);
                    companyViewHolder.divider.setVisibility(View.VISIBLE);
                    if (companyTotal > 3) {
                        companyViewHolder.allCompanyView.setVisibility(View.VISIBLE);
                        companyViewHolder.allCompanyView.setText(Html.fromHtml("查看全部<font color='#ff4400'>" + companyTotal + "</font>个相关公司"));
                    } else {
                        companyViewHolder.allCompanyView.setVisibility(View.GONE);
                    }
                } else {
                    // Other company rows hide the dividers and the link, because a recycled holder
                    // may have been the last company row before.
                    companyViewHolder.divider2.setVisibility(View.GONE);
                    companyViewHolder.divider.setVisibility(View.GONE);
                    companyViewHolder.allCompanyView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(company.getCompanyLogoPath())) {
                    ImageLoader2.getInstance().loadImage(company.getCompanyLogoPath(), companyViewHolder.logoView);
                } else {
                    companyViewHolder.logoView.setImageResource(R.drawable.rc_placeholder_logo);
                }
                companyViewHolder.nameView.setText(company.getCompanyName());
                companyViewHolder.addressView.setText(DateUtils.join(new String[]{company.getCityName(), company.getIndustryTypeName()}));
                // The summary always starts with the open job count and adds the interview count
                // only when that is non-empty. For example, 5 jobs and an interview count of "12"
                // give "5个在招聘职位 | 12个面试评价", while an empty count leaves just "5个在招聘职位".
                StringBuffer buffer = new StringBuffer();
                buffer.append(company.getCompanyJobCount() + "个在招聘职位");
                if (!TextUtils.isEmpty(company.getInterviewCount())) {
                    buffer.append(" | " + company.getInterviewCount() + "个面试评价");
                }
                companyViewHolder.companyInfoView.setText(buffer.toString());


                // The follow button's icon, text color and label are all set in both branches, so
                // a recycled row never keeps the previous company's follow state.
                if (company.isAttention()) {
                    StatusBarUtils.setLeftDrawable(companyViewHolder.focusView, R.mipmap.rc_ic_heart_s);
                    companyViewHolder.focusView.setTextColor(context.getResources().getColor(R.color.cFE4500));
                    companyViewHolder.focusView.setText("已关注");
                } else {
                    StatusBarUtils.setLeftDrawable(companyViewHolder.focusView, R.mipmap.rc_ic_heart_n);
                    companyViewHolder.focusView.setTextColor(context.getResources().getColor(R.color.c8a8a8a));
                    companyViewHolder.focusView.setText("关注");
                }
                // The company bean goes on the logo, the info area and the follow button so each
                // tap can find it. The all-companies link needs no tag, since its listener takes
                // no argument.
                companyViewHolder.logoView.setTag(company);
                companyViewHolder.infoLayout.setTag(company);
                companyViewHolder.focusView.setTag(company);
                companyViewHolder.allCompanyView.setOnClickListener(this);
                companyViewHolder.focusView.setOnClickListener(this);
                companyViewHolder.infoLayout.setOnClickListener(this);
                companyViewHolder.logoView.setOnClickListener(this);
            }
        }


    }

    class JobViewHolder extends RecyclerView.ViewHolder {

        private TextView jobNameView, salaryView, jobTypeView, companyTitleView, companyTypeView, timeView;
        private ImageView companyLogoView, stateView;
        private View jobLayout;

        private WarpLinearLayout tagLayout;

        public JobViewHolder(View view) {
            super(view);
            jobLayout = view.findViewById(R.id.layoutJob);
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
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView nameView, addressView, focusView, companyInfoView, allCompanyView;
        private View divider, divider2;
        private LinearLayout infoLayout;

        public CompanyViewHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.ivCompanyLogoPath);
            infoLayout = (LinearLayout) view.findViewById(R.id.llCompanyInfo);
            nameView = (TextView) view.findViewById(R.id.tvName);
            addressView = (TextView) view.findViewById(R.id.tvAddress);
            companyInfoView = (TextView) view.findViewById(R.id.tvCompanyInfo);
            focusView = (TextView) view.findViewById(R.id.tvFocus);
            divider = view.findViewById(R.id.hLine);
            divider2 = view.findViewById(R.id.hLine2);
            allCompanyView = (TextView) view.findViewById(R.id.tvAllCompany);
        }
    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }

    /**
     * Creates an empty list on first call so callers always get a list. Rows added through it
     * appear only after the adapter is notified.
     */
    public ArrayList<ItemJobBean> getJobs() {
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        return jobs;
    }

    /**
     * Rebuilds the row list in place: it clears the list, adds one type-1 placeholder per current
     * matching company, then the given jobs, and rebinds. For example, 2 companies and 10 jobs
     * give 12 rows, and a null job list leaves only the company rows. The placeholders carry no
     * company data; binding reads matchingCompanies by position instead.
     */
    public void setJobs(ArrayList<ItemJobBean> jobs) {
        if (this.jobs == null) {
            this.jobs = new ArrayList<>();
        }
        this.jobs.clear();
        // one placeholder row per matching company, shown before the jobs
        if (matchingCompanies != null) {
            for (MatchingCompBean comp : matchingCompanies) {
                ItemJobBean mItem = new ItemJobBean();
                mItem.setDataType(1);
                this.jobs.add(mItem);
            }
        }
        if (jobs != null) {
            this.jobs.addAll(jobs);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds more jobs after the existing rows without adding company placeholders. If no list
     * exists yet, the given list itself becomes the row list.
     */
    public void appendJobs(ArrayList<ItemJobBean> jobs) {
        if (this.jobs == null) {
            this.jobs = jobs;
        } else {
            this.jobs.addAll(jobs);
        }
        notifyDataSetChanged();
    }

    public ArrayList<MatchingCompBean> getMatchingCompanies() {
        if (matchingCompanies == null) {
            matchingCompanies = new ArrayList<>();
        }
        return matchingCompanies;
    }

    /**
     * Only stores the list. Rows change on the next setJobs call, which reads this list to create
     * the company placeholders.
     */
    public void setMatchingCompanies(ArrayList<MatchingCompBean> matchingCompanies) {
        this.matchingCompanies = matchingCompanies;
    }

    @Override
    public void onClick(View v) {
        // Taps are routed by the id of the tapped view, so each clickable view in both layouts
        // must keep its layout id.
        switch (v.getId()) {
            case R.id.layoutJob:
                ItemJobBean job = (ItemJobBean) v.getTag();
                Intent intent = new Intent(context, CompJobDetailsActivity.class);
                intent.putExtra("key_job_id", "" + job.getJobID());
                context.startActivity(intent);
                break;
            case R.id.ivCompanyLogoPath:
            case R.id.llCompanyInfo:
                MatchingCompBean company = (MatchingCompBean) v.getTag();
                // The context must be an Activity, since it is cast for startForResult. The
                // company id is passed as a string together with request code 78.
                CompanyDetailsActivity.startForResult((Activity) context, company.getCompanyID() + "", 78);
                break;
            case R.id.tvAllCompany:
                if (allCompanyListener != null) {
                    allCompanyListener.onAllCompanyClick();
                }
                break;
            case R.id.tvFocus:
                // -1: not logged in, 0: phone not bound, 1: ready
                switch (UserSession.getLoginState()) {
                    case -1:
                        LoginActivity.start(context);
                        break;
                    case 0:
                        Intent mIntent = new Intent(context, BindingPhone1Activity.class);
                        mIntent.putExtra("tag", BindingPhone1Activity.class.getSimpleName());
                        context.startActivity(mIntent);
                        break;
                    // Only a logged-in user with a bound phone reaches the follow listener, which
                    // receives the company from the button's tag. The adapter does not change the
                    // follow state itself; the row shows a new state only after the bean changes
                    // and the adapter rebinds.
                    case 1:
                        if (focusListener != null) {
                            focusListener.onFocusClick((MatchingCompBean) v.getTag());
                        }
                        break;
                }
                break;
        }
    }

    public int getCompanyTotal() {
        return companyTotal;
    }

    public void setCompanyTotal(int companyTotal) {
        this.companyTotal = companyTotal;
    }

    public AllCompanyListener getAllCompanyListener() {
        return allCompanyListener;
    }

    public void setAllCompanyListener(AllCompanyListener allCompanyListener) {
        this.allCompanyListener = allCompanyListener;
    }

    public CompanyFocusListener getFocusListener() {
        return focusListener;
    }

    public void setFocusListener(CompanyFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * The host implements this to handle taps on the all-companies link. If no listener is set,
     * the tap is ignored.
     */
    public interface AllCompanyListener {
        void onAllCompanyClick();
    }

    /**
     * Receives the company whose follow button a logged-in user with a bound phone tapped. If no
     * listener is set, the tap is ignored.
     */
    public interface CompanyFocusListener {
        void onFocusClick(MatchingCompBean company);
    }
}
