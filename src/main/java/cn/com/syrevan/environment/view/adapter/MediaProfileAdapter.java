/*
 * Feeds a RecyclerView with one profile header row followed by one row per ItemsBean, so adapter
 * position p maps to items index p-1. The header takes its data from userInfo, introduce and
 * issueNum, and each setter that replaces one of them refreshes the whole list. setItems keeps the
 * list reference instead of copying it. Each item row picks one of three template holders from its
 * item's template code. All taps go to the single ItemClickListener, which must be set before the
 * first tap because it is called without a null check.
 */
package cn.com.syrevan.environment.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.model.bean.VisitMediaPageUserInfoBean;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.view.custom.AutoFitTextView;
import cn.com.syrevan.environment.view.holder.TemplateOneViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateThreeViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateZeroViewHolder;

import com.a.a.d.g;
import com.a.a.l;

import java.util.List;

public class MediaProfileAdapter extends RecyclerView.Adapter{

    /**
     * View type of the header at position 0; it lies outside the range a template code modulo 10
     * can produce, so it never collides with an item type.
     */
    private static final int HEADER_TYPE=100;

    private Context context;
    private List<ItemsBean> items;
    private VisitMediaPageUserInfoBean userInfo;
    private ItemClickListener clickListener;
    private String issueNum;
    private String introduce;

