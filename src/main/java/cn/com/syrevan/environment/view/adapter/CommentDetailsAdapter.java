/*
 * Shows a comment detail list with three kinds of rows: row 0 is the main comment, row 1 is a
 * praise strip with up to five praiser portraits and a count, and rows from 2 on are replies.
 * setData supplies all three parts, and the add and praise methods change those same lists before
 * refreshing the whole list. getItemCount sets hasPraisers as it counts, and onBindViewHolder
 * reads that flag, so binding relies on the count having been taken first. Only position 1 gets
 * the first-view type, and every other row is a CommentViewHolder bound with the shared action
 * listener.
 */
package cn.com.syrevan.environment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseRecyclerAdapter;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.controller.activity.mine.PraisedActivity;
import cn.com.syrevan.environment.model.bean.base.CommentBean;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.view.custom.SimpleDraweePhotoView;
import cn.com.syrevan.environment.view.holder.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情页面的列表适配器
 */

public class CommentDetailsAdapter extends BaseRecyclerAdapter {

    /**
     * The main comment shown at row 0. praiseComment compares its id with the given id to tell a
     * praise of the main comment from a praise of a reply.
     */
    public CommentBean comment;
    private List<UserBean> praisers;
    private List<CommentBean> comments;
    private Context context;
    private final static String TAG = "CommentDetailsAdapter";
    /**
     * View type used only for row 1. Any other value, such as the default 10 from getItemViewType,
     * creates a CommentViewHolder.
     */
    private final static int FIRST_VIEW_TYPE = 100;
    private CommentViewHolder.CommentActionListener listener;
    private int itemCount;
    /**
     * Set to true in getItemCount when praisers is non-empty. It decides whether row 1 shows its
     * praise strip or hides it.
     */
    private boolean hasPraisers;

    public CommentDetailsAdapter(Context context, CommentViewHolder.CommentActionListener listener) {

        this.context = context;
        this.listener = listener;
    }

    /**
     * Null lists are replaced with empty ones so that later add, size and get calls always have a
     * list to work on. The lists are stored as passed, so the adapter and the caller share them.
     */
    public void setData(CommentBean comment, List<UserBean> praisers, List<CommentBean> comments) {

        this.comment = comment;
        if (praisers == null)
            praisers = new ArrayList<>();
        if (comments == null)
            comments = new ArrayList<>();
        this.praisers = praisers;
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Puts a new comment at the top of the replies, which is row 2, and ignores null. setData must
     * have run first so that comments is not null.
     */
    public void addComment(CommentBean comment) {

        if (comment != null) {
            comments.add(0, comment);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of replies after the existing ones. A null page is treated as empty but still
     * triggers a refresh.
     */
    public void addComments(List<CommentBean> comments) {

        if (comments == null)
            comments = new ArrayList<>();

        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * If the id is not the main comment's, the first reply with that id is marked praised, its
     * count is raised by one and it is flagged to animate; with no match the list is left
     * untouched. For the main comment, the current user from UserPrefs is also put at the front of
     * praisers so that the strip shows them first.
     */
    public void praiseComment(long commentId) {

        if (comment.getId() != commentId) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId() == commentId) {
                    comments.get(i).setIspointpraise(1);
                    comments.get(i).setPointPraise(comments.get(i).getPointPraise() + 1);
                    comments.get(i).setExecuteAnim(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        } else {
            comment.setIspointpraise(1);
            comment.setPointPraise(comment.getPointPraise() + 1);
            praisers.add(0, UserPrefs.getUserBean());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {

        // One row for the main comment plus one for the praise strip. With 3 replies the count is
        // 1 + 1 + 3 = 5, and with none it is 2.
        itemCount = 1;
        if (praisers != null && praisers.size() != 0)
            hasPraisers = true;
        itemCount += 1;
        if (comments != null && comments.size() != 0)
            itemCount += comments.size();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 10;
        switch (position) {
            case 1:
                viewType = FIRST_VIEW_TYPE;
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder = null;
        switch (viewType) {
            case FIRST_VIEW_TYPE:
                holder = CommentFirstViewHolder.create(parent);
                break;
            default:
                holder = CommentViewHolder.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        if (holder instanceof CommentFirstViewHolder) {
            CommentFirstViewHolder viewHolder = (CommentFirstViewHolder) holder;
            if (hasPraisers) {
                viewHolder.midLayout.setVisibility(View.VISIBLE);
                // Caps the portraits at five. With 8 praisers, 5 portraits are shown while the
                // label still reads 8.
                int praiserCount = praisers.size() > 5 ? 5 : praisers.size();
                // Clears the portraits from an earlier bind so that a recycled holder does not
                // stack them.
                viewHolder.galleryLinearLayout.removeAllViews();
                for (int i = 0; i < praiserCount; i++) {
                    View vi = LayoutInflater.from(context).inflate(R.layout.circle_portrait_sdv, null);
                    LinearLayout portraitContainer = (LinearLayout) vi.findViewById(R.id.portrait_container);
                    SimpleDraweePhotoView spv = (SimpleDraweePhotoView) vi.findViewById(R.id.portrait_view);
                    ImageLoader.setPhotoImageUri(spv, praisers.get(i).getHeadImg());
                    // The portrait is detached from its inflated container before it joins the
                    // gallery, because Android refuses to add a view that still has a parent.
                    portraitContainer.removeView(spv);
                    viewHolder.galleryLinearLayout.addView(spv);
                }
                viewHolder.praiseSumCount.setText(praisers.size() + "个人赞过");
                viewHolder.praiseSumCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the praiser list with the total count and the main comment's id,
                        // both read when the click happens.
                        PraisedActivity.launch(context, String.valueOf(praisers.size()), String.valueOf(comment.getId()));
                    }
                });
            } else
                viewHolder.midLayout.setVisibility(View.GONE);
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            CommentBean bindComment = null;
            switch (position) {
                case 0:
                    bindComment = comment;
                    break;
                default:
                    // Rows from 2 on map to replies after skipping the two fixed rows, so row 2 is
                    // comments.get(0).
                    bindComment = comments.get(position - 2);
                    break;
            }
            viewHolder.bind(context, viewHolder, bindComment, position, listener);
        }

    }

    /**
     * Holder for row 1, inflated from comment_details_firstvh. midLayout is shown or hidden as a
     * whole depending on hasPraisers.
     */
    private static class CommentFirstViewHolder extends BaseViewHolder {

        private HorizontalScrollView photoScrollView;
        private LinearLayout galleryLinearLayout;
        private TextView praiseSumCount;
        private ImageView rightArrow;
        private RelativeLayout midLayout;

        public CommentFirstViewHolder(View itemView) {

            super(itemView);
            midLayout = (RelativeLayout) findView(itemView, R.id.midLayout);
            photoScrollView = (HorizontalScrollView) findView(itemView, R.id.photoScrollView);
            galleryLinearLayout = (LinearLayout) findView(itemView, R.id.galleryLinearLayout);
            praiseSumCount = (TextView) findView(itemView, R.id.praiseSumCount);
            rightArrow = (ImageView) findView(itemView, R.id.rightArrow);
        }

        public static CommentFirstViewHolder create(ViewGroup parent) {
            return new CommentFirstViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_details_firstvh, parent, false));
        }

    }

}
