/*
 * Binds a post detail list into RecyclerView rows. Position 0 gets the post layout and every later
 * position the comment layout; every tap is reported through a single Listener that may be null,
 * so each handler checks it first. The owner supplies data through setItems, appendItems or
 * getItems and must call the notify methods itself; only refreshPraise and the praise tap notify
 * here. The follow button can be refreshed alone by notifying position 0 with a ContentType
 * payload. Picture views are built in code and rebuilt on every bind.
 */
package gfq.home.ui.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.ContentParser;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.environment.R;

import gfq.home.entity.GFQHomeDetailCommentBean;
import gfq.home.utils.DensityUtils;
import gfq.home.utils.FavoriteManager;
import gfq.home.utils.type.ContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The post detail list. Item 0 is the post itself (title, author with follow button, HTML
 * content with its pictures, a "write comment" entry); the other items are its answers and
 * comments (author, text, pictures, time, praise and reply).
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_POST = 0;
    private static final int TYPE_COMMENT = 1;

    private final Context context;
    /**
     * Never null, because setItems swaps in an empty list for null; getItemCount and appendItems
     * use it without checks.
     */
    private ArrayList<GFQHomeDetailCommentBean> items = new ArrayList<>();
    private Listener listener;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Replaces the items; the list is kept, and item 0 must be the post. */
    public void setItems(ArrayList<GFQHomeDetailCommentBean> items) {
        // Nothing is notified here; the caller must refresh the RecyclerView after replacing the
        // data.
        this.items = items == null ? new ArrayList<GFQHomeDetailCommentBean>() : items;
    }

    public void appendItems(List<GFQHomeDetailCommentBean> more) {
        if (more != null) {
            // Appends after the post and the existing comments without notifying; a null argument
            // is ignored.
            items.addAll(more);
        }
    }

    public ArrayList<GFQHomeDetailCommentBean> getItems() {
        return items;
    }

    /** The post was praised: its count goes up by one. */
    public void refreshPraise() {
        // An empty list has no post to update. Example: a post showing 5 praises shows 6 after
        // this call, and only row 0 rebinds.
        if (!items.isEmpty()) {
            items.get(0).setPointpraises(items.get(0).getPointpraises() + 1);
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position alone, so row 0 always uses the post layout, whatever its
        // bean holds.
        return position == 0 ? TYPE_POST : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_POST) {
            return new PostHolder(inflater.inflate(R.layout.item_gfq_detail_head, parent, false));
        }
        return new CommentHolder(inflater.inflate(R.layout.item_gfq_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A ContentType payload (FOLLOW / FOLLOWED) only refreshes the author's follow button.
        if (!payloads.isEmpty() && payloads.get(0) instanceof ContentType && holder instanceof PostHolder) {
            // Only the first payload's type is checked, not its value; the button is redrawn from
            // the user's isIsFollows flag.
            bindFollow((PostHolder) holder, items.get(position).getUser());
            return;
        }
        // Any other payload, or none at all, falls back to a full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostHolder) {
            bindPost((PostHolder) holder, items.get(position));
        } else {
            // The position is passed on so that the praise tap can notify exactly this row.
            bindComment((CommentHolder) holder, items.get(position), position);
        }
    }

    private void bindPost(final PostHolder holder, GFQHomeDetailCommentBean post) {
        final UserBean user = post.getUser();
        holder.title.setText(post.getTitle());
        // A null or empty title hides the view, so no blank line is left above the author.
        holder.title.setVisibility(TextUtils.isEmpty(post.getTitle()) ? View.GONE : View.VISIBLE);
        bindUser(holder.avatar, holder.name, user);
        holder.time.setText(post.getIndate());
        holder.content.setText(plainText(post.getHtmlText()));
        bindFollow(holder, user);
        // The click reports the state as it was bound; the adapter never flips isIsFollows. The
        // owner must update the user and notify position 0 with a payload to change the button.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && user != null) {
                    listener.onFollowClick(user.isIsFollows(), user.getId());
                }
            }
        });
        // Pictures come from ContentParser.extractImageUrls run on the same HTML and stack
        // vertically at full width; plainText removes their placeholders from the text above.
        bindImages(holder.images, ContentParser.extractImageUrls(post.getHtmlText()), LinearLayout.VERTICAL);
        holder.write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick();
                }
            }
        });
    }

    private void bindFollow(PostHolder holder, UserBean user) {
        // No follow button for the signed-in user's own post.
        if (user == null || (UserSession.isLogin() && UserSession.getUserId() == user.getId())) {
            holder.follow.setVisibility(View.GONE);
            return;
        }
        holder.follow.setVisibility(View.VISIBLE);
        // Label and colour both follow isIsFollows: grey for a followed author, the theme colour
        // otherwise.
        holder.follow.setText(user.isIsFollows() ? "已关注" : "+ 关注");
        holder.follow.setTextColor(context.getResources().getColor(user.isIsFollows() ? R.color.c999999 : R.color.rc_theme_color));
    }

    private void bindComment(CommentHolder holder, final GFQHomeDetailCommentBean comment, final int position) {
        final UserBean user = comment.getUser();
        bindUser(holder.avatar, holder.name, user);
        // getContent is preferred, and the HTML text is used only when it is empty; the same text
        // is later quoted by the reply button.
        final String text = plainText(TextUtils.isEmpty(comment.getContent()) ? comment.getHtmlText() : comment.getContent());
        holder.content.setText(text);
        holder.time.setText(comment.getIndate());
        holder.praise.setText(String.valueOf(comment.getPointpraises()));
        // The left drawable shows getIsPoint; the zeros clear the top, right and bottom drawables.
        holder.praise.setCompoundDrawablesWithIntrinsicBounds(comment.getIsPoint()
                ? cn.com.syrevan.hb.R.mipmap.praise_comment_true : cn.com.syrevan.hb.R.mipmap.praise_comment_false, 0, 0, 0);
        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment already marked as praised ignores further taps.
                if (comment.getIsPoint()) {
                    return;
                }
                // The id is recorded with FavoriteManager under type 1004 and the count is raised
                // locally before the listener is told, so the number changes at once.
                FavoriteManager.getInstance().add(1004, comment.getId());
                comment.setPointpraises(comment.getPointpraises() + 1);
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onPraiseComment(comment.getId(), position);
                }
            }
        });
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a comment with nickname A and text hi gives the quote //@A:hi; with no
                // user the name part is empty, giving //@:hi.
                if (listener != null) {
                    // The quoted comment is appended to the reply's text.
                    listener.onReply("//@" + (user == null ? "" : user.getNickname()) + ":" + text);
                }
            }
        });
        bindImages(holder.images, splitImages(comment.getImageList()), LinearLayout.HORIZONTAL);
    }

    private void bindUser(CircleImageView avatar, TextView name, final UserBean user) {
        // A null user shows an empty name, and null is passed as the URL together with the default
        // icon resource.
        name.setText(user == null ? "" : user.getNickname());
        ImageLoader2.getInstance().loadImage(user == null ? null : user.getHeadImg(), avatar,
                cn.com.syrevan.hb.R.mipmap.ic_default_icon);
        // One listener is shared by the avatar and the name; with a null user both taps do
        // nothing.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && user != null) {
                    listener.onUserClick(user.getId());
                }
            }
        };
        avatar.setOnClickListener(click);
        name.setOnClickListener(click);
    }

    /** One ImageView per picture; a tap shows the pictures from the tapped one. */
    private void bindImages(LinearLayout container, final ArrayList<String> urls, int orientation) {
        // Rows are recycled, so pictures from the previous bind are removed first; with no URLs
        // the container is hidden.
        container.removeAllViews();
        container.setOrientation(orientation);
        container.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        // A gap of 6 dp separates the pictures, converted to pixels once per bind.
        int gap = DensityUtils.dp2px(context, 6);
        for (final String url : urls) {
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams params;
            if (orientation == LinearLayout.VERTICAL) {
                // Vertical: full width, with adjustViewBounds letting the height follow the
                // picture's aspect ratio.
                image.setAdjustViewBounds(true);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = gap;
            } else {
                // Horizontal: squares of 72 dp each side, cropped to fill, placed side by side
                // with the gap on the right and top.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int side = DensityUtils.dp2px(context, 72);
                params = new LinearLayout.LayoutParams(side, side);
                params.rightMargin = gap;
                params.topMargin = gap;
            }
            container.addView(image, params);
            ImageLoader2.getInstance().loadImage(url, image, cn.com.syrevan.hb.R.mipmap.ic_gfq_default);
            // Each tap passes the whole bound list plus the tapped URL, so the receiver can start
            // at that picture.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(urls, url);
                    }
                }
            });
        }
    }

    /**
     * Splits on a literal pipe and drops blank entries and surrounding spaces. Example: "a.jpg|
     * |b.jpg " gives [a.jpg, b.jpg]; null or empty input gives an empty list.
     */
    private static ArrayList<String> splitImages(String imageList) {
        ArrayList<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(imageList)) {
            for (String url : imageList.split("\\|")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    urls.add(url.trim());
                }
            }
        }
        return urls;
    }

    /** HTML as display text; pictures are shown separately, so their placeholders are dropped. */
    private static String plainText(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Html.fromHtml leaves an object replacement character (U+FFFC) where each image was;
        // removing those and trimming leaves only the words.
        return Html.fromHtml(html).toString().replace("\uFFFC", "").trim();
    }

    /**
     * Views of the post layout, looked up once when the holder is created and reused on every
     * bind.
     */
    private static class PostHolder extends BaseViewHolder {
        final TextView title;
        final CircleImageView avatar;
        final TextView name;
        final TextView time;
        final TextView follow;
        final TextView content;
        final LinearLayout images;
        final TextView write;

        PostHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_gfq_detail_title);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_gfq_detail_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_gfq_detail_name);
            time = (TextView) itemView.findViewById(R.id.tv_gfq_detail_time);
            follow = (TextView) itemView.findViewById(R.id.tv_gfq_detail_follow);
            content = (TextView) itemView.findViewById(R.id.tv_gfq_detail_content);
            images = (LinearLayout) itemView.findViewById(R.id.ll_gfq_detail_images);
            write = (TextView) itemView.findViewById(R.id.tv_gfq_detail_write);
        }
    }

    /**
     * Views of the comment layout, looked up once per holder.
     */
    private static class CommentHolder extends BaseViewHolder {
        final CircleImageView avatar;
        final TextView name;
        final TextView praise;
        final TextView content;
        final LinearLayout images;
        final TextView time;
        final TextView reply;

        CommentHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_gfq_comment_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_gfq_comment_name);
            praise = (TextView) itemView.findViewById(R.id.tv_gfq_comment_praise);
            content = (TextView) itemView.findViewById(R.id.tv_gfq_comment_content);
            images = (LinearLayout) itemView.findViewById(R.id.ll_gfq_comment_images);
            time = (TextView) itemView.findViewById(R.id.tv_gfq_comment_time);
            reply = (TextView) itemView.findViewById(R.id.tv_gfq_comment_reply);
        }
    }

    /** What the user does in the detail list. */
    public interface Listener {
        /** Reply to a comment; quote is appended to the reply text. */
        void onReply(String quote);

        /**
         * images is the same list bound to the row, and url is one of its entries.
         */
        void onImageClick(ArrayList<String> images, String url);

        /**
         * Called after the count has been raised locally and FavoriteManager updated; position is
         * the row as it was bound.
         */
        void onPraiseComment(long id, int position);

        /**
         * followed is true when the button showed the author as already followed at the time of
         * the tap.
         */
        void onFollowClick(boolean followed, long userId);

        /**
         * The id of the user whose avatar or name was tapped; never called for a row with a null
         * user.
         */
        void onUserClick(long id);

        /**
         * Fired by the write entry in the post row.
         */
        void onCommentClick();
    }
}
