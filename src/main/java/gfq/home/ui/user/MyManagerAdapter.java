/*
 * Binds the user's own posts (GFQHomeDetailCommentBean) to item_gfq_manager rows and passes taps
 * to an OnManagerItemListener. The host fills the list with setData for a first page and addData
 * for later ones. It must then call notifyDataSetChanged itself, since neither method does. A row
 * tap reports the post id, the delete button reports the row position, and the avatar or name
 * reports the author's id. Without a listener, every tap is ignored.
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
 * Rows of the user's own posts in the publish manager: author, title, text, counts and a delete
 * button. A tap opens the post, the delete button asks the listener to delete the row.
 */
public class MyManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Never null. setData swaps in a new list, so a reference taken from getData before that call
     * no longer reaches the rows.
     */
    private ArrayList<GFQHomeDetailCommentBean> data = new ArrayList<>();
    private OnManagerItemListener listener;

    public MyManagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GFQHomeDetailCommentBean> list) {
        // Keeps a copy, so later changes to the caller's list do not touch the rows; null leaves
        // no rows.
        data = list == null ? new ArrayList<GFQHomeDetailCommentBean>() : new ArrayList<>(list);
    }

    public void addData(List<GFQHomeDetailCommentBean> list) {
        if (list != null) {
            // Appends to the current list; null adds nothing.
            data.addAll(list);
        }
    }

    /** The adapter's own list: removing from it removes rows (after notifyDataSetChanged). */
    public ArrayList<GFQHomeDetailCommentBean> getData() {
        return data;
    }

    public void setOnManagerItemListener(OnManagerItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManagerHolder(LayoutInflater.from(context).inflate(R.layout.item_gfq_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ManagerHolder holder = (ManagerHolder) viewHolder;
        final GFQHomeDetailCommentBean bean = data.get(position);
        // A post without a user shows an empty name, passes a null image to the loader, and
        // ignores author taps.
        final UserBean user = bean.getUser();
        holder.name.setText(user == null ? "" : user.getNickname());
        ImageLoader2.getInstance().loadImage(user == null ? null : user.getHeadImg(), holder.avatar,
                cn.com.syrevan.hb.R.mipmap.ic_default_icon);
        holder.time.setText(bean.getIndate());
        holder.title.setText(bean.getTitle());
        holder.title.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);
        // The content is HTML. It is reduced to plain text, object replacement characters (which
        // Html.fromHtml leaves for images) are removed, and the ends are trimmed. A post made only
        // of images therefore gives an empty text, and the content view hides.
        String text = bean.getContent() == null ? "" : Html.fromHtml(bean.getContent()).toString().replace("\uFFFC", "").trim();
        holder.content.setText(text);
        holder.content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Example: 12 clicks, 3 answers and 5 praises give "12浏览 · 3回答 · 5赞".
        holder.counts.setText(bean.getClicks() + "浏览 · " + bean.getAnswers() + "回答 · " + bean.getPointpraises() + "赞");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean.getId());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position this row had when it was bound, not the post id.
                    listener.onDeleteClick(position);
                }
            }
        });
        // One listener object serves both the avatar and the name.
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
     * Holds the views of one item_gfq_manager row, looked up once when the row is created.
     */
    private static class ManagerHolder extends BaseViewHolder {
        final CircleImageView avatar;
        final TextView name;
        final TextView time;
        final TextView title;
        final TextView content;
        final TextView counts;
        final TextView delete;

        ManagerHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_gfq_manager_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_gfq_manager_name);
            time = (TextView) itemView.findViewById(R.id.tv_gfq_manager_time);
            title = (TextView) itemView.findViewById(R.id.tv_gfq_manager_title);
            content = (TextView) itemView.findViewById(R.id.tv_gfq_manager_content);
            counts = (TextView) itemView.findViewById(R.id.tv_gfq_manager_counts);
            delete = (TextView) itemView.findViewById(R.id.tv_gfq_manager_delete);
        }
    }

    /**
     * Implemented by the host to act on taps; every call comes from a view click handler.
     */
    public interface OnManagerItemListener {
        /** The row was tapped: open the post with this id. */
        void onItemClick(long objectId);

        /** The row's delete button was tapped. */
        void onDeleteClick(int position);

        /** The author was tapped. */
        void onUserClick(long userId);
    }
}
