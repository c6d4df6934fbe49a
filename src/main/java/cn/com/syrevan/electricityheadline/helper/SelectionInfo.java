/*
 * Holds selected text together with its start and end offsets, without any checks.
 */
package cn.com.syrevan.electricityheadline.helper;

public class SelectionInfo {
    public String mSelectionContent;
    public int mStart;
    public int mEnd;
}
