/*
 * Lists followed users, one row per element of follows, each showing a head image, nickname,
 * introduction and two badges. setFollows replaces the list and addFollows appends a page; both
 * ignore null and refresh the whole list. A click on a row's container reports the row view and
 * its adapter position to the listener set with setOnItemClickListener.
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
import cn.com.syrevan.environment.model.bean.FollowsBean;

import com.a.a.d.g;
import com.a.a.l;

import java.util.ArrayList;
import java.util.List;

public class FollowsAdapter extends RecyclerView.Adapter{

    private OnFollowClickListener listener;
    private List<FollowsBean.DataBean.ItemsBean> follows;
    private Context context;

    /**
     * The caller's list is stored as it is, so later addFollows calls add to that same list.
     */
    public void setFollows(final List<FollowsBean.DataBean.ItemsBean> follow) {
        if(follow != null) {
            if(this.follows == null) {
                this.follows = new ArrayList<>();
            }
            this.follows = follow;
            notifyDataSetChanged();
        }
    }

    /**
     * Creates the list on first use so that a page can be appended before any setFollows call.
     */
    public void addFollows(final List<FollowsBean.DataBean.ItemsBean> follow) {
        if(follow != null) {
            if(this.follows == null) {
                this.follows = new ArrayList<>();
            }
            this.follows.addAll(follow);
            notifyDataSetChanged();
        }
    }

    public FollowsAdapter(Context context) {
        this.context = context;
    }

    public List<FollowsBean.DataBean.ItemsBean> getFollows() {
        return follows;
    }

    public void setOnItemClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowsViewHolder(LayoutInflater.from(context).inflate(R.layout.follows_list_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       if(holder instanceof FollowsViewHolder) {
           FollowsViewHolder followsViewHolder = (FollowsViewHolder)holder;
           l.c(context).
                   a(follows.get(position).getHeadImg()).
                   d(R.mipmap.my_head_normal).
                   j(R.mipmap.my_head_normal).
                   a(com.a.a.d.b.c_2.SOURCE).
                   a(new g[]{new b.a.a.a.d_2(context)}).a(
                           followsViewHolder.photoImage);
           followsViewHolder.nicknameText.setText(follows.get(position).getNickname());
           followsViewHolder.infoText.setText(follows.get(position).getIntroduce());
           // The VIP badge shows only when isVip is exactly 1, and any other value hides it. Both
           // branches set the visibility, so a recycled row never keeps the previous row's state.
           if (follows.get(position).getIsVip()==1){
               followsViewHolder.vipImage.setVisibility(View.VISIBLE);
           }else {
               followsViewHolder.vipImage.setVisibility(View.GONE);
           }
           // The front badge follows the same rule, keyed on userType being 1.
           if(follows.get(position).getUserType() == 1) {
               followsViewHolder.frontImage.setVisibility(View.VISIBLE);
           } else {
               followsViewHolder.frontImage.setVisibility(View.GONE);
           }
       }
    }

    @Override
    public int getItemCount() {
        // There are zero rows until a list has been set.
        return follows == null ? 0 : follows.size();
    }

    class FollowsViewHolder extends RecyclerView.ViewHolder {

        ImageView photoImage,vipImage,frontImage;
        RelativeLayout container;
        TextView nicknameText,infoText;

        public FollowsViewHolder(final View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.follows_photo_image);
            nicknameText = (TextView) itemView.findViewById(R.id.follows_nickname);
            vipImage = (ImageView) itemView.findViewById(R.id.isVip_image);
            frontImage = (ImageView)itemView.findViewById(R.id.front_image);
            infoText = (TextView) itemView.findViewById(R.id.follows_info);
            container = (RelativeLayout) itemView.findViewById(R.id.follows_RelativeLayout);
            // getAdapterPosition is read when the click happens, so the reported position reflects
            // later inserts. It can be NO_POSITION (-1) while the row is being removed. A null
            // listener is allowed.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onClick(itemView,getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Receives the whole row view and its adapter position.
     */
    public interface OnFollowClickListener{
        void onClick(View view,int position);
    }
}
