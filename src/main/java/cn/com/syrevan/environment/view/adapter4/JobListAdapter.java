/*
 * Binds ItemJobBean jobs into rows that show the job name in fake bold, the pay, company, address,
 * work years, education and lock date, plus one line joining company nature, scale and industry.
 * setJobs replaces the list, addJobs appends to it, and each triggers a redraw. getView sets the
 * text of every field on each bind, so a recycled row keeps no text from the job it showed before.
 */
package cn.com.syrevan.environment.view.adapter4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.talentsbean.ItemJobBean;

import java.io.Serializable;
import java.util.List;

/**
 * 职位列表Adapter
 */
public class JobListAdapter extends BaseAdapter {
	private Context context;
	private List<ItemJobBean> jobs;
	public JobListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return (jobs == null) ? 0 : jobs.size();
	}

	public List<ItemJobBean> getJobs() {
		return jobs;
	}

	public void setJobs(List<ItemJobBean> jobs) {
		this.jobs = jobs;
		notifyDataSetChanged();
	}

	/**
	 * With no list held, the given list becomes the backing list itself, so later addJobs calls
	 * grow the caller's list object.
	 */
	public void addJobs(List<ItemJobBean> jobs) {
		if (this.jobs == null) {
			this.jobs = jobs;
		} else {
			this.jobs.addAll(jobs);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// When no list is set this returns the Integer 0 instead of null; getCount is 0 in that
		// case, so getView does not ask for an item.
		return (jobs == null) ? 0 : (Serializable)jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (jobs == null)?0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobItemHolder holder;
		if (convertView == null) {
			holder = new JobItemHolder();
			convertView = View.inflate(context, R.layout.item_classes_mylv, null);
			holder.jobNameText = (TextView) convertView.findViewById(R.id.JobName_tv);
			// Fake bold is set once on the inflated view's paint, so it carries over when the row
			// is recycled.
			holder.jobNameText.getPaint().setFakeBoldText(true);
			holder.payText = (TextView) convertView.findViewById(R.id.PayValue_tv);
			holder.companyNameText = (TextView) convertView.findViewById(R.id.CompanyName_tv);
			holder.addressText = (TextView) convertView.findViewById(R.id.WorkAddressShowName_tv);
			holder.workYearText = (TextView) convertView.findViewById(R.id.WorkYearName_tv);
			holder.educationText = (TextView) convertView.findViewById(R.id.JobEducationName_tv);
			holder.lockDateText = (TextView) convertView.findViewById(R.id.LockDate_tv);
			holder.companyNatureText = (TextView) convertView.findViewById(R.id.CompanyNatureName_tv);
			convertView.setTag(holder);
		} else {
			holder = (JobItemHolder) convertView.getTag();
		}

		ItemJobBean itemJobBean = (ItemJobBean) getItem(position);
		holder.jobNameText.setText(itemJobBean.getJobName());
		holder.payText.setText(itemJobBean.getPayValue());
		holder.companyNameText.setText(itemJobBean.getCompanyName());
		holder.addressText.setText(itemJobBean.getWorkAddressShowName());
		holder.workYearText.setText(itemJobBean.getWorkYearName());
		holder.educationText.setText(itemJobBean.getJobEducationName());
		holder.lockDateText.setText(itemJobBean.getLockDate());
		StringBuffer str = new StringBuffer();
		if (!TextUtils.isEmpty(itemJobBean.getCompanyNatureName())) {
			str.append(itemJobBean.getCompanyNatureName() + " | ");
		}
		if (!TextUtils.isEmpty(itemJobBean.getCompanyScale())) {
			str.append(itemJobBean.getCompanyScale() + " | ");
		}
		if (!TextUtils.isEmpty(itemJobBean.getJobIndustryName())) {
			str.append(itemJobBean.getJobIndustryName());
		}
		// The text is set even when the builder is empty, which clears text left in a recycled
		// row.
		holder.companyNatureText.setText(str.toString());
		return convertView;
	}

	class JobItemHolder {
		public TextView jobNameText;
		public TextView payText;
		public TextView companyNameText;
		public TextView addressText;
		public TextView workYearText;
		public TextView educationText;
		public TextView lockDateText;
		public TextView companyNatureText;
	}
}
