/*
 * Lists GetClassBean names in a single-choice column: the row at selectedPosition gets the
 * highlight text color and a transparent background, and every other row gets black text on the
 * cffffff color resource. setClasses replaces the list, addClasses appends to it, and
 * setSelectedPosition moves the highlight; each triggers a redraw.
 */
package cn.com.syrevan.environment.view.adapter4;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.talentsbean.GetClassBean;

import java.util.ArrayList;

public class ClassListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GetClassBean> classes;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called; it holds
	 * an index, not an item, so the highlight stays on that index when the list changes.
	 */
	private int selectedPosition = 0;
	public ClassListAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<GetClassBean> getClasses() {
		return classes;
	}

	public void setClasses(ArrayList<GetClassBean> classes) {
		this.classes = classes;
		notifyDataSetChanged();
	}

	/**
	 * When no list is held yet, the passed list itself is kept, so later appends add to the
	 * caller's list object.
	 */
	public void addClasses(ArrayList<GetClassBean> classes) {
		if (this.classes == null) {
			this.classes = classes;
		} else {
			this.classes.addAll(classes);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (classes == null) ? 0 : classes.size();
	}

	@Override
	public Object getItem(int position) {
		return (classes == null) ? null : classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (classes == null) ? 0 : position;
	}

	public void setSelectedPosition(int postion){
		this.selectedPosition = postion;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassItemHolder holder;
		if (convertView == null) {
			holder = new ClassItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classes_list, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.classes_list_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ClassItemHolder) convertView.getTag();
		}
		// A null class name skips setText and leaves the TextView's current text unchanged.
		if (classes.get(position).getClassName() != null) {
			holder.nameView.setText(classes.get(position).getClassName());
		}
		// Both branches set text color and background, so a recycled view never keeps the
		// highlight of the row it showed before.
		if(selectedPosition == position){
			holder.nameView.setTextColor(Color.parseColor("#ff4401"));
			convertView.setBackgroundResource(R.color.transparent);
		}else{
			holder.nameView.setTextColor(Color.parseColor("#000000"));
			convertView.setBackgroundResource(R.color.cffffff);
		}
		return convertView;
	}

	class ClassItemHolder {
		TextView nameView;
	}
}
