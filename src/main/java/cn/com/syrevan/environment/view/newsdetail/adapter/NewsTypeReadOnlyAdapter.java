/*
 * Shows GetTypesItem titles in the same row layout as the editable type list, but leaves the list
 * unchanged. It registers as a swipe and move listener and does nothing with either event. Only
 * the title text is bound; text colour and delete-icon visibility stay as the inflated layout sets
 * them.
 */
package cn.com.syrevan.environment.view.newsdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.model.bean.item.GetTypesItem;
import cn.com.syrevan.environment.view.touch.ItemSwipeCallback;

import java.util.List;

public class NewsTypeReadOnlyAdapter extends RecyclerView.Adapter implements ItemSwipeCallback.SwipeMoveListener {

    private List<GetTypesItem> items;
    private Context context;

    public NewsTypeReadOnlyAdapter(Context context, List<GetTypesItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NewsTypeReadOnlyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Empty, so drag gestures change no list order and send no notification.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {

    }

    /**
     * Swipes likewise remove nothing and send no notification.
     */
    @Override
    public void onItemSwiped(int position) {

    }

    public NewsTypeReadOnlyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_type,
                parent, false);
        NewsTypeReadOnlyViewHolder holder = new NewsTypeReadOnlyViewHolder(view);
        return holder;
    }

    public void bindViewHolder(NewsTypeReadOnlyViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so items is non-null here.
        String title = items.get(position).getTitle();
        holder.title.setText(title);
    }


    public class NewsTypeReadOnlyViewHolder extends BaseViewHolder {

        public TextView title;
        public ImageView deleteIcon;

        public NewsTypeReadOnlyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) findView(itemView, R.id.tv);
            // The delete icon is looked up but gets no click listener in this class.
            deleteIcon = (ImageView) findView(itemView, R.id.img_delete_tabs_type);
        }

    }

}
