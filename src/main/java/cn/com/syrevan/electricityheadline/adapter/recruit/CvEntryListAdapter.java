/*
 * Base adapter for one CV section's list. Subclasses supply texts, addTextRes and the three
 * callbacks, and this class lays out data followed by one trailing add row. getItemCount is always
 * one more than data, and getItemViewType tells the two kinds apart by position, so an empty list
 * still shows the add row. Entry taps and deletes read the row's current adapter position at click
 * time and pass it on only when it falls inside data. setEditMode rebinds every row to show or
 * hide the delete buttons.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import cn.com.syrevan.electricityheadline.R;

/**
 * The entries of one CV section on its list screen, followed by an "add" row. A tap on an entry
 * asks to edit it; in edit mode each entry also shows a delete button.
 */
public abstract class CvEntryListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ENTRY = 0;
    private static final int TYPE_ADD = 1;

    protected final Context context;
    private ArrayList<T> data = new ArrayList<>();
    /**
     * False at start; while true, every entry row shows its delete view.
     */
    private boolean editMode;

    protected CvEntryListAdapter(Context context) {
        this.context = context;
    }

    /** {title, time, subtitle, detail} of an entry. */
    protected abstract String[] texts(T item);

    /** Text of the add row. */
    protected abstract int addTextRes();

    protected abstract void onAdd();

    protected abstract void onEntryClick(View view, int position);

    protected abstract void onEntryDelete(View view, int position);

    /** The adapter's own list: changes to it show after notifyDataSetChanged. */
    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add row: 3 entries give 4 items, and 0 entries give 1.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries, positions 0 to 2 are entries and position 3 is TYPE_ADD.
        return position < data.size() ? TYPE_ENTRY : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ADD) {
            return new AddHolder(inflater.inflate(R.layout.rc_item_cv_exp_add, parent, false));
        }
        return new EntryHolder(inflater.inflate(R.layout.rc_item_cv_exp, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The add row is recognised by its holder class; this matches the view type because
        // onCreateViewHolder builds an AddHolder only for TYPE_ADD.
        if (holder instanceof AddHolder) {
            ((AddHolder) holder).addView.setText(addTextRes());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdd();
                }
            });
            return;
        }
        CvEntryRow row = ((EntryHolder) holder).row;
        // showDetail is always true here, so any non-empty detail is shown.
        row.bind(texts(data.get(position)), true);
        row.deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        row.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click, not bind, so it reflects later moves; -1
                // (RecyclerView.NO_POSITION) and the add row's index fail the range check and are
                // dropped.
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < data.size()) {
                    onEntryDelete(v, index);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < data.size()) {
                    onEntryClick(v, index);
                }
            }
        });
    }

    private static class EntryHolder extends RecyclerView.ViewHolder {
        final CvEntryRow row;

        EntryHolder(View itemView) {
            super(itemView);
            row = new CvEntryRow(itemView);
        }
    }

    private static class AddHolder extends RecyclerView.ViewHolder {
        final TextView addView;

        AddHolder(View itemView) {
            super(itemView);
            addView = (TextView) itemView.findViewById(R.id.tvExpAdd);
        }
    }
}
