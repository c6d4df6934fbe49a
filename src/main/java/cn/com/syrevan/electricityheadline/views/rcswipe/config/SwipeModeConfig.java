/*
 * Names the two swipe-list modes, one open row or several, as a nested enum with no other state.
 */
package cn.com.syrevan.electricityheadline.views.rcswipe.config;

/**
 * How many rows of a swipe list may be open at once.
 */
public class SwipeModeConfig {

    public enum SwipeMode {
        /** Opening a row closes the one open before. */
        Single,
        /** Rows open and close on their own. */
        Multiple
    }
}
