/*
 * Backs a grid of channels built from four item types: a title with an edit/done toggle (1), added
 * channels (2), a second title (3) and channels not yet added (4). Edit mode is turned on from the
 * first title or by long-pressing an added channel. It shows delete icons on added non-headline
 * channels and lets touches start drags through OnChannelDragListener. Tapping a delete icon or an
 * unadded channel flips the item's type and asks the listener to move it across the boundary
 * between the groups. When the target cell is on screen, a bitmap copy of the cell is also
 * animated toward it. Outside edit mode, tapping an added channel makes it the selected channel
 * and reports it to the click listener.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.listener.OnChannelDragListener;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 可拖动、可编辑的频道集合适配器
 */

public class ChannelAdapter extends BaseMultiItemQuickAdapter<ChannelBean> {

    /**
     * 是否是编辑状态
     */
    private boolean isEditMode;

    /**
     * 动画时长
     */
    private int animDuration = 360;

    /**
     * 按下后开始拖动前的延时时长
     */
    private static final long LONG_PRESS_DELAY_MS = 100;
    /**
     * 触摸时间
     */
    private long lastTouchTime;

    /**
     * Item点击监听
     */
    private OnClickListener itemClickListener;

    /**
     * Taken from the parent in onCreateDefViewHolder(parent, viewType), so it stays null until the first view holder
     * is created; setEditMode and the move handlers dereference it.
     */
    private RecyclerView recyclerView;

    /**
     * 频道标题的自定义标题Item
     */
    private BaseViewHolder lastHolder;

