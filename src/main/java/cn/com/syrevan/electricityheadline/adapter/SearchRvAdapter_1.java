/*
 * Builds the search screen's list: a hot-search heading, a nested RecyclerView of hot keys and,
 * when search history exists, a history heading, one row per history string and a clear row. The
 * nested list is a horizontal strip when history is present and a non-scrolling wrapping grid
 * otherwise. Its horizontal scroll distance survives detach and rebind through the static
 * scrollOffset. Hot keys sit in a static list shared by all instances and read directly by the
 * inner HotKeyAdapter, while history strings belong to each instance. Taps on any row go to one
 * OnClickListener with a type code: 1 for a hot key, 2 for a history entry and 3 for the clear
 * row. GrayDividerDecoration spaces and draws dividers to fit this row order.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.HotKeyBean;
import cn.com.syrevan.electricityheadline.utils.NetworkUtils;

import com.mcxtzhang.layoutmanager.flow.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchRvAdapter_1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = SearchRvAdapter_1.class.getSimpleName();

    private OnClickListener listener;
    /**
     * Static, so setHotKeys on any instance replaces the list that every instance and every
     * HotKeyAdapter reads; null or empty makes getItemCount report only the heading.
     */
    private static List<HotKeyBean> hotKeys;
    private Context context;
    /**
     * History strings shown from position 3 onward; setItems may replace the list with null, which
     * getItemCount and the inner-row setup treat like an empty list.
     */
    private List<String> items;
    /**
     * Pixel size of the display, refreshed by updateScreenMetrics each time the inner row is set
     * up.
     */
    private int screenWidth;
    private int screenHeight;

    //常量
    public static final int VIEW_TYPE_CONSTANT = 0;
    //内部RecyclerView
    public static final int VIEW_TYPE_INNER_RV = 1;
    //历史搜索
    public static final int VIEW_TYPE_HISTORY = 2;
    //清除历史搜索
    public static final int VIEW_TYPE_CLEAR = 3;
    //内部RecyclerView所在的ViewHolder
    private InnerRvViewHolder currentInnerHolder;


    /**
     * Static horizontal distance of the hot-key row, written when an inner row detaches and
     * replayed on the first scroll event after the next bind; because it is static, all instances
     * share one value.
     */
    private static int scrollOffset = 0;

    /**
     * The context must be an Activity, because updateScreenMetrics casts it when the inner row is
     * bound.
     */
    public SearchRvAdapter_1(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Rebinds the whole list, since the hot keys decide whether any row beyond the heading exists.
     */
    public void setHotKeys(List<HotKeyBean> hotKeys) {
        SearchRvAdapter_1.hotKeys = hotKeys;
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Keeps the given list object itself, so getItems hands back the same list the caller passed
     * in.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions follow the layout from getItemCount: 0 and 2 are headings, 1 is the hot-key
        // row, 3 up to items.size() + 2 are history rows and the one after is the clear row. With
        // two history strings, positions 3 and 4 are below 5 and give VIEW_TYPE_HISTORY, and
        // position 5 gives VIEW_TYPE_CLEAR.
        int type;
        if (position == 0 || position == 2)
            type = VIEW_TYPE_CONSTANT;
        else if (position == 1)
            type = VIEW_TYPE_INNER_RV;
        else {
            if (position < items.size() + 3) {
                type = VIEW_TYPE_HISTORY;
            } else {
                type = VIEW_TYPE_CLEAR;
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // No hot keys leaves only the heading (1); hot keys without history add the inner row (2);
        // with history the count is three fixed rows, one per string and the clear row, so three
        // strings give 3 + 3 + 1 = 7. Positions of 3 and up therefore exist only while items holds
        // at least one string.
        int itemCount;
        if (hotKeys == null || hotKeys.size() == 0) {
            itemCount = 1;
        } else {
            if (items == null) {
                itemCount = 2;
            } else {
                if (items.size() == 0) {
                    itemCount = 2;
                } else {
                    itemCount = 3 + items.size() + 1;
                }
            }
        }

        return itemCount;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.i("devlog", "onViewDetachedFromWindow:" + holder.getClass().toString());
        // Saves how far the nested hot-key list was scrolled so that the next bind can restore
        // it.
        if(holder instanceof InnerRvViewHolder){
            ((InnerRvViewHolder) holder).resetScroll();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type from getItemViewType maps to one holder; the inner row inflates its
        // layout here, while the other holders use their static create factories.
        BaseViewHolder vh = null;
        switch (viewType) {
            case VIEW_TYPE_CONSTANT:
                vh = ConstantViewHolder.create(parent);
                break;
            case VIEW_TYPE_INNER_RV:
                vh = new InnerRvViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.elec_rv_inner_rv, parent, false));
                break;
            case VIEW_TYPE_HISTORY:
                vh = HistoryViewHolder.create(parent);
                break;
            case VIEW_TYPE_CLEAR:
                vh = ClearHistoryViewHolder.create(parent);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both headings share VIEW_TYPE_CONSTANT, so the position alone picks their text.
        if (holder instanceof ConstantViewHolder) {
            ConstantViewHolder constantVH = (ConstantViewHolder) holder;
            if (position == 0)
                constantVH.constantText.setText(R.string.hot_search);

            if (position == 2)
                constantVH.constantText.setText(R.string.history_search);
        } else if (holder instanceof InnerRvViewHolder) {
            currentInnerHolder = ((InnerRvViewHolder) holder);
            // Setting up installs a fresh list at offset 0, so the saved offset is replayed once.
            currentInnerHolder.scrollRestored = false;
            // Restarting the count here makes the next detach save only the distance scrolled in
            // the list installed by this bind.
            currentInnerHolder.scrolledX = 0;
            // Without history the hot keys fill a tall wrapping grid; with history they shrink to
            // a single horizontal strip so the history rows fit below.
            if (items == null)
                setupFlowLayout(currentInnerHolder);
            else {
                if (items.size() == 0)
                    setupFlowLayout(currentInnerHolder);
                else
                    setupLinearLayout(currentInnerHolder);
            }
        } else if (holder instanceof HistoryViewHolder) {
            final HistoryViewHolder historyVH = (HistoryViewHolder) holder;
            // Position 3 maps to index 0, matching the three rows placed ahead of the history
            // block.
            historyVH.historyText.setText(items.get(position - 3));
            // Reports type 2 with the adapter position and the string; setOnClickListener must
            // have been called before a tap.
            historyVH.historyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(historyVH.historyText, position, items.get(position - 3), 2);
                }
            });
        } else if (holder instanceof ClearHistoryViewHolder) {
            final ClearHistoryViewHolder clearHistoryViewHolder = (ClearHistoryViewHolder) holder;
            // The clear row reports type 3 with an empty string; emptying the history is up to the
            // listener, which would then pass the new list to setItems.
            clearHistoryViewHolder.clearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, position, "", 3);
                }
            });
        }
    }

    /**
     * Fixes the inner row at 56dp high and lays the hot keys out horizontally; a new HotKeyAdapter
     * replaces whatever adapter an earlier bind left on the same holder.
     */
    private void setupLinearLayout(InnerRvViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.innerRecyclerView.getLayoutParams();
        updateScreenMetrics();
        layoutParams.height = NetworkUtils.dp2px(context, 56.0F);
        holder.innerRecyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        HotKeyAdapter adapter = new HotKeyAdapter();
        holder.innerRecyclerView.setLayoutManager(linearLayoutManager);
        holder.innerRecyclerView.setAdapter(adapter);
    }

    private void setupFlowLayout(InnerRvViewHolder holder) {
        updateScreenMetrics();
        // Both scroll directions are switched off, so the inner list never scrolls on its own and
        // shows its hot keys as a wrapping grid.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        final HotKeyAdapter adapter = new HotKeyAdapter();
        holder.innerRecyclerView.setLayoutManager(flowLayoutManager);
        holder.innerRecyclerView.setAdapter(adapter);

        ViewGroup.LayoutParams layoutParams = holder.innerRecyclerView.getLayoutParams();
        updateScreenMetrics();
        // The grid takes the screen height minus 120dp; on a 1920 px tall screen at density 3 that
        // is 1920 - 360 = 1560 px.
        layoutParams.height = screenHeight - NetworkUtils.dp2px(context, 120.0F);
        holder.innerRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 更新屏幕信息
     */
    private void updateScreenMetrics() {
        // Reads the display size on every call, so a size change between binds is picked up by the
        // next bind.
        DisplayMetrics metrics = NetworkUtils.getDisplayMetrics((Activity) context);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * type tells the caller which row was tapped (1 hot key, 2 history entry, 3 clear); for type 1
     * the position is within the hot-key list, otherwise within this adapter.
     */
    public interface OnClickListener {

        void onClick(View v, int position, String txt, int type);

        void onItemClick(View v, int position, String txt, int type);

    }

    /**
     * Used for both headings; onBindViewHolder sets the text per position.
     */
    public static class ConstantViewHolder extends BaseViewHolder {
        private TextView constantText;

        public ConstantViewHolder(View itemView) {
            super(itemView);
            constantText = (TextView) findView(itemView, R.id.constant_tv);
        }

        private static ConstantViewHolder create(ViewGroup parent) {
            return new ConstantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.elec_rv_cardview_search_ac_constant_tv_36px, parent, false));
        }
    }

    public class InnerRvViewHolder extends BaseViewHolder {

        private RecyclerView innerRecyclerView;
        /**
         * scrollRestored and scrolledX belong to each holder, while the value they save and
         * replay, scrollOffset, is shared.
         */
        private boolean scrollRestored = false;
        private int scrolledX;

        public InnerRvViewHolder(View itemView) {
            super(itemView);
            innerRecyclerView = (RecyclerView) findView(itemView, R.id.inner_rv);
            innerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The restore waits for the first scroll event after binding. The flag is
                    // set before scrollBy because scrollBy fires onScrolled again, and without it
                    // the restore would repeat on every callback.
                    if (!scrollRestored) {
                        scrollRestored = true;
                        innerRecyclerView.scrollBy(scrollOffset, 0);
                    }
                    // The replayed scrollBy re-enters onScrolled and adds its own dx here, so
                    // after a restore scrolledX again holds the full distance from the start of
                    // the list.
                    scrolledX += dx;
                }
            });
        }

        /**
         * Called on detach: copies the distance into the shared offset. A row returning from the
         * cache keeps its own position and count; the next bind arms the restore.
         */
        public void resetScroll() {
            scrollOffset = scrolledX;
        }
    }

    private class HotKeyViewHolder extends BaseViewHolder {

        private TextView keyText;

        public HotKeyViewHolder(View itemView) {
            super(itemView);
            keyText = (TextView) findView(itemView, R.id.key);
        }
    }

    /**
     * Holds no list of its own and reads the static hotKeys for each count and bind, so it always
     * shows what the last setHotKeys stored.
     */
    public class HotKeyAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHotKey((HotKeyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHotKeyViewHolder(parent, viewType);
        }

        public HotKeyViewHolder createHotKeyViewHolder(ViewGroup parent, int viewType) {
            return new HotKeyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item_tv, parent, false));
        }

        public void bindHotKey(final HotKeyViewHolder holder, final int position) {
            // The click handler reads the key again from hotKeys at tap time and reports it with
            // type 1 and the position inside the hot-key list.
            holder.keyText.setText(hotKeys.get(position).getKey());
            holder.keyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(holder.keyText, position, hotKeys.get(position).getKey(), 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotKeys.size();
        }

    }

    private static class HistoryViewHolder extends BaseViewHolder {

        private TextView historyText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            historyText = (TextView) findView(itemView, R.id.history_search_tv);
        }

        private static HistoryViewHolder create(ViewGroup parent) {
            return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.elec_rv_cardview_search_ac_history_search_tv_30px, parent, false));
        }
    }

    private static class ClearHistoryViewHolder extends BaseViewHolder {

        private ImageView clearIcon;
        private TextView clearText;
        private ViewGroup clearContainer;

        public ClearHistoryViewHolder(View itemView) {
            super(itemView);
            clearIcon = (ImageView) findView(itemView, R.id.clear_icon);
            clearText = (TextView) findView(itemView, R.id.clear_history_search);
            clearContainer = (ViewGroup) findView(itemView, R.id.elec_rv_clear_history_cv);
        }

        private static ClearHistoryViewHolder create(ViewGroup parent) {
            return new ClearHistoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.elec_rv_cardview_search_ac_clear_history, parent, false));
        }
    }


    /**
     * Spacing is keyed to SearchRvAdapter_1's row order, so it fits only a RecyclerView driven by
     * that adapter.
     */
    public static class GrayDividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;
        private int leftOffset = 0;

        public GrayDividerDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.shape_gray_divider);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // There is no gap under the heading and inner row, 8dp under the history heading, 1dp
            // under each history row and none under the last row. With six rows, positions 3 and 4
            // get 1dp, and position 5 equals --itemCount, which is 5, so it gets none.
            int position = parent.getChildLayoutPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            int offset = NetworkUtils.dp2px(parent.getContext(), 1.0F);
            int offset2 = NetworkUtils.dp2px(parent.getContext(), 8.0F);
            if (position <= 1) {
                outRect.set(0, 0, 0, 0);
            } else if (position == 2) {
                outRect.set(0, 0, 0, offset2);
            } else if (position < itemCount - 1) {
                outRect.set(0, 0, 0, offset);
            } else if (position == --itemCount) {
                outRect.set(0, 0, 0, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawDividers(c, parent);
        }

        public void drawDividers(Canvas c, RecyclerView parent) {
            // Draws an 8dp band of the divider drawable under every attached child except the last
            // one on screen, spanning the child's width plus its side margins; i counts on-screen
            // children, not adapter positions, so which row goes without a band shifts as the list
            // scrolls.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + NetworkUtils.dp2px(parent.getContext(), 8.0F);
                if (i != childCount - 1) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
