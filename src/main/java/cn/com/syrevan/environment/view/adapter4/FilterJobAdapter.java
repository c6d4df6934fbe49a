/*
 * Renders FilterJobBean items as checkboxes for a multi-choice filter in which the entry with id 0
 * or 11, kept in allJob, excludes every other entry. Tapping a box updates the bean's tempChecked
 * flag and the working set checkedJobs. getSelectedJobs copies that set into resultJobs, falling
 * back to allJob when nothing is checked, and applySelection rewrites the flags and checkedJobs
 * from resultJobs. setFilterJobs must run before any tap or getSelectedJobs call, because only it
 * assigns allJob.
 */
package cn.com.syrevan.environment.view.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.talentsbean.FilterJobBean;

import java.util.ArrayList;

/**
 * 过滤职位专用adapter
 */
public class FilterJobAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FilterJobBean> filterJobs;
	private ArrayList<FilterJobBean> checkedJobs;
	/**
	 * Last committed selection: getSelectedJobs rebuilds it, and applySelection restores the flags
	 * from it.
	 */
	private ArrayList<FilterJobBean> resultJobs;
	private FilterJobBean allJob;

	public FilterJobAdapter(Context context) {
		super();
		this.context = context;
		checkedJobs = new ArrayList<>();
		resultJobs = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return (filterJobs == null) ? 0 : filterJobs.size();
	}

	@Override
	public Object getItem(int position) {
		return (filterJobs == null) ? null : filterJobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (filterJobs == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterJobViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new FilterJobViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_industry, null);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbItemFilter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FilterJobViewHolder) convertView.getTag();
		}
		final FilterJobBean job = (FilterJobBean) getItem(position);
		viewHolder.checkBox.setText(job.getName());
		// The listener is detached before setChecked so that binding a recycled row does not fire
		// the listener left over from the previous row and change that row's bean.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(job.isTempChecked());
		// Binding also brings checkedJobs in line with the bean's flag, so any row drawn adds or
		// removes its job from the working set.
		updateCheckedList(job, job.isTempChecked());
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				onItemChecked(job, isChecked);
			}
		});
		return convertView;
	}

	private void onItemChecked(FilterJobBean job, boolean isChecked) {
		int id = job.getId();
		// Checking the allJob entry resets the list through selectAll so that only it stays
		// checked; unchecking it only reaches updateCheckedList below.
		if (id == 0 || id == 11) {
			if (isChecked) {
				selectAll();
			}
		} else {
			// Checking any other entry clears the allJob flag; the redraw then rebinds the visible
			// rows from their flags.
			if (isChecked) {
				allJob.setTempChecked(!isChecked);
			}
			job.setTempChecked(isChecked);
			notifyDataSetChanged();
		}
		updateCheckedList(job, isChecked);
	}

	public ArrayList<FilterJobBean> getFilterJobs() {
		return filterJobs;
	}

	public void setFilterJobs(ArrayList<FilterJobBean> filterJobs) {
		this.filterJobs = filterJobs;
		notifyDataSetChanged();
		// Only the first entry with id 11 or 0 becomes allJob; if it is already flagged it is
		// appended to resultJobs, which this method does not clear.
		for (FilterJobBean job : filterJobs) {
			int id = job.getId();
			if (id == 11 || id == 0) {
				allJob = job;
				if (job.isTempChecked()) {
					resultJobs.add(job);
				}
				break;
			}
		}
	}

	/**
	 * Leaves only entries with id 0 or 11 checked and makes them the whole of checkedJobs; does
	 * nothing before a list is set.
	 */
	public void selectAll() {
		if (filterJobs != null) {
			checkedJobs.clear();
			for (FilterJobBean job : filterJobs) {
				int id = job.getId();
				if (id == 0 || id == 11) {
					job.setTempChecked(true);
					checkedJobs.add(job);
				} else {
					job.setTempChecked(false);
				}
			}
			notifyDataSetChanged();
		}
	}

	private class FilterJobViewHolder {
		CheckBox checkBox;
	}

	private void updateCheckedList(FilterJobBean job, boolean isChecked) {
		if (isChecked) {
			if (!checkedJobs.contains(job)) {
				checkedJobs.add(job);
			}
		} else {
			if (checkedJobs.contains(job)) {
				checkedJobs.remove(job);
			}
		}
	}

	/**
	 * Example: with nothing checked, resultJobs becomes just allJob, and its flag is set so its
	 * box shows checked after the redraw. The returned list is the adapter's own field, so later
	 * calls change it.
	 */
	public ArrayList<FilterJobBean> getSelectedJobs() {
		resultJobs.clear();
		resultJobs.addAll(checkedJobs);
		if (resultJobs.size() <= 0) {
			allJob.setTempChecked(true);
			resultJobs.add(allJob);
		}
		notifyDataSetChanged();
		return resultJobs;
	}

	/**
	 * First unchecks everything in the working set, then checks everything in resultJobs and
	 * copies it back, so taps made since the last getSelectedJobs call are discarded.
	 */
	public void applySelection() {
		for (FilterJobBean job : checkedJobs) {
			job.setTempChecked(false);
		}
		checkedJobs.clear();
		for (FilterJobBean job : resultJobs) {
			job.setTempChecked(true);
		}
		checkedJobs.addAll(resultJobs);
		notifyDataSetChanged();
	}
}
