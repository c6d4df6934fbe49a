/*
 * Lays out a comment thread. Position 0 is the main comment, position 1 is a fixed row with the
 * praising users' avatars and a heading, and position 2 onward are the replies. firstLoad must run
 * before addHeader, addFooter or praiseComment, because those use the main comment and lists it
 * sets without null checks. getItemCount also sets the flag that decides whether the avatar strip
 * appears, and RecyclerView reads the count before it binds rows. Every change triggers a full
 * notifyDataSetChanged.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.news.PraisedListActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseRvViewHolder;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.holder.CommentViewHolder;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CommentDetailAdapter.class.getSimpleName();
    private Context mContext;
    public CommentBean mHostComment;
    /**
     * 点赞用户
     */
    private List<UserBean> mUserBeanList;
    /**
     * 评论区
     */
    private List<CommentBean> mCommentBeanList;
    /**
     * Recomputed from scratch on every getItemCount call.
     */
    private int mCount;
    private boolean hasUserList;
    private CommentViewHolder.OnCommentClickListener mListener;

    public CommentDetailAdapter(@NonNull Context context, CommentViewHolder.OnCommentClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * 首次加载数据
     *
     * @param hostComment     当前物件评论
     * @param userBeanList    点赞用户
     * @param commentBeanList 评论区
     */
    public void firstLoad(CommentBean hostComment, List<UserBean> userBeanList, List<CommentBean> commentBeanList) {
        this.mHostComment = hostComment;
        // Null lists become empty lists so that later add and praise calls can use them directly.
        userBeanList = userBeanList == null ? new ArrayList<UserBean>() : userBeanList;
        commentBeanList = commentBeanList == null ? new ArrayList<CommentBean>() : commentBeanList;
        this.mUserBeanList = userBeanList;
        this.mCommentBeanList = commentBeanList;
        notifyDataSetChanged();
    }

    /**
     * 添加刚发表完毕的评论到顶部
     *
     * @param commentBean 刚发表的评论
     */
    public void addHeader(CommentBean commentBean) {
        if (commentBean != null) {
            // Index 0 of the replies is adapter position 2, so a new comment shows just below the
            // avatar row.
            mCommentBeanList.add(0, commentBean);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加集合
     *
     * @param commentBeanList 下次评论
     */
    public void addFooter(List<CommentBean> commentBeanList) {
        commentBeanList = commentBeanList == null ? new ArrayList<CommentBean>() : commentBeanList;
        // A null argument becomes an empty list, so the call still refreshes without adding
        // anything.
        mCommentBeanList.addAll(commentBeanList);
        notifyDataSetChanged();
    }

    /**
     * 处理是否自己是第一个点赞，以及对应item刷新
     *
     * @param id 评论的点赞
     */
    public void praiseComment(long id) {
        // An id equal to the main comment's id praises the main comment and puts the current user
        // first in the avatar list. Otherwise the first reply with that id is marked praised, its
        // count rises by one (4 becomes 5) and its animation flag is set. If no reply matches,
        // nothing changes and no refresh happens.
        if (mHostComment.getId() != id) {
            for (int i = 0; i < mCommentBeanList.size(); i++) {
                if (mCommentBeanList.get(i).getId() == id) {
                    //“我”的点赞
                    mCommentBeanList.get(i).setIspointpraise(1);
                    mCommentBeanList.get(i).setPointPraise(mCommentBeanList.get(i).getPointPraise() + 1);
                    mCommentBeanList.get(i).setExecuteAnim(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        } else {
            mHostComment.setIspointpraise(1);
            mHostComment.setPointPraise(mHostComment.getPointPraise() + 1);
            mUserBeanList.add(0, PersonalInfo.readoutUserBean());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Starts at one for the main comment. For example, three replies give 1 + 1 + 3 = 5 rows,
        // and no replies give 2.
        mCount = 1;
        if (mUserBeanList != null && mUserBeanList.size() != 0) {
            hasUserList = true;
        }
        // 点赞用户一栏始终占一个位置
        mCount++;
        if (mCommentBeanList != null && mCommentBeanList.size() != 0) {
            mCount += mCommentBeanList.size();
        }
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Positions 0 and 2 onward share type 10 and get the comment layout; only position 1 gets
        // the avatar layout.
        switch (position) {
            case 0:
                viewType = 10;
                break;
            case 1:
                viewType = PRAISE_USER_LIST;
                break;
            default:
                viewType = 10;
                break;
        }
        return viewType;
    }

    private static final int PRAISE_USER_LIST = 100;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRvViewHolder viewHolder;
        switch (viewType) {
            case PRAISE_USER_LIST:
                viewHolder = PraiseUsersViewHolder.create(parent);
                break;
            default:
                viewHolder = new CommentViewHolder(mContext, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PraiseUsersViewHolder) {
            PraiseUsersViewHolder praiseUsersViewHolder = (PraiseUsersViewHolder) holder;
            //评论区有没有数据
            praiseUsersViewHolder.mTvAllComment.setText(
                    mCommentBeanList != null && mCommentBeanList.size() > 0 ? R.string.all_comment : R.string.forestall_comment);
            if (hasUserList) {
                //点赞用户
                praiseUsersViewHolder.mVgMid.setVisibility(View.VISIBLE);
                // At most five avatars are drawn, but the count text uses the full size, so eight
                // users show five avatars and the number 8.
                int sizeUserList = mUserBeanList.size() <= 5 ? mUserBeanList.size() : 5;
                //清空照片list
                praiseUsersViewHolder.mVgGallery.removeAllViews();
                for (int i = 0; i < sizeUserList; i++) {
                    CircleImageView iv = new CircleImageView(mContext);
                    // ViewGroup.LayoutParams sizes are in pixels, so each avatar is 64 by 64
                    // pixels whatever the screen density.
                    int imgWidth = 64;
                    iv.setLayoutParams(new ViewGroup.LayoutParams(imgWidth, imgWidth));
                    Glide.with(mContext)
                            .load(mUserBeanList.get(i).getHeadImg())
                            .into(iv);
                    praiseUsersViewHolder.mVgGallery.addView(iv);
                }
                praiseUsersViewHolder.mTvPraiseSumCount.setText(
                        mUserBeanList.size() + mContext.getString(R.string.human_praised));
                //查看全部点赞列表
                praiseUsersViewHolder.mTvPraiseSumCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PraisedListActivity.start(mContext, mHostComment);
                    }
                });
            } else {
                // With no praising users the avatar strip is hidden, but the heading is still set
                // above.
                praiseUsersViewHolder.mVgMid.setVisibility(View.GONE);
            }
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            CommentBean commentBean;
            switch (position) {
                case 0:
                    commentBean = mHostComment;
                    break;
                default:
                    // Subtracting two skips the main comment and the avatar row, so position 2
                    // maps to reply 0.
                    commentBean = mCommentBeanList.get(position - 2);
                    break;
            }
            //评论刷新
            commentViewHolder.setupWithCommentBean(commentBean, position, mListener);
        }
    }

    //点赞用户列表对应ViewHolder
    private static class PraiseUsersViewHolder extends BaseRvViewHolder {

        private RelativeLayout mVgMid;//整个布局的占比
        private HorizontalScrollView mHsvPhoto;//滑动容器
        private LinearLayout mVgGallery;//滑动布局
        private TextView mTvPraiseSumCount;//点赞总数
        private ImageView mIvRightArrow;//右侧箭头
        private TextView mTvAllComment;

        public PraiseUsersViewHolder(View itemView) {
            super(itemView);
            mVgMid = findView(itemView, R.id.vgMid);
            mHsvPhoto = findView(itemView, R.id.hsvPhoto);
            mVgGallery = findView(itemView, R.id.vgGallery);
            mTvPraiseSumCount = findView(itemView, R.id.tvPraiseSumCount);
            mIvRightArrow = findView(itemView, R.id.ivRightArrow);
            mTvAllComment = findView(itemView, R.id.tvAllComment);
        }

        /**
         * Inflates with the parent for layout parameters but does not attach, because RecyclerView
         * attaches the row itself.
         */
        public static PraiseUsersViewHolder create(ViewGroup parent) {
            return new PraiseUsersViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_details_firstvh, parent, false));
        }
    }
}
