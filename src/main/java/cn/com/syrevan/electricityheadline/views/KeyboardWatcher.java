/*
 * The constructor registers the watcher as a global-layout listener on the root view. Every layout
 * pass then calls onGlobalLayout, which compares the visible display frame with the height of the
 * root view's root. keyboardShown remembers the last state, so listeners hear only changes and not
 * every layout pass.
 */
package cn.com.syrevan.electricityheadline.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Watches a screen's root view and reports the soft keyboard opening and closing: the keyboard
 * counts as shown while it hides more than a quarter of the root view's window.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    /**
     * Filled only through addKeyboardListener, which refuses null and duplicates.
     */
    private final ArrayList<KeyboardListener> listeners = new ArrayList<>();
    private boolean keyboardShown;

    public KeyboardWatcher(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addKeyboardListener(KeyboardListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // The hidden height is whatever lies below the visible frame. E.g. a 2000px root with
        // visible.bottom 1200 gives 800.
        int keyboardHeight = screenHeight - visible.bottom;
        // 800 exceeds 2000 / 4 = 500, so that counts as shown; a zero height before layout never
        // does.
        boolean shown = screenHeight > 0 && keyboardHeight > screenHeight / 4;
        if (shown && !keyboardShown) {
            keyboardShown = true;
            // Iterates over a copy, so a listener can register another one during the callback
            // without a ConcurrentModificationException.
            for (KeyboardListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardShown(keyboardHeight);
            }
        } else if (!shown && keyboardShown) {
            keyboardShown = false;
            for (KeyboardListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface KeyboardListener {
        /** The keyboard opened; keyboardHeight is the part of the window it covers, in px. */
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
