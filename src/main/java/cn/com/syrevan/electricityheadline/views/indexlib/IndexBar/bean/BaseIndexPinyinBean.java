/*
 * Holds the two values the index helper derives from getTarget. It exposes the letter as the
 * section tag for the sticky header decoration, so the header grouping and the side bar both read
 * the same field.
 */
package cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.bean;

import cn.com.syrevan.electricityheadline.views.indexlib.suspension.ISuspensionInterface;

/**
 * An entry of an A–Z indexed list. getTarget names the text the entry is indexed by; the index
 * helper fills in its sort key (baseIndexPinyin) and its index letter (baseIndexTag, "A".."Z" or
 * "#"), which is also its sticky section header.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /**
     * Null until the helper's convert has run; the sort comparator calls compareTo on it.
     */
    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text this entry is indexed and sorted by. */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    /**
     * Returns null before fillIndexTag has run, and the header decoration then draws no header for
     * this entry.
     */
    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
