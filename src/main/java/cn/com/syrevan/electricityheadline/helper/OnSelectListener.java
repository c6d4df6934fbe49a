package cn.com.syrevan.electricityheadline.helper;

public interface OnSelectListener {
    /**
     * called when text is selected or select text is changed
     */
    void onTextSelected(CharSequence content);
}
