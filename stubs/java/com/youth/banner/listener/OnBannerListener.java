// Stand-in for the Banner library (com.youth.banner 1.4.x): only the members this app calls.
package com.youth.banner.listener;

/**
 * Told which image of a Banner was tapped (0-based, in setImages order).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
