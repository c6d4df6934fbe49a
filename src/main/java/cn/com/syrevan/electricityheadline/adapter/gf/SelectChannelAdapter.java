/*
 * Shows a list of channels in a RecyclerView, each as a text item, and tracks one selected
 * channel. Tapping an item marks that channel as selected by clearing its enable flag, which
 * disables its view. It also sets the flag back on the channel selected before. The whole list is
 * then rebound so every view reflects the new flags.
 */
package cn.com.syrevan.electricityheadline.adapter.gf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.GfChannelBean;

import java.util.ArrayList;

public class SelectChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private Context context;
    private ArrayList<GfChannelBean> channels;
    private GfChannelBean selectedChannel;

    public SelectChannelAdapter(Context context) {
        this.context = context;
    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gf_channel, parent, false));
    }

    public void bindChannelViewHolder(ChannelViewHolder holder, int position) {
        GfChannelBean channelBean = channels.get(position);
        holder.channelView.setText(channelBean.get_title());
        holder.channelView.setEnabled(channelBean.isEnable());
        // The bean is stored as the view's tag so onClick can tell which channel was tapped
        // without tracking positions.
        holder.channelView.setTag(channelBean);
        holder.channelView.setOnClickListener(this);
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {

        private TextView channelView;

        public ChannelViewHolder(View v) {
            super(v);
            channelView = (TextView) v.findViewById(R.id.tvChannel);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannelViewHolder((ChannelViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    /**
     * Creates an empty list on first call so callers always get a list. Channels added through it
     * appear only after the adapter is notified.
     */
    public ArrayList<GfChannelBean> getChannels() {
        if (channels == null) {
            channels = new ArrayList<>();
        }
        return channels;
    }

    public void setChannels(ArrayList<GfChannelBean> list) {
        channels = list;
        notifyDataSetChanged();
    }

    public GfChannelBean getSelectedChannel() {
        return selectedChannel;
    }

    /**
     * Only stores the channel and rebinds. Unlike a tap, it leaves the enable flags of this
     * channel and the previous one as they are.
     */
    public void setSelectedChannel(GfChannelBean channel) {
        this.selectedChannel = channel;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A tapped view without a tag is ignored, and the selection stays unchanged.
        GfChannelBean t = (GfChannelBean) v.getTag();
        if (t != null) {
            if (selectedChannel != null) {
                selectedChannel.setEnable(true);
            }
            t.setEnable(false);
            selectedChannel = t;
            notifyDataSetChanged();
        }
    }
}
