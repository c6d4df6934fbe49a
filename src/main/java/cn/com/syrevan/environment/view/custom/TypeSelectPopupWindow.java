/*
 * Shows a full-screen popup with two four-column grids. The first holds the selected types, which
 * can be dragged, deleted and chosen; the second holds the other types, which are tapped to add
 * them to the selection. The two lists given to the constructor are edited in place as items move
 * between them. The edit button's text, "编辑" or "完成", doubles as the edit-mode state that both
 * grids read. resetEditState stores the selected items followed by the other items through
 * FileManager, and OnTypeActionListener hears "typeId" when a type is chosen and "finish" when
 * editing ends.
 */
package cn.com.syrevan.environment.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.VibrateUtils;
import cn.com.syrevan.environment.storage.FileManager;
import cn.com.syrevan.environment.model.bean.item.GetTypesItem;
import cn.com.syrevan.environment.view.newsdetail.adapter.NewsTypeAdapter;
import cn.com.syrevan.environment.view.newsdetail.adapter.NewsTypeReadOnlyAdapter;
import cn.com.syrevan.environment.view.touch.ItemSwipeCallback;
import cn.com.syrevan.environment.view.touch.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:TypeSelectPopupWindow
 */

public class TypeSelectPopupWindow extends PopupWindow implements View.OnClickListener, NewsTypeAdapter.OnItemDeleteListener, ItemSwipeCallback.OnClearViewListener{
    private RecyclerView recommendList, customList;
    private TextView tipView;
    private Button editButton;

    /**
     * Adapter over selectedTypes. Each change this class makes to that list is followed by a
     * notify call on it.
     */
    public NewsTypeAdapter recommendAdapter;
    private NewsTypeReadOnlyAdapter customAdapter;

    private Context context;
    private List<GetTypesItem> selectedTypes;
    private List<GetTypesItem> otherTypes;
    /**
     * Reused buffer for saveTypes, cleared at the start of each save.
     */
    private List<GetTypesItem> mergedTypes = new ArrayList<>();

    /**
     * Called with no null check from the selected grid's click path and from the finish button, so
     * it must be set before the user can tap.
     */
    private OnTypeActionListener typeActionListener;
    private String btnText;
    /** 是否移动过类型的标志位 */
    private boolean changed = false;

    /**
     * Both lists are kept by reference and must be non-null and mutable, since taps add and remove
     * items in them.
     */
    public TypeSelectPopupWindow(Context ctx, List<GetTypesItem> selectedTypes, List<GetTypesItem> otherTypes) {
        this.context = ctx;

        this.selectedTypes = selectedTypes;
        this.otherTypes = otherTypes;

        initViews();
    }

    public void setOnTypeActionListener(OnTypeActionListener listener) {
        this.typeActionListener = listener;
    }

    /**
     * 初始化recyclerView的数据等
     */
    private void initViews() {
        // Inflated without a parent view; the popup's size comes from setWidth and setHeight
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_news_tab_type_pop_window, null);
        tipView = (TextView) view.findViewById(R.id.tv_news_tab_type_tip);
        editButton = (Button) view.findViewById(R.id.tv_news_tab_type_edit);
        recommendList = (RecyclerView) view.findViewById(R.id.rv_type_recommend);
        customList = (RecyclerView) view.findViewById(R.id.rv_type_custom);