    /**
     * Flips the follow flag on the held user data and redraws, so the header button text follows;
     * it does nothing while no user info, or no data inside it, has been set.
     */
    public void setFollower(boolean isFollower) {
        if (userInfo != null && userInfo.getData() != null) {
            userInfo.getData().setIsFollower(isFollower);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list itself, so later binds change these same beans, since each bound item
     * has its user cleared.
     */
    public void setItems(List<ItemsBean> items, String issueNum) {
        this.items = items;
        this.issueNum = issueNum;
        notifyDataSetChanged();
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
        notifyDataSetChanged();
    }

    public void setUserInfo(VisitMediaPageUserInfoBean userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * issueNum, introduce and userInfo stay null until their setters run, and the header is left
     * unbound while userInfo is null.
     */
    public MediaProfileAdapter(Context context, List<ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so a null or empty list still gives a count of 1 and only
        // the header shows.
        return items == null ? 1 : items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return HEADER_TYPE;
            // For example, a template code of 13 gives type 3 and so a TemplateThreeViewHolder;
            // position 5 reads items index 4.
            default:
                // the last digit of the template code selects the item layout
                return items.get(position - 1).getShowTempate()%10;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 1 and 3 get their template holders; HEADER_TYPE and every other type, such as 2
        // from a code like 12, get a header holder.
        BaseViewHolder holder;
        switch (viewType) {
            case 0:
                holder = TemplateZeroViewHolder.create(parent);
                break;
            case 1:
                holder = TemplateOneViewHolder.create(parent);
                break;
            case 3:
                holder = TemplateThreeViewHolder.create(parent);
                break;
            case HEADER_TYPE:
                holder = MediaHeaderHolder.create(parent);
                break;
            default:
                holder = MediaHeaderHolder.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Branches are chosen by holder class, not by view type, so what runs depends on which
        // holder onCreateViewHolder built for this row's type.
        if (viewHolder instanceof MediaHeaderHolder) {
            final MediaHeaderHolder header = ((MediaHeaderHolder) viewHolder);
            // The text set here comes from string resources, but bindUserInfo later overwrites the
            // same button with literal text.
            if (userInfo != null && userInfo.getData() != null) {
                header.attentionButton.setText(userInfo.getData().isIsFollower() ?
                        R.string.already_attention : R.string.attention);
                // At tap time the handler compares the button's current text with the literal: a
                // match reports R.string.attention and anything else reports
                // R.string.already_attention. The position passed is the header's own adapter
                // position, 0.
                header.attentionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(header.attentionButton.getText().toString(), "关注")) {
                            clickListener.onClick(v, position, R.string.attention);
                        } else {
                            clickListener.onClick(v, position, R.string.already_attention);
                        }
                    }
                });
                // bindHeader runs last, so the text it writes, not the resource text above, is
                // what the tap handler reads.
                bindHeader(header);
            }
        } else if (viewHolder instanceof TemplateZeroViewHolder){
            TemplateZeroViewHolder templateZero = (TemplateZeroViewHolder) viewHolder;
            // Item rows use position-1 to skip the header, and their clicks report that list
            // index, captured at bind time, rather than the adapter position.
            ItemsBean itemsBean = items.get(position-1);
            // Clears the user on the shared bean before the template binds it; the change stays in
            // the caller's list.
            itemsBean.setUser(null);
            TemplateZeroViewHolder.bind(context, templateZero, itemsBean, 0);
            templateZero.templateContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view, position-1, R.string.none);
                }
            });
        } else if(viewHolder instanceof TemplateOneViewHolder){
            TemplateOneViewHolder templateZero = (TemplateOneViewHolder) viewHolder;
            ItemsBean itemsBean = items.get(position-1);
            itemsBean.setUser(null);
            TemplateOneViewHolder.bind(context, templateZero, itemsBean, 0);
            templateZero.templateContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view, position-1, R.string.none);
                }
            });
        } else if(viewHolder instanceof TemplateThreeViewHolder){
            TemplateThreeViewHolder templateZero = (TemplateThreeViewHolder) viewHolder;
            ItemsBean itemsBean = items.get(position-1);
            itemsBean.setUser(null);
            TemplateThreeViewHolder.bind(context, templateZero, itemsBean, 0);
            templateZero.templateContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view, position-1, R.string.none);
                }
            });
        }
    }

    /**
     * Order matters: bindUserInfo first writes the user's own introduce into signatureText, then a
     * non-empty introduce from setIntroduce replaces it, while an empty or null one leaves the
     * user's text. issueNum is written even when null.
     */
    private void bindHeader(MediaHeaderHolder holder) {
        bindUserInfo(holder);
        if (!TextUtils.isEmpty(introduce)) {
            holder.signatureText.setText(introduce);
            holder.signatureText.setTextColor(Color.BLACK);
        }
        holder.issueNumText.setText(issueNum);
        holder.signatureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void bindUserInfo(MediaHeaderHolder holder) {
        // The edit icon is hidden on every bind.
        holder.editImage.setVisibility(View.GONE);
        if (userInfo != null) {
            // Only userInfo is checked here; getData() is taken to be non-null because
            // onBindViewHolder reaches bindHeader only after checking it. The head image URL goes
            // into photo through the loading chain, with my_head_normal passed to it twice.
            l.c(context).a(userInfo.getData().getHeadImg())
                    .d(R.mipmap.my_head_normal).j(R.mipmap.my_head_normal)
                    .a(com.a.a.d.b.c_2.SOURCE)
                    .a(new g[]{new b.a.a.a.d_2(context)})
                    .a(holder.photo);
            // The VIP badge shows only when getIsVip() is exactly 1; any other value hides it.
            holder.vipImage.setVisibility(userInfo.getData().getIsVip()==1?View.VISIBLE:View.GONE);
            holder.nameText.setText(userInfo.getData().getNickname());
            holder.fansNumText.setText(""+userInfo.getData().getFollowerCount());
            // This literal text is what the attention button's tap handler later compares against.
            holder.attentionButton.setText(userInfo.getData().isIsFollower()?"已关注":"关注");
            holder.signatureText.setGravity(Gravity.CENTER);
            holder.signatureText.setTextColor(context.getResources().getColor(R.color.black));
            holder.signatureText.setText(userInfo.getData().getIntroduce());
        }
    }

    public interface ItemClickListener{
        void onClick(View v, int postion, int type);
    }

    /**
     * Looks up the header views once for each inflated media_header_vh layout; the follow button
     * is forced visible on creation, whatever the layout says.
     */
    private static class MediaHeaderHolder extends BaseViewHolder {

        private RelativeLayout titleLayout;
        private ImageView photo;
        private ImageView vipImage;
        private TextView nameText;
        private TextView issueText;
        private TextView issueNumText;
        private TextView fansText;
        private TextView fansNumText;
        private Button attentionButton;
        private LinearLayout signatureLayout;
        private AutoFitTextView signatureText;
        private ImageView editImage;

        public MediaHeaderHolder(View itemView) {
            super(itemView);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.title_RelativeLayout);
            photo = (ImageView) itemView.findViewById(R.id.photo_image);
            vipImage = (ImageView) itemView.findViewById(R.id.vip_image);
            nameText = (TextView) itemView.findViewById(R.id.media_user_name_tv);
            issueText = (TextView) itemView.findViewById(R.id.issue);
            issueNumText = (TextView) itemView.findViewById(R.id.issue_num);
            fansText = (TextView) itemView.findViewById(R.id.fans);
            fansNumText = (TextView) itemView.findViewById(R.id.fans_num);
            attentionButton = (Button) itemView.findViewById(R.id.attention_btn);
            signatureLayout = (LinearLayout) itemView.findViewById(R.id.addsignature_LinearLayout);
            signatureText = (AutoFitTextView) itemView.findViewById(R.id.addsignature_tv);
            editImage = (ImageView) itemView.findViewById(R.id.edit_image);
            attentionButton.setVisibility(View.VISIBLE);
        }

        public static MediaHeaderHolder create(ViewGroup parent) {
            return new MediaHeaderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_header_vh, parent, false));
        }
    }

}
