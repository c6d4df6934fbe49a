/*
 * Switches a view's background between two resources as the watched text's length changes, so a
 * field can look selected once its input reaches a wanted length. Only afterTextChanged acts, and
 * the other two callbacks do nothing.
 */
package cn.com.syrevan.electricityheadline.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SelectorTextWatcher implements TextWatcher {

    private View view;
    private int selectColor;
    private int normalColor;
    private int startLength;
    /**
     * A value of -1 means no upper bound was given, and then only a length exactly equal to
     * startLength selects.
     */
    private int endLength = -1;

    public SelectorTextWatcher(View view, int selectColor, int normalColor,
                               int startLength, int endLength) {
        this.view = view;
        this.selectColor = selectColor;
        this.normalColor = normalColor;
        this.startLength = startLength;
        this.endLength = endLength;
    }

    public SelectorTextWatcher(View view, int selectColor, int normalColor, int startLength) {
        this(view, selectColor, normalColor, startLength, -1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void afterTextChanged(Editable s) {
        int length = s.toString().length();
        // With startLength 11 and endLength -1, only 11 characters selects. With startLength 6 and
        // endLength 16, any length from 6 to 16 inclusive selects. Both color values go to
        // setBackgroundResource, so they must be resource ids.
        if (endLength == -1) {
            view.setBackgroundResource((length == startLength) ? selectColor : normalColor);
        } else {
            view.setBackgroundResource((length >= startLength && length <= endLength) ? selectColor :
                    normalColor);
        }
    }
}
