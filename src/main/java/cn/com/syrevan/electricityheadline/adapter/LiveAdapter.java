/*
 * A RecyclerView adapter for a news feed that picks a view type from each item's template number.
 * getItemViewType reduces showTempate to 1, 3 or 0. onCreateViewHolder maps those types to the
 * one-image, three-image or text holder. onBindViewHolder then dispatches on the holder's class to
 * that holder's bind. setItems replaces the feed, and appendItems adds a page with a ranged insert
 * so existing rows are not redrawn. SpacingDecoration adds a fixed bottom gap to every row.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.holder.TemplateOneViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateThreeViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateZeroViewHolder;

/**
 * The live (快讯) feed of one channel: each item is shown with the news template its showTempate
 * names (last digit 1 one large image, 3 three images, any other a text row), and a tap opens it
 * as the template holders do.
 */
public class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * This reference is replaced by setItems and grown in place by appendItems. getListItems
     * returns the live list, not a copy.
     */
    private List<ItemsBean> listItems = new ArrayList<>();

    /**
     * @param channelId the channel whose feed this shows (the live channel, 1003)
     */
    public LiveAdapter(Context context, int channelId) {
        this.context = context;
    }

    public List<ItemsBean> getListItems() {
        return listItems;
    }

    /** Replaces the feed; null empties it. */
    public void setItems(List<ItemsBean> items) {
        // The items are copied, so later changes to the caller's list do not reach the adapter
        // behind its back.
        listItems = items == null ? new ArrayList<ItemsBean>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Adds the next page below the current items. */
    public void appendItems(List<ItemsBean> items) {
        if (items != null && !items.isEmpty()) {
            // The insert starts at the old size. For example, with 10 items and a page of 5, rows
            // 10 to 14 are reported inserted. An empty or null page sends no notify.
            int start = listItems.size();
            listItems.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last digit of showTempate counts. Java's % keeps the sign, hence abs. For
        // example, 13 gives 3, -21 gives -1 and then 1, and 15 gives 5, which falls to 0.
        int template = Math.abs(listItems.get(position).getShowTempate() % 10);
        return template == 1 || template == 3 ? template : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type numbers match those returned by getItemViewType. Any other value, including 0,
        // gets the text template.
        switch (viewType) {
            case 1:
                return new TemplateOneViewHolder(context, parent);
            case 3:
                return new TemplateThreeViewHolder(context, parent);
            default:
                return new TemplateZeroViewHolder(context, parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemsBean item = listItems.get(position);
        // Dispatch is by holder class because the three holders share no common bind type here.
        if (holder instanceof TemplateZeroViewHolder) {
            ((TemplateZeroViewHolder) holder).bind(item);
        } else if (holder instanceof TemplateOneViewHolder) {
            ((TemplateOneViewHolder) holder).bind(item);
        } else if (holder instanceof TemplateThreeViewHolder) {
            ((TemplateThreeViewHolder) holder).bind(item);
        }
    }

    /**
     * A gap of the given height in dp below every row.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        private final int space;

        public SpacingDecoration(Context context, int spaceDp) {
            // dp are converted to pixels once, using the display density. For example, 8 dp at
            // density 2.75 gives 22 px.
            this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom is offset, and this applies to every row including the last.
            outRect.set(0, 0, 0, space);
        }
    }
}
