// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Where a badge is pinned: the right or the top edge of the inner title's content.
 */
public enum BadgeAnchor {
    /**
     * Only two library anchors here.
     */
    CONTENT_RIGHT,
    CONTENT_TOP
}
