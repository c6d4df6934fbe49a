/*
 * Binds one comment to a reusable comment row, showing the author's avatar and nickname, the body,
 * the formatted time, the reply count and the praise count and state. When the comment belongs to
 * a news item, the row also shows a link to it. Views are looked up once when the holder is built.
 * setupWithCommentBean fills them and installs fresh click handlers that report reply or praise
 * taps, with the bound position and bean, to the listener it stores. Long-pressing the body copies
 * its text.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseRvViewHolder;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.AnimatorUtils;
import cn.com.syrevan.electricityheadline.utils.DrawableUtility;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.Utils;
import cn.com.syrevan.electricityheadline.utils.glide.CommonImageLoader;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

/**
 * 评论样式的ViewHolder
 */
public class CommentViewHolder extends BaseRvViewHolder implements View.OnLongClickListener {
    private static final String TAG = "CommentViewHolder";

    /**
     * Operation codes passed as optType; reply is 1 and praise is 2.
     */
    public static final int OPT_TYPE_REPLY = 1;                 // 回复
    public static final int OPT_TYPE_PRAISE = OPT_TYPE_REPLY + 1;   // 点赞

    /**
     * Used for resources, for starting activities and for deciding whether the login gate applies;
     * the row itself is inflated from the parent's context.
     */
    private Context context;

    // UI
    //<editor-fold desc="UI">
    public RelativeLayout mCommentContainer;

    public TextView mContentTv;
    public TextView mTimeTv;
    public TextView mReplyTv;
    public RelativeLayout mReplyContainer;
    private LinearLayout mVgToNewsDetail;
    private ImageView mIvNewsDetail;
    private TextView mTvNewsDetailTitle;

    public TextView mNicknameTv;
    public CircleImageView mHeadImg;

    public RelativeLayout mPraiseContainer;
    // 点赞
    public TextView mPraiseNumTv;
    public ImageView mPraisePlusOne;
    // </editor-fold>

    private OnCommentClickListener mOnCommentClickListener;

    public CommentViewHolder(Context context, ViewGroup parent) {
        // Inflated against the parent but not attached, as RecyclerView requires.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.universal_comment_vh, parent, false));

        this.context = context;
        init();
    }

    /**
     * Resolves every view once per holder so that each bind reuses them, and registers the holder
     * as the body's long-click handler.
     */
    private void init() {
        // UI
        //<editor-fold desc="UI">
        mCommentContainer = (RelativeLayout) findView(itemView, R.id.comment_container);

        mReplyContainer = (RelativeLayout) findView(itemView, R.id.replyContainer);
        //headImg
        mHeadImg = (CircleImageView) findView(itemView, R.id.headImg);
        //昵称
        mNicknameTv = (TextView) findView(itemView, R.id.nickname_tv);
        //内容
        mContentTv = (TextView) findView(itemView, R.id.content_tv);
        //时间
        mTimeTv = (TextView) findView(itemView, R.id.time_tv);
        //回复
        mReplyTv = (TextView) findView(itemView, R.id.reply_tv);
        // 布局跳转到新闻详情
        mVgToNewsDetail = (LinearLayout) findView(itemView, R.id.vgToNewsDetail);
        // 新闻详情图标
        mIvNewsDetail = (ImageView) findView(itemView, R.id.ivNewsDetail);
        // 新闻详情标题
        mTvNewsDetailTitle = (TextView) findView(itemView, R.id.tvNewsDetailTitle);

        //点赞
        mPraiseContainer = (RelativeLayout) findView(itemView, R.id.praiseContainer);
        mPraiseNumTv = (TextView) findView(itemView, R.id.praiseNumTv);
        mPraisePlusOne = (ImageView) findView(itemView, R.id.praisePlusOne);
        // </editor-fold>

        /* ===================================== Listeners ==================================================== */
        //<editor-fold desc="Listeners">
        //Long Click
        mContentTv.setOnLongClickListener(this);
        // </editor-fold>
    }

