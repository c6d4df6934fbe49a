/*
 * Shows FollowCompanyBean items through a RecyclerSwipeAdapter. Each bind registers the row's
 * SwipeItemLayout with the base class and wires two click targets, the content area and the delete
 * view, to one optional OnCompanyActionListener. setData replaces the list and addData appends a
 * page, and both redraw the whole list. The adapter never removes a row itself: onDeleteClick only
 * reports the bean and its position.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.FollowCompanyBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.rcswipe.RecyclerSwipeAdapter;
import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeItemLayout;

import java.util.ArrayList;

/**
 * The companies the user follows (FollowCompanyActivity): logo, name, open jobs and the CV
 * handling figures. A row swipes left to reveal its unfollow button.
 */
public class FollowCompanyAdapter extends RecyclerSwipeAdapter<FollowCompanyAdapter.ViewHolder> {

    private final Context context;
    /**
     * Never null. setData keeps the given list itself, not a copy.
     */
    private ArrayList<FollowCompanyBean> data = new ArrayList<>();
    private OnCompanyActionListener onCompanyActionListener;

    public interface OnCompanyActionListener {
        void onCompanyClick(FollowCompanyBean bean);

        void onDeleteClick(FollowCompanyBean bean, int position);
    }

    public FollowCompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_follow_company, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FollowCompanyBean company = data.get(position);
        // Hands the row's SwipeItemLayout to the base class on every bind, before any content is
        // set.
        bindSwipeItem(holder.swipeLayout);
        // An empty logo path shows the placeholder, which also replaces a recycled row's old logo.
        if (!TextUtils.isEmpty(company.getCompanyLogoPath())) {
            ImageLoader2.getInstance().loadImage(company.getCompanyLogoPath(), holder.logoView);
        } else {
            holder.logoView.setImageResource(R.drawable.rc_placeholder_logo);
        }
        holder.nameView.setText(company.getCompanyName());
        // Example: 3 jobs, a response rate of 80 and a lock rate of 50 give 3个在招职位 | 简历处理率80% |
        // 查看率50%. The rates are appended as they come, each followed by %.
        holder.contentView.setText(company.getRecruitJobCount() + "个在招职位 | 简历处理率" + company.getResponseRate()
                + "% | 查看率" + company.getLockRate() + "%");
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCompanyActionListener != null) {
                    onCompanyActionListener.onCompanyClick(company);
                }
            }
        });
        // The position passed to onDeleteClick is the one this row had when it was bound.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCompanyActionListener != null) {
                    onCompanyActionListener.onDeleteClick(company, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<FollowCompanyBean> getData() {
        // Returns the live list, so changes made to it show after a notify.
        return data;
    }

    public void setData(ArrayList<FollowCompanyBean> data) {
        this.data = data == null ? new ArrayList<FollowCompanyBean>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<FollowCompanyBean> items) {
        // Null adds nothing, but the list still redraws.
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnCompanyActionListener(OnCompanyActionListener listener) {
        this.onCompanyActionListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SwipeItemLayout swipeLayout;
        final View contentLayout;
        final ImageView logoView;
        final TextView nameView, contentView, deleteView;

        ViewHolder(View view) {
            super(view);
            swipeLayout = (SwipeItemLayout) view.findViewById(R.id.swipeLayout);
            contentLayout = view.findViewById(R.id.layoutContent);
            logoView = (ImageView) view.findViewById(R.id.ivCompanyLogo);
            nameView = (TextView) view.findViewById(R.id.tvCompanyName);
            contentView = (TextView) view.findViewById(R.id.tvContent);
            deleteView = (TextView) view.findViewById(R.id.tvDelete);
        }
    }
}
