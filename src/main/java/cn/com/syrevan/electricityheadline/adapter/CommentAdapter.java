/*
 * A RecyclerView adapter listing comment notices. The adapter owns its own list: setData replaces
 * the contents and appendData adds the next page. Each row shows the commenter's avatar and
 * nickname, the creation time as relative text, the body and the subject. Every field is reset on
 * each bind, so a recycled row never keeps the previous comment's values. A tap hands the bound
 * CommentBean to the OnCommentClickListener set at that moment.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments other users left on the user's content: who wrote it, when, the text, and the
 * subject it was left on. A tap reports the comment to the listener.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentNoticeHolder> {

    private final Context context;
    /**
     * Rows are copied into this list, so the adapter never holds the caller's list. This lets
     * setData and appendData clear it or add to it freely.
     */
    private final List<CommentBean> data = new ArrayList<>();
    private OnCommentClickListener listener;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the rows; null clears them. */
    public void setData(List<CommentBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends a page of rows; null is ignored. */
    public void appendData(List<CommentBean> list) {
        if (list != null) {
            data.addAll(list);
            // Any non-null page redraws all rows, even an empty one. A null page changes nothing
            // and sends no notify.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CommentNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentNoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentNoticeHolder holder, int position) {
        final CommentBean comment = data.get(position);
        UserBean user = comment.getUser();
        // An avatar is loaded only when there is a user with a non-empty head image URL; the
        // default icon is the placeholder.
        if (user != null && !TextUtils.isEmpty(user.getHeadImg())) {
            ImageLoader2.getInstance().loadImage(user.getHeadImg(), holder.headView, R.mipmap.ic_default_icon);
        } else {
            // The icon is set explicitly because a recycled holder would otherwise keep the
            // previous row's avatar.
            holder.headView.setImageResource(R.mipmap.ic_default_icon);
        }
        // A missing user or nickname gives empty text, which clears any name left over from a
        // recycled row.
        holder.nameView.setText(user == null || user.getNickname() == null ? "" : user.getNickname());
        // The created-date string goes through the two TimeUtils conversions in turn. An empty or
        // null date shows no time at all.
        holder.timeView.setText(TextUtils.isEmpty(comment.getDateCreated()) ? ""
                : TimeUtils.formatLoadDateToText(TimeUtils.transferIndateToLoadDateHoriLine(comment.getDateCreated())));
        holder.bodyView.setText(comment.getBody() == null ? "" : comment.getBody());
        holder.subjectView.setText(comment.getSubject() == null ? "" : comment.getSubject());
        // The click closes over the comment bound to this row, not a position, so the listener
        // gets the object even if the list has since shifted.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(v, comment);
                }
            }
        });
    }

    /**
     * Holds the five views of item_comment_notice, which are looked up once per holder instead of
     * on every bind.
     */
    static class CommentNoticeHolder extends RecyclerView.ViewHolder {
        final ImageView headView;
        final TextView nameView;
        final TextView timeView;
        final TextView bodyView;
        final TextView subjectView;

        CommentNoticeHolder(View itemView) {
            super(itemView);
            headView = (ImageView) itemView.findViewById(R.id.ivCommentNoticeHead);
            nameView = (TextView) itemView.findViewById(R.id.tvCommentNoticeName);
            timeView = (TextView) itemView.findViewById(R.id.tvCommentNoticeTime);
            bodyView = (TextView) itemView.findViewById(R.id.tvCommentNoticeBody);
            subjectView = (TextView) itemView.findViewById(R.id.tvCommentNoticeSubject);
        }
    }

    /**
     * Receives the tapped row's view and the comment it shows.
     */
    public interface OnCommentClickListener {
        void onCommentClick(View view, CommentBean comment);
    }
}
