/*
 * Holds one list whose last element is a single IndustryItemBean created by the adapter and kept
 * in addEntry; the rest are the caller's labels. setItems puts that entry at the end of the
 * caller's own list, and refreshItems only redraws a list the caller keeps in that shape. getItems
 * and getCheckedItems both read that same list. A tap reports only the bound position, and the add
 * entry sits at position getItemCount() - 1.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;

import java.util.ArrayList;

/**
 * Interview labels to pick from (LeftEvaluationFragment), in a grid. The adapter adds one entry at
 * the end of the list it is given, "+ 自定义标签", which the screen uses to add a label of its
 * own; that entry is never shown checked and never counts as a checked label. Taps are reported to
 * the listener, which keeps the check state in the items.
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {

    private static final String ADD_LABEL_TEXT = "+ 自定义标签";

    private final Context context;
    private ArrayList<IndustryItemBean> items = new ArrayList<>();
    /**
     * Created once, on the first setItems, and reused after that, so the reference checks in
     * onBindViewHolder and getCheckedItems keep matching across calls.
     */
    private IndustryItemBean addEntry;
    private OnLabelClickListener onLabelClickListener;

    public interface OnLabelClickListener {
        void onLabelClick(View view, int position);
    }

    public LabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_label, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        IndustryItemBean item = items.get(position);
        // Compared by reference, so the add entry never shows as checked even if its flag is set.
        boolean checked = item != addEntry && item.isCheck();
        holder.labelView.setText(item.getText());
        holder.labelView.setSelected(checked);
        // Colour and selected state are set on every bind, so a recycled view loses any old
        // highlight.
        holder.labelView.setTextColor(context.getResources().getColor(checked ? R.color.cFE4500 : R.color.c333333));
        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLabelClickListener != null) {
                    // position is fixed at bind time, so after changing the list the caller needs
                    // refreshItems or setItems before positions match again.
                    onLabelClickListener.onLabelClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Shows the labels, with the add-a-label entry appended to the given list. */
    public void setItems(ArrayList<IndustryItemBean> labels) {
        // The caller's list is used, not copied, and the add entry is appended to it.
        items = labels == null ? new ArrayList<IndustryItemBean>() : labels;
        if (addEntry == null) {
            addEntry = new IndustryItemBean(ADD_LABEL_TEXT, false);
        }
        // Removing it first keeps a single add entry at the end when setItems is called again with
        // the same list.
        items.remove(addEntry);
        items.add(addEntry);
        notifyDataSetChanged();
    }

    /** Shows the list again after the caller changed it (its last entry stays the add entry). */
    public void refreshItems(ArrayList<IndustryItemBean> labels) {
        // Nothing is appended here, so a list that lacks the add entry shows no add row.
        items = labels == null ? new ArrayList<IndustryItemBean>() : labels;
        notifyDataSetChanged();
    }

    /** All entries shown, the add entry last. */
    public ArrayList<IndustryItemBean> getItems() {
        return items;
    }

    /** The checked labels, in list order. */
    public ArrayList<IndustryItemBean> getCheckedItems() {
        ArrayList<IndustryItemBean> checked = new ArrayList<>();
        for (IndustryItemBean item : items) {
            // Skips the add entry by reference, the same way onBindViewHolder does.
            if (item != addEntry && item.isCheck()) {
                checked.add(item);
            }
        }
        return checked;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView labelView;

        ViewHolder(View view) {
            super(view);
            labelView = (TextView) view.findViewById(R.id.tvLabel);
        }
    }
}
