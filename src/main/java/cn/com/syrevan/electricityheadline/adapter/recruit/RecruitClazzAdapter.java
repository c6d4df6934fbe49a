/*
 * Shows job category names as clickable text rows and highlights the row at selectPosition with
 * its own text colour and background. Callers supply rows through setList and move the highlight
 * through setSelectPosition, and both redraw every row. A tap hands the listener the bean stored
 * in the row's tag and the position it was bound at. The adapter never moves the highlight on a
 * tap, so the listener has to call setSelectPosition for the highlight to follow the tap.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitClazzBean;

import java.util.ArrayList;

/**
 * 招聘职位类型适配器
 */

public class RecruitClazzAdapter extends RecyclerView.Adapter<RecruitClazzAdapter.ClazzViewHolder> {
    private Context context;
    private ArrayList<RecruitClazzBean> list;
    /**
     * Starts at 0, so the first category is highlighted before any selection is made.
     */
    private int selectPosition = 0;
    private OnItemClickListener onItemClickListener;

    public RecruitClazzAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ClazzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClazzViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recruit_clazz, parent, false));
    }

    @Override
    public void onBindViewHolder(final ClazzViewHolder holder, final int position) {
        // Binding is only reached for positions below getItemCount, which is 0 while list is null,
        // so list is non-null here.
        RecruitClazzBean recruitClazzBean = list.get(position);
        holder.tvItemName.setText(recruitClazzBean.getClassName());
        holder.tvItemName.setTag(recruitClazzBean);
        holder.tvItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The bean is read back from the view's tag, which each bind overwrites, so a
                    // recycled row reports the bean it currently shows.
                    onItemClickListener.onItemClick((RecruitClazzBean) v.getTag(), position);
                }
            }
        });
        // Both branches set the colour and the background because holders are recycled. Without
        // the else branch, a reused row would keep an old highlight.
        if(selectPosition==position){
            holder.tvItemName.setTextColor(context.getResources().getColor(R.color.cff4401));
            holder.tvItemName.setBackgroundResource(R.color.cf4f5f7);
        }else{
            holder.tvItemName.setTextColor(Color.BLACK);
            holder.tvItemName.setBackgroundResource(R.color.cffffff);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public ArrayList<RecruitClazzBean> getList() {
        return list;
    }

    public void setList(ArrayList<RecruitClazzBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full refresh repaints both the previously highlighted row and the new one.
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ClazzViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemName;


        public ClazzViewHolder(View itemView) {
            super(itemView);
            tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecruitClazzBean bean, int position);
    }
}
