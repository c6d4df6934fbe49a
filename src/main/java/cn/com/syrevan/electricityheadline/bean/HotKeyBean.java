/*
 * Wraps a single keyword string. It is set only through the constructor, and no setter changes it
 * afterwards.
 */
package cn.com.syrevan.electricityheadline.bean;

/**
 * One hot search keyword, as the HotKeywords endpoint lists them.
 */
public class HotKeyBean {

    private String key;

    public HotKeyBean(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
