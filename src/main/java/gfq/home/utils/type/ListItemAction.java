package gfq.home.utils.type;

/**
 * What was tapped on a row of a post list.
 */
public enum ListItemAction {
    /** The row itself: open the post. */
    DETAIL,
    /** The comment count: open the post at its comments. */
    COMMENTNUM,
    /** The praise count: praise the post. */
    ZANNUM,
    /** The author: open the author's page. */
    USERINFO
}
