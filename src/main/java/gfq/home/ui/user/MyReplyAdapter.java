/*
 * Binds the replies the user received (GFQHomeDetailCommentBean) to item_gfq_reply rows and passes
 * taps to an OnReplyItemListener. setData starts a new list and addData appends a page; the host
 * calls notifyDataSetChanged after either. The reply text is HTML reduced to plain text. A row tap
 * picks which post id to report. Without a listener, every tap is ignored.
 */
package gfq.home.ui.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.environment.R;

import gfq.home.entity.GFQHomeDetailCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the replies the user received: who replied, the reply text, when, and the post it was
 * written under. A tap opens that post (questionId, or the row id when there is none).
 */
public class MyReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Replaced by setData and extended by addData; never null.
     */
    private ArrayList<GFQHomeDetailCommentBean> data = new ArrayList<>();
    private OnReplyItemListener listener;

    public MyReplyAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GFQHomeDetailCommentBean> list) {
        // Keeps a copy of the list; null empties the rows.
        data = list == null ? new ArrayList<GFQHomeDetailCommentBean>() : new ArrayList<>(list);
    }

    public void addData(List<GFQHomeDetailCommentBean> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setOnReplyItemListener(OnReplyItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplyHolder(LayoutInflater.from(context).inflate(R.layout.item_gfq_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReplyHolder holder = (ReplyHolder) viewHolder;
        final GFQHomeDetailCommentBean bean = data.get(position);
        // Without a user, the name is blank, the loader gets a null image with the default icon,
        // and author taps do nothing.
        final UserBean user = bean.getUser();
        holder.name.setText(user == null ? "" : user.getNickname());
        ImageLoader2.getInstance().loadImage(user == null ? null : user.getHeadImg(), holder.avatar,
                cn.com.syrevan.hb.R.mipmap.ic_default_icon);
        holder.time.setText(bean.getIndate());
        // HTML becomes plain text, with object replacement characters dropped and the ends
        // trimmed. Unlike the manager rows, the content view stays visible even when the result is
        // empty.
        holder.content.setText(bean.getContent() == null ? ""
                : Html.fromHtml(bean.getContent()).toString().replace("\uFFFC", "").trim());
        holder.title.setText(bean.getTitle());
        // The post title hides when it is null or empty.
        holder.title.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A reply under a post reports that post's questionId; a questionId of 0 falls
                    // back to the row's own id. Example: questionId 0 with id 42 reports 42, and
                    // questionId 7 reports 7.
                    listener.onItemClick(bean.getQuestionId() != 0 ? bean.getQuestionId() : bean.getId());
                }
            }
        });
        // Shared by the avatar and the name, so both report the replier.
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && user != null) {
                    listener.onUserClick(user.getId());
                }
            }
        };
        holder.avatar.setOnClickListener(userClick);
        holder.name.setOnClickListener(userClick);
    }

    /**
     * Holds the views of one item_gfq_reply row, looked up once when the row is created.
     */
    private static class ReplyHolder extends BaseViewHolder {
        final CircleImageView avatar;
        final TextView name;
        final TextView time;
        final TextView content;
        final TextView title;

        ReplyHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_gfq_reply_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_gfq_reply_name);
            time = (TextView) itemView.findViewById(R.id.tv_gfq_reply_time);
            content = (TextView) itemView.findViewById(R.id.tv_gfq_reply_content);
            title = (TextView) itemView.findViewById(R.id.tv_gfq_reply_title);
        }
    }

    public interface OnReplyItemListener {
        /** The row was tapped: open the post with this id. */
        void onItemClick(long objectId);

        /** The replying user was tapped. */
        void onUserClick(long userId);
    }
}
