/*
 * A RecyclerView adapter listing the cities of one province, built with the shared CvOptionHolder
 * row. It shows only each city's name. A tap reports the row's current position, not the city, to
 * OnCityClickListener, so the listener must look the city up in the list it passed to setData.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;

/**
 * The cities of one province in the address picker.
 */
public class CityAdapter extends RecyclerView.Adapter<CvOptionHolder> {

    private final Context context;
    private ArrayList<CityBean> data = new ArrayList<>();
    private OnCityClickListener onCityClickListener;

    public CityAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<CityBean> data) {
        // The caller's list is kept by reference, and null becomes an empty list.
        this.data = data == null ? new ArrayList<CityBean>() : data;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CvOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CvOptionHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_cv_option, parent, false));
    }

    @Override
    public void onBindViewHolder(final CvOptionHolder holder, int position) {
        holder.nameView.setText(data.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time. A negative index, meaning the row has no
                // adapter position, drops the tap.
                int index = holder.getAdapterPosition();
                if (onCityClickListener != null && index >= 0) {
                    onCityClickListener.onCityClick(v, index);
                }
            }
        });
    }

    /**
     * The position refers to the list given to setData.
     */
    public interface OnCityClickListener {
        void onCityClick(View view, int position);
    }
}
