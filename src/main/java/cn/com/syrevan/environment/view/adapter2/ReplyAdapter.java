/*
 * Shows a list of replies using one row layout. Each bind reads the reply at that position and
 * fills in the author's avatar and nickname, the body, a relative creation time and the subject.
 * Each holder attaches its click handler once, in its constructor. The handler reads the listener
 * field and the adapter position only when a tap happens, so a listener set after rows exist still
 * gets the taps.
 */
package cn.com.syrevan.environment.view.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.ReplyBean;
import cn.com.syrevan.environment.util.CommonUtils;

import com.a.a.d.g;
import com.a.a.l;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<ReplyBean.DataBean.ItemsBean> replies;
        private ReplyClickListener listener;

        /**
         * Keeps the caller's list reference and redraws every row; null leaves the list empty.
         */
        public void setReplies(List<ReplyBean.DataBean.ItemsBean> replies) {
            this.replies = replies;
            this.notifyDataSetChanged();
        }

        public ReplyAdapter(Context context) {
            this.context = context;
        }

        public void setOnReplyClickListener(ReplyClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the adapter's own context rather than the parent's.
            return new ReplyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.reply_recycler_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ReplyViewHolder) {
                ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;

                // The avatar URL comes from the reply author's head image, with my_head_normal
                // given as a resource.
                l.c(context)
                        .a(replies.get(position).getUser().getHeadImg())
                        .d(R.mipmap.my_head_normal).j(R.mipmap.my_head_normal)
                        .a(com.a.a.d.b.c_2.SOURCE).a(new g[]{new b.a.a.a.d_2(context)})
                        .a(replyViewHolder.userPhoto);

                replyViewHolder.nickname.setText(replies.get(position).getUser().getNickname());
                replyViewHolder.info.setText(replies.get(position).getBody());

                //格式化时间
                String millis = CommonUtils.parseDateToMillis(replies.get(position).getDateCreated());
                // The creation date goes through two CommonUtils steps: first to a millisecond
                // string, then to relative display text.
                String s = CommonUtils.formatRelativeTime(millis);
                replyViewHolder.time.setText(s);
                replyViewHolder.introduce.setText(replies.get(position).getSubject());
            }
        }

        @Override
        public int getItemCount() {
            // A null list means no rows.
            return replies == null ? 0 : replies.size();
        }

        class ReplyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rootView;
            ImageView userPhoto;
            TextView nickname;
            TextView info;
            TextView time;
            TextView introduce;
            /**
             * Set up once per holder; because getAdapterPosition is read at tap time, a holder
             * recycled to another row reports its current row.
             */
            public ReplyViewHolder(final View itemView) {
                super(itemView);

                userPhoto  = (ImageView) itemView.findViewById(R.id.user_photo_image);
                nickname = (TextView) itemView.findViewById(R.id.reply_nickname);
                info = (TextView) itemView.findViewById(R.id.reply_info);
                time = (TextView) itemView.findViewById(R.id.reply_time);
                introduce = (TextView) itemView.findViewById(R.id.introduce_tv);
                rootView = (RelativeLayout) itemView.findViewById(R.id.reply_root_View);

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Passes the whole row view rather than the clicked view, and the
                            // position can be RecyclerView.NO_POSITION when the row is being
                            // removed or awaiting layout.
                            listener.onClick(itemView, getAdapterPosition());
                        }
                    }
                });
            }
        }

        public interface ReplyClickListener {
            void onClick(View view, int position);
        }
}
