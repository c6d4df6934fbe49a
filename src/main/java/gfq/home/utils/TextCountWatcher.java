/*
 * Attaches itself to the EditText in the constructor, so creating it is the whole wiring;
 * setListener returns this for chaining, and only afterTextChanged does any work.
 */
package gfq.home.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an EditText and reports, after each change, the length of its text without leading and
 * trailing blanks, together with the text itself.
 */
public class TextCountWatcher implements TextWatcher {

    private TextCountListener listener;

    public TextCountWatcher(EditText editText) {
        editText.addTextChangedListener(this);
    }

    public TextCountWatcher setListener(TextCountListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before a listener is set are not reported later.
        if (listener != null) {
            String text = s.toString();
            // The count is of the trimmed text but src is not trimmed: "  ab " reports 2 and "  ab
            // ".
            listener.onTextChanged(text.trim().length(), text);
        }
    }

    public interface TextCountListener {
        void onTextChanged(int count, String src);
    }
}
