/*
 * Renders IndustryBean items as checkboxes in a multi-choice filter where the entry with id 13 or
 * -1, stored in allIndustry, excludes every other entry. Taps change the bean's checked flag and
 * the working set checkedIndustries. getSelectedIndustries commits that set into resultIndustries,
 * defaulting to allIndustry when the set is empty, and applySelection resets the flags and the
 * working set from the last commit. setIndustries has to run first, since the tap handler and
 * getSelectedIndustries both use allIndustry and only setIndustries assigns it.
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
import cn.com.syrevan.environment.model.bean.talentsbean.IndustryBean;

import java.util.ArrayList;

public class IndustryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<IndustryBean> industries;
	/**
	 * Working selection, changed only by taps, selectAll and applySelection; binding rows in
	 * getView never edits it.
	 */
	private ArrayList<IndustryBean> checkedIndustries;
	/**
	 * Last committed selection, filled by getSelectedIndustries and by setIndustries when
	 * allIndustry arrives checked.
	 */
	private ArrayList<IndustryBean> resultIndustries;
	private IndustryBean allIndustry;

	public IndustryAdapter(Context context) {
		this.context = context;
		checkedIndustries = new ArrayList<>();
		resultIndustries = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return (industries == null) ? 0 : industries.size();
	}

	@Override
	public Object getItem(int position) {
		return (industries == null) ? null : industries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (industries == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndustryViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new IndustryViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_industry, null);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbItemFilter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (IndustryViewHolder) convertView.getTag();
		}
		final IndustryBean industry = (IndustryBean) getItem(position);
		viewHolder.checkBox.setText(industry.getChineseName());
		// Detaching the listener first stops setChecked on a recycled view from firing the handler
		// bound to the previous row's bean.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(industry.isChecked());
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				onItemChecked(industry, isChecked);
			}
		});
		return convertView;
	}

	private void onItemChecked(IndustryBean industry, boolean isChecked) {
		int id = industry.getID();
		// Checking the allIndustry entry goes through selectAll, which leaves only it checked;
		// unchecking it goes straight to updateCheckedList.
		if (id == 13 || id == -1) {
			if (isChecked) {
				selectAll();
			}
		} else {
			// Checking any other entry clears the allIndustry flag and drops it from the working
			// set, so the two are never checked together; for example, a set holding only
			// allIndustry becomes just the tapped industry.
			if (isChecked) {
				allIndustry.setChecked(!isChecked);
				checkedIndustries.remove(allIndustry);
			}
			industry.setChecked(isChecked);
			notifyDataSetChanged();
		}
		updateCheckedList(industry, isChecked);
	}

	public ArrayList<IndustryBean> getIndustries() {
		return industries;
	}

	public void setIndustries(ArrayList<IndustryBean> industries) {
		this.industries = industries;
		notifyDataSetChanged();
		// Only the first entry with id 13 or -1 is used; if it arrives checked, resultIndustries
		// is reset to that single entry so that a later applySelection restores it.
		for (IndustryBean industry : industries) {
			int id = industry.getID();
			if (id == 13 || id == -1) {
				allIndustry = industry;
				if (industry.isChecked()) {
					resultIndustries.clear();
					resultIndustries.add(industry);
				}
				break;
			}
		}
	}

	/**
	 * Leaves only entries with id -1 or 13 checked and makes them the whole working set; does
	 * nothing before a list is set.
	 */
	public void selectAll() {
		if (industries != null) {
			checkedIndustries.clear();
			for (IndustryBean industry : industries) {
				int id = industry.getID();
				if (id == -1 || id == 13) {
					industry.setChecked(true);
					checkedIndustries.add(industry);
				} else {
					industry.setChecked(false);
				}
			}
			notifyDataSetChanged();
		}
	}

	private class IndustryViewHolder {
		CheckBox checkBox;
	}

	private void updateCheckedList(IndustryBean industry, boolean isChecked) {
		if (isChecked) {
			if (!checkedIndustries.contains(industry)) {
				checkedIndustries.add(industry);
			}
		} else {
			if (checkedIndustries.contains(industry)) {
				checkedIndustries.remove(industry);
			}
		}
	}

	/**
	 * Example: an empty checkedIndustries leaves resultIndustries holding only allIndustry, now
	 * flagged checked. The field itself is returned, so callers share it with later calls.
	 */
	public ArrayList<IndustryBean> getSelectedIndustries() {
		resultIndustries.clear();
		resultIndustries.addAll(checkedIndustries);
		if (resultIndustries.size() <= 0) {
			allIndustry.setChecked(true);
			resultIndustries.add(allIndustry);
		}
		notifyDataSetChanged();
		return resultIndustries;
	}

	/**
	 * Discards uncommitted taps: it unchecks what is in the working set, rechecks the committed
	 * list, then copies that list back as the working set.
	 */
	public void applySelection() {
		for (IndustryBean industry : checkedIndustries) {
			industry.setChecked(false);
		}
		checkedIndustries.clear();
		for (IndustryBean industry : resultIndustries) {
			industry.setChecked(true);
		}
		checkedIndustries.addAll(resultIndustries);
		notifyDataSetChanged();
	}
}