    /**
     * 当前选中的频道
     */
    private ChannelBean selectedChannel;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sends every view holder creation through onCreateDefViewHolder so the recyclerView field
        // gets captured there.
        return onCreateDefViewHolder(parent, viewType);
    }


    public ChannelAdapter(List<ChannelBean> datas, OnClickListener itemClickListener) {
        // Types 1 and 3 share the title layout and types 2 and 4 share the channel layout; each
        // ChannelBean's getItemType chooses among them.
        super(datas);
        this.itemClickListener = itemClickListener;

        /** 标题itemType */
        addItemType(1, R.layout.item_channel_title);
        /** 已添加频道itemType */
        addItemType(2, R.layout.item_channel);
        /** 标题itemType */
        addItemType(3, R.layout.item_channel_title);
        /** 未添加频道itemType */
        addItemType(4, R.layout.item_channel);

    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Assumes the parent passed in is the RecyclerView itself; any other parent makes this
        // cast throw ClassCastException.
        recyclerView = (RecyclerView) parent;
        return super.onCreateDefViewHolder(parent, viewType);
    }

    private OnChannelDragListener onChannelMoveListener;

    /**
     * @describe 设置长按时，进入编辑状态，整个列表开始移动的事件监听器
     */
    public void setOnChannelMoveListener(OnChannelDragListener listener) {
        this.onChannelMoveListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ChannelBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                // Remembered so a long press on an added channel can switch this title's toggle
                // text to "完成".
                lastHolder = holder;
                holder.setText(R.id.tvTitle, item.getTitle())
                        .setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //编辑/完成
                                if (!isEditMode) {//从非编辑状态变为编辑状态
                                    setEditMode(true);
                                    //更改文字为完成
                                    holder.setText(R.id.tvEdit, "完成");
                                } else {
                                    setEditMode(false);
                                    //更改文字为编辑
                                    holder.setText(R.id.tvEdit, "编辑");
                                }
                            }
                        });
                break;
            case 3:

                // The second title has no edit toggle.
                holder.setText(R.id.tvTitle, item.getTitle())
                        .setVisible(R.id.tvEdit, false);
                break;
            case 2:

                // The delete icon is visible only in edit mode and only for non-headline channels.
                // The same non-headline flag is stored as the icon's tag below, so setEditMode can
                // recompute visibility for on-screen children without reaching the bound item.
                holder.setVisible(R.id.ivDelete, isEditMode && !item.isHeadline())
                        .setOnLongClickListener(R.id.rlItemView, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                //长按条目，响应监听
                                if (lastHolder != null) {
                                    // A long press is ignored until the first title has been
                                    // bound.
                                    if (!isEditMode) {
                                        //长按后，自动进入编辑模式
                                        setEditMode(true);
                                        //标题的编辑完成文字也变掉
                                        lastHolder.setText(R.id.tvEdit, "完成");
                                    }

                                    if (onChannelMoveListener != null) {
                                        onChannelMoveListener.onStarDrag(holder);
                                    }

                                }

                                // Returning true consumes the long press, so no click follows it.
                                return true;
                            }
                        })
                        .setOnTouchListener(R.id.tvChannel, new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Outside edit mode touches are ignored. Returning false lets the
                                // click and long-click listeners still receive them.
                                if (isEditMode) {//编辑状态
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            lastTouchTime = System.currentTimeMillis();
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            // With ACTION_DOWN at time t, a move at t+150 ms
                                            // starts a drag, while a move at t+80 ms does not,
                                            // which leaves quick presses to the long-click path.
                                            if (System.currentTimeMillis() - lastTouchTime > LONG_PRESS_DELAY_MS) {//为了不与长点击事件冲突
                                                if (onChannelMoveListener != null) {
                                                    onChannelMoveListener.onStarDrag(holder);
                                                }
                                            }
                                            break;
                                        case MotionEvent.ACTION_UP:
                                        case MotionEvent.ACTION_CANCEL:
                                            // lastTouchTime is shared by all items, so it is reset
                                            // when the gesture ends.
                                            lastTouchTime = 0;
                                            break;
                                    }
                                }
                                return false;
                            }
                        })
                        .getView(R.id.ivDelete)
                        .setTag(!item.isHeadline());

                // On every bind, selectedChannel follows whichever added item with its select flag
                // set was bound last.
                if (item.isSelect()) {
                    this.selectedChannel = item;
                    holder.setTextColor(R.id.tvChannel, mContext.getResources().getColor(R.color.nav_color_s));
                } else {
                    holder.setTextColor(R.id.tvChannel, mContext.getResources().getColor(R.color.c6a6969));
                }

                holder.setText(R.id.tvChannel, item.getTitle())
                        .setOnClickListener(R.id.ivDelete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除，已选频道中，移动该频道到未选频道区域
                                if (isEditMode) {

                                    // firstUnselectedIndex is the position of the first type-4
                                    // item, or -1 when all channels are added.
                                    final int firstUnselectedIndex = findFirstUnselectedIndex();

                                    final int position = getViewHolderPosition(holder);

                                    // findViewByPosition gives null for a cell that is not laid
                                    // out; indexOfChild(null) is then -1, which sends the tap to
                                    // the non-animated branch.
                                    final View targetChild = recyclerView.getLayoutManager().findViewByPosition(firstUnselectedIndex);

                                    final View selfChild = recyclerView.getLayoutManager().findViewByPosition(position);

                                    // Without a visible target cell there is nothing to animate
                                    // toward, so the item is only retyped and moved.
                                    if (recyclerView.indexOfChild(targetChild) < 0 || firstUnselectedIndex == -1) {

                                        item.setItemType(4);
                                        item.setIsTop(0);

                                        int targetPosition;
                                        if (firstUnselectedIndex == -1) {
                                            // With no unselected items the target is mData.size().
                                            // With 12 items the move goes to 11, the last index;
                                            // otherwise it goes one before the first unselected
                                            // item.
                                            targetPosition = mData.size();
                                        } else {
                                            targetPosition = firstUnselectedIndex;
                                        }

                                        if (onChannelMoveListener != null) {
                                            onChannelMoveListener.onItemMove(position, targetPosition - 1);
                                        }
                                    } else {

                                        // Assumes the RecyclerView uses a GridLayoutManager.
                                        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                                        final int spanCount = layoutManager.getSpanCount();
                                        int targetLeft = targetChild.getLeft();
                                        int targetTop = targetChild.getTop();

                                        // The item is still type 2 here, so it is counted. With 4
                                        // spans and 9 added channels, 9 % 4 == 1, meaning this
                                        // item is alone on the last added row. That row disappears
                                        // once the item leaves, so the target is lifted one cell
                                        // height.
                                        final boolean isLineChanged = countSelected() % spanCount == 1;
                                        if (isLineChanged) {
                                            targetTop -= targetChild.getHeight();//换行
                                        }

                                        // The type is switched before the move is reported, so
                                        // countSelected and the find helpers already treat the
                                        // item as unselected afterwards.
                                        item.setItemType(4);
                                        item.setIsTop(0);

                                        if (onChannelMoveListener != null) {
                                            onChannelMoveListener.onItemMove(position, firstUnselectedIndex - 1);
                                        }

                                        //未选频道区域的执行，动画效果
                                        animateItemMove(selfChild, targetLeft, targetTop);
                                    }

                                }

                            }
                        })
                        .setOnClickListener(R.id.rlItemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isEditMode) {

                                    if (selectedChannel != null) {
                                        selectedChannel.setSelect(false);
                                    }
                                    item.setSelect(true);
                                    selectedChannel = item;

                                    itemClickListener.onClick(selectedChannel);
                                }
                            }
                        });
                break;

            case 4:

                // Unadded channels are never drawn as selected; binding clears their select flag.
                item.setSelect(false);
                holder.setText(R.id.tvChannel, item.getTitle())
                        .setVisible(R.id.ivDelete, false)
                        .setOnClickListener(R.id.tvChannel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //添加到已选频道
                                int lastSelectedIndex = findLastSelectedIndex();

                                final int position = getViewHolderPosition(holder);

                                // As in the delete path, a null or detached view skips the
                                // animation.
                                final View targetChild = recyclerView.getLayoutManager().findViewByPosition(lastSelectedIndex);//按索引获取Item

                                final View selfChild = recyclerView.getLayoutManager().findViewByPosition(position);

                                if (recyclerView.indexOfChild(targetChild) < 0 || lastSelectedIndex == -1) {

                                    item.setItemType(2);
                                    item.setIsTop(1);

                                    int targetPosition;
                                    if (lastSelectedIndex == -1) {
                                        // With no added channel the item moves to position 1
                                        // (target 0 plus one). With the last added channel at 5,
                                        // it moves to 6, right after it.
                                        targetPosition = 0;
                                    } else {
                                        targetPosition = lastSelectedIndex;
                                    }

                                    if (onChannelMoveListener != null) {
                                        onChannelMoveListener.onItemMove(position, targetPosition + 1);
                                    }
                                } else {

                                    final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                                    final int spanCount = layoutManager.getSpanCount();
                                    // The landing spot is just to the right of the last added
                                    // cell.
                                    int targetLeft = targetChild.getLeft() + targetChild.getWidth();
                                    int targetTop = targetChild.getTop();

                                    // With 4 spans and 8 added channels, 8 % 4 == 0 means the last
                                    // row is full, so the item lands at the start of a new row.
                                    // The x comes from the item three positions before the last
                                    // added one, which is the first cell of that row when there
                                    // are 4 columns, and the y is one cell below it.
                                    final boolean isLineChanged = countSelected() % spanCount == 0;
                                    if (isLineChanged) {//换行，跳转到新行第一个Item

                                        final View nextLineItem = recyclerView.getLayoutManager().findViewByPosition(findLastSelectedIndex() - 3);

                                        targetLeft = nextLineItem.getLeft();
                                        targetTop = nextLineItem.getTop() + nextLineItem.getHeight();
                                    }

                                    item.setItemType(2);
                                    item.setIsTop(1);

                                    if (onChannelMoveListener != null) {
                                        onChannelMoveListener.onItemMove(position, lastSelectedIndex + 1);
                                    }

                                    animateItemMove(selfChild, targetLeft, targetTop);
                                }

                                // Clears the previous channel's select flag and records this item
                                // as selectedChannel; the item's own select flag is not set here.
                                if (selectedChannel != null) {
                                    selectedChannel.setSelect(false);
                                }
                                selectedChannel = item;
                            }
                        });

                break;
            default:
                break;
        }
    }


    /**
     * 设置是否为编辑模式
     */
    private void setEditMode(boolean isEditMode) {
        // Only on-screen children are updated here; off-screen items get the right visibility from
        // isEditMode when convert rebinds them.
        this.isEditMode = isEditMode;
        final int childCount = recyclerView.getChildCount();

        for (int i = 0; i < childCount; i++) {//遍历RV的孩子View
            final View child = recyclerView.getChildAt(i);
            final ImageView imageDelete = (ImageView) child.findViewById(R.id.ivDelete);

            if (imageDelete != null) {

                //判断是不是headline(取决于条目的删除按钮的隐藏，还是显示移动图标)
                imageDelete.setVisibility((imageDelete.getTag() != null ? (boolean) imageDelete.getTag() : false) && isEditMode ? View.VISIBLE : View.INVISIBLE);
            }
        }


    }
    /**
     * 第一个未选频道的索引【判断条件是索引Item的ItemType】
     */
    private int findFirstUnselectedIndex() {
        // A linear scan that returns -1 when no item is type 4.
        int firstUnselectedIndex = -1;
        for (int i = 0; i < mData.size(); i++) {
            int itemType = mData.get(i).getItemType();
            if (4 == itemType) {
                firstUnselectedIndex = i;
                break;
            }
        }
        return firstUnselectedIndex;
    }

    /**
     * 取已选数量(带删除按钮的数量)
     */
    private int countSelected() {
        // Counts type-2 items. The grid math in convert uses the count to tell whether the last
        // added row is full or holds a single item.
        int countSelected = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == 2) {
                countSelected += 1;
            }
        }
        return countSelected;
    }

    /**
     * 用条目的截图以动画移动到目标位置，动画期间隐藏原条目
     */
    private void animateItemMove(final View targetView, final int toX, final int toY) {
        // The floating copy is added to the RecyclerView's parent, so it can move across the grid
        // without being recycled.
        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        final ImageView floatingImage = createFloatingImage(parent, targetView);
        // The deltas are offsets from the cell's own position: a cell at left 100 moving to 300
        // gets toXDelta 200.
        final TranslateAnimation animation = createMoveAnimation(toX - targetView.getLeft(), toY - targetView.getTop());
        // The real cell is hidden while its copy moves; it is restored and the copy removed when
        // the animation ends.
        targetView.setVisibility(View.INVISIBLE);
        floatingImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(floatingImage);
                if (targetView.getVisibility() == View.INVISIBLE) {
                    targetView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //Do nothing
            }
        });
    }

    private ImageView createFloatingImage(final ViewGroup parent, final View view) {
        // Dropping any old cache first makes the snapshot reflect the cell's current look. The
        // bitmap is copied before the cache is turned off.
        view.destroyDrawingCache();

        view.setDrawingCacheEnabled(true);
        final ImageView iv = new ImageView(view.getContext());
        final Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        iv.setImageBitmap(bitmap);

        view.setDrawingCacheEnabled(false);

        final int[] locations = new int[2];
        view.getLocationOnScreen(locations);//获取Item的屏幕坐标

        final int[] parentLocations = new int[2];
        recyclerView.getLocationOnScreen(parentLocations);//获取父View的屏幕坐标

        // FrameLayout.LayoutParams are used, so the RecyclerView's parent is expected to accept
        // them.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());

        //设置边距
        layoutParams.setMargins(locations[0],
                locations[1] - parentLocations[1],
                0,
                0);

        parent.addView(iv, layoutParams);

        return iv;
    }


    private TranslateAnimation createMoveAnimation(final float toXDelta, final float toYDelta) {
        // Starts at the view's own position and ends at the absolute deltas. fillAfter keeps the
        // copy at the end point until it is removed in onAnimationEnd.
        final TranslateAnimation animation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.ABSOLUTE, toXDelta,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.ABSOLUTE, toYDelta);

        animation.setDuration(animDuration);
        animation.setFillAfter(true);

        return animation;
    }


    /**
     * 取最后一个”已选频道“的索引
     */
    private int findLastSelectedIndex() {
        int lastSelectedIndex = -1;
        // Scans from the end and returns -1 when no item is type 2.
        for (int i = mData.size() - 1; i > -1; i--) {
            int itemType = mData.get(i).getItemType();
            if (2 == itemType) {
                lastSelectedIndex = i;
                break;
            }
        }
        return lastSelectedIndex;
    }

    /**
     * @describe 返回头条频道列表
     */
    public List<ChannelBean> getHeadlineChannels() {
        // Returns null, not an empty list, when getData() is null or empty. Otherwise it returns a list
        // that may be empty if no item is a headline.
        final List<ChannelBean> selectedChannels = getData();
        List<ChannelBean> headlineChannels = null;
        if (selectedChannels != null && selectedChannels.size() > 0) {
            headlineChannels = new ArrayList<>();

            /** 遍历频道列表 */
            for (final ChannelBean itemChannel : selectedChannels) {

                /** 筛选出资讯头条 */
                if (itemChannel.isHeadline()) {
                    headlineChannels.add(itemChannel);
                }
            }
        }

        return headlineChannels;
    }

    /**
     * Null until an added channel with its select flag set has been bound or an item has been
     * tapped.
     */
    public ChannelBean getSelectedChannel() {
        return selectedChannel;
    }

    /**
     * Called with the tapped added channel, only outside edit mode.
     */
    public interface OnClickListener {
        void onClick(ChannelBean channel);
    }

}
