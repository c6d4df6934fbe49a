/*
 * Shows a full-screen popup holding a four-column grid of channels that the user can reorder by
 * dragging. showChannelPop builds the adapter, the grid and the ItemTouchHelper. Drag events come
 * back through onStarDrag and onItemMove, which edit the shared mData list in place. The list is
 * serialized once at construction and again on dismiss. The dismiss callback is then told whether
 * order, type, top or select state differ between the two.
 */
package cn.com.syrevan.electricityheadline.pop;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.ChannelAdapter;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.listener.ItemDragHelperCallBack;
import cn.com.syrevan.electricityheadline.listener.OnChannelDragListener;
import cn.com.syrevan.electricityheadline.views.Solve7PopupWindow;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 频道管理弹窗*/
public class ChannelPopupWindow implements OnChannelDragListener, PopupWindow.OnDismissListener {

  private Context mContext;
  private List<ChannelBean> mData;
  private Solve7PopupWindow popupWindow;
  private ItemTouchHelper mHelper;
  private ChannelPopDismiss dismissListener;
  private ChannelAdapter channelAdapter;
  /**
   * Snapshot of the channel list taken in the constructor; on dismiss it is compared with a fresh
   * one to detect changes.
   */
  private String initDataStr;
  private ChannelAdapter.OnClickListener clickListener;

  public ChannelPopupWindow(Context mContext, List<ChannelBean> data, ChannelPopDismiss dismissListener,
      ChannelAdapter.OnClickListener clickListener) {
    this.mContext = mContext;
    mData = data;
    this.dismissListener = dismissListener;
    this.clickListener = clickListener;
    initDataStr = channelIds(data);
  }

  public void  showChannelPop( View parent) {
    View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_channel,null);
    RecyclerView mRecyclerView = ((RecyclerView) contentView.findViewById(R.id.rvChannel));
    channelAdapter = new ChannelAdapter(mData, clickListener);
    // Span count 4 must match the full-row span returned by the lookup below.
    GridLayoutManager manager = new GridLayoutManager(mContext, 4);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.setAdapter(channelAdapter);
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        int type = channelAdapter.getItemViewType(position);
        // 频道条目占一格，其余类型占满一行
        return type==2||type==4?1:4;
      }
    });

    // The callback reports drags to this class, which decides whether a drag may start and whether
    // a move may happen.
    ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
    mHelper = new ItemTouchHelper(callBack);
    channelAdapter.setOnChannelMoveListener(this);
    mHelper.attachToRecyclerView(mRecyclerView);

    popupWindow = new Solve7PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
        .MATCH_PARENT, true);
    popupWindow.setTouchable(true);
    popupWindow.setBackgroundDrawable(new PaintDrawable());
    popupWindow.setOnDismissListener(this);
    popupWindow.setOutsideTouchable(false);
    popupWindow.setFocusable(true);
    popupWindow.showAsDropDown(parent);
  }

  @Override
  public void onStarDrag(BaseViewHolder baseViewHolder) {
    // Headline channels are never dragged; only a non-headline item's holder is handed to the
    // ItemTouchHelper.
    ChannelBean bean = mData.get(baseViewHolder.getAdapterPosition());
    if(!bean.isHeadline()){
      mHelper.startDrag(baseViewHolder);
    }
  }

  @Override
  public void onItemMove(int starPos, int endPos) {
    ChannelBean start = mData.get(starPos);
    ChannelBean end = mData.get(endPos);
    // A move is dropped if either end is a headline, so headline items keep their positions.
    if(start.isHeadline() || end.isHeadline()){
      return;
    }
    ChannelBean star = mData.get(starPos);
    // Removing and then inserting at endPos shifts the items in between by one, e.g. [A,B,C]
    // moving 0 to 2 gives [B,C,A], which matches notifyItemMoved.
    mData.remove(starPos);
    mData.add(endPos,star);
    channelAdapter.notifyItemMoved(starPos, endPos);
  }

  public boolean popIsShow() {
    // False until showChannelPop has created the window.
    return popupWindow == null ? false : popupWindow.isShowing();
  }

  public void dismiss() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  @Override
  public void onDismiss() {
    if (dismissListener != null) {
      // The selected channel is re-marked before the comparison, so isChanged sees its select flag
      // as true.
      if(channelAdapter.getSelectedChannel() != null){
        channelAdapter.getSelectedChannel().setSelect(true);
      }
      // Skipped entirely when no dismiss listener was given.
      dismissListener.onChannelDismis(isChanged());
    }
  }

  private boolean isChanged() {
    return !TextUtils.equals(initDataStr, channelIds(mData));
  }

  /**
   * Joins the id, type, isTop and select of each channel with underscores, each block ending in
   * one. A null list gives null and an empty list gives an empty string. Order matters, so a
   * reorder alone changes the result.
   */
  private String channelIds(List<ChannelBean> data) {
    String ids;
    if (data == null) {
      ids = null;
    } else {
      StringBuffer sb = new StringBuffer();
      for (ChannelBean cb : data) {
        sb.append(cb.getId() + "_" + cb.getType() +"_" + cb.getIsTop() + "_" + cb.isSelect() +"_");
      }
      ids = sb.toString();
    }
    return ids;
  }

  public interface ChannelPopDismiss {
    void onChannelDismis(boolean isChanged);
  }


}
