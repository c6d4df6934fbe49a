/*
 * Lists hot cities as text cells for an adapter view. In the default style each cell gets a round
 * bordered background once, when it is inflated. In TYPE_1 style, the city set through
 * setCheckedCity is drawn in white on an accent color and every other city in the normal text
 * color on a bordered background, matched by city ID.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.HotCityBean;

import java.util.List;

public class LocalAdapter extends BaseAdapter {

    private List<HotCityBean> mData;
    private Context mContext;

    private HotCityBean checkedCity;
    private int type = 0;
    public static final int TYPE_1 = 1;
    /**
     * Both colors are loaded only by the two-argument constructor and stay 0 otherwise. They are
     * read only for TYPE_1, which only that constructor can set.
     */
    private int checkColor = 0;
    private int textColorNormal = 0;

    public LocalAdapter(Context context) {
        mContext = context;
    }

    public LocalAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
        checkColor = mContext.getResources().getColor(R.color.cFE4500);
        textColorNormal = mContext.getResources().getColor(R.color.c6a6969);
    }

    public HotCityBean getCheckedCity() {
        return checkedCity;
    }

    public void setCheckedCity(HotCityBean checkedCity) {
        this.checkedCity = checkedCity;
        notifyDataSetChanged();
    }

    public List<HotCityBean> getmData() {
        return mData;
    }

    public void setmData(List<HotCityBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();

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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_local, null);
            viewHolder.mTv = (TextView) convertView.findViewById(R.id.tvAddressName);
            // The background chosen here stays for the default style, since binding changes it
            // only for TYPE_1.
            if (type == TYPE_1) {
                viewHolder.mTv.setBackgroundResource(R.drawable.shape_borderf1_bg);
            } else {
                viewHolder.mTv.setBackgroundResource(R.drawable.shape_borderf1_circle_bg);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final HotCityBean hotCityBean = (HotCityBean) getItem(position);
        viewHolder.mTv.setText(hotCityBean.getCityName());
        if (type == TYPE_1) {
            // The else branch restores the bordered drawable because a recycled cell may still
            // carry the solid highlight color from a previously selected city.
            if (checkedCity != null && hotCityBean.getCityID() == checkedCity.getCityID()) {
                viewHolder.mTv.setTextColor(Color.WHITE);
                viewHolder.mTv.setBackgroundColor(checkColor);
            } else {
                viewHolder.mTv.setTextColor(textColorNormal);
                viewHolder.mTv.setBackgroundResource(R.drawable.shape_borderf1_bg);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mTv;
    }
}
