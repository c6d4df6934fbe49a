/*
 * Shows a list of DisposeTimeShaftBean steps as a vertical timeline. setData swaps in the list and
 * redraws, getItemCount follows its size, and onBindViewHolder fills each inflated row with the
 * step's text and its formatted date. The row's position alone decides its look: row 0 gets the
 * cFE4500 text colour, every other row gets c999999, and the last row hides its connecting line.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.DisposeTimeShaftBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils2;

import java.util.ArrayList;

/**
 * Timeline of an application's state changes (InterMessageActivity), in the given order: what
 * happened and when. The first step is highlighted and the line below the last one is hidden.
 */
public class TimeShaftAdapter extends RecyclerView.Adapter<TimeShaftAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setData runs. setData keeps the caller's list
     * itself rather than a copy, so later changes to that list appear only after the next notify.
     */
    private ArrayList<DisposeTimeShaftBean> data = new ArrayList<>();

    public TimeShaftAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_time_shaft, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DisposeTimeShaftBean step = data.get(position);
        holder.contentView.setText(step.getTextDescribe());
        holder.timeView.setText(DateUtils2.formatInterviewDate(step.getDisposeDate()));
        // Every row sets its colour, not just row 0, because a recycled holder would otherwise
        // keep the colour of the row it showed before.
        int color = context.getResources().getColor(position == 0 ? R.color.cFE4500 : R.color.c999999);
        holder.contentView.setTextColor(color);
        // Example: with 3 steps, rows 0 and 1 show their line and row 2 hides it. INVISIBLE keeps
        // the line's space, so all rows keep the same width.
        holder.lineView.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Replaces the steps; null empties the timeline. */
    public void setData(ArrayList<DisposeTimeShaftBean> steps) {
        // Null becomes a fresh empty list, so getItemCount and onBindViewHolder never read a null
        // list.
        data = steps == null ? new ArrayList<DisposeTimeShaftBean>() : steps;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so binding does no view searches.
         */
        final TextView contentView, timeView;
        final View lineView;

        ViewHolder(View view) {
            super(view);
            contentView = (TextView) view.findViewById(R.id.tvContent);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            lineView = view.findViewById(R.id.vLine);
        }
    }
}