    /**
     * 收到数据以后绑定数据，可以直接用于RecyclerView的Adapter中
     */
    public void setupWithCommentBean(final CommentBean bean, final int position, OnCommentClickListener listener) {
        // A null bean leaves the row exactly as it was last bound.
        if (null == bean) {
            return;
        }

        //<editor-fold desc="Bind views">
        // Listeners
        setOnCommentClickListener(listener);
        // User Info
        UserBean userBean = bean.getUser();
        // Without a user, the avatar and nickname are not updated.
        if (null != userBean) {
            CommonImageLoader.getInstance().displayImage(userBean.getHeadImg(), mHeadImg);
            mNicknameTv.setText(userBean.getNickname() == null ? "" : userBean.getNickname());
        }
        // UI
        mContentTv.setText(bean.getBody() == null ? "" : bean.getBody());
        mTimeTv.setText(TimeUtils.formatUniversalIndate(bean.getDateCreated()));
        // Zero children shows only the reply label; otherwise the count is prefixed, e.g. 5
        // children gives "5" followed by the reply string.
        mReplyTv.setText(bean.getChildCount() == 0 ? context.getResources().getString(R.string.reply) :
                bean.getChildCount() + context.getResources().getString(R.string.reply));

        // 执行点赞动画
        if (bean.isExecuteAnim()) {
            AnimatorUtils.plusOneAnimator(mPraisePlusOne);
            AnimatorUtils.scaleAnimator(mPraiseNumTv);
            // Clearing the flag means rebinding the same bean, for example after scrolling, does
            // not replay the animation.
            bean.setExecuteAnim(false);
        }
        // 评论所属新闻信息
        if (null != bean.getNews()) {
            // Visibility is set in both branches because a recycled row may still have the other
            // state.
            mVgToNewsDetail.setVisibility(View.VISIBLE);
            final CommentBean.NewsBean news = bean.getNews();
            // 设置新闻标题
            mTvNewsDetailTitle.setText(TextUtils.isEmpty(news.getTitle())
                    ? "" : news.getTitle());
            // 加载新闻图标
            if (!TextUtils.isEmpty(news.getHeadImg())) {
                mIvNewsDetail.setVisibility(View.VISIBLE);
                CommonImageLoader.getInstance().displayImage(news.getHeadImg(), mIvNewsDetail);
            } else {
                // With no news image the icon is hidden, leaving only the title.
                mIvNewsDetail.setVisibility(View.GONE);
            }
            // 设置点击事件
            mVgToNewsDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到新闻详情
                    NewsDetailActivity.start(context, news.getId());
                }
            });
        } else {
            mVgToNewsDetail.setVisibility(View.GONE);
        }

        // Item
        mContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login gate applies only when the row sits in CommentDetailActivity;
                // elsewhere the tap goes straight to the listener as a reply.
                if (context instanceof CommentDetailActivity && !PersonalInfo.checkLoginStatus()) {
                    LoginActivity.start(context);
                } else {
                    mOnCommentClickListener.onCommentClick(v, position, OPT_TYPE_REPLY, bean);
                }
            }
        });
        // 回复容器
        mReplyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the body tap, so both routes open a reply.
                if (context instanceof CommentDetailActivity && !PersonalInfo.checkLoginStatus()) {
                    LoginActivity.start(context);
                } else {
                    mOnCommentClickListener.onCommentClick(v, position, OPT_TYPE_REPLY, bean);
                }
            }
        });
        // 点赞状态
        mPraiseNumTv.setText(bean.getPointPraise() == 0 ?
                context.getString(R.string.praise) : String.valueOf(bean.getPointPraise()));
        // Just above, the praise text falls back to the praise label at zero and otherwise shows
        // the count, e.g. 12 shows "12"; here the icon is switched to match the praised flag.
        DrawableUtility.changePrasiseStatus(mPraiseNumTv, bean.getIspointpraise(), 36);
        LogUtils.info(TAG, "bean.getIsPointPraise---->" + bean.getIspointpraise());

        mPraiseNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any positive value means the comment is already praised, so a warning toast is
                // shown and the listener is not called.
                if (bean.getIspointpraise() > 0) {
                    Utils.showCustomToast(R.mipmap.toast_warn_icon, context.getString(R.string.you_already_praised));
                } else {
                    mOnCommentClickListener.onCommentClick(v, position, OPT_TYPE_PRAISE, bean);
                }
            }
        });
        // </editor-fold>
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the content view is registered for long clicks, so this case is the one expected to
        // run.
        switch (v.getId()) {
            case R.id.content_tv:
                if (null != mContentTv) {
                    Utils.copy(mContentTv.getText().toString());
                    Utils.showCustomToast(R.mipmap.toast_success_icon, R.string.copy_success);
                } else {
                    Utils.showCustomToast(R.mipmap.toast_fail_icon, R.string.copy_fail);
                }
                // Returning true consumes the long press, so the body's tap handler does not also
                // fire.
                return true;
        }

        // Any other view reports the long press as unhandled.
        return false;
    }

    /* ============================================ 逻辑区 ================================================= */
    public interface OnCommentClickListener {
        /**
         * 评论点击事件
         *
         * @param view        被点击的视图
         * @param position    视图在适配器里的位置
         * @param optType     点击操作的类型：回复、点赞
         * @param bean        view对应的实体
         */
        void onCommentClick(View view, int position, int optType, CommentBean bean);
    }

    /**
     * Replaced on every bind; the click handlers read this field when tapped, so they use the
     * listener from the latest bind.
     */
    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.mOnCommentClickListener = listener;
    }
}
