/*
 * Binds a list of ItemsBean search results to RecyclerView rows, choosing one of three template
 * holders per item from the last digit of its template code. setItemsBeen replaces the list,
 * addFooterList appends a further page to it, and clearDataList empties the view; each triggers a
 * full refresh. The keyword set through setKey is handed to each holder just before it binds, so
 * it applies to rows bound afterwards.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.holder.TemplateOneViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateThreeViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateZeroViewHolder;

import java.util.List;

/**
 * 需要传入itemsbeen与key。
 * 如果需要设置监听需要传入{@link SearchRvAdapter_2.OnClickListener}
 */
public class SearchRvAdapter_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = SearchRvAdapter_2.class.getSimpleName();
    private List<ItemsBean> mItemsBeen;
    private Context mContext;
    /**
     * Search keyword passed to each holder. setKey does not refresh, so visible rows keep the old
     * keyword until they are bound again.
     */
    private String key;
    private OnClickListener mOnClickListener;

    public SearchRvAdapter_2(Context context) {
        mContext = context;
    }

    /**
     * 设置键
     *
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 设置点击事件
     *
     * @param onClickListener
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public List<ItemsBean> getItemsBeen() {
        return mItemsBeen;
    }

    public void setItemsBeen(List<ItemsBean> itemsBeen) {
        mItemsBeen = itemsBeen;
        notifyDataSetChanged();
    }

    public void clearDataList() {
        mItemsBeen = null;
        notifyDataSetChanged();
    }

    public void addFooterList(List<ItemsBean> itemsBeen) {
        // Appends to the very list passed to setItemsBeen, so the caller's list grows too. It
        // needs setItemsBeen to have been called with a non-null list, because after clearDataList
        // the list is null.
        mItemsBeen.addAll(itemsBeen);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so clearDataList leaves zero rows.
        return (mItemsBeen == null ? 0 : mItemsBeen.size()) + 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last digit of the template code is the view type: 13 gives 3 and 21 gives 1. A
        // negative code gives a negative remainder in Java, which onCreateViewHolder also sends to
        // the default holder.
        return mItemsBeen.get(position).getShowTempate() % 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // Digits 0, 1 and 3 have their own holder; any other digit falls back to template zero.
        switch (viewType) {
            case 0:
                viewHolder = new TemplateZeroViewHolder(mContext, parent);
                break;
            case 1:
                viewHolder = new TemplateOneViewHolder(mContext, parent);
                break;
            case 3:
                viewHolder = new TemplateThreeViewHolder(mContext, parent);
                break;
            default:
                viewHolder = new TemplateZeroViewHolder(mContext, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemsBean itemsBean = mItemsBeen.get(position);
        // A null entry is skipped, leaving whatever the recycled holder showed before.
        if (itemsBean != null) {
            //显示不同模版viewholder
            if (holder instanceof TemplateZeroViewHolder) {
                TemplateZeroViewHolder zeroHolder = (TemplateZeroViewHolder) holder;
                zeroHolder.setKeyword(key);
                zeroHolder.bind(itemsBean);
            } else if (holder instanceof TemplateOneViewHolder) {
                TemplateOneViewHolder holderOne = (TemplateOneViewHolder) holder;
                holderOne.setKeyword(key);
                holderOne.bind(itemsBean);
            } else if (holder instanceof TemplateThreeViewHolder) {
                TemplateThreeViewHolder holderThree = (TemplateThreeViewHolder) holder;
                holderThree.setKeyword(key);
                holderThree.bind(itemsBean);
            }
        }
    }

    public interface OnClickListener {
        /**
         * Callbacks receive the row view, its position, a string and a type code.
         */
        void onLongClick(View v, int position, String date, int Type);

        void onClick(View v, int position, String date, int Type);
    }

}
