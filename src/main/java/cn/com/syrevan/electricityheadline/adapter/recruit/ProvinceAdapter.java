/*
 * Draws each ProvinceBean name in a shared option row and reports taps by adapter position to one
 * optional listener. A blank or null name marks a separator row. The list given to setData is kept
 * as is and returned by getData, so the listener can read the tapped province from getData.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;

/**
 * The provinces of the address picker. Entries with a blank name are group separators and
 * cannot be tapped.
 */
public class ProvinceAdapter extends RecyclerView.Adapter<CvOptionHolder> {

    private final Context context;
    private ArrayList<ProvinceBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ProvinceAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<ProvinceBean> data) {
        this.data = data == null ? new ArrayList<ProvinceBean>() : data;
        notifyDataSetChanged();
    }

    public ArrayList<ProvinceBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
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
        String name = data.get(position).getName();
        holder.nameView.setText(name);
        // A separator row drops its listener and clickability here, because the holder may have
        // been a province row before.
        if (TextUtils.isEmpty(name)) {
            holder.itemView.setBackgroundColor(CvOptionHolder.SEPARATOR_COLOR);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            return;
        }
        // Reset to white for province rows, so a recycled separator's colour does not stay.
        // Setting a listener also makes the view clickable again.
        holder.itemView.setBackgroundColor(Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so it stays right even if rows moved after binding. It is -1
                // while the holder is being removed, and that tap is dropped.
                int index = holder.getAdapterPosition();
                if (onItemClickListener != null && index >= 0) {
                    onItemClickListener.onItemClick(v, index);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
