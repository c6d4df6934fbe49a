/*
 * Feeds search-history entries to a list view, one text row per entry. setData swaps the backing
 * list and triggers a redraw, getCount and getItem read that list, and getView inflates or reuses
 * a row, keeping its text view in a holder stored as the row's tag.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.SearchHistroyBean;

import java.util.List;

/**
 * Adapter for search history entries, shown in the order of the given list (the caller sorts
 * them newest first).
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and null until setData runs; the count and item methods treat null as no
     * rows.
     */
    private List<SearchHistroyBean> searchHistory;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the entries; null empties the list. */
    public void setData(List<SearchHistroyBean> searchHistory) {
        this.searchHistory = searchHistory;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return searchHistory == null ? 0 : searchHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return searchHistory == null ? null : searchHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not anything taken from the entry.
        return searchHistory == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        // A row is inflated only when none is offered for reuse; reused rows already carry their
        // holder as the tag.
        if (convertView == null) {
            holder = new SearchHistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_histroy, null);
            holder.searchText = (TextView) convertView.findViewById(R.id.tvSearchHistory);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }

        SearchHistroyBean item = (SearchHistroyBean) getItem(position);
        // The list is non-null here because rows are only requested for positions below getCount.
        holder.searchText.setText(item.getSearchStr());
        return convertView;
    }

    private class SearchHistoryViewHolder {
        TextView searchText;
    }
}
