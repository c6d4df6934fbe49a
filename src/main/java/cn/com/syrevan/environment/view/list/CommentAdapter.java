/*
 * Shows the comment list as RecyclerView rows, choosing for each item between a layout with a news
 * thumbnail and one without, depending on whether the item's headimg value is empty. setComments
 * replaces the list and addComments appends to it, and both refresh with notifyDataSetChanged.
 * getItemCount reports zero until a list is set. Each bound row shows the avatar and nickname
 * stored in UserPrefs next to the item's time, body, praise count and subject. Tapping the body
 * opens CommentDetailsActivity with the comment id, and tapping the subject opens the news detail
 * screen for the item's news id.
 */
package cn.com.syrevan.environment.view.list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.a.a.a.d_2;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.controller.activity.mine.CommentDetailsActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.model.bean.CommnentBean;

import com.a.a.d.g;
import com.a.a.l;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 文件描述：评论
 */
public class CommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * View type codes: getItemViewType returns TYPE_NO_IMAGE when the item's headimg is null or
     * empty, and TYPE_IMAGE otherwise.
     */
    private int TYPE_IMAGE = 0;
    private int TYPE_NO_IMAGE = 1;
    /**
     * Null until setComments or addComments receives a non-null list; getItemCount treats null as
     * empty.
     */
    private List<CommnentBean.DataBean.ItemsBean> comments;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and the current list is kept. Otherwise the adapter keeps the
     * caller's list itself, not a copy, so later addComments calls append into that same list
     * object; the ArrayList created first is replaced straight away.
     */
    public void setComments(List<CommnentBean.DataBean.ItemsBean> comments) {
        if (comments != null) {
            if (this.comments == null) {
                this.comments = new ArrayList<>();
            }
            this.comments = comments;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list, first creating an empty ArrayList when none is held; a null
     * argument changes nothing. The whole list is redrawn, not just the new range.
     */
    public void addComments(List<CommnentBean.DataBean.ItemsBean> comments) {
        if (comments != null) {
            if (this.comments == null) {
                this.comments = new ArrayList<>();
            }
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type decides the layout: comment_item_layout has the news thumbnail view, and
        // comment_item_noimage_layout does not.
        return viewType == TYPE_IMAGE
                ? new ImageCommentHolder(LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false))
                : new NoImageCommentHolder(LayoutInflater.from(context).inflate(R.layout.comment_item_noimage_layout, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so comments is non-null here.
        // TextUtils.isEmpty treats null and an empty string alike.
        String headimg = comments.get(position).getHeadimg();
        return TextUtils.isEmpty(headimg) ? TYPE_NO_IMAGE : TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageCommentHolder) {
            ImageCommentHolder myHolder = (ImageCommentHolder) holder;
            // The avatar value comes from UserPrefs, not from the comment item, so every row gets
            // the same stored head image, handed to the l.c chain together with the my_head_normal
            // resource.
            String headImg = UserPrefs.getHeadImg();
            l.c(context)
                    .a(headImg)
                    .d(R.mipmap.my_head_normal)
                    .j(R.mipmap.my_head_normal)
                    .a(com.a.a.d.b.c_2.SOURCE)
                    .a(new g[]{new d_2(context)})
                    .a(myHolder.photo);
            //昵称
            String nickName = UserPrefs.getNickName();
            // The nickname is also read from UserPrefs, so it is the same on every row.
            myHolder.nickname.setText(nickName);
            //评论时间
            String createTime = CommonUtils.parseDateToMillis(comments.get(position).getDateCreated());
            // The creation date is first turned into a millisecond string by parseDateToMillis and
            // then formatted by formatRelativeTime. The praise count below is concatenated with ""
            // so setText gets a CharSequence; an int passed directly would be taken as a string
            // resource id.
            myHolder.time.setText(CommonUtils.formatRelativeTime(createTime));
            //评论内容
            myHolder.info.setText(comments.get(position).getBody());
            //获赞数
            myHolder.num.setText(comments.get(position).getPointPraise() + "");
            //新闻缩略图
            l.c(context).a(comments.get(position).getHeadimg()).a(myHolder.newsPhoto);
            //新闻标题
            myHolder.title.setText(comments.get(position).getSubject());
            //跳转详情
            myHolder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is used at click time;
                    // notifyDataSetChanged makes RecyclerView rebind its rows, which sets fresh
                    // listeners with the current positions.
                    long id = comments.get(position).getId();
                    openCommentDetail(id);
                }
            });

            //跳转新闻详情
            myHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsDetail(comments.get(position).getNewsId());
                }
            });
        } else if (holder instanceof NoImageCommentHolder) {
            // Same binding as the image row, minus the news thumbnail, which this layout lacks.
            NoImageCommentHolder myHolder = (NoImageCommentHolder) holder;

            String headImg = UserPrefs.getHeadImg();
            l.c(context)
                    .a(headImg)
                    .d(R.mipmap.my_head_normal)
                    .j(R.mipmap.my_head_normal)
                    .a(com.a.a.d.b.c_2.SOURCE)
                    .a(new g[]{new d_2(context)})
                    .a(myHolder.photo);
            //昵称
            String nickName = UserPrefs.getNickName();
            myHolder.nickname.setText(nickName);
            //评论时间
            String createTime = CommonUtils.parseDateToMillis(comments.get(position).getDateCreated());
            myHolder.time.setText(CommonUtils.formatRelativeTime(createTime));
            //评论内容
            myHolder.info.setText(comments.get(position).getBody());
            //获赞数
            myHolder.num.setText(comments.get(position).getPointPraise() + "");
            //新闻标题
            myHolder.title.setText(comments.get(position).getSubject());
            //跳转详情
            myHolder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long id = comments.get(position).getId();
                    openCommentDetail(id);
                }
            });
            //跳转新闻详情
            myHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsDetail(comments.get(position).getNewsId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero while no list has been set, so RecyclerView never asks getItemViewType about a null
        // list.
        return comments == null ? 0 : comments.size();
    }

    //跳转到评论详情
    private void openCommentDetail(long id) {
        // Passes the comment id as a long extra under the key "id".
        Intent intent = new Intent(context, CommentDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    //跳转到新闻详情
    private void openNewsDetail(int newsId) {
        // The news id is sent as a decimal string, for example 42 becomes "42", along with the
        // fixed 0 and "0" arguments.
        NewsDetailActivity.startNewsDetailBySource(context, 0, "0", newsId + "");
    }

    /**
     * Holder for rows whose headimg is non-empty; besides the common views, it finds the news
     * thumbnail view.
     */
    class ImageCommentHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView photo, newsPhoto;
        TextView nickname, time, info, title, num;

        public ImageCommentHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.commnent_photo_image);
            nickname = (TextView) itemView.findViewById(R.id.commnent_nickname);
            time = (TextView) itemView.findViewById(R.id.commnent_time);
            info = (TextView) itemView.findViewById(R.id.commnent_info);
            num = (TextView) itemView.findViewById(R.id.commnent_num);
            newsPhoto = (ImageView) itemView.findViewById(R.id.commnent_news_photo);
            title = (TextView) itemView.findViewById(R.id.commnent_title);
            container = (RelativeLayout) itemView.findViewById(R.id.commnent_RelativeLayout);
        }
    }

    /**
     * Holder for rows without a headimg; it looks up the commnent_noImage_ ids of its own layout,
     * which has no thumbnail view.
     */
    class NoImageCommentHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView photo;
        TextView nickname, time, info, title, num;

        public NoImageCommentHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.commnent_noImage_photo_image);
            nickname = (TextView) itemView.findViewById(R.id.commnent_noImage_nickname);
            time = (TextView) itemView.findViewById(R.id.commnent_noImage_time);
            info = (TextView) itemView.findViewById(R.id.commnent_noImage_info);
            num = (TextView) itemView.findViewById(R.id.commnent_noImage_num);
            title = (TextView) itemView.findViewById(R.id.commnent_noImage_title);
            container = (RelativeLayout) itemView.findViewById(R.id.commnent_noImage_RelativeLayout);
        }
    }
}
