/*
 * Lists a company's open jobs, taken from the CompanyDetailsBean in the arguments, under a header
 * that holds their count, using its own adapter and holder. The list is fixed at creation:
 * JobAdapter keeps the list it is given and never changes it, and each bound row opens that job's
 * details screen on tap. Missing details or a missing job list become an empty list, so the header
 * shows 0 and the empty layout appears.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyDetailsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyJobListBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "招聘职位" tab of CompanyDetailsActivity: the company's open jobs from its details (title, pay,
 * city / education / experience, refresh date). A tap opens the job.
 */
public class CompanyJobFragment extends BaseFragment {

    private static final String ARG_DATA = "data";

    public static CompanyJobFragment newInstance(CompanyDetailsBean companyDetails) {
        CompanyJobFragment fragment = new CompanyJobFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, companyDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fragment_company_list, container, false);
        CompanyDetailsBean details = getArguments() == null ? null
                : (CompanyDetailsBean) getArguments().getSerializable(ARG_DATA);
        List<CompanyJobListBean> jobs = details == null || details.getCompanyJobList() == null
                ? new ArrayList<CompanyJobListBean>() : details.getCompanyJobList();
        TextView headerText = (TextView) view.findViewById(R.id.tvTitle);
        // The count is the size of the resolved list, e.g. 3 jobs gives a header ending in 3
        // inside the full-width brackets.
        headerText.setText("在招职位（" + jobs.size() + "）");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new JobAdapter(jobs));
        view.findViewById(R.id.layoutEmpty).setVisibility(jobs.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    private class JobAdapter extends RecyclerView.Adapter<JobHolder> {
        /**
         * This holds the list taken from the arguments; nothing here adds or removes rows, so no
         * notify calls are needed.
         */
        private final List<CompanyJobListBean> jobs;

        JobAdapter(List<CompanyJobListBean> jobs) {
            this.jobs = jobs;
        }

        @Override
        public JobHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JobHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_company_job, parent, false));
        }

        @Override
        public void onBindViewHolder(JobHolder holder, int position) {
            final CompanyJobListBean job = jobs.get(position);
            holder.nameView.setText(job.getJobTitle());
            // A salary text from the server wins. Otherwise a range is built, e.g. min 8 and max
            // 12 give formatPay(8) + "-" + formatPay(12) + "K", and a max of 0 or less shows the
            // fixed fallback text.
            String salary = job.getSalary();
            if (TextUtils.isEmpty(salary)) {
                salary = job.getMaxSalary() > 0
                        ? DateUtils.formatPay(job.getMinSalary()) + "-" + DateUtils.formatPay(job.getMaxSalary()) + "K" : "面议";
            }
            holder.salaryView.setText(salary);
            // City, education and experience are joined by DateUtils.join into one line.
            holder.typeView.setText(DateUtils.join(new String[]{job.getWorkCity(), job.getEducation(), job.getWorkYear()}));
            holder.timeView.setText(DateUtils.formatDate(job.getRefreshTime()));
            // The listener is set on every bind because holders are reused for other rows; the
            // final job captured here is the row being bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CompJobDetailsActivity.class);
                    // The job id goes as a string extra under the same key ChannelFragment uses.
                    intent.putExtra("key_job_id", "" + job.getJobID());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return jobs.size();
        }
    }

    private static class JobHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, not on every bind.
         */
        final TextView nameView, salaryView, typeView, timeView;

        JobHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvJobName);
            salaryView = (TextView) view.findViewById(R.id.tvSalary);
            typeView = (TextView) view.findViewById(R.id.tvJobType);
            timeView = (TextView) view.findViewById(R.id.tvTime);
        }
    }
}
