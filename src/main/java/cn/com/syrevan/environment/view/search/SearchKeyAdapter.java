/*
 * Builds the search screen's suggestion list: a hot-search header, one row holding a nested
 * RecyclerView of hot keys, a history header, one row per history entry and a final clear-history
 * row. getItemCount and getItemViewType map adapter positions onto that layout. onBindViewHolder
 * fills each row and routes every tap to OnSearchKeyClickListener.onClick with the row's type. The
 * nested list uses a flow layout when there is no history and a horizontal strip otherwise, and
 * its horizontal scroll is kept in the static scrollOffset across detach and rebind.
 * SpacingItemDecoration supplies the gaps and dividers for this list.
 */
package cn.com.syrevan.environment.view.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.model.bean.item.HotKey;
import cn.com.syrevan.environment.model.utils.common.OkUtils;

import com.mcxtzhang.layoutmanager.flow.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ElecSearchKeyRvAdapter_1";
    /**
     * These are the view types returned by getItemViewType; onBindViewHolder tells rows apart by
     * holder class instead.
     */
    public static final int TYPE_CONSTANT = 0;
    public static final int TYPE_INNER_RECYCLER = 1;
    public static final int TYPE_HISTORY = 2;
    public static final int TYPE_CLEAR = 3;

    /**
     * This is static, so one value is shared by every adapter instance. The last hot-key row to
     * detach writes it, and the next hot-key row to scroll after a bind replays it.
     */
    private static int scrollOffset = 0;

    private RecyclerView recyclerView;
    private Context context;
    /**
     * Also static: setHotKeys on any instance changes the hot keys that every instance and every
     * HotKeyAdapter read.
     */
    private static List<HotKey> hotKeys;
    private List<String> historyList;
    private OnSearchKeyClickListener listener;
    private int screenWidth;
    private int screenHeight;
    /**
     * Holds the most recently bound hot-key row holder.
     */
    private InnerRecyclerViewHolder innerHolder;

    /**
     * Leaves context null, while binding the hot-key row needs context to be an Activity for
     * updateScreenMetrics and dp2px.
     */
    public SearchKeyAdapter() {
    }

    public SearchKeyAdapter(Context context) {
        this.context = context;
        // Starts with three generated entries, item-->0 to item-->2, until setHistoryList replaces
        // the list.
        historyList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            historyList.add("item-->" + i);
        }
    }

    public void setHotKeys(List<HotKey> hotKeys) {
        // Writes the static field shared by all instances, then redraws every row, since the row
        // count depends on it.
        this.hotKeys = hotKeys;
        notifyDataSetChanged();
    }

    public List<String> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<String> historyList) {
        // A null or empty history cuts the list to the two hot-search rows and switches the hot
        // keys to the flow layout on the next bind.
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    public void setOnSearchKeyClickListener(OnSearchKeyClickListener listener) {
        this.listener = listener;
    }

    // Rows: 0 and 2 are headers, 1 holds the hot keys, then the history entries, last the clear button.
    @Override
    public int getItemViewType(int position) {
        // Example with two history entries: positions 3 and 4 are history (below 2 + 3), and
        // position 5 is the clear row.
        int type = position == 0 || position == 2 ? TYPE_CONSTANT :
                position == 1 ? TYPE_INNER_RECYCLER :
                        (position < historyList.size() + 3 ? TYPE_HISTORY : TYPE_CLEAR);
        return type;
    }

    @Override
    public int getItemCount() {
        // Without hot keys only the hot-search header shows, whatever the history holds.
        if (hotKeys == null || hotKeys.size() == 0) {
            return 1;
        }
        // With hot keys, no history gives 2 rows (the header and the hot keys). n entries give n +
        // 4 rows: the header, the hot keys, the history header, the n entries and the clear row,
        // so 3 entries give 7.
        return historyList == null ? 2 : (historyList.size() == 0 ? 2 : (historyList.size() + 3 + 1));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.i("jdoe", "onViewDetachedFromWindow:" + holder.getClass().toString());
        // The nested list's horizontal scroll is saved on detach so it can be replayed when a
        // hot-key row is next bound.
        if (holder instanceof InnerRecyclerViewHolder) {
            ((InnerRecyclerViewHolder) holder).reset();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type outside the four constants; getItemViewType never returns such a
        // type.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_CONSTANT:
                viewHolder = ConstantTextViewHolder.create(parent);
                break;
            case TYPE_INNER_RECYCLER:
                viewHolder = new InnerRecyclerViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate
                                (R.layout.elec_rv_inner_rv, parent, false)
                );
                break;
            case TYPE_HISTORY:
                viewHolder = HistorySearchViewHolder.create(parent);
                break;
            case TYPE_CLEAR:
                viewHolder = ClearHistoryViewHolder.create(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ConstantTextViewHolder) {
            ConstantTextViewHolder constantHolder = (ConstantTextViewHolder) holder;
            // Positions 0 and 2 are the only rows of this type, so each bind sets one of the two
            // header texts.
            if (position == 0) {
                constantHolder.constantText.setText(R.string.hot_search);
            }
            if (position == 2) {
                constantHolder.constantText.setText(R.string.history_search);
            }
        } else if (holder instanceof InnerRecyclerViewHolder) {
            innerHolder = (InnerRecyclerViewHolder) holder;
            // Binding installs a fresh adapter at offset 0, so the saved offset is replayed once.
            innerHolder.scrolled = false;
            innerHolder.scrollX = 0;
            // With no history the hot-key row is the last row, so it gets the tall flow layout.
            // Otherwise a one-line horizontal strip leaves room for the history rows below.
            if (historyList == null) {
                bindFlowLayout(innerHolder);
            } else if (historyList.size() == 0) {
                bindFlowLayout(innerHolder);
            } else {
                bindLinearLayout(innerHolder);
            }

        } else if (holder instanceof HistorySearchViewHolder) {

            final HistorySearchViewHolder historyHolder = (HistorySearchViewHolder) holder;
            // History entries start at position 3, after the two headers and the hot-key row.
            historyHolder.historyText.setText(historyList.get(position - 3));
            historyHolder.historyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time, and the key is read from historyList at the
                    // moment of the tap; listener must be set before any tap.
                    listener.onClick(historyHolder.historyText, position, historyList.get(position - 3), TYPE_HISTORY);
                }
            });
        } else if (holder instanceof ClearHistoryViewHolder) {
            ClearHistoryViewHolder clearHolder = (ClearHistoryViewHolder) holder;
            clearHolder.clearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clear row reports an empty string with TYPE_CLEAR; clearing the history
                    // is left to the listener.
                    listener.onClick(v, position, "", TYPE_CLEAR);
                }
            });
        }
    }

    /**
     * Every click handler in this adapter, including the hot-key chips, calls onClick; itemType is
     * TYPE_HISTORY, TYPE_CLEAR or TYPE_INNER_RECYCLER to tell them apart.
     */
    public interface OnSearchKeyClickListener {
        void onKeyItemClick(View view, int position, String key, int itemType);

        void onClick(View view, int position, String str, int itemType);
    }

    public static class ConstantTextViewHolder extends BaseViewHolder {
        private TextView constantText;

        public ConstantTextViewHolder(View itemView) {
            super(itemView);
            constantText = (TextView) findView(itemView, R.id.constant_tv);
        }

        /**
         * Inflates the header without attaching it to parent; RecyclerView adds the view itself.
         */
        private static ConstantTextViewHolder create(ViewGroup parent) {
            ConstantTextViewHolder constantTextViewHolder = new ConstantTextViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.elec_rv_cardview_search_ac_constant_tv_36px, parent, false)
            );
            return constantTextViewHolder;
        }
    }

    private static class HistorySearchViewHolder extends BaseViewHolder {
        private TextView historyText;

        public HistorySearchViewHolder(View itemView) {
            super(itemView);
            historyText = (TextView) findView(itemView, R.id.history_search_tv);
        }

        private static HistorySearchViewHolder create(ViewGroup parent) {
            HistorySearchViewHolder historySearchViewHolder = new HistorySearchViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.elec_rv_cardview_search_ac_history_search_tv_30px,
                            parent, false)
            );
            return historySearchViewHolder;
        }
    }

    public class InnerRecyclerViewHolder extends BaseViewHolder {

        private RecyclerView innerRecyclerView;
        /**
         * scrolled records whether the shared offset has been replayed since the last bind.
         * scrollX sums dx since then.
         */
        private boolean scrolled = false;
        private int scrollX;

        public InnerRecyclerViewHolder(View itemView) {
            super(itemView);
            innerRecyclerView = (RecyclerView) findView(itemView, R.id.inner_rv);
            // Added once per holder, so it keeps running across every rebind of the same holder.
            innerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Restore the horizontal offset saved when the row was last detached.
                    if (!scrolled) {
                        // scrolled is set before scrollBy because scrollBy triggers onScrolled
                        // again; the nested call then skips the replay and only adds its dx. For
                        // example, with scrollOffset 300 and a first callback of dx 0, the nested
                        // call adds up to 300 (as far as the content can scroll) and the outer
                        // call adds 0, leaving scrollX at 300.
                        scrolled = true;
                        innerRecyclerView.scrollBy(scrollOffset, 0);
                    }
                    // scrollX counts the pixels actually scrolled since the last bind, which
                    // onBindViewHolder resets to 0.
                    scrollX += dx;

                }
            });

        }

        /**
         * Called on detach. It publishes the total scroll to the shared offset and keeps its own
         * state, since a row returning from the cache keeps its scroll position.
         */
        public void reset() {
            // A row detached before any onScrolled callback since its bind writes 0 here, so the
            // next bound hot-key row is not shifted.
            scrollOffset = scrollX;
        }
    }

    /**
     * Builds the chips for the hot keys inside the nested row, reading the outer adapter's static
     * hotKeys and its listener. It is installed only when position 1 is bound, and that row exists
     * only when hotKeys is non-empty.
     */
    public class HotKeyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((KeyViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return hotKeys.size();
        }

        public KeyViewHolder createHolder(ViewGroup parent, int viewType) {
            KeyViewHolder keyViewHolder = new KeyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate
                            (R.layout.horizontal_item_tv, parent, false));
            return keyViewHolder;
        }

        public void bindViewHolder(final KeyViewHolder holder, final int position) {
            // position is captured at bind time, and the key is read again from hotKeys when the
            // chip is tapped.
            holder.keyText.setText(hotKeys.get(position).getKey());
            holder.keyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(holder.keyText, position, hotKeys.get(position).getKey(), TYPE_INNER_RECYCLER);
                }
            });


        }
    }

    private class KeyViewHolder extends BaseViewHolder {
        private TextView keyText;

        public KeyViewHolder(View itemView) {
            super(itemView);
            keyText = (TextView) findView(itemView, R.id.key);
        }

    }

    private static class ClearHistoryViewHolder extends BaseViewHolder {
        private CardView clearCard;
        private ImageView clearIcon;
        private TextView clearText;

        public ClearHistoryViewHolder(View itemView) {
            super(itemView);
            clearIcon = (ImageView) findView(itemView, R.id.clear_icon);
            clearText = (TextView) findView(itemView, R.id.clear_history_search);
            clearCard = (CardView) findView(itemView, R.id.elec_rv_clear_history_cv);
        }

        private static ClearHistoryViewHolder create(ViewGroup parent) {
            ClearHistoryViewHolder clearHistoryViewHolder = new ClearHistoryViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.elec_rv_cardview_search_ac_clear_history, parent, false
                    )
            );
            return clearHistoryViewHolder;
        }
    }

    /**
     * Used when there is no history: chips wrap into lines, and the row is made screen height
     * minus dp2px(120) tall, e.g. 1920 - 360 = 1560 pixels where dp2px returns 360. Each bind
     * installs a new layout manager and adapter, so the nested list starts from its first item.
     */
    private void bindFlowLayout(InnerRecyclerViewHolder holder) {
        FlowLayoutManager flowLayoutManager;
        updateScreenMetrics();
        flowLayoutManager = new FlowLayoutManager();
        HotKeyAdapter hotKeyAdapter = new HotKeyAdapter();
        holder.innerRecyclerView.setLayoutManager(flowLayoutManager);
        holder.innerRecyclerView.setAdapter(hotKeyAdapter);
        ViewGroup.LayoutParams params = holder.innerRecyclerView.getLayoutParams();

        updateScreenMetrics();
        params.height = (screenHeight - OkUtils.dp2px(context, 120));
        holder.innerRecyclerView.setLayoutParams(params);
    }

    /**
     * Used when there is history: the row is fixed at dp2px(56) tall and the chips scroll
     * sideways, which is the scroll that scrollOffset carries across rebinds.
     */
    private void bindLinearLayout(InnerRecyclerViewHolder holder) {
        ViewGroup.LayoutParams layoutParams;
        LinearLayoutManager linearLayoutManager;
        layoutParams = holder.innerRecyclerView.getLayoutParams();
        updateScreenMetrics();
        layoutParams.height = OkUtils.dp2px(context, 56);
        holder.innerRecyclerView.setLayoutParams(layoutParams);
        linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        holder.innerRecyclerView.setLayoutManager(linearLayoutManager);
        holder.innerRecyclerView.setAdapter(new HotKeyAdapter());
    }

    /**
     * The cast requires the adapter's context to be an Activity; screenHeight feeds the
     * flow-layout row height.
     */
    private void updateScreenMetrics() {
        DisplayMetrics metrics = OkUtils.getScreenDisplayMetrics((Activity) context);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Adds spacing and dividers for the outer search list. getItemOffsets reserves space below
     * each row by its position, and onDraw paints a divider drawable beneath each visible child.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int dividerOffset = 0;
        private Drawable divider;

        public SpacingItemDecoration(Context context) {
            divider = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.gray_divider_50dp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Example with 7 rows: row 0 gets no gap, row 1 (hot keys) gets dp2px(8) below it,
            // rows 2 to 5 get dp2px(1) each, and row 6, the clear row, gets none.
            int pos = parent.getChildLayoutPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            int onePixel = OkUtils.dp2px(parent.getContext(), 1);
            int space = OkUtils.dp2px(parent.getContext(), 10);
            int offset = OkUtils.dp2px(parent.getContext(), 8);
            int cardViewL = OkUtils.dp2px(parent.getContext(), 25);
            int cardViewR = OkUtils.dp2px(parent.getContext(), 50);
            if (pos == 0) {
                outRect.set(0, 0, 0, 0);
            } else if (pos == 1) {
                outRect.set(0, 0, 0, offset);
            } else if (pos < itemCount - 1) {
                outRect.set(0, 0, 0, onePixel);
            } else if (pos == itemCount - 1) {
                outRect.set(0, 0, 0, 0); // no need for the divider
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawDividers(c, parent);
        }

        public void drawDividers(Canvas c, RecyclerView parent) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();

                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + OkUtils.dp2px(parent.getContext(), 8);

                // Skips the last attached child, which is the last visible row rather than the
                // last adapter item. Each divider runs from the child's bottom margin down
                // dp2px(8) and spans its width plus side margins.
                if (i != childCount - 1) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }

            }
        }
    }
}
