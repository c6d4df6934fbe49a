/*
 * Backs a multi-select job filter list in which one entry, with ID 0 or 11, means no limit and
 * excludes the others; selection is tracked through the beans' tempChecked flags. tempData holds
 * the choices being edited and checkedData the last confirmed set; selectData commits and
 * cancleData reverts. getView also syncs tempData to each bound bean's flag, so tempData is
 * corrected as rows are redrawn after notifyDataSetChanged. setmData must run before any check or
 * commit, because it finds the no-limit bean.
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
import cn.com.syrevan.electricityheadline.bean.recruit.FilterJobBean;

import java.util.ArrayList;

public class FilterJobAdapter extends BaseAdapter {

    private ArrayList<FilterJobBean> mData;
    private Context mContext;
    private ArrayList<FilterJobBean> tempData;
    private ArrayList<FilterJobBean> checkedData;
    private FilterJobBean noLimitBean;

    public FilterJobAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_industry, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbItemFilter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FilterJobBean jobBean = (FilterJobBean) getItem(position);
        viewHolder.checkBox.setText(jobBean.getName());
        // Detaching the listener first keeps setChecked on a recycled box from firing for the row
        // it showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(jobBean.isTempChecked());
        // Keeps tempData matching the flag of each bound row. For example, a no-limit bean whose
        // flag onChecked cleared leaves tempData when its row is redrawn.
        controlTempData(jobBean, jobBean.isTempChecked());
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onChecked(jobBean, isChecked);
            }
        });

        return convertView;
    }

    private void onChecked(FilterJobBean jobBean, boolean isChecked) {
        int id = jobBean.getId();
        // Checking no limit resets all flags so that only it stays checked. Unchecking it changes
        // no flag and only removes it from tempData.
        if (id == 0 || id == 11) {
            if (isChecked) {
                resetData();
            }
        } else {
            if (isChecked) {
                // Only the no-limit flag is cleared here. Its removal from tempData happens
                // through the sync in getView when its row is bound again.
                noLimitBean.setTempChecked(!isChecked);
            }
            jobBean.setTempChecked(isChecked);
            notifyDataSetChanged();
        }
        controlTempData(jobBean, isChecked);
    }

    private class ViewHolder {
        CheckBox checkBox;
    }

    public ArrayList<FilterJobBean> getmData() {
        return mData;
    }

    public void setmData(ArrayList<FilterJobBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
        for (FilterJobBean filterJobBean : mData) {
            if (filterJobBean.getId() == 11 || filterJobBean.getId() == 0) {
                noLimitBean = filterJobBean;
                // A preselected no-limit bean is appended to checkedData without clearing it
                // first, so the confirmed set starts as that bean only on a fresh adapter.
                if (filterJobBean.isTempChecked()) {
                    checkedData.add(filterJobBean);
                }
                break;
            }
        }
    }


    //重置
    public void resetData() {
        if (mData != null) {
            tempData.clear();
            for (FilterJobBean bean : mData) {
                if (bean.getId() == 0 || bean.getId() == 11) {
                    bean.setTempChecked(true);
                    tempData.add(bean);
                } else {
                    bean.setTempChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    private void controlTempData(FilterJobBean filterJobBean, boolean isChecked) {
        if (isChecked) {
            if (!tempData.contains(filterJobBean)) {
                tempData.add(filterJobBean);
            }
        } else {
            if (tempData.contains(filterJobBean)) {
                tempData.remove(filterJobBean);
            }
        }
    }

    //选择
    public ArrayList<FilterJobBean> selectData() {
        checkedData.clear();
        checkedData.addAll(tempData);
        // Nothing pending means no limit is checked and returned as the only choice.
        if (checkedData.size() <= 0) {
            noLimitBean.setTempChecked(true);
            checkedData.add(noLimitBean);
        } else if (checkedData.size() == (mData.size() - 1)) {
            resetData();
            checkedData.clear();
            noLimitBean.setTempChecked(true);
            checkedData.add(noLimitBean);
            notifyDataSetChanged();
           return new ArrayList<>();
        }
        notifyDataSetChanged();
        // The returned list is checkedData itself and changes on the next commit.
        return checkedData;
    }

    //取消
    public void cancleData() {
        // Clearing the pending flags before restoring the confirmed ones leaves beans found in
        // both sets checked.
        for (FilterJobBean bean : tempData) {
            bean.setTempChecked(false);
        }
        tempData.clear();
        for (FilterJobBean bean : checkedData) {
            bean.setTempChecked(true);
        }
        tempData.addAll(checkedData);
        notifyDataSetChanged();
    }

}
