/*
 * Shows a scrolling list of items that callers can grow at either end, skipping any item whose id
 * is already shown. Before each merge, prependItems and appendItems rebuild itemIds from the
 * current items, so the id list only has to be correct during a merge. Each row's view type is the
 * last decimal digit of the item's template value. onCreateViewHolder turns that type into one of
 * three holder kinds, and onBindViewHolder picks the matching static bind by the holder's runtime
 * class. The items list is created lazily on the first merge.
 */
package cn.com.syrevan.environment.view.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.view.holder.TemplateOneViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateThreeViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateZeroViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HistoryAdapter";
    private Context context;
    private List<ItemsBean> items;
    /**
     * Ids of the entries in items, in the same order; valid only inside a merge, right after
     * rebuildIdList runs.
     */
    private List<Integer> itemIds;
    public HistoryAdapter(Context context) {
        this.context = context;

    }

public  void  clear(){

    // Before the first prepend or append the list does not exist yet, so clear has nothing to do.
    if (items == null) {
        return;
    }
    items.clear();
    Logger.d(TAG,"mItems.size()===>"+items.size());
    notifyDataSetChanged();
}
    /**
     * Returns the live list rather than a copy, and null until the first prepend or append.
     */
    public List<ItemsBean> getItems() {
        return this.items;
    }

    public  void  prependItems(List<ItemsBean>list){
        if (items == null) {
            items = new ArrayList<ItemsBean>();
        }

        if (list == null) {
            list = new ArrayList<ItemsBean>();
        }

        // The id list must match items before the loop, because the loop checks each incoming id
        // against it.
        rebuildIdList();
        // Walking backwards while inserting at index 0 keeps the incoming order: for [A,B,C], C
        // goes in first, then B and A each go in front, giving [A,B,C, old items...].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!itemIds.contains(list.get(i).getId())) {
                items.add(0, list.get(i));
                // Recording the id straight away also drops duplicates inside the incoming list
                // itself, not only ones already shown.
                itemIds.add(list.get(i).getId());
            }
        }

        notifyDataSetChanged();
    }

    public void  appendItems(List<ItemsBean>list){
        if (items == null) {
            items = new ArrayList<ItemsBean>();
        }

        if (list == null) {
            list = new ArrayList<ItemsBean>();
        }

        rebuildIdList();
        for (int i=0;i<list.size();i++){
            if (!itemIds.contains(list.get(i).getId())) {
                items.add(list.get(i));
                itemIds.add(list.get(i).getId());
            }
        }

        notifyDataSetChanged();
    }
    /**
     * Expects items to be non-null; both callers create it first.
     */
    private void rebuildIdList() {
        if (itemIds == null) {
            itemIds = new ArrayList<Integer>();
        } else {
            itemIds.clear();
        }

        for (int i = 0; i < items.size(); i++) {
            itemIds.add(items.get(i).getId());
        }
    }
    @Override
    public int getItemCount() {
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a template value of 13 gives type 3 and 21 gives type 1; a negative value
        // gives a negative remainder, which falls to the default case.
        return  items.get(position).getShowTempate() % 10;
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
            // Any type other than 0, 1 or 3 is drawn with the zero-template layout.
            default:
                holder = TemplateZeroViewHolder.create(parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a bind arriving after clear or before any data exists.
        if(items == null || items.isEmpty()) return;
        final ItemsBean item = items.get(position);
        if (holder instanceof TemplateZeroViewHolder) {
             TemplateZeroViewHolder h = (TemplateZeroViewHolder) holder;
            TemplateZeroViewHolder.bind(context, h, item, 0);
        } else if (holder instanceof TemplateOneViewHolder) {
            TemplateOneViewHolder h = (TemplateOneViewHolder) holder;
            TemplateOneViewHolder.bind(context, h, item, 0);
        } else if (holder instanceof TemplateThreeViewHolder) {
             TemplateThreeViewHolder h = (TemplateThreeViewHolder) holder;
            TemplateThreeViewHolder.bind(context, h, item, 0);
        }
    }
}
