/*
 * Wraps the app's adapter in WrapAdapter and drives refresh and load more from touches and
 * scrolling. While the list is at its top, finger moves resize the refresh header; when the finger
 * lifts, the list either runs startRefresh, which calls onRefresh, or hides the header. After
 * scrolling, checkLoadMore shows the loading footer and calls onLoadMore once the last app row is
 * visible; the app ends that with loadMoreComplete or setNoMore. isLoadingData, isNoMore and the
 * header's state gate these calls. DataObserver forwards the app adapter's changes, shifted by the
 * header count, and keeps the empty view in step.
 */
package cn.com.syrevan.electricityheadline.views.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendored XRecyclerView library: a RecyclerView with a pull-to-refresh header,
 * header views and a load-more footer, written from how the app calls it (called members only).
 * The app's adapter is wrapped: position 0 is always the refresh header (height 0 unless pulled or
 * refreshing), then the header views, then the app's rows, then the footer (while loading more is
 * enabled). Header and footer views are built in code.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Called on pull-to-refresh or refresh(), and when the last row becomes visible.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Told about scrolling: an alpha 0..255 over the first getLimitHeight() pixels scrolled (only
     * when that is above 0), and each scroll step.
     */
    public interface ScrollAlphaChangeListener {
        void onAlphaChange(int alpha);

        int getLimitHeight();

        /**
         * @param scrollState          the RecyclerView scroll state (SCROLL_STATE_IDLE, _DRAGGING,
         *                             _SETTLING)
         * @param scrollDirection      -1 while the content moves up (reading on), 1 while it moves
         *                             back down, 0 when the state changes without a step
         * @param firstVisiblePosition first visible position of the wrapped adapter (0 = refresh
         *                             header)
         */
        void onScrollChange(int scrollState, int scrollDirection, int firstVisiblePosition);
    }

    /**
     * Reserved view types: header view i gets TYPE_HEADER_BASE + i, so the app adapter's own types
     * must stay clear of 300000 and above.
     */
    private static final int TYPE_REFRESH_HEADER = 300000;
    private static final int TYPE_FOOTER = 300001;
    private static final int TYPE_HEADER_BASE = 300002;
    /**
     * Finger movement is halved before it reaches the header: a 100 px drag grows it by 50 px.
     */
    private static final float DRAG_RATE = 2f;

    private final List<View> headerViews = new ArrayList<>();
    private final RefreshHeaderView refreshHeader;
    private final LoadingMoreFooter footerView;
    /**
     * One observer instance, so setAdapter can unregister it from the previous adapter.
     */
    private final AdapterDataObserver dataObserver = new DataObserver();
    private WrapAdapter wrapAdapter;
    private Adapter innerAdapter;
    private View emptyView;
    private LoadingListener loadingListener;
    private ScrollAlphaChangeListener scrollAlphaChangeListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from the onLoadMore call until loadMoreComplete, setNoMore, a refresh or disabling load
     * more; while true, no further load is started.
     */
    private boolean isLoadingData;
    private boolean isNoMore;
    /**
     * -1 means no touch position is stored; onTouchEvent resets to it when a gesture ends.
     */
    private float lastY = -1;
    /**
     * Vertical scroll summed since the top, used for the alpha; it is reset to 0 whenever the list
     * is back at its top.
     */
    private int scrolledY;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header and footer are created once and shared by every wrapper set up later.
        refreshHeader = new RefreshHeaderView(context);
        footerView = new LoadingMoreFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setScrollAlphaChangeListener(ScrollAlphaChangeListener listener) {
        this.scrollAlphaChangeListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
        if (!enabled) {
            // Disabling collapses a shown header and ends an ongoing refresh on screen, without
            // telling the listener.
            refreshHeader.refreshComplete();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        this.loadingMoreEnabled = enabled;
        // A pending load is dropped so that re-enabling can load again; the footer item appears or
        // disappears, hence the full notify.
        if (!enabled) {
            isLoadingData = false;
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Kept for the callers; the header and footer always use a plain spinner.
     */
    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    /**
     * Kept for the callers; the header and footer always use a plain spinner.
     */
    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    /**
     * The refresh header shows the first image while pulled and the second (an animation-list is
     * run) while refreshing, instead of the spinner.
     */
    public void setRefreshHeaderImages(int pullImageRes, int refreshingImageRes) {
        refreshHeader.setImages(pullImageRes, refreshingImageRes);
    }

    public void setFooterViewBgColor(int color) {
        footerView.setBackgroundColor(color);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A header view added after setAdapter shifts every app row down, so the whole wrapper is
        // redrawn.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shown (and this list hidden) while the app's adapter has no rows; hidden otherwise.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * Shows the empty view (if one is set) and hides this list, whatever the adapter holds.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering an observer that is not registered throws IllegalStateException, which is
        // ignored here.
        if (innerAdapter != null) {
            try {
                innerAdapter.unregisterAdapterDataObserver(dataObserver);
            } catch (IllegalStateException ignored) {
                // was not registered
            }
        }
        innerAdapter = adapter;
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // The wrapper's constructor reads innerAdapter, so innerAdapter must be set before it.
        wrapAdapter = new WrapAdapter();
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        updateEmptyView();
    }

    /**
     * Shows the refresh header (when pull-to-refresh is enabled) and calls onRefresh.
     */
    public void refresh() {
        if (pullRefreshEnabled) {
            // Shows the header at full height and scrolls to position 0 so it is in view; with
            // pull-to-refresh off, only the listener is called.
            refreshHeader.startRefreshing();
            scrollToPosition(0);
        }
        startRefresh();
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
    }

    /**
     * Like refreshComplete(), and shows the given (already formatted) refresh time in the header.
     */
    public void refreshComplete(String refreshTime) {
        refreshHeader.setRefreshTime(refreshTime);
        refreshComplete();
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // Keeps the no-more footer when setNoMore(true) came while loading.
        footerView.setState(isNoMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        footerView.setState(noMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    private void startRefresh() {
        // A refresh clears no-more and any pending load, so the reloaded list can load more again.
        isNoMore = false;
        isLoadingData = false;
        footerView.setState(LoadingMoreFooter.STATE_COMPLETE);
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    private boolean isRefreshing() {
        // Read from the header, so it is true from startRefreshing until refreshComplete.
        return refreshHeader.getState() == BaseRefreshHeader.STATE_REFRESHING;
    }

    private int getHeaderOffset() {
        // The refresh header plus the header views; app row p sits at wrapper position p plus
        // this, so with two header views app row 0 is at 3.
        return 1 + headerViews.size();
    }

    private void updateEmptyView() {
        if (emptyView == null || innerAdapter == null) {
            return;
        }
        // Counts only the app's rows, not the headers or the footer; the list hides itself while
        // empty so the empty view takes its place.
        boolean empty = innerAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts loading more when the last row of the app's adapter is visible, unless already
     * loading, refreshing, out of data or disabled.
     */
    private void checkLoadMore() {
        // Each guard stops a repeated or pointless call; in particular, an empty app adapter never
        // triggers load more.
        if (loadingListener == null || !loadingMoreEnabled || isLoadingData || isNoMore
                || isRefreshing() || innerAdapter == null || innerAdapter.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Layout managers other than LinearLayoutManager never trigger load more.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Example: with one header view and 20 app rows, lastRow is 1 + 1 + 20 - 1 = 21 and the
        // footer is 22, so seeing row 21 is enough.
        int lastRow = getHeaderOffset() + innerAdapter.getItemCount() - 1;
        if (lastVisible >= lastRow) {
            // Set before the listener runs, so a scroll event fired from within onLoadMore cannot
            // start a second load.
            isLoadingData = true;
            footerView.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private int findFirstVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        // Returned for layout managers that have no first-visible lookup.
        return NO_POSITION;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // Also checked when scrolling stops, which covers a list that comes to rest at its end
            // without a final downward step.
            checkLoadMore();
        }
        if (scrollAlphaChangeListener != null) {
            // Direction 0 marks a state change rather than a scroll step.
            scrollAlphaChangeListener.onScrollChange(state, 0, findFirstVisiblePosition());
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Clamped at 0, so an upward overshoot cannot make the sum negative; reaching the top
        // resets it outright.
        scrolledY = Math.max(0, scrolledY + dy);
        if (isOnTop()) {
            scrolledY = 0;
        }
        if (dy > 0) {
            checkLoadMore();
        }
        if (scrollAlphaChangeListener != null) {
            int limit = scrollAlphaChangeListener.getLimitHeight();
            if (limit > 0) {
                // Example: with limit 300, 150 px scrolled gives 150 * 255 / 300 = 127, and 300 px
                // or more gives 255.
                scrollAlphaChangeListener.onAlphaChange(Math.min(255, scrolledY * 255 / limit));
            }
            if (dy != 0) {
                // A positive dy means the content moves up as the user reads on, which is reported
                // as -1.
                scrollAlphaChangeListener.onScrollChange(getScrollState(), dy > 0 ? -1 : 1,
                        findFirstVisiblePosition());
            }
        }
    }

    /**
     * True while the refresh header is laid out at the top, i.e. the list is scrolled to its start.
     */
    private boolean isOnTop() {
        // The header has a parent only while it is part of the list's layout, and its top is at 0
        // or below only at the very start.
        return refreshHeader.getParent() != null && refreshHeader.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when the first event seen is not a DOWN, so the first move gives a delta of
        // 0 instead of a jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates, so the delta is not thrown off as the list itself moves.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop() && !isRefreshing()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        // While the header is shown, the move is kept from RecyclerView, so the
                        // list does not scroll as the header grows.
                        return false;
                    }
                }
                break;
            default:
                // Every other action, including UP, CANCEL and pointer changes, ends the gesture;
                // a lift over an armed header starts the refresh.
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && !isRefreshing()) {
                    if (refreshHeader.releaseAction()) {
                        startRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
            // Header and footer holders wrap single shared views, so they are kept out of the
            // recycled pool.
            setIsRecyclable(false);
        }
    }

    /**
     * Wraps the app's adapter with the refresh header, the header views and the footer.
     */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        WrapAdapter() {
            // Stable ids follow the app adapter; they are set before the wrapper is attached,
            // since setAdapter builds it first.
            setHasStableIds(innerAdapter.hasStableIds());
        }

        private boolean isFooter(int position) {
            // The footer is the last position only while load more is enabled; otherwise the app
            // rows run to the end.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // Example: 2 header views, 20 app rows and load more on give 1 + 2 + 20 + 1 = 24
            // items.
            return getHeaderOffset() + innerAdapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the refresh header even with pull-to-refresh off; it then stays at
            // height 0.
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeaderOffset()) {
                // Header view i (counting from 0) is at position i + 1.
                return TYPE_HEADER_BASE + position - 1;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // App rows pass through with the position shifted back: with two header views,
            // position 5 is app row 2.
            return innerAdapter.getItemViewType(position - getHeaderOffset());
        }

        @Override
        public long getItemId(int position) {
            int inner = position - getHeaderOffset();
            // Only app rows have ids; the headers and the footer report NO_ID.
            if (position >= getHeaderOffset() && inner < innerAdapter.getItemCount()) {
                return innerAdapter.getItemId(inner);
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                // The same header and footer instances are handed out each time, so any old parent
                // is removed below before a holder wraps them again.
                view = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = footerView;
            } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                view = headerViews.get(viewType - TYPE_HEADER_BASE);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else {
                // App view types go to the app adapter, which creates its own holders.
                return innerAdapter.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer holders need no binding; every other holder came from the app
            // adapter and gets the shifted position.
            if (holder instanceof SimpleViewHolder) {
                return;
            }
            innerAdapter.onBindViewHolder(holder, position - getHeaderOffset());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof SimpleViewHolder) {
                return;
            }
            innerAdapter.onBindViewHolder(holder, position - getHeaderOffset(), payloads);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                innerAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                innerAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                innerAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            // Declines to force recycling for the header and footer holders.
            if (holder instanceof SimpleViewHolder) {
                return false;
            }
            return innerAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Attach and detach go straight to the app adapter, passing this list as the
            // RecyclerView.
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Passes the app adapter's change events on to the wrapper, shifted past the headers.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
            // A full change may empty or fill the app adapter, so the empty view is checked again.
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Range events keep their counts and only shift the start by the header offset: with
            // no header views, app row 0 is wrapper position 1.
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeaderOffset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeaderOffset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + getHeaderOffset(), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + getHeaderOffset(), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Adapters notify moves one item at a time, so each item of the range is moved on its
            // own: from 2 to 5 with a count of 2 becomes 2 to 5 and 3 to 6, each plus the header
            // offset.
            for (int i = 0; i < itemCount; i++) {
                wrapAdapter.notifyItemMoved(fromPosition + getHeaderOffset() + i,
                        toPosition + getHeaderOffset() + i);
            }
        }
    }
}
