/*
 * Keeps three layers of checks for a filter grid. The beans' checked flags drive the CheckBoxes,
 * tempData holds the pending choice while the grid is open, and checkedData holds the last
 * confirmed one. Taps go through onChecked, which keeps no-limit and the other entries mutually
 * exclusive. getCheckedItems turns tempData into the confirmed choice, and restoreChecked discards
 * it in favour of checkedData. setData must come first, since it finds noLimitBean and clears the
 * pending set.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.SubIndustryBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;

import java.util.ArrayList;

/**
 * Company filter grid of the recruit search (industries, company natures), with the same pending
 * and confirmed scheme as FilterJobAdapter, driven by SubIndustryBean's checked flag. The
 * "no limit" entry is the one whose ClassID is "13" (natures) or the app's class id (industries):
 * checking it clears the others, and checking any other entry unchecks it.
 */
public class FilterSubIndustryAdapter extends BaseAdapter {

    private static final String NATURE_NO_LIMIT = "13";

    private final Context context;
    private ArrayList<SubIndustryBean> data;
    /**
     * Pending choice without duplicates, filled by taps and by getView for rows that arrive
     * checked.
     */
    private final ArrayList<SubIndustryBean> tempData = new ArrayList<>();
    /**
     * Last confirmed choice. setData keeps it unless the new list's no-limit entry is checked,
     * which replaces it with that entry.
     */
    private final ArrayList<SubIndustryBean> checkedData = new ArrayList<>();
    /**
     * The first entry of the list that isNoLimit matches, or null when there is none.
     */
    private SubIndustryBean noLimitBean;

    public FilterSubIndustryAdapter(Context context) {
        this.context = context;
    }

    private boolean isNoLimit(SubIndustryBean bean) {
        // Compares ClassID as text, so the app class id is turned into a string first.
        return TextUtils.equals(bean.getClassID(), NATURE_NO_LIMIT)
                || TextUtils.equals(bean.getClassID(), "" + DateUtils.getClassId(context));
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_industry, parent, false);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbItemFilter);
        final SubIndustryBean bean = data.get(position);
        // The old listener is removed before setChecked, so binding a recycled view does not fire
        // onChecked for the bean it showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(bean.getClassName());
        checkBox.setChecked(bean.isChecked());
        // Rows that arrive checked join the pending choice without a tap.
        controlTempData(bean, bean.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onChecked(bean, isChecked);
            }
        });
        return convertView;
    }

    private void onChecked(SubIndustryBean bean, boolean isChecked) {
        // Checking no-limit clears every other entry through resetChecked. Unchecking it only
        // removes it from tempData, through controlTempData at the end.
        if (bean == noLimitBean) {
            if (isChecked) {
                resetChecked();
            }
        } else {
            // Checking any other entry unchecks no-limit first, and the redraw shows it cleared.
            if (isChecked && noLimitBean != null) {
                noLimitBean.setChecked(false);
                tempData.remove(noLimitBean);
            }
            bean.setChecked(isChecked);
            notifyDataSetChanged();
        }
        controlTempData(bean, isChecked);
    }

    private void controlTempData(SubIndustryBean bean, boolean isChecked) {
        // Adding is guarded by contains, so repeated binds of the same row keep one copy.
        if (isChecked) {
            if (!tempData.contains(bean)) {
                tempData.add(bean);
            }
        } else {
            tempData.remove(bean);
        }
    }

    public ArrayList<SubIndustryBean> getData() {
        return data;
    }

    /** Shows the entries; a checked no-limit entry counts as the confirmed choice. */
    public void setData(ArrayList<SubIndustryBean> list) {
        // The pending set and noLimitBean are reset, but checkedData is kept.
        data = list;
        tempData.clear();
        noLimitBean = null;
        if (list != null) {
            for (SubIndustryBean bean : list) {
                if (isNoLimit(bean)) {
                    noLimitBean = bean;
                    if (bean.isChecked()) {
                        checkedData.clear();
                        checkedData.add(bean);
                    }
                    // The search stops at the first no-limit match.
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Checks only the no-limit entry. */
    public void resetChecked() {
        // Does nothing while data is null. Otherwise tempData ends up holding just noLimitBean, if
        // there is one.
        if (data != null) {
            tempData.clear();
            for (SubIndustryBean bean : data) {
                bean.setChecked(bean == noLimitBean);
                if (bean == noLimitBean) {
                    tempData.add(bean);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Confirms the pending choice and returns it. Nothing checked falls back to the no-limit entry;
     * every entry but no-limit checked counts as no limit too.
     */
    public ArrayList<SubIndustryBean> getCheckedItems() {
        // Example with five entries including no-limit: if the four others are pending, size 4
        // equals 5 - 1 and no-limit is absent, so the choice collapses to no-limit alone. With
        // three pending, those three are returned as they are. Nothing pending also falls back to
        // no-limit.
        checkedData.clear();
        checkedData.addAll(tempData);
        if (checkedData.isEmpty() || (data != null && noLimitBean != null && checkedData.size() == data.size() - 1
                && !checkedData.contains(noLimitBean))) {
            resetChecked();
            checkedData.clear();
            if (noLimitBean != null) {
                checkedData.add(noLimitBean);
            }
        }
        notifyDataSetChanged();
        // Returns a copy, so callers cannot change checkedData through it.
        return new ArrayList<>(checkedData);
    }

    /** Drops the pending choice and shows the confirmed one again. */
    public void restoreChecked() {
        // Unchecks every pending bean, rechecks the confirmed ones and makes them the pending set
        // again, so closing the grid without confirming shows the last confirmed choice.
        for (SubIndustryBean bean : tempData) {
            bean.setChecked(false);
        }
        tempData.clear();
        for (SubIndustryBean bean : checkedData) {
            bean.setChecked(true);
        }
        tempData.addAll(checkedData);
        notifyDataSetChanged();
    }
}
