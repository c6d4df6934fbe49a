/*
 * Base class for one CV section shown through a BaseAdapter. Subclasses only turn an item into its
 * four texts, and getView binds those texts through a CvEntryRow kept as the row view's tag. The
 * list and the edit-mode flag are the shared state, and every setter calls notifyDataSetChanged so
 * the rows redraw. Each row's button builds a CvEditPopupWindow for its item and hands it the
 * callback given to the constructor.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;

/**
 * The entries of one section of the CV page (MyCvActivity). Each row has a button that opens the
 * edit/delete popup for its entry; edit mode (the menu's "complete" view) also shows each entry's
 * description.
 */
public abstract class CvSectionAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final CvEditPopupWindow.OnClickCallback callback;
    /**
     * Never null, because setList replaces null with an empty list.
     */
    private ArrayList<T> list = new ArrayList<>();
    /**
     * Passed to CvEntryRow.bind. True shows each entry's description.
     */
    private boolean editMode;

    protected CvSectionAdapter(Context context, CvEditPopupWindow.OnClickCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** {title, time, subtitle, detail} of an entry. */
    protected abstract String[] texts(T item);

    /** The adapter's own list: changes to it show after notifyDataSetChanged. */
    public ArrayList<T> getList() {
        return list;
    }

    /**
     * The given list is kept, not copied, so getList returns that same object.
     */
    public void setList(ArrayList<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CvEntryRow row;
        // A new row view stores its CvEntryRow as its tag, and a recycled view reads it back. This
        // works because every view passed in here was made by this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rc_item_cv_exp, parent, false);
            row = new CvEntryRow(convertView);
            convertView.setTag(row);
        } else {
            row = (CvEntryRow) convertView.getTag();
        }
        final T item = list.get(position);
        row.bind(texts(item), editMode);
        ((View) row.moreView.getParent()).setVisibility(View.VISIBLE);
        // The listener is replaced on each bind, so a recycled view opens the popup for its
        // current item. A new popup is built for every tap.
        row.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                CvEditPopupWindow<T> popup = new CvEditPopupWindow<>(context, item);
                popup.setClickCallback(callback);
                popup.show(v);
            }
        });
        return convertView;
    }
}
