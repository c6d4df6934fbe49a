/*
 * Immutable pair of an article id and its final collection state, fixed at construction with no
 * setters.
 */
package gfq.home.event;

/**
 * Posted when an article detail screen closes, with the article's final collection state, so the
 * collection list can drop an article the user uncollected there.
 */
public class CollectRemoveEvent {
    private final long itemId;
    private final boolean add;

    public CollectRemoveEvent(long itemId, boolean add) {
        this.itemId = itemId;
        this.add = add;
    }

    public long getItemId() {
        return itemId;
    }

    /** True when the article is (still) collected. */
    public boolean isAdd() {
        return add;
    }
}
