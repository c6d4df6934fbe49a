/*
 * Binds channel titles into a grid and reports taps as an (id, title) pair through
 * OnClickListener. The channel whose id equals the id given at construction is drawn in the theme
 * color and the rest in a second color. This comparison is skipped when that id is empty.
 */
package gfq.home.ui.send;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.views.AutoFitTextView;
import cn.com.syrevan.hb.R;

import gfq.home.ui.home.ChannelBean2;

import java.util.ArrayList;

public class GfChannelAdapter extends RecyclerView.Adapter {

    private ArrayList<ChannelBean2> channels;
    public OnClickListener onClickListener;
    private Context context;
    private String currentChannelId;

    public GfChannelAdapter(Context context, String currentChannelId) {
        this.context = context;
        this.currentChannelId = currentChannelId;
    }

    /**
     * Does not notify the view, so callers must call notifyDataSetChanged afterwards, as
     * GfChannelActivity does.
     */
    public void setChannels(ArrayList<ChannelBean2> channels) {
        this.channels = channels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder cHolder = (ChannelViewHolder) holder;
            cHolder.titleText.setText(channels.get(position).getTitle());
            // A new listener is attached on every bind. It looks up the id and title when the
            // title is tapped, and does nothing when no listener is set.
            cHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(channels.get(position).getId(), channels.get(position).getTitle());
                    }
                }
            });
            // With an empty current id no color is set, so a title keeps the color it already has,
            // from the item layout or from an earlier bind of the recycled view.
            if (!TextUtils.isEmpty(currentChannelId)) {
                if (channels.get(position).getId().equals(currentChannelId)) {
                    cHolder.titleText.setTextColor(context.getResources().getColor(R.color.rc_theme_color));
                } else {
                    cHolder.titleText.setTextColor(context.getResources().getColor(cn.com.syrevan.environment.R.color.c6a6969));
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // Zero until setChannels is called, so nothing is bound before data arrives.
        return channels == null ? 0 : channels.size();
    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public GfChannelAdapter setOnItemClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    private class ChannelViewHolder extends BaseViewHolder {

        AutoFitTextView titleText;

        public ChannelViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(cn.com.syrevan.environment.R.layout.adapter_gfq_channel_list_item, parent, false));
            titleText = (AutoFitTextView) findView(itemView, cn.com.syrevan.environment.R.id.tv_gfq_channel_text);
        }
    }

    public interface OnClickListener {
        void onClick(String id, String title);
    }
}
