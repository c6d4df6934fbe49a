/*
 * A RecyclerView adapter that shows one city name per row, each inflated from item_switch_city.
 * setData swaps the backing list and redraws every row. A null list becomes an empty one, so
 * getItemCount is never asked of null. The click listener is read when the tap happens, so it may
 * be set before or after rows are bound.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.CityBean;

/**
 * One row per city name; a tap reports the city to the OnCityClickListener.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    public interface OnCityClickListener {
        void onCityClick(View v, int position, CityBean city);
    }

    private final Context context;
    private List<CityBean> cities;
    private OnCityClickListener onCityClickListener;

    public CityAdapter(Context context, List<CityBean> cities) {
        this.context = context;
        // The caller's list is kept by reference, not copied. Later changes to it appear only once
        // something triggers a notify.
        this.cities = cities == null ? new ArrayList<CityBean>() : cities;
    }

    public void setData(List<CityBean> cities) {
        this.cities = cities == null ? new ArrayList<CityBean>() : cities;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_switch_city, parent, false));
    }

    @Override
    public void onBindViewHolder(final CityViewHolder holder, int position) {
        final CityBean city = cities.get(position);
        holder.cityView.setText(city.getCity());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from the bind. A row can move
                // without being rebound, and the bound position would then be stale.
                int current = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or its layout is pending, so the tap
                // is dropped.
                if (onCityClickListener != null && current != RecyclerView.NO_POSITION) {
                    // The city is looked up again in the current list at the current position, not
                    // taken from the value captured at bind.
                    onCityClickListener.onCityClick(v, current, cities.get(current));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        final TextView cityView;

        CityViewHolder(View itemView) {
            super(itemView);
            cityView = (TextView) itemView.findViewById(R.id.tvCityName);
        }
    }
}
