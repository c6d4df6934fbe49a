/*
 * Backs an ExpandableListView in which each group is one inner list of ItemJobBean jobs. The group
 * header shows the department name of the group's first job, and the children show job details.
 * setJobGroups swaps in the whole nested list and redraws, and the count, item and id callbacks
 * read from it, treating a null outer or inner list as empty. Ids are plain positions, and
 * hasStableIds returns false.
 */
package cn.com.syrevan.environment.view.adapter4;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.talentsbean.ItemJobBean;

import java.util.ArrayList;

/**
 * 公司详情职位列表Adapter
 */
public class JobGroupAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<ArrayList<ItemJobBean>> jobGroups;
	public JobGroupAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return (jobGroups == null) ? 0 : jobGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null inner list reports zero children rather than throwing.
		return (jobGroups == null || jobGroups.get(groupPosition) == null) ? 0 : jobGroups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getJobGroup(groupPosition);
	}

	/**
	 * Typed accessor used by getGroup and getGroupView; it returns null when no groups have been
	 * set.
	 */
	public ArrayList<ItemJobBean> getJobGroup(int groupPosition)
	{
		return (jobGroups == null) ? null : jobGroups.get(groupPosition);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return (jobGroups == null || jobGroups.get(groupPosition)==null)? null:jobGroups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return (jobGroups == null)?0:groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are the child's position within its group, so the same ids occur in every
		// group; 0 is returned when the outer or inner list is null.
		return (jobGroups == null)?0:((jobGroups.get(groupPosition)==null)?0:childPosition);
	}

	public ArrayList<ArrayList<ItemJobBean>> getJobGroups() {
		return jobGroups;
	}

	public void setJobGroups(ArrayList<ArrayList<ItemJobBean>> jobGroups) {
		this.jobGroups = jobGroups;
		notifyDataSetChanged();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comp_details_group, null);
			holder.departmentText = (TextView) convertView.findViewById(R.id.tvDeparmentName);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// The header takes its text from the group's first job, so a group must hold at least one
		// job, and every job in the group is shown under that one department name.
		ItemJobBean jobBean = getJobGroup(groupPosition).get(0);
		// A null or empty department name is shown as an empty string, which clears any text left
		// in a recycled header.
		holder.departmentText.setText(TextUtils.isEmpty(jobBean.getDeparmentName()) ? "" : jobBean.getDeparmentName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comp_details, null);

			holder.jobNameText = (TextView) convertView.findViewById(R.id.tvJobName);
			holder.shippingText = (TextView) convertView.findViewById(R.id.tvIsshipping);
			holder.lockDateText = (TextView) convertView.findViewById(R.id.tvLockDate);
			holder.addressText = (TextView) convertView.findViewById(R.id.tvJobAddress);
			holder.experienceText = (TextView) convertView.findViewById(R.id.tvJobExperience);
			holder.educationText = (TextView) convertView.findViewById(R.id.tvEducation);

			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		ItemJobBean jobBean = (ItemJobBean)getChild(groupPosition, childPosition);
		holder.jobNameText.setText(jobBean.getJobName());
		// GONE rather than INVISIBLE, so the marker takes no space in the row when isshipping() is
		// false.
		holder.shippingText.setVisibility(jobBean.isshipping()?View.VISIBLE:View.GONE);
		holder.lockDateText.setText(jobBean.getLockDate());
		holder.addressText.setText(jobBean.getWorkAddressShowName());
		holder.experienceText.setText(jobBean.getWorkYearName());
		holder.educationText.setText(jobBean.getJobEducationName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive click callbacks from the expandable list.
		return true;
	}

	class GroupHolder {
		private TextView departmentText;
	}

	class ChildHolder {
		private TextView jobNameText;
		private TextView shippingText;
		private TextView lockDateText;
		private TextView addressText;
		private TextView experienceText;
		private TextView educationText;
	}
}
