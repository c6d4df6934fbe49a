/*
 * Shows a list of UserBean rows (avatar, nickname, introduction and two badges) and reports row
 * taps through OnItemClickLitener. The list is null until setList or addList supplies one; both
 * trigger a full refresh, and getItemCount treats null as empty.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.glide.CommonImageLoader;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

public class MyAttentionAdapter extends RecyclerView.Adapter<MyAttentionAdapter.MyAttentionViewHolder> {

    private Context mContext;
    /**
     * Stays null until setList or addList is called. The first addList adopts the passed list
     * itself, and later calls append into it.
     */
    private List<UserBean> list;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public MyAttentionAdapter(Context context) {
        mContext = context;
    }

    public List<UserBean> getList() {
        return list;
    }

    public void setList(List<UserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * When the adapter has no list yet, the argument becomes its list, so later appends also
     * change the caller's list. Otherwise the items are appended, and then the whole list rebinds.
     */
    public void addList(List<UserBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyAttentionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAttentionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_attention_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyAttentionViewHolder holder, final int position) {
        final UserBean userBean = list.get(position);
        // The handler is attached only if a listener is already set when the row binds, so setting
        // one later affects rows only after they rebind. The handler looks up list.get(position)
        // at click time, using the position captured at bind.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, list.get(position));
                }
            });
        }
        // An empty head image URL skips loading and shows the default icon instead.
        if (!TextUtils.isEmpty(userBean.getHeadImg()))
            CommonImageLoader.getInstance().displayImage(userBean.getHeadImg(), holder.ivHeader, R.mipmap.ic_default_icon);
        else
            holder.ivHeader.setImageResource(R.mipmap.ic_default_icon);
        // Concatenating with "" gives a String for any value, so a null nickname or introduction
        // shows as the text null.
        holder.tvName.setText(userBean.getNickname() + "");
        holder.tvContent.setText(userBean.getIntroduce() + "");
        // ivV shows only for isVip == 1 and ivHeadLind only for userType == 1. Both are set to
        // GONE otherwise, so a recycled row never keeps an earlier badge.
        holder.ivV.setVisibility(userBean.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        holder.ivHeadLind.setVisibility(userBean.getUserType() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the five views once per holder, so binding does not search the layout again.
     */
    class MyAttentionViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivHeader;
        private TextView tvName;
        private ImageView ivV;
        private ImageView ivHeadLind;
        private TextView tvContent;

        public MyAttentionViewHolder(View view) {
            super(view);
            ivHeader = (CircleImageView) view.findViewById(R.id.ivHeader);
            tvName = (TextView) view.findViewById(R.id.tvName);
            ivV = (ImageView) view.findViewById(R.id.ivV);
            ivHeadLind = (ImageView) view.findViewById(R.id.ivHeadLind);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
        }
    }

    /**
     * Receives the row view and the UserBean at that row's position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, UserBean userBean);
    }

}
