/*
 * Holds the card list for a RecyclerView and binds each card to a CardcaseViewHolder built from
 * the parent. All changes go through setData, addData and removeItem, and each change that goes
 * ahead ends in a full notifyDataSetChanged, so every row is redrawn.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.bean.CardcaseBean;
import cn.com.syrevan.electricityheadline.holder.CardcaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The collected business cards of the card case, one CardcaseViewHolder per card.
 */
public class CardcaseAdapter extends RecyclerView.Adapter<CardcaseViewHolder> {

    /**
     * Final and owned here; getData hands out this same list, so a caller that edits it must
     * notify the adapter itself.
     */
    private final List<CardcaseBean> data = new ArrayList<>();

    /** The rows inflate from their parent's context, so the context is not kept. */
    public CardcaseAdapter(Context context) {
    }

    /** The adapter's own list; never null. */
    public List<CardcaseBean> getData() {
        return data;
    }

    /** Replaces the cards; null clears them. */
    public void setData(List<CardcaseBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends a page of cards; null is ignored. */
    public void addData(List<CardcaseBean> list) {
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the card with the same id. The card usually comes back from another screen as a
     * parcelled copy, so it is matched by id rather than by identity.
     */
    public void removeItem(CardcaseBean bean) {
        if (bean == null) {
            return;
        }
        // The iterator's remove avoids a ConcurrentModificationException, and every match is
        // removed, not just the first: ids "a", "b", "a" with a copy of "a" leave only "b". A null
        // id on either side matches only by identity.
        Iterator<CardcaseBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            CardcaseBean item = iterator.next();
            if (item == bean || (item.getId() != null && TextUtils.equals(item.getId(), bean.getId()))) {
                iterator.remove();
            }
        }
        // Notifies even when nothing matched.
        notifyDataSetChanged();
    }

    @Override
    public CardcaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardcaseViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(CardcaseViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
