/*
 * Shows a list of GetTypesItem rows, each with a title and a delete icon, and applies drag and
 * swipe gestures to that list. The constructor keeps the caller's list by reference, so moves and
 * swipes from the swipe callback reorder or shrink that same list in place before notifying the
 * RecyclerView. A tap on a row's delete icon only reports the row's current adapter position to
 * OnItemDeleteListener; removing the item and refreshing the list is left to that listener.
 */
package cn.com.syrevan.environment.view.newsdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.model.bean.item.GetTypesItem;
import cn.com.syrevan.environment.view.touch.ItemSwipeCallback;

import java.util.Collections;
import java.util.List;

public class NewsTypeAdapter extends RecyclerView.Adapter implements ItemSwipeCallback.SwipeMoveListener {

    private List<GetTypesItem> items;
    private Context context;
    /**
     * Passed to every holder in createHolder, and each holder keeps its own reference.
     */
    private OnItemDeleteListener listener;

    public NewsTypeAdapter(Context context, List<GetTypesItem> items,
                           OnItemDeleteListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever creates NewsTypeViewHolder.
        bindViewHolder((NewsTypeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Swaps neighbour by neighbour, so the moved item lands at toPosition and only the items
        // between shift one step: [A,B,C,D] moved from 0 to 2 becomes [B,A,C,D], then [B,C,A,D]. A
        // single swap of 0 and 2 would give [C,B,A,D] instead.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // Notified after the list has changed, so the single move animation matches the new order.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // Removing before notifying keeps getItemCount in step with the removal; position must be
        // a valid index.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public NewsTypeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_type,
                parent, false);
        NewsTypeViewHolder holder = new NewsTypeViewHolder(view);
        holder.setListener(listener);
        return holder;
    }

    public void bindViewHolder(NewsTypeViewHolder holder, int position) {
        int size = items.size();
        GetTypesItem item = items.get(position);
        String title = item.getTitle();
        holder.title.setText(title);
        // With a single item the title uses master_tone, whatever isTxtBlue says.
        if (size == 1) {
            holder.title.setTextColor(context.getResources().getColor(R.color.master_tone));
        } else {
            if (item.isTxtBlue()) {
                holder.title.setTextColor(context.getResources().getColor(R.color.master_tone));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.light_black));
            }
        }

        // Both branches set visibility because a recycled holder keeps the visibility from its
        // last bind.
        if (item.isShowDelIcon()) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 删除事件监听.
     */
    public interface OnItemDeleteListener {
        /**
         * Receives the row's current adapter position; the adapter does not remove the item
         * itself.
         */
        void onItemDelete(int position);
    }

    public class NewsTypeViewHolder extends BaseViewHolder implements View.OnClickListener {

        public FrameLayout container;
        public TextView title;
        public ImageView deleteIcon;

        public OnItemDeleteListener listener;

        public void setListener(OnItemDeleteListener listener) {
            this.listener = listener;
        }

        public NewsTypeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) findView(itemView, R.id.tv);
            deleteIcon = (ImageView) findView(itemView, R.id.img_delete_tabs_type);
            container = (FrameLayout) findView(itemView, R.id.fl_tabs_type);
            deleteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reflects moves and removals made since the bind, and it is
            // RecyclerView.NO_POSITION (-1) while the row has no adapter position.
            if (listener != null) listener.onItemDelete(getAdapterPosition());
        }
    }

}
