/*
 * Lists the users who praised an item, each row showing an avatar, nickname, introduction and VIP
 * badge. setItems replaces the list and addItems appends a page of results, and both trigger a
 * full refresh. A single holder type serves every row.
 */
package cn.com.syrevan.environment.view.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.a.a.d_2;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.PraisedBean;

import com.a.a.d.g;
import com.a.a.l;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 文件描述：点赞人列表
 */
public class PraisedAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PraisedBean.DataBean.ItemsBean> items;

    public PraisedAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PraisedBean.DataBean.ItemsBean> items) {
        // Accepts null, which makes getItemCount return 0. The caller's list is kept, not copied,
        // so addItems later appends into it.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<PraisedBean.DataBean.ItemsBean> items) {
        // Null or empty pages return early, so they trigger no refresh.
        if (items == null || items.size() == 0) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PraisedHolder(LayoutInflater.from(context).inflate(R.layout.praised_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PraisedHolder) {
            PraisedHolder myHolder = (PraisedHolder) holder;
            l.c(context)
                    .a(items.get(position).getHeadImg())
                    .d(R.mipmap.my_head_normal)
                    .j(R.mipmap.my_head_normal)
                    .a(com.a.a.d.b.c_2.SOURCE)
                    .a(new g[]{new d_2(context)})
                    .a(myHolder.avatar);
            myHolder.nickname.setText(items.get(position).getNickname());
            myHolder.intro.setText(items.get(position).getIntroduce());
            // Only a value of exactly 1 shows the badge. The else branch hides it again because a
            // recycled holder may still show it from an earlier row.
            if (items.get(position).getIsVip() == 1) {
                myHolder.vipBadge.setVisibility(View.VISIBLE);
            } else {
                myHolder.vipBadge.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public int getItemCount() {
        // Zero until a non-null list is set.
        return items == null ? 0 : items.size();
    }

    class PraisedHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView intro;
        ImageView vipBadge;

        public PraisedHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.praised_detail_item_photo_image);
            nickname = (TextView) itemView.findViewById(R.id.praised_detail_item_nickname);
            intro = (TextView) itemView.findViewById(R.id.praised_detail_item_info);
            vipBadge = (ImageView) itemView.findViewById(R.id.isVipImg);
        }
    }
}
