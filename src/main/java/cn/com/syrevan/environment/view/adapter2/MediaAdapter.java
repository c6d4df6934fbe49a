/*
 * Shows a profile header as row 0, followed by one row per item, so every item index is the
 * adapter position minus one. The header reads the current user's avatar, VIP flag, nickname and
 * follower count from UserPrefs each time it binds, and adds the issue number and signature held
 * by this adapter. Item rows use the same last-digit template mapping as the other item adapters.
 * Taps on an item row go to MediaClickListener with the item's index. setItems and setSignature
 * both redraw the whole list.
 */
package cn.com.syrevan.environment.view.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.com.syrevan.environment.controller.activity.mine.SettingsActivity;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.view.custom.AutoFitTextView;
import cn.com.syrevan.environment.view.holder.TemplateOneViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateThreeViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateZeroViewHolder;

import com.a.a.d.g;
import com.a.a.l;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MediaPageRVAdapter";
    /**
     * Item types are remainders of division by 10 and so lie between -9 and 9, which means 100
     * cannot clash with them.
     */
    private static final int VIEW_TYPE_HEADER = 100;

    private Context context;

    private List<ItemsBean> items;
    private String issueNum;
    /**
     * Item-row clicks call this without a null check, so it has to be set before any item row can
     * be tapped.
     */
    private MediaClickListener listener;
    /**
     * Shown in the header only when non-empty.
     */
    private String signature;

    /**
     * Keeps the caller's list reference and the issue number shown in the header, then redraws
     * every row.
     */
    public void setItems(List<ItemsBean> list, String newIssueNum) {
        items = list;
        issueNum = newIssueNum;
        this.notifyDataSetChanged();
    }

    public void setSignature(String signature) {
        this.signature = signature;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(MediaClickListener listener) {
        this.listener = listener;
    }

    public MediaAdapter(Context context, List<ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; with a null list only the header is shown.
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        switch (position) {
            case 0:
                viewType = VIEW_TYPE_HEADER;
                break;
            default:
                // Shifted by one for the header, so position 1 reads items[0].
                viewType = items.get(position - 1).getShowTempate() % 10;
                break;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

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
            case VIEW_TYPE_HEADER:
                holder = MediaHeaderViewHolder.create(parent);
                break;
            default:
                // Types other than 0, 1, 3 and the header type also get the header layout, and
                // onBindViewHolder then fills that row as a header.
                holder = MediaHeaderViewHolder.create(parent); //默认的头部
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MediaHeaderViewHolder) {
            final MediaHeaderViewHolder h = (MediaHeaderViewHolder) holder;
            bindMediaHeader(h);
        } else if (holder instanceof TemplateZeroViewHolder) {
            final TemplateZeroViewHolder h = (TemplateZeroViewHolder) holder;
            ItemsBean item = items.get(position - 1);
            // Clears the user on the bean stored in items itself, so anything else reading this
            // list later sees no user; the one-template branch leaves it in place.
            item.setUser(null);
            TemplateZeroViewHolder.bind(context, h, item, 0);

            // A new listener replaces the old one on each bind, and the position it captures is
            // the one from this bind.
            h.templateContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the index into items, not the adapter position.
                    listener.onClick(view, position - 1);
                }
            });
        } else if (holder instanceof TemplateOneViewHolder) {
            final TemplateOneViewHolder h = (TemplateOneViewHolder) holder;
            ItemsBean item = items.get(position - 1);
            TemplateOneViewHolder.bind(context, h, item, 0);

            h.templateContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view, position - 1);
                }
            });
        } else if (holder instanceof TemplateThreeViewHolder) {
            final TemplateThreeViewHolder h = (TemplateThreeViewHolder) holder;
            ItemsBean item = items.get(position - 1);
            item.setUser(null);
            TemplateThreeViewHolder.bind(context, h, item, 0);

            h.templateContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view, position - 1);
                }
            });
        }
    }

    private void bindMediaHeader(MediaHeaderViewHolder h) {
        bindUserInfo(h.photoImage, h.vipImage, h.nameText, h.fansNumText);

        // With an empty signature the text view keeps whatever the layout or an earlier bind put
        // there.
        if (!TextUtils.isEmpty(signature)) {
            h.signatureText.setText(signature);
            h.signatureText.setTextColor(Color.BLACK);
        }

        h.issueNumText.setText(issueNum);

        // Tapping the signature area opens SettingsActivity.
        h.signatureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SettingsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Reads UserPrefs at each call, so the header shows whatever is stored at bind time; the
     * avatar comes from the stored head image URL, with my_head_normal given as a resource.
     */
    public void bindUserInfo(final ImageView photoImageView, ImageView vipImage, TextView nameText, TextView fansText) {
        String url = UserPrefs.getHeadImg();
        l.c(context)
                .a(url)
                .d(R.mipmap.my_head_normal)
                .j(R.mipmap.my_head_normal)
                .a(com.a.a.d.b.c_2.SOURCE)
                .a(new g[]{new b.a.a.a.d_2(context)})
                .a(photoImageView);

        String vip = UserPrefs.getIsVip();
        // The VIP badge shows only when the stored value is exactly the string "1".
        vipImage.setVisibility(TextUtils.equals(String.valueOf(1), vip) ? View.VISIBLE : View.GONE);

        nameText.setText(UserPrefs.getNickName());
        fansText.setText(UserPrefs.getFollowerCount());
    }

    private static class MediaHeaderViewHolder extends BaseViewHolder {
        private ImageView photoImage;
        private ImageView vipImage;
        private TextView nameText;
        private TextView issueText;
        private TextView issueNumText;
        private TextView fansText;
        private TextView fansNumText;
        private Button attentionButton;
        private LinearLayout signatureLayout;
        private AutoFitTextView signatureText;
        private RelativeLayout root;

        public MediaHeaderViewHolder(View itemView) {
            super(itemView);

            root = (RelativeLayout) itemView.findViewById(R.id.title_RelativeLayout);
            photoImage = (ImageView) itemView.findViewById(R.id.photo_image);
            vipImage = (ImageView) itemView.findViewById(R.id.vip_image);
            nameText = (TextView) itemView.findViewById(R.id.media_user_name_tv);
            issueText = (TextView) itemView.findViewById(R.id.issue);
            issueNumText = (TextView) itemView.findViewById(R.id.issue_num);
            fansText = (TextView) itemView.findViewById(R.id.fans);
            fansNumText = (TextView) itemView.findViewById(R.id.fans_num);
            attentionButton = (Button) itemView.findViewById(R.id.attention_btn);
            // The attention button is always hidden in this header.
            attentionButton.setVisibility(View.GONE);
            signatureLayout = (LinearLayout) itemView.findViewById(R.id.addsignature_LinearLayout);
            signatureText = (AutoFitTextView) itemView.findViewById(R.id.addsignature_tv);
        }

        public static MediaHeaderViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new MediaHeaderViewHolder(inflater.inflate(R.layout.media_header_vh, parent, false));
        }
    }

    /**
     * position is the index into the adapter's items list, one less than the adapter position.
     */
    public interface MediaClickListener {
        void onClick(View view, int position);
    }
}
