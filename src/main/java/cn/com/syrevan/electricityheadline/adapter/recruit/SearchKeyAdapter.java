/*
 * Shows a list of suggestion strings. On each row it wraps every occurrence of the current keyword
 * in a coloured font tag, then renders the string as HTML. setData replaces the list and the
 * keyword together and redraws, and a null list means no rows.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

import java.util.ArrayList;

/**
 * Keyword suggestions for the search box, with the typed keyword highlighted in each.
 */
public class SearchKeyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> keys;
    private String keyword;

    public SearchKeyAdapter(Context context) {
        this.context = context;
    }

    /**
     * The keyword is kept for highlighting and applies to every key until the next call.
     */
    public void setData(ArrayList<String> keys, String keyword) {
        this.keys = keys;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys == null ? null : keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return keys == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchKeysViewHolder holder;
        // A view is inflated only for a new row, and the holder kept in its tag spares later binds
        // the lookup.
        if (convertView == null) {
            holder = new SearchKeysViewHolder();
            // Inflated without a parent, so the root layout attributes in the layout file are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_keys, null);
            holder.text = (TextView) convertView.findViewById(R.id.tvSearchHistory);
            convertView.setTag(holder);
        } else {
            holder = (SearchKeysViewHolder) convertView.getTag();
        }
        // The whole key text is passed to Html.fromHtml, so any markup already in a key is
        // interpreted too.
        String text = getItem(position).toString();
        // String.replace is literal and replaces every occurrence. For example, "abcab" with
        // keyword "ab" highlights both "ab" runs.
        String removeText = TextUtils.isEmpty(keyword) ? text
                : text.replace(keyword, "<font color='#f05d36'>" + keyword + "</font>");
        // A null or empty keyword leaves the key unchanged. Matching is case-sensitive, so the
        // keyword "ab" leaves "AB" unmarked.
        holder.text.setText(Html.fromHtml(removeText));
        return convertView;
    }

    /**
     * Stored in each row view's tag, so getView finds the text view without searching again.
     */
    private class SearchKeysViewHolder {
        TextView text;
    }
}