        editButton.setOnClickListener(this);
        editButton.setText("编辑");

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(0xffffffff));

        initRecommendList();
        initCustomList();
    }

    private void initRecommendList() {
        recommendList.setLayoutManager(new GridLayoutManager(context, 4));
        recommendAdapter = new NewsTypeAdapter(context, selectedTypes, this);
        recommendList.setItemAnimator(new DefaultItemAnimator());
        recommendList.setAdapter(recommendAdapter);

        // The callback is built over this adapter and reports the end of a drag to onClearView.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemSwipeCallback(recommendAdapter)
                .setClearViewListener(this));
        touchHelper.attachToRecyclerView(recommendList);

        // A long press hands the holder to the touch helper, vibrates for 70 ms and hides the tip.
        // context must be an Activity, or the cast fails.
        recommendList.addOnItemTouchListener(new RecyclerTouchListener(recommendList) {
            @Override
            public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
                touchHelper.b(viewHolder);
                VibrateUtils.vibrate((Activity) context, 70);
                tipView.setVisibility(View.GONE);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // Set before branching: a delete tap keeps the grid in edit mode, while a plain
                // tap switches back to "编辑" a few lines below.
                editButton.setText("完成");
                // The layout position is used as the index into selectedTypes, so list order and
                // grid order must match.
                int position = viewHolder.getLayoutPosition();
                GetTypesItem typesItem = selectedTypes.get(position);
                Logger.log("pos_first:======>"+position);
                if (typesItem.isShowDelIcon()) {          // 1 : 点击如果是相应的删除图标，则删除相应的item
                    typesItem.setIsTop(0);
                    typesItem.setShowDelIcon(false);
                    typesItem.setTxtBlue(false);
                    // The removed item goes to the front of the other grid. Deleting the third
                    // selected item puts it at index 0 there, and the insert is notified before
                    // the removal.
                    otherTypes.add(0,typesItem);
                    customAdapter.notifyItemInserted(0);

                    // Removed by object rather than by index; position is still the old slot, used
                    // for the removal animation.
                    selectedTypes.remove(typesItem);
                    recommendAdapter.notifyItemRemoved(position);

                    Logger.log("pos删后first大小",selectedTypes.size()+"");
                } else {                                   // 2 : 否则选中该类型并通知监听器
                    int id = typesItem.getId();
                    editButton.setText("编辑");
                    // Hides every delete icon and leaves only items with the tapped id
                    // highlighted.
                    for (GetTypesItem selectedType : selectedTypes) {
                        selectedType.setShowDelIcon(false);
                        if (id == (selectedType.getId())) {
                            selectedType.setTxtBlue(true);
                            continue;
                        }
                        selectedType.setTxtBlue(false);
                    }
                    recommendAdapter.notifyDataSetChanged();

                    // Saves the current order before the listener is told which id was chosen.
                    resetEditState();
                    typeActionListener.onTypeAction(editButton, "typeId", id, selectedTypes);
                }
            }
        });
    }

    private void initCustomList() {
        customList.setLayoutManager(new GridLayoutManager(context, 4));
        customAdapter = new NewsTypeReadOnlyAdapter(context, otherTypes);
        customList.setItemAnimator(new DefaultItemAnimator());
        customList.setAdapter(customAdapter);

        final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemSwipeCallback(customAdapter)
                .setClearViewListener(this));
        touchHelper.attachToRecyclerView(customList);

        customList.addOnItemTouchListener(new RecyclerTouchListener(customList) {
            @Override
            public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
                // The item at adapter position 0 never starts a drag, though it still vibrates
                // nothing and stays tappable.
                if (viewHolder.getAdapterPosition() != 0) {
                    touchHelper.b(viewHolder);
                    VibrateUtils.vibrate((Activity) context, 70);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getLayoutPosition();
                // Ignores positions past the end of otherTypes.
                if (position <= otherTypes.size() - 1) {
                    GetTypesItem typesItem = otherTypes.get(position);

                    btnText = (String) editButton.getText();
                    // The tapped item is appended to the end of selectedTypes. Outside edit mode
                    // it shows neither a delete icon nor a highlight.
                    if (TextUtils.equals(btnText, "编辑")) {    // 非编辑状态时 添加
                        changed = true;
                        typesItem.setShowDelIcon(false);
                        typesItem.setTxtBlue(false);
                        typesItem.setIsTop(1);
                        selectedTypes.add(typesItem);
                    } else if (TextUtils.equals(btnText, "完成")) {    // 编辑时 添加
                        changed = true;
                        // In edit mode the new item shows a delete icon like the rest of the
                        // selected grid, and its highlight flag is left as it was.
                        typesItem.setShowDelIcon(true);
                        typesItem.setIsTop(1);
                        selectedTypes.add(typesItem);
                    }

                    recommendAdapter.notifyDataSetChanged();

                    // Removed by object after being added, then the removal is notified at the
                    // tapped position.
                    otherTypes.remove(typesItem);
                    customAdapter.notifyItemRemoved(position);
                }
            }
        });
    }

    /** 拖拽完毕后的监听 */
    @Override
    public void onClearView() {
        Logger.log("log,PopWindowTouchCallback-->onFinishDrag");
    }

    @Override
    public void onClick(View v) {
        btnText = (String) editButton.getText();
        // The first press enters edit mode; the second saves, notifies the listener and closes the
        // popup.
        if (TextUtils.equals(btnText, "编辑")) {
            editButton.setText("完成");

            for (GetTypesItem selectedType : selectedTypes) {
                // Type id 1001 never gets a delete icon, so it cannot be removed from the
                // selection this way.
                if (selectedType.getId() != 1001) {
                    selectedType.setShowDelIcon(true);
                }
            }

            recommendAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(btnText, "完成")) {
            resetEditState();
            // typeId is 0 for "finish", and the live selected list is passed along.
            typeActionListener.onTypeAction(editButton, "finish", 0, selectedTypes);

            dismiss();
        }
    }



    /**
     * Leaves edit mode, hides all delete icons and saves both lists. It runs after a type is
     * chosen and when editing finishes.
     */
    public void resetEditState() {
        editButton.setText("编辑");

        for (GetTypesItem selectedType : selectedTypes) {
            selectedType.setShowDelIcon(false);
        }

        recommendAdapter.notifyDataSetChanged();

        saveTypes();
    }

    private void saveTypes() {
        mergedTypes.clear();
        // Selected items come first, so the saved list holds the selection as its leading part, in
        // grid order.
        mergedTypes.addAll(selectedTypes);
        mergedTypes.addAll(otherTypes);

        FileManager.saveTabItems(mergedTypes);
    }

    /**
     * 获取数据源
     */
    public List<GetTypesItem> getSelectedTypes(){
        // Returns the live list, not a copy, or null when the list is null or empty, so callers
        // must handle null rather than an empty list.
        if (selectedTypes!=null&&selectedTypes.size()>0){
            return selectedTypes;
        }else {
            return null;
        }
    }

    @Override
    public void onItemDelete(int position) {

    }

    /**
     * 是否移动过的标志位
     */
    public boolean isChanged(){
        // Set only when an item is added from the other grid; deletions and drags leave it
        // unchanged.
        return changed;
    }

    /** 重置标志位 */
    public void dismissAndReset() {
        // This is the only place the flag is cleared. The finish button's dismiss keeps it.
        dismiss();
        changed = false;
    }

    public interface OnTypeActionListener {
        /**
         * actionKey is "typeId" with the chosen id, or "finish" with 0; types is the live selected
         * list.
         */
        void onTypeAction(View button, String actionKey, int typeId, List<GetTypesItem> types);
    }
}
