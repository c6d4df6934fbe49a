/*
 * Binds a list of circle posts to rows and turns taps into ItemActionListener calls. In edit mode,
 * a row tap instead toggles that row's check box, and the full selection goes to
 * OnItemsChangedListener. The adapter owns one mutable list: setData replaces it with a copy,
 * addData appends to it, getData exposes it, and updateCounts and the praise tap change its beans
 * in place. setData, addData, setEditMode and updateCounts never notify RecyclerView, so the
 * caller refreshes after them; only the praise tap calls notifyDataSetChanged itself. Each bind
 * reads the bean's checked flag and the current editMode, so a refresh is what makes mode and
 * selection changes visible.
 */
package gfq.home.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.environment.R;

import gfq.home.entity.GFQHomeDataBean;
import gfq.home.utils.FavoriteManager;
import gfq.home.utils.type.ListItemAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of circle posts: author, title, text, first picture and the view, comment and praise
 * counts. Taps are reported to the ItemActionListener with the post id, the row index and the
 * author id. In edit mode (collections) each row has a check box instead; the checked post ids go
 * to the OnItemsChangedListener after every change.
 */
public class GfqListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final boolean showAuthor;
    /**
     * Never null, because setData turns null into an empty list. The position handed to
     * onBindViewHolder is an index into this list.
     */
    private ArrayList<GFQHomeDataBean> data = new ArrayList<>();
    /**
     * Read at bind time and again inside each click handler. A mode change therefore affects
     * existing listeners at once, but shows or hides the check boxes only after a rebind.
     */
    private boolean editMode;
    private ItemActionListener itemActionListener;
    private OnItemsChangedListener onItemsChangedListener;

    /**
     * @param showAuthor false hides the author line of every row
     */
    public GfqListAdapter(Context context, boolean showAuthor) {
        this.context = context;
        this.showAuthor = showAuthor;
    }

    /** Replaces the rows with a copy of list; null is taken as empty. */
    public void setData(List<GFQHomeDataBean> list) {
        // The copy keeps later changes to the caller's list out of the rows. addData and getData
        // then work on this copy, not on the caller's list.
        data = list == null ? new ArrayList<GFQHomeDataBean>() : new ArrayList<>(list);
    }

    public void addData(List<GFQHomeDataBean> list) {
        // A null list adds nothing; any other list is appended after the current rows.
        if (list != null) {
            data.addAll(list);
        }
    }

    /** The adapter's own list: removing from it removes rows (after notifyDataSetChanged). */
    public ArrayList<GFQHomeDataBean> getData() {
        return data;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setOnItemsChangedListener(OnItemsChangedListener listener) {
        this.onItemsChangedListener = listener;
    }

    /** Shows or hides the check boxes; leaving edit mode unchecks every row. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            // Going through clearSelected means the listener also hears the empty selection when
            // edit mode ends.
            clearSelected();
        }
    }

    /** Unchecks every row and reports the empty selection. */
    public void clearSelected() {
        for (GFQHomeDataBean bean : data) {
            bean.setChecked(false);
        }
        reportSelection();
    }

    /** Writes the counts the detail screen returned into the row at position. */
    public void updateCounts(int position, int praises, int clicks, int comments) {
        // An out-of-range position is ignored instead of throwing.
        if (position < 0 || position >= data.size()) {
            return;
        }
        // The setters chain on the same bean. The comment count is stored as a string because
        // answers is a string field. Nothing is notified, so the row shows the new numbers on its
        // next bind.
        data.get(position).setPointpraises(praises).setClicks(clicks).setAnswers(String.valueOf(comments));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gfq_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PostHolder holder = (PostHolder) viewHolder;
        // index is the position at bind time, and the click handlers report this value rather than
        // a fresh adapter position.
        final int index = position;
        final GFQHomeDataBean bean = data.get(position);
        final UserBean user = bean.getUser();
        // 0 stands for no author when the bean has no user; the author click handler below ignores
        // that case.
        final long authorId = user == null ? 0 : user.getId();

        // Every view is set on every bind, in both directions, because holders are reused for
        // other posts.
        holder.userLayout.setVisibility(showAuthor ? View.VISIBLE : View.GONE);
        holder.name.setText(user == null ? "" : user.getNickname());
        // With no user, a null URL is passed together with the default icon as the placeholder.
        ImageLoader2.getInstance().loadImage(user == null ? null : user.getHeadImg(), holder.avatar,
                cn.com.syrevan.hb.R.mipmap.ic_default_icon);
        holder.time.setText(bean.getIndate());
        holder.title.setText(bean.getTitle());
        holder.title.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);
        // fromHtml drops the markup and leaves U+FFFC object replacement characters where images
        // were; these are removed before trimming. For example, content holding only an img tag
        // becomes empty, and the text view is hidden.
        String text = bean.getContent() == null ? "" : Html.fromHtml(bean.getContent()).toString().replace("\uFFFC", "").trim();
        holder.content.setText(text);
        holder.content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        // Only the first picture of the post is shown, and the image view is hidden when there is
        // none.
        String image = firstImage(bean.getImageList());
        if (image == null) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(image, holder.image, cn.com.syrevan.hb.R.mipmap.ic_gfq_default);
        }

        holder.see.setText(bean.getClicks() + "浏览");
        // An empty answers value is shown as 0 before its label.
        holder.comment.setText((TextUtils.isEmpty(bean.getAnswers()) ? "0" : bean.getAnswers()) + "回答");
        holder.praise.setText(bean.getPointpraises() + "赞");
        holder.praise.setTextColor(context.getResources().getColor(bean.isPoint() ? R.color.cfc4747 : R.color.c999999));

        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on every bind so a reused holder does not keep the previous post's check state.
        holder.check.setChecked(bean.isChecked());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a row tap only toggles the selection. The bean and the box are
                // updated directly, without a rebind, and the whole selection is reported.
                if (editMode) {
                    bean.setChecked(!bean.isChecked());
                    holder.check.setChecked(bean.isChecked());
                    reportSelection();
                } else {
                    action(ListItemAction.DETAIL, bean.getId(), index, authorId);
                }
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment taps do nothing in edit mode.
                if (!editMode) {
                    action(ListItemAction.COMMENTNUM, bean.getId(), index, authorId);
                }
            }
        });
        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens in edit mode, or when isPoint is already true for the post.
                if (editMode || bean.isPoint()) {
                    return;
                }
                // Marked and counted here; the listener sends the praise.
                FavoriteManager.getInstance().add(1003, bean.getId());
                bean.setPointpraises(bean.getPointpraises() + 1);
                // Rebinds all rows so the raised count appears before the listener is called.
                notifyDataSetChanged();
                action(ListItemAction.ZANNUM, bean.getId(), index, authorId);
            }
        });
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user there is no author to open, so the tap is dropped.
                if (!editMode && user != null) {
                    action(ListItemAction.USERINFO, bean.getId(), index, authorId);
                }
            }
        };
        holder.avatar.setOnClickListener(userClick);
        holder.name.setOnClickListener(userClick);
    }

    /**
     * With no listener set, every action is silently dropped.
     */
    private void action(ListItemAction action, long id, int position, long authorId) {
        if (itemActionListener != null) {
            itemActionListener.onItemAction(action, id, position, authorId);
        }
    }

    /**
     * Builds the selection from the whole list in list order and reports it even when it is empty.
     * For example, with posts 5 and 9 checked the listener gets ["5", "9"].
     */
    private void reportSelection() {
        if (onItemsChangedListener == null) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (GFQHomeDataBean bean : data) {
            if (bean.isChecked()) {
                ids.add(String.valueOf(bean.getId()));
            }
        }
        onItemsChangedListener.setSelectedIds(ids);
    }

    /** imageList holds the picture URLs joined with '|'; the first non-empty one, or null. */
    private static String firstImage(String imageList) {
        if (TextUtils.isEmpty(imageList)) {
            return null;
        }
        // split takes a regex, so the pipe is escaped, and blank pieces are skipped. For example,
        // "|a.jpg | b.jpg" gives "a.jpg", while " | " gives null.
        for (String url : imageList.split("\\|")) {
            if (!TextUtils.isEmpty(url.trim())) {
                return url.trim();
            }
        }
        return null;
    }

    /**
     * Looks each row view up once, when the holder is created; onBindViewHolder only fills them
     * in.
     */
    private static class PostHolder extends BaseViewHolder {
        final CheckBox check;
        final LinearLayout userLayout;
        final CircleImageView avatar;
        final TextView name;
        final TextView time;
        final TextView title;
        final TextView content;
        final ImageView image;
        final TextView see;
        final TextView comment;
        final TextView praise;

        PostHolder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView.findViewById(R.id.cb_gfq_item_check);
            userLayout = (LinearLayout) itemView.findViewById(R.id.ll_gfq_item_user);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_gfq_item_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_gfq_item_name);
            time = (TextView) itemView.findViewById(R.id.tv_gfq_item_time);
            title = (TextView) itemView.findViewById(R.id.tv_gfq_item_title);
            content = (TextView) itemView.findViewById(R.id.tv_gfq_item_content);
            image = (ImageView) itemView.findViewById(R.id.iv_gfq_item_image);
            see = (TextView) itemView.findViewById(R.id.tv_gfq_item_see);
            comment = (TextView) itemView.findViewById(R.id.tv_gfq_item_comment);
            praise = (TextView) itemView.findViewById(R.id.tv_gfq_item_praise);
        }
    }

    /** Taps on a row: the action, the post id, the row index and the author's user id. */
    public interface ItemActionListener {
        void onItemAction(ListItemAction action, long id, int position, long authorId);
    }

    /** Edit mode: the ids (as strings) of the checked posts, after every change. */
    public interface OnItemsChangedListener {
        void setSelectedIds(ArrayList<String> selectedIds);
    }
}
