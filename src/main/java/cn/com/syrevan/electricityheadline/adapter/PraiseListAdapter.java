/*
 * Lists UserBean rows showing avatar, nickname and introduction. Data arrives only through
 * addList: the first call adopts the passed list, and later calls append to it and refresh every
 * row.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.GlideImageLoader;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

public class PraiseListAdapter extends RecyclerView.Adapter<PraiseListAdapter.PraiseListViewHolder> {

    private Context context;
    /**
     * Stays null until the first addList, and getItemCount treats null as empty.
     */
    private List<UserBean> list;

    public List<UserBean> getList() {
        return list;
    }

    /**
     * When the adapter has no list yet, the argument itself becomes its list, so later appends
     * also change the caller's list.
     */
    public void addList(List<UserBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public PraiseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PraiseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PraiseListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_praise_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PraiseListViewHolder holder, int position) {
        UserBean userBean = list.get(position);
        // An empty head image URL skips loading and shows the default head instead.
        if (!TextUtils.isEmpty(userBean.getHeadImg())){
            new GlideImageLoader().displayImage(context,userBean.getHeadImg(),holder.imageView);
        } else {
            holder.imageView.setImageResource(R.mipmap.ic_circle_head);
        }
        // Concatenating with "" makes a null nickname or introduction show as the text null. Every
        // field is set on each bind, so recycled rows show no stale text.
        holder.tvName.setText(userBean.getNickname()+"");
        holder.tvContent.setText(userBean.getIntroduce()+"");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the three views once per holder, so binding does not search the layout again.
     */
    class PraiseListViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView imageView;
        private TextView tvName;
        private TextView tvContent;

        public PraiseListViewHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.imageView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }
}
