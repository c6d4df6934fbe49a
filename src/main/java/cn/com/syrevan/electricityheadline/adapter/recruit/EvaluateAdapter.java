/*
 * Binds EvaluateInfoBean items to RecyclerView rows, with the row count capped at maxShown.
 * setData replaces the list. A tap on the like view is only reported to OnEvaluateLikeListener.
 * updatePraise then sets the bean's flag and count and redraws, so together they count a like once
 * per bean.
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
import cn.com.syrevan.electricityheadline.bean.recruit.EvaluateInfoBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Interview evaluations of a company, under a job's details (JobDetailsFragment: the first
 * three) or on the company page (all of them), each with its author (or "匿名用户"), the job, the scores, labels, text,
 * date and its "有用" (useful) count, which the user can add to once.
 */
public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.ViewHolder> {

    /** The job page shows at most three evaluations; "查看全部" leads to the rest. */
    private static final int MAX_SHOWN = 3;

    private final Context context;
    /**
     * Caps getItemCount. The one-argument constructor passes MAX_SHOWN, and a value of 0 shows no
     * rows.
     */
    private final int maxShown;
    private List<EvaluateInfoBean> data = new ArrayList<>();
    private OnEvaluateLikeListener onLikeListener;

    public interface OnEvaluateLikeListener {
        void onLike(EvaluateInfoBean evaluateInfo, View v);
    }

    public EvaluateAdapter(Context context) {
        this(context, MAX_SHOWN);
    }

    /** Shows at most maxShown evaluations. */
    public EvaluateAdapter(Context context, int maxShown) {
        this.context = context;
        this.maxShown = maxShown;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EvaluateInfoBean info = data.get(position);
        // Anonymous evaluations never load the author's picture, even when a path exists. They and
        // those without a path show ic_circle_head, which also resets a recycled row.
        if (!info.isAnonymity() && !TextUtils.isEmpty(info.getHeadPicPath())) {
            ImageLoader2.getInstance().loadImage(info.getHeadPicPath(), holder.headerView);
        } else {
            holder.headerView.setImageResource(R.mipmap.ic_circle_head);
        }
        // Anonymous or nameless authors are shown as 匿名用户.
        holder.nameView.setText(info.isAnonymity() || TextUtils.isEmpty(info.getUserName()) ? "匿名用户" : info.getUserName());
        holder.jobView.setText(info.getEvaluateJob());
        // Missing scores show as 0. E.g. description "4", interviewer empty and environment "5"
        // give 描述相符 4  面试官 0  公司环境 5.
        holder.scoreView.setText("描述相符 " + nullToZero(info.getJobDescScore()) + "  面试官 " + nullToZero(info.getInterviewerScore())
                + "  公司环境 " + nullToZero(info.getEvironmentalScore()));
        // Tags are rebuilt from scratch on each bind, so a recycled row keeps no old tags. A null
        // tag list shows none, and empty tags are skipped.
        holder.tagLayout.removeAllViews();
        if (info.getTags() != null) {
            for (String tag : info.getTags()) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                View tagView = View.inflate(context, R.layout.rc_item_textview_bg_gray, null);
                ((TextView) tagView.findViewById(R.id.textVew)).setText(tag);
                holder.tagLayout.addView(tagView);
            }
        }
        holder.contentView.setText(info.getDescInfo());
        holder.timeView.setText(info.getEvironmentalTime());
        holder.likeView.setText("有用 (" + info.getLikeCount() + ")");
        // Selected shows that the user already praised it. The click still reaches the listener
        // either way.
        holder.likeView.setSelected(info.isUserPraise());
        holder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeListener != null) {
                    onLikeListener.onLike(info, v);
                }
            }
        });
    }

    private static String nullToZero(String score) {
        return TextUtils.isEmpty(score) ? "0" : score;
    }

    @Override
    public int getItemCount() {
        // Example: with maxShown 3, five evaluations show 3 rows and two show 2.
        return Math.min(maxShown, data.size());
    }

    /** Replaces the evaluations; null empties the list. */
    public void setData(List<EvaluateInfoBean> items) {
        // The given list is kept, not copied.
        data = items == null ? new ArrayList<EvaluateInfoBean>() : items;
        notifyDataSetChanged();
    }

    /** Marks the evaluation as found useful by the user and counts it. */
    public void updatePraise(EvaluateInfoBean info) {
        // A bean already praised is left unchanged but the list still redraws. E.g. a count of 7
        // becomes 8 on the first call and stays 8 after that.
        if (!info.isUserPraise()) {
            info.setUserPraise(true);
            info.setLikeCount(info.getLikeCount() + 1);
        }
        notifyDataSetChanged();
    }

    public void setOnLikeListener(OnEvaluateLikeListener listener) {
        this.onLikeListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView headerView;
        final TextView nameView, jobView, scoreView, contentView, timeView, likeView;
        final WarpLinearLayout tagLayout;

        ViewHolder(View view) {
            super(view);
            headerView = (ImageView) view.findViewById(R.id.ivHeader);
            nameView = (TextView) view.findViewById(R.id.tvName);
            jobView = (TextView) view.findViewById(R.id.tvJobName);
            scoreView = (TextView) view.findViewById(R.id.tvMsg);
            tagLayout = (WarpLinearLayout) view.findViewById(R.id.warpLinearLayout);
            contentView = (TextView) view.findViewById(R.id.tvContent);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            likeView = (TextView) view.findViewById(R.id.tvLike);
        }
    }
}
