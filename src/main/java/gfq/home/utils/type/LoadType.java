package gfq.home.utils.type;

/**
 * Why a list page was requested, which decides whether its result replaces or extends the list.
 */
public enum LoadType {
    /** First load, or the "newest" sort chosen: the page replaces the list. */
    TYPE_NEW,
    /** The "hottest" sort chosen: the page replaces the list. */
    TYPE_HOT,
    /** Pull-to-refresh: the page replaces the list and ends the refresh spinner. */
    TYPE_REFRESH,
    /** Load-more: the page is appended. */
    TYPE_LOADMORE
}
