/*
 * Shows a growing list of praise entries, each with the user's avatar, nickname, relative time and
 * subject. Pages are appended through addItems, which creates the list on first use and refreshes
 * every row. Row taps go to the optional PraiseClickListener, with the position read at tap time.
 */
package cn.com.syrevan.environment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.model.bean.PraiseBean;

import com.a.a.d.g;
import com.a.a.l;

import java.util.ArrayList;
import java.util.List;

public class PraiseAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PraiseBean.DataBean.ItemsBean> items;
    private PraiseClickListener clickListener;

    /**
     * Appends rather than replaces; a null page counts as empty, yet the list is still created and
     * a refresh still fires.
     */
    public void addItems(List<PraiseBean.DataBean.ItemsBean> items) {
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public PraiseAdapter(Context context) {
        this.context =context;
    }

    public void setClickListener(PraiseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PraiseHolder(LayoutInflater.from(context).inflate(R.layout.message_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PraiseHolder) {
            final PraiseHolder praiseHolder = (PraiseHolder) holder;
            // Each row reads its bean by adapter position, and the bean's user is used without a
            // null check, so every item must carry one.
            l.c(context).a(items.get(position).getUser().getHeadImg())
                    .d(R.mipmap.my_head_normal).j(R.mipmap.my_head_normal)
                    .a(com.a.a.d.b.c_2.SOURCE)
                    .a(new g[]{new b.a.a.a.d_2(context)})
                    .a(praiseHolder.userPhoto);
            praiseHolder.nickname.setText(items.get(position).getUser().getNickname());
            // The creation date goes through two steps: parseDateToMillis returns a String, which
            // formatRelativeTime turns into the relative text shown.
            String time = CommonUtils.parseDateToMillis(items.get(position).getDateCreated());
            praiseHolder.praiseTime.setText(CommonUtils.formatRelativeTime(time));
            praiseHolder.introduce.setText(items.get(position).getSubject());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * As an inner class, the holder reads the adapter's current clickListener at tap time, so a
     * listener set after the holder exists still receives taps.
     */
    class PraiseHolder extends RecyclerView.ViewHolder {

        ImageView userPhoto;
        TextView nickname;
        TextView praiseTime;
        TextView introduce;
        RelativeLayout rootView;

        public PraiseHolder(final View itemView) {
            super(itemView);
            this.userPhoto = (ImageView) itemView.findViewById(R.id.user_photo_image);
            this.nickname = (TextView) itemView.findViewById(R.id.user_nickname);
            this.praiseTime = (TextView) itemView.findViewById(R.id.praise_time);
            this.introduce = (TextView) itemView.findViewById(R.id.introduce_tv);
            this.rootView = (RelativeLayout) itemView.findViewById(R.id.praise_root_View);
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setClickListener are ignored. getAdapterPosition() is read at
                    // tap time, so the position stays correct after pages are appended. The whole
                    // itemView is passed rather than the tapped root layout.
                    if (clickListener != null) {
                        clickListener.onClick(itemView, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface PraiseClickListener{
        void onClick(View view, int position);
    }


}
