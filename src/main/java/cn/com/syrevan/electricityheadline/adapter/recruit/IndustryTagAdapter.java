/*
 * The check state lives in the IndustryItemBean objects themselves, so the list passed to setData
 * is changed in place and getSelectedItems reads it back. Every change goes through
 * refreshSelection, whether it comes from a row tap or from a tag's delete icon. refreshSelection
 * rebuilds the tag views, the count text and the container's visibility from the checked items,
 * then redraws every row. Each of the three views is optional, and a null one is skipped.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

/**
 * The industries of the job-intention picker. A tap checks or unchecks an industry (at most
 * {@link #MAX_INDUSTRIES}); the checked ones are shown as removable tags with an "n/3" count, and
 * the tag container is hidden while none is checked.
 */
public class IndustryTagAdapter extends RecyclerView.Adapter<CvOptionHolder> {

    /**
     * The cap is tested only when a tap would check a new item, so unchecking is always allowed.
     */
    public static final int MAX_INDUSTRIES = 3;

    private final Context context;
    private final WarpLinearLayout tagLayout;
    private final LinearLayout container;
    private final TextView countView;
    private ArrayList<IndustryItemBean> data = new ArrayList<>();

    public IndustryTagAdapter(Context context, WarpLinearLayout tagLayout, LinearLayout container, TextView countView) {
        this.context = context;
        this.tagLayout = tagLayout;
        this.container = container;
        this.countView = countView;
        // Runs once on the empty list, so the tags start empty, the count reads "0/3" and the
        // container is hidden.
        refreshSelection();
    }

    public void setData(ArrayList<IndustryItemBean> data) {
        // The given list is kept, not copied, and null becomes an empty list. Items already
        // checked in it show as tags at once.
        this.data = data == null ? new ArrayList<IndustryItemBean>() : data;
        refreshSelection();
    }

    /** The checked industries, in list order. */
    public ArrayList<IndustryItemBean> getSelectedItems() {
        // Scans the whole list on every call, so one tap costs a pass here and another in
        // refreshSelection.
        ArrayList<IndustryItemBean> selected = new ArrayList<>();
        for (IndustryItemBean item : data) {
            if (item.isCheck()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CvOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CvOptionHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_cv_option, parent, false));
    }

    @Override
    public void onBindViewHolder(CvOptionHolder holder, int position) {
        final IndustryItemBean item = data.get(position);
        holder.nameView.setText(item.getText());
        holder.checkView.setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three items already checked, tapping a fourth shows the toast and changes
                // nothing. Tapping a checked row skips this test and unchecks it.
                if (!item.isCheck() && getSelectedItems().size() >= MAX_INDUSTRIES) {
                    Toast.makeText(context, context.getString(R.string.rc_cv_max_select, MAX_INDUSTRIES),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // item is the bean bound to this row, so the flip lands on that entry, and the
                // shared list sees it.
                item.setCheck(!item.isCheck());
                refreshSelection();
            }
        });
    }

    /** Redraws the tags, the count and the rows' check marks. */
    private void refreshSelection() {
        ArrayList<IndustryItemBean> selected = getSelectedItems();
        if (tagLayout != null) {
            // Tags are rebuilt from scratch each time, so an unchecked item never leaves a stale
            // tag behind.
            tagLayout.removeAllViews();
            for (final IndustryItemBean item : selected) {
                View tag = LayoutInflater.from(context).inflate(R.layout.rc_item_delete_blacklist, tagLayout, false);
                ((TextView) tag.findViewById(R.id.tv_delete_content)).setText(item.getText());
                ImageView delete = (ImageView) tag.findViewById(R.id.iv_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tag's delete icon has the same effect as tapping its checked row,
                        // because both paths end in refreshSelection.
                        item.setCheck(false);
                        refreshSelection();
                    }
                });
                tagLayout.addView(tag);
            }
        }
        if (countView != null) {
            countView.setText(selected.size() + "/" + MAX_INDUSTRIES);
        }
        if (container != null) {
            container.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // Redraws every row so the check marks follow the new state, including changes made from a
        // tag.
        notifyDataSetChanged();
    }
}
