/*
 * Binds a company's managers to rows of photo or initial, name and job title. setManagers replaces
 * the backing list and redraws. onBindViewHolder chooses, for each row, between the ImageView and
 * a one-character TextView, and forwards taps to an optional OnManagerClickListener.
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
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyManagerListBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * A company's management team (CompanyMainPageFragment): photo, or the first character of the
 * name when there is none, name and title. A tap hands the manager to the listener.
 */
public class CompanyManagerAdapter extends RecyclerView.Adapter<CompanyManagerAdapter.ViewHolder> {

    private final Context context;
    /**
     * Never null, because setManagers swaps a null list for an empty one.
     */
    private List<CompanyManagerListBean> managers = new ArrayList<>();
    private OnManagerClickListener onManagerClickListener;

    public interface OnManagerClickListener {
        void onManagerClick(CompanyManagerListBean managerBean);
    }

    public CompanyManagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_company_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CompanyManagerListBean manager = managers.get(position);
        String name = manager.getHRUserName();
        // Both views are set on every bind, one shown and one GONE, so a recycled row never shows
        // a photo and an initial at once.
        if (!TextUtils.isEmpty(manager.getHRHeadPath())) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadImage(manager.getHRHeadPath(), holder.headerView);
        } else {
            holder.headerView.setVisibility(View.GONE);
            holder.headerText.setVisibility(View.VISIBLE);
            // An empty name shows the placeholder "匿"; otherwise the first char is used, so "Ab"
            // gives "A". substring takes one UTF-16 unit, not one code point.
            holder.headerText.setText(TextUtils.isEmpty(name) ? "匿" : name.substring(0, 1));
        }
        holder.nameView.setText(name);
        holder.jobView.setText(manager.getHRJobName());
        // The listener is read at tap time, so one set after binding still gets the tap; with none
        // set, the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onManagerClickListener != null) {
                    onManagerClickListener.onManagerClick(manager);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return managers.size();
    }

    /** Replaces the managers; null empties the list. */
    public void setManagers(List<CompanyManagerListBean> list) {
        // The caller's list is kept by reference, so the caller's later edits to it show only
        // after another notify.
        managers = list == null ? new ArrayList<CompanyManagerListBean>() : list;
        notifyDataSetChanged();
    }

    public void setOnManagerClickListener(OnManagerClickListener listener) {
        this.onManagerClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView headerView;
        final TextView headerText, nameView, jobView;

        ViewHolder(View view) {
            super(view);
            headerView = (ImageView) view.findViewById(R.id.ivHeader);
            headerText = (TextView) view.findViewById(R.id.tvHeader);
            nameView = (TextView) view.findViewById(R.id.tvName);
            jobView = (TextView) view.findViewById(R.id.tvJobName);
        }
    }
}
