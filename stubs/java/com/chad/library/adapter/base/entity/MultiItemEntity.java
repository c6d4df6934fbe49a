// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells its own view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
