/*
 * Shows search results as a list of ItemsBean, picking one of three template holders for each item
 * from its showTempate value. setItems replaces the list and clearItems empties it, while addItems
 * appends to the current list in place. Each of these three methods redraws the whole list.
 */
package cn.com.syrevan.environment.view.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.view.holder.TemplateOneViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateThreeViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateZeroViewHolder;

import java.util.List;

public class SearchKeyItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ElecSearchKeyRvAdapter_2";
    private Context context;
    private List<ItemsBean> items;
    private String keyword;
    private OnKeyItemClickListener listener;

    public SearchKeyItemsAdapter(Context context) {
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnKeyItemClickListener(OnKeyItemClickListener listener) {
        this.listener = listener;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items = null;
        notifyDataSetChanged();
    }

    public void addItems(List<ItemsBean> items) {
        // Needs a list from setItems first, because the initial state and clearItems leave items
        // null. The new items go into that same list object, which the caller of setItems also
        // holds.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // null counts as no rows, so nothing is bound after clearItems.
        return items == null ? 0 : items.size() + 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last decimal digit chooses the template: 13 gives 3, 21 gives 1, and 12 gives
        // 2, which onCreateViewHolder's default branch maps to template zero.
        return (items.get(position).getShowTempate() % 10);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            // default shares case 0, so any type other than 1 or 3, including the negative results
            // that % 10 gives for negative values, gets the template zero holder.
            default:
            case 0:
                viewHolder = TemplateZeroViewHolder.create(parent);
                break;
            case 1:
                viewHolder = TemplateOneViewHolder.create(parent);
                break;
            case 3:
                viewHolder = TemplateThreeViewHolder.create(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemsBean item = items.get(position);
        // The holder class matches the type chosen in onCreateViewHolder, and a null item is
        // skipped without binding its holder.
        if (holder instanceof TemplateZeroViewHolder) {
            TemplateZeroViewHolder zeroHolder = (TemplateZeroViewHolder) holder;
            if (item != null) {
                TemplateZeroViewHolder.bind(context, zeroHolder, item, 0);
            }
        } else if (holder instanceof TemplateOneViewHolder) {
            TemplateOneViewHolder oneHolder = (TemplateOneViewHolder) holder;
            if (item != null) {
                TemplateOneViewHolder.bind(context, oneHolder, item, 0);
            }
        } else if (holder instanceof TemplateThreeViewHolder) {
            TemplateThreeViewHolder threeHolder = (TemplateThreeViewHolder) holder;
            if (item != null) {
                TemplateThreeViewHolder.bind(context, threeHolder, item, 0);
            }
        }
    }

    public interface OnKeyItemClickListener {
        void onKeyItemClick(View view, int position, String key, int itemType);

        void onClick(View view, int position, String str, int itemType);
    }
}
