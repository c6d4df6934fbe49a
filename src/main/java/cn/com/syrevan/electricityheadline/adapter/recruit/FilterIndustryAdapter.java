/*
 * Backs a multi-select industry filter list in which one entry, with ID 13 or -1, means no limit
 * and excludes all others. tempData holds the choices being edited and checkedData the last
 * confirmed set. Checking boxes updates the beans' checked flags and tempData, selectData commits
 * tempData into checkedData, and cancleData rolls tempData and the flags back to checkedData.
 * setmData must run first, since it locates the no-limit bean that onChecked and selectData use.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryBean;

import java.util.ArrayList;

public class FilterIndustryAdapter extends BaseAdapter {

    private ArrayList<IndustryBean> mData;
    private Context mContext;
    private ArrayList<IndustryBean> tempData;
    private ArrayList<IndustryBean> checkedData;
    private IndustryBean noLimitBean;

    public FilterIndustryAdapter(Context context) {
        mContext = context;
        tempData = new ArrayList<>();
        checkedData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent ignores the root's layout params from the item layout.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_industry, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbItemFilter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final IndustryBean industryBean = (IndustryBean) getItem(position);
        viewHolder.checkBox.setText(industryBean.getChineseName());
        // The old listener is removed before setChecked so that a recycled box being set for a new
        // row does not report a change for the row it showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(industryBean.isChecked());

        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onChecked(industryBean, isChecked);
            }
        });
        return convertView;
    }

    private void onChecked(IndustryBean industryBean, boolean isChecked) {
        int id = industryBean.getID();
        // Checking no limit resets every flag so that only it stays checked. Unchecking it changes
        // no flags and only drops it from tempData below.
        if (id == 13 || id == -1) {
            if (isChecked) {
                resetData();
            }
        } else {
            if (isChecked) {
                // Checking a concrete industry clears the no-limit flag and removes it from the
                // pending choices.
                noLimitBean.setChecked(!isChecked);
                tempData.remove(noLimitBean);
            }
            industryBean.setChecked(isChecked);
            notifyDataSetChanged();
        }
        controlTempData(industryBean, isChecked);

    }

    private class ViewHolder {
        CheckBox checkBox;
    }

    public ArrayList<IndustryBean> getmData() {
        return mData;
    }

    public void setmData(ArrayList<IndustryBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
        // Only the first no-limit bean is kept; if it arrives already checked, the confirmed
        // selection becomes just that bean. A null list fails here, after the refresh.
        for (IndustryBean industryBean : mData) {
            if (industryBean.getID() == 13 || industryBean.getID() == -1) {
                noLimitBean = industryBean;
                if (industryBean.isChecked()) {
                    checkedData.clear();
                    checkedData.add(industryBean);
                }
                break;
            }
        }
    }

    public void resetData() {
        if (mData != null) {
            tempData.clear();
            for (IndustryBean bean : mData) {
                if (bean.getID() == -1 || bean.getID() == 13) {
                    bean.setChecked(true);
                    tempData.add(bean);
                } else {
                    bean.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    private void controlTempData(IndustryBean industryBean, boolean isChecked) {
        if (isChecked) {
            if (!tempData.contains(industryBean)) {
                tempData.add(industryBean);
            }
        } else {
            if (tempData.contains(industryBean)) {
                tempData.remove(industryBean);
            }
        }
    }


    public ArrayList<IndustryBean> selectData() {
        checkedData.clear();
        checkedData.addAll(tempData);
        // With nothing pending, the result falls back to no limit.
        if (checkedData.size() <= 0) {
            noLimitBean.setChecked(true);
            checkedData.add(noLimitBean);
        } else if (checkedData.size() == (mData.size() - 1)) {
            resetData();
            checkedData.clear();
            noLimitBean.setChecked(true);
            checkedData.add(noLimitBean);
            notifyDataSetChanged();
            return new ArrayList<>();
        }
        notifyDataSetChanged();
        // Returns the adapter's own checkedData list, which the next selectData or setmData call
        // clears and refills.
        return checkedData;
    }

    //取消
    public void cancleData() {
        // Unchecks the pending picks first and then rechecks the confirmed ones, so beans in both
        // sets end up checked.
        for (IndustryBean bean : tempData) {
            bean.setChecked(false);
        }
        tempData.clear();
        for (IndustryBean bean : checkedData) {
            bean.setChecked(true);
        }
        tempData.addAll(checkedData);
        notifyDataSetChanged();
    }
}
