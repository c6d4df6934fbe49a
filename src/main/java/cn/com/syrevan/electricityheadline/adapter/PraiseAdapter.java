/*
 * Lists PraiseBean rows, each showing the praising user's avatar and nickname, a shortened subject
 * and a formatted time, and reports taps through OnItemClickLitener. setList replaces the data and
 * addList appends to it; both trigger a full refresh, and a null list counts as empty.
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
import cn.com.syrevan.electricityheadline.bean.PraiseBean;
import cn.com.syrevan.electricityheadline.utils.GlideImageLoader;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

public class PraiseAdapter extends RecyclerView.Adapter<PraiseAdapter.PraiseViewHolder> {

    private Context context;
    private List<PraiseBean> list;

    private OnItemClickLitener mOnItemClickLitener;

    public PraiseAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PraiseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public List<PraiseBean> getList() {
        return list;
    }

    /**
     * When the adapter has no list yet, the argument itself becomes its list, so later appends
     * also change the caller's list. Otherwise the items are appended, and then the whole list
     * rebinds.
     */
    public void addList(List<PraiseBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PraiseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_praise, parent, false));
    }

    @Override
    public void onBindViewHolder(final PraiseViewHolder holder, int position) {
        final PraiseBean praiseBean = list.get(position);

        // The listener is checked when the row binds, and the click passes the bean captured here
        // rather than looking it up again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, praiseBean);
                }
            });
        }
        // Each PraiseBean needs a user, because both the nickname and the head image are read from
        // getUser().
        holder.tvUserName.setText(praiseBean.getUser().getNickname() + "");
        String subject = praiseBean.getSubject();
        // An empty subject leaves tvContent as it was. Otherwise, subjects longer than 15
        // characters show their first 15 plus "...", so a 20-character subject becomes 15
        // characters + "...".
        if (!TextUtils.isEmpty(subject)) {
            if (subject.length() > 15) {
                holder.tvContent.setText(praiseBean.getSubject().substring(0, 15) + "...");
            } else {
                holder.tvContent.setText(praiseBean.getSubject() + "");
            }
        }
        // Without a head URL the placeholder is set, so a recycled row does not keep the previous
        // user's picture.
        if (!TextUtils.isEmpty(praiseBean.getUser().getHeadImg())) {
            new GlideImageLoader().displayImage(context, praiseBean.getUser().getHeadImg(), holder.icUserIcon);
        } else {
            holder.icUserIcon.setImageResource(R.drawable.image_placeholder);
        }
        // dateCreated passes through both TimeUtils steps, and the "" concatenation only makes the
        // result a String.
        holder.tvUserTime.setText(TimeUtils.formatLoadDateToText(TimeUtils.transferIndateToLoadDateHoriLine(praiseBean.getDateCreated())) + "");
    }

    /**
     * Looks up the four views once per holder, so binding does not search the layout again.
     */
    class PraiseViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView icUserIcon;
        private TextView tvUserName;
        private TextView tvUserTime;
        private TextView tvContent;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            icUserIcon = (CircleImageView) itemView.findViewById(R.id.icUserIcon);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvUserTime = (TextView) itemView.findViewById(R.id.tvUserTime);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, PraiseBean praise);
    }

}
