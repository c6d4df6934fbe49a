/*
 * Feeds a RecyclerView whose rows all come from jobList. Each RecruitJobBean's getType() picks one
 * of four row kinds. Ad, hot-job and hot-company rows draw their content from separate lists held
 * in fields, while job rows show the bean at their own position. The setters for those side lists
 * do not notify, so their data appears only on a later bind, such as the full rebind that
 * setJobList or appendJobs triggers. Clicks start activities: a job row opens job details through
 * this adapter's own onClick, a hot-job tag opens search, and the ad opens a web page or company
 * details.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.RecruitSearchActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.WebViewActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitADClassDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitHotCompanyDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitHotJobDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

/**
 * 职位列表adapter
 */
public class RecruitJobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * These values must match what RecruitJobBean.getType() returns, since getItemViewType passes
     * that value straight through and onCreateViewHolder maps each one to a layout and holder
     * class.
     */
    private final int TYPE_AD = 0;
    private final int TYPE_HOT_JOB = 1;
    private final int TYPE_HOT_COMPANY = 2;
    private final int TYPE_JOB_ITEM = 3;

    private Context context;
    private ArrayList<RecruitADClassDataBean> adList;
    private ArrayList<RecruitHotJobDataBean> hotJobs;
    private ArrayList<RecruitJobBean> savedJobs;
    private ArrayList<RecruitHotCompanyDataBean> hotCompanies;
    /**
     * Holds every row, including the entries that stand for the ad and hot sections, so its
     * indexes are the adapter positions themselves.
     */
    private ArrayList<RecruitJobBean> jobList;

    public RecruitJobListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_AD) {
            holder = new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recruit_ad, parent, false));
        } else if (viewType == TYPE_HOT_JOB) {
            holder = new HotJobViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recruit_hot_job, parent, false));
        } else if (viewType == TYPE_HOT_COMPANY) {
            holder = new HotCompanyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recruit_hot_company, parent, false));
        } else if (viewType == TYPE_JOB_ITEM) {
            holder = new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recruit_job, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not by position; only job rows need the position, because
        // the section rows ignore it and read whole side lists.
        if (holder instanceof AdViewHolder) {
            bindAd((AdViewHolder) holder);
        } else if (holder instanceof HotJobViewHolder) {
            bindHotJobs((HotJobViewHolder) holder);
        } else if (holder instanceof HotCompanyViewHolder) {
            bindHotCompanies((HotCompanyViewHolder) holder);
        } else if (holder instanceof JobViewHolder) {
            bindJobItem((JobViewHolder) holder, position);
        }
    }

    //职位列表item
    private void bindJobItem(JobViewHolder holder, int position) {
        // The position indexes jobList with no offset, because section rows are entries in the
        // same list.
        RecruitJobBean job = this.jobList.get(position);
        if (job != null) {
            // Only the last position hides the divider; a recycled holder may arrive hidden, so
            // the else branch must make it visible again.
            if (position == jobList.size() - 1) {//列表最后一条没有分割线
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.jobName.setText(job.getJobName());
            holder.payValue.setText(job.getPayValue());
            holder.companyName.setText(job.getCompanyName());
            holder.workAddress.setText(job.getWorkAddressShowName());
            holder.workYear.setText(job.getWorkYearName());
            holder.education.setText(job.getJobEducationName());

            holder.refreshDate.setText(DateUtils.formatDate(job.getNewestRefreshDate()));

            // Joins the non-empty parts, e.g. nature "Private", scale "100-499", industry "Power"
            // gives "Private | 100-499 | Power"; with scale empty it gives "Private | Power".
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(job.getCompanyNatureName())) {
                buffer.append(job.getCompanyNatureName() + " | ");
            }
            if (!TextUtils.isEmpty(job.getCompanyScale())) {
                buffer.append(job.getCompanyScale() + " | ");
            }
            if (!TextUtils.isEmpty(job.getJobIndustryName())) {
                buffer.append(job.getJobIndustryName());
            }
            holder.companyNature.setText(buffer.toString());

            // The bean rides on the view's tag so the single shared onClick can tell which job was
            // tapped.
            holder.layout.setTag(job);
            holder.layout.setOnClickListener(this);
        }
    }

    //热门公司
    private void bindHotCompanies(HotCompanyViewHolder holder) {
        if (hotCompanies != null) {
            // A new adapter and a three-column grid are created on every bind; the grid's vertical
            // scrolling is turned off so vertical drags go to the outer list.
            RecruitHotCompanyAdapter adapter = new RecruitHotCompanyAdapter(context);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.recyclerView.setAdapter(adapter);

            // The list is handed over after setAdapter, so the nested adapter fills the grid that
            // is already attached.
            adapter.setList(hotCompanies);
        }
    }

    //热门职位
    private void bindHotJobs(final HotJobViewHolder holder) {
        // A null or empty list skips the whole step, including the clearing below.
        if (hotJobs != null && hotJobs.size() > 0) {

            // Clearing first keeps tags from piling up when a recycled holder is bound again.
            holder.tagLayout.removeAllViews();

            for (RecruitHotJobDataBean hotJob : hotJobs) {
                TextView textView = new TextView(context);

                textView.setBackgroundResource(R.drawable.shape_wll_bg);
                // The padding values are raw pixels, while the text size below is 12sp.
                textView.setPadding(20, 10, 20, 10);
                textView.setText(hotJob.getKeyWordName());
                // The tag carries the bean so the click handler reads it from the tapped view
                // rather than from the loop variable.
                textView.setTag(hotJob);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(context.getResources().getColor(R.color.c040404));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecruitHotJobDataBean bean = (RecruitHotJobDataBean) view.getTag();

                        Intent intent = new Intent(context, RecruitSearchActivity.class);
                        // The keyword goes to the search screen under the extra key
                        // "key_str_data_1".
                        intent.putExtra("key_str_data_1", bean.getKeyWordName());
                        context.startActivity(intent);
                    }
                });

                holder.tagLayout.addView(textView);
            }
        }
    }

    //广告位
    private void bindAd(AdViewHolder holder) {
        // Only the first ad in the list is shown; a null or empty list leaves the row unbound.
        if (this.adList != null && this.adList.size() > 0) {
            RecruitADClassDataBean adData = adList.get(0);

            if (!TextUtils.isEmpty(adData.getAdFilePath())) {
                ImageLoader2.getInstance().loadImage(adData.getAdFilePath(), holder.adImage, R.drawable.recruit_place_holder_img);
            }

            // The click handler gets the ad back from this tag and passes it to openAd.
            holder.itemView.setTag(adData);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecruitADClassDataBean adData = (RecruitADClassDataBean) view.getTag();
                    openAd(adData);
                }
            });
        }
    }

    //打开广告页面
    private void openAd(RecruitADClassDataBean ad) {
        if (ad != null) {
            // When the skip flag is set, the ad's link and name go to the web view. Otherwise the
            // ad's company ID, as a string, goes to company details.
            if (ad.isIsSkipUrl()) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("cn.com.syrevan.bjxtalents.url", ad.getAdLinkUrl());
                intent.putExtra("cn.com.syrevan.bjxtalents.title", ad.getAdName());
                context.startActivity(intent);
            } else {
                CompanyDetailsActivity.start(context, "" + ad.getCompanyID(), false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Section rows count here because they are entries in jobList; a null list means zero
        // rows.
        return this.jobList == null ? 0 : this.jobList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, which is zero while jobList is null.
        return this.jobList.get(position).getType();
    }

    public ArrayList<RecruitJobBean> getJobList() {
        return jobList;
    }

    //设置推荐职位列表
    public void setJobList(ArrayList<RecruitJobBean> jobList) {
        // Keeps the caller's list itself rather than a copy, then rebinds every row.
        this.jobList = jobList;
        this.notifyDataSetChanged();
    }

    //在列表后增加推荐职位
    public void appendJobs(ArrayList<RecruitJobBean> jobList) {
        // The first append adopts the caller's list. Later appends add into that same object, so
        // the list first passed in grows with each append.
        if (this.jobList == null) {
            this.jobList = jobList;
        } else {
            this.jobList.addAll(jobList);
        }
        this.notifyDataSetChanged();
    }

    public ArrayList<RecruitADClassDataBean> getAdList() {
        return adList;
    }

    /**
     * Does not notify; the ad appears on the next bind of its row.
     */
    public void setAdList(ArrayList<RecruitADClassDataBean> adList) {
        this.adList = adList;
    }

    public ArrayList<RecruitHotJobDataBean> getHotJobs() {
        return hotJobs;
    }

    public ArrayList<RecruitJobBean> getSavedJobs() {
        // Creates the list on first access, so this getter never returns null.
        if (savedJobs == null) {
            savedJobs = new ArrayList<RecruitJobBean>();
        }
        return savedJobs;
    }

    public void setSavedJobs(ArrayList<RecruitJobBean> savedJobs) {
        this.savedJobs = savedJobs;
    }

    public void setHotJobs(ArrayList<RecruitHotJobDataBean> hotJobs) {
        this.hotJobs = hotJobs;
    }

    public ArrayList<RecruitHotCompanyDataBean> getHotCompanies() {
        return hotCompanies;
    }

    public void setHotCompanies(ArrayList<RecruitHotCompanyDataBean> hotCompanies) {
        this.hotCompanies = hotCompanies;
    }

    //点击职位列表中的item
    @Override
    public void onClick(View view) {
        // The tag was set in bindJobItem. The job ID goes to the details screen as a string under
        // "key_job_id".
        RecruitJobBean item = (RecruitJobBean) view.getTag();
        if (item != null) {
            Intent intent = new Intent(context, CompJobDetailsActivity.class);
            intent.putExtra("key_job_id", "" + item.getJobID());
            context.startActivity(intent);
        }
    }

    //热门公司holder
    class HotCompanyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Hosts the hot-company grid that bindHotCompanies fills.
         */
        private RecyclerView recyclerView;

        public HotCompanyViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.rvHotCompany);
        }
    }

    //推荐职位Item
    class JobViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private LinearLayout nameLayout;
        private TextView jobName, payValue, companyName, workAddress, workYear, education, refreshDate, companyNature;
        private View divider;

        /**
         * Looks up every job-row view once, so binding only sets text and visibility.
         */
        public JobViewHolder(View itemView) {
            super(itemView);

            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            nameLayout = (LinearLayout) itemView.findViewById(R.id.llName);
            jobName = (TextView) itemView.findViewById(R.id.tvJobName);
            payValue = (TextView) itemView.findViewById(R.id.tvPayValue);
            companyName = (TextView) itemView.findViewById(R.id.tvCompanyName);
            workAddress = (TextView) itemView.findViewById(R.id.tvWorkAddressShowName);
            workYear = (TextView) itemView.findViewById(R.id.tvWorkYearName);
            education = (TextView) itemView.findViewById(R.id.tvJobEducationName);
            refreshDate = (TextView) itemView.findViewById(R.id.tvLockDate);
            companyNature = (TextView) itemView.findViewById(R.id.tvCompanyNatureName);
            divider = itemView.findViewById(R.id.vDevider);
        }
    }

    //热门职位
    class HotJobViewHolder extends RecyclerView.ViewHolder {

        /**
         * Receives one TextView per hot keyword, added in bindHotJobs.
         */
        private WarpLinearLayout tagLayout;

        public HotJobViewHolder(View itemView) {
            super(itemView);

            tagLayout = (WarpLinearLayout) itemView.findViewById(R.id.wlHotJob);
        }
    }

    //广告位
    class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Receives the first ad's image, or the placeholder while it loads.
         */
        private ImageView adImage;

        public AdViewHolder(View itemView) {
            super(itemView);

            adImage = (ImageView) itemView.findViewById(R.id.ivAdPerch);
        }
    }
}
