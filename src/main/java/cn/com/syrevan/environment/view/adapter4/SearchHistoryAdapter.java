package cn.com.syrevan.environment.view.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.talentsbean.SearchHistroyBean;

import java.util.Collections;
import java.util.List;

/**
 * Adapter for search history entries, shown in the reverse of the list's stored order.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<SearchHistroyBean> searchHistory;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public List<SearchHistroyBean> getSearchHistory() {
        return searchHistory;
    }

    public void setSearchHistory(List<SearchHistroyBean> searchHistory) {
        this.searchHistory = searchHistory;
        // Reverses the caller's list in place. The last stored entry shows first, and the caller
        // sees its list reordered. Passing the same list again flips it back.
        if (this.searchHistory != null) Collections.reverse(this.searchHistory);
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
        if (convertView == null) {
            holder = new SearchHistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_histroy, null);
            holder.searchText = (TextView) convertView.findViewById(R.id.tvSearchHistory);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }

        SearchHistroyBean item = (SearchHistroyBean) getItem(position);
        holder.searchText.setText(item.getSearchStr());
        return convertView;
    }

    private class SearchHistoryViewHolder {
        TextView searchText;
    }
}
