// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Given the inflated custom layout of a picker, to wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
