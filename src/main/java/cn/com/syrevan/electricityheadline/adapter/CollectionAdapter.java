/*
 * Shows collected items in a RecyclerView and picks one of three row layouts from the last digit
 * of each item's template value. Data arrives through setDataList, which replaces the list, or
 * addDataList, which appends to it. The removal listener, check listener and checkbox flag are
 * stored here and handed to each row on every bind. Changing the checkbox flag refreshes the whole
 * list so that every row picks up the new state.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.holder.CollectionOneViewHolder;
import cn.com.syrevan.electricityheadline.holder.CollectionThreeViewHolder;
import cn.com.syrevan.electricityheadline.holder.CollectionZeroViewHolder;
import cn.com.syrevan.electricityheadline.listener.ItemsCheckedListener;
import cn.com.syrevan.electricityheadline.listener.OnSwipItemClickLitener;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ItemsBean> mDataList;
    private Context mContext;
    private OnSwipItemClickLitener onSwipItemClickLitener;
    private boolean cbShow = false;
    private ItemsCheckedListener itemsCheckedListener;

    public CollectionAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Creates an empty list on first use so callers never get null; that list then becomes the
     * adapter's backing list, so adding to it changes what is shown once a notify call follows.
     */
    public List<ItemsBean> getmDataList() {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        return mDataList;
    }

    /**
     * 首次加载数据(可能为空)
     *
     * @param mDataList 待添加数据
     */
    public void setDataList(@Nullable List<ItemsBean> mDataList) {
        // Null is accepted; getItemCount then reports zero rows.
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * 后续处理，添加集合
     *
     * @param mDataList 数据集合
     */
    public void addDataList(@Nullable List<ItemsBean> mDataList) {
        if (mDataList != null) {
            if (this.mDataList == null) {
                // Adopts the passed list itself rather than a copy, so later appends also change
                // the caller's list.
                this.mDataList = mDataList;
            } else {
                this.mDataList.addAll(mDataList);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same item gets a new id whenever items before it are
        // added.
        return mDataList == null ? 0 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than 1 or 3 falls back to the zero layout; for example template 12 gives
        // type 2 and uses CollectionZeroViewHolder.
        switch (viewType) {
            case 0:
            default:
                holder = new CollectionZeroViewHolder(mContext, parent);
                break;
            case 1:
                holder = new CollectionOneViewHolder(mContext, parent);
                break;
            case 3:
                holder = new CollectionThreeViewHolder(mContext, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners and the checkbox flag are set again on every bind because recycled holders may
        // have been bound while other values were current.
        ItemsBean itemsBean = mDataList.get(position);
        if (holder instanceof CollectionZeroViewHolder) {
            CollectionZeroViewHolder viewHolder = (CollectionZeroViewHolder) holder;
            viewHolder.setRemoveListener(getOnSwipItemClickLitener());
            viewHolder.setCheckListener(getItemsCheckedListener());
            viewHolder.bind(itemsBean, isCbShow());
        } else if (holder instanceof CollectionOneViewHolder) {
            CollectionOneViewHolder viewHolder = (CollectionOneViewHolder) holder;
            viewHolder.setDeleteListener(getOnSwipItemClickLitener());
            viewHolder.setCheckListener(getItemsCheckedListener());
            viewHolder.bind(itemsBean, isCbShow());
        } else if (holder instanceof CollectionThreeViewHolder) {
            CollectionThreeViewHolder viewHolder = (CollectionThreeViewHolder) holder;
            viewHolder.setDeleteListener(getOnSwipItemClickLitener());
            viewHolder.setCheckListener(getItemsCheckedListener());
            viewHolder.bind(itemsBean, isCbShow());
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last digit of the template picks the layout: 13 gives 3 and 21 gives 1.
        return mDataList == null ? 0 : mDataList.get(position).getShowTempate() % 10;
    }

    public OnSwipItemClickLitener getOnSwipItemClickLitener() {
        return onSwipItemClickLitener;
    }

    public void setOnSwipItemClickLitener(OnSwipItemClickLitener onSwipItemClickLitener) {
        this.onSwipItemClickLitener = onSwipItemClickLitener;
    }

    public boolean isCbShow() {
        return cbShow;
    }

    public void setCbShow(boolean cbShow) {
        this.cbShow = cbShow;
        // A full refresh is needed so that every visible row shows or hides its checkbox.
        notifyDataSetChanged();
    }

    public ItemsCheckedListener getItemsCheckedListener() {
        return itemsCheckedListener;
    }

    public void setItemsCheckedListener(ItemsCheckedListener itemsCheckedListener) {
        this.itemsCheckedListener = itemsCheckedListener;
    }
}
