/*
 * Backs a RecyclerView list of ItemsBean entries whose row layout is chosen per item. The last
 * decimal digit of each item's template number becomes the view type, onCreateViewHolder turns
 * that type into one of three holder classes, and onBindViewHolder hands the item, the shared
 * context and viewMode to that holder's static bind. The list is replaced with setItems or grown
 * at either end with prependItems and appendItems, and markItemRead flags one entry; each of these
 * redraws the whole list with notifyDataSetChanged.
 */
package cn.com.syrevan.environment.view.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.view.holder.TemplateOneViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateThreeViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateZeroViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ElecFocusRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ElecFocusRvAdapter";
    private List<ItemsBean> items;
    private Context context;
    private int viewMode;
    private OnItemClickListener listener;


    public ElecFocusRvAdapter(Context context, int viewMode) {
        this.context = context;
        this.viewMode = viewMode;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Null becomes an empty list. The caller's list object itself is kept, so later prepend and
     * append calls add into that same list.
     */
    public void setItems(List<ItemsBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch at the front in its own order, e.g. [A, B] with [X, Y] prepended gives [X,
     * Y, A, B].
     */
    public void prependItems(List<ItemsBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.addAll(0, items);
        notifyDataSetChanged();

    }

    public void appendItems(List<ItemsBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Needs a list already set, prepended or appended, and a position inside it.
     */
    public void markItemRead(int position) {
        this.items.get(position).setRead(true);
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        // Zero when no list has been set yet or it is empty.
        return items != null && items.size() != 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the ones digit decides the layout, e.g. 13 gives type 3 and 21 gives type 1; a 2 or
        // any other digit reaches the template-zero fallback in onCreateViewHolder.
        return items.get(position).getShowTempate() % 10;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Any type other than 0, 1 or 3 falls back to the template-zero layout.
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
            default:
                holder = TemplateZeroViewHolder.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by view type, so a fallback row created as a
        // template-zero holder is bound as template zero.
        ItemsBean item = items.get(position);
        if (holder instanceof TemplateZeroViewHolder) {
            TemplateZeroViewHolder zeroHolder = (TemplateZeroViewHolder) holder;
            TemplateZeroViewHolder.bind(context, zeroHolder, item, viewMode);

        } else if (holder instanceof TemplateOneViewHolder) {
            TemplateOneViewHolder oneHolder = (TemplateOneViewHolder) holder;
            TemplateOneViewHolder.bind(context, oneHolder, item, viewMode);
        } else if (holder instanceof TemplateThreeViewHolder) {
            TemplateThreeViewHolder threeHolder = (TemplateThreeViewHolder) holder;
            TemplateThreeViewHolder.bind(context, threeHolder, item, viewMode);
        }
    }

    public interface OnItemClickListener {

        void onClick(View view, int viewId, String url, int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
