/*
 * Lists CommentBean rows that all show the same avatar and nickname, read from PersonalInfo. The
 * time, praise count, comment text, news title and optional news icon come from each comment.
 * Tapping the news block opens that news item, and tapping the comment text opens the comment
 * detail. Data arrives through setList or addList, and each is followed by a full refresh.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.utils.GlideImageLoader;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.MyCommentViewHolder> {

    private Context context;
    /**
     * Stays null until setList or addList is called, and getItemCount treats null as empty.
     */
    private List<CommentBean> list;

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * When the adapter has no list yet, the argument itself becomes its list, so later appends
     * also change the caller's list. Otherwise the items are appended, and then the whole list
     * rebinds.
     */
    public void addList(List<CommentBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public MyCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(MyCommentViewHolder holder, final int position) {
        final CommentBean commentBean = list.get(position);
        // When the stored head URL is empty nothing is loaded, so ivUserHead keeps whatever image
        // it already had.
        if (!TextUtils.isEmpty(PersonalInfo.readoutHeadImg()))
            new GlideImageLoader().displayImage(context, PersonalInfo.readoutHeadImg(), holder.ivUserHead);
        // The news icon is set to GONE when the comment has no image, and made visible again when
        // a later bind has one, which keeps recycled rows consistent.
        if (!TextUtils.isEmpty(commentBean.getHeadimg())) {
            holder.ivNewsIcon.setVisibility(View.VISIBLE);
            new GlideImageLoader().displayImage(context, commentBean.getHeadimg(), holder.ivNewsIcon);
        } else {
            holder.ivNewsIcon.setVisibility(View.GONE);
        }
        holder.tvUserName.setText(PersonalInfo.readoutUserNickname() + "");
        holder.tvUserPraise.setText(commentBean.getPointPraise() + "");
        // dateCreated is turned into a String with "" + and then passed through the two TimeUtils
        // conversions to get the displayed time.
        holder.tvTime.setText(TimeUtils.formatLoadDateToText(TimeUtils.transferIndateToLoadDateHoriLine("" + commentBean.getDateCreated())));
        holder.tvComment.setText(commentBean.getBody() + "");
        // Subjects longer than 26 characters are cut to their first 26 plus "...". For example, a
        // 30-character subject shows 26 characters + "...", while one of exactly 26 shows in full.
        if (commentBean.getSubject().length() > 26) {
            holder.tvNewsTitle.setText(commentBean.getSubject().substring(0,26) + "...");
        } else {
            holder.tvNewsTitle.setText(commentBean.getSubject() + "");
        }
        // The news block opens the news by its newsId, while the comment text opens
        // CommentDetailActivity with the whole bean.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.start(context, commentBean.getNewsId());
            }
        });

        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDetailActivity.start(context, commentBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the eight views once per holder, so binding does not search the layout again.
     */
    class MyCommentViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivUserHead;
        private TextView tvUserName;
        private TextView tvUserPraise;
        private TextView tvTime;
        private TextView tvComment;
        private ImageView ivNewsIcon;
        private TextView tvNewsTitle;
        private LinearLayout linearLayout;

        public MyCommentViewHolder(View itemView) {
            super(itemView);
            ivUserHead = (CircleImageView) itemView.findViewById(R.id.ivUserHead);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvUserPraise = (TextView) itemView.findViewById(R.id.tvUserPraise);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            ivNewsIcon = (ImageView) itemView.findViewById(R.id.ivNewsIcon);
            tvNewsTitle = (TextView) itemView.findViewById(R.id.tvNewsTitle);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }
    }
}
