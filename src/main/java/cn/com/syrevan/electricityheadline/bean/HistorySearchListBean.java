/*
 * Wraps a typed list so it can be stored as JSON and read back. fromJson and toJson both build the
 * same parameterised type, HistorySearchListBean of the entry class, so Gson knows an element type
 * that erasure would otherwise hide.
 */
package cn.com.syrevan.electricityheadline.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.com.syrevan.electricityheadline.utils.TypeUtils;

/**
 * The search history as it is kept in the preferences: one JSON object
 * {"historySearchList":[...]} holding the entries, newest first.
 */
public class HistorySearchListBean<T> {

    private List<T> historySearchList;

    public HistorySearchListBean(List<T> historySearchList) {
        this.historySearchList = historySearchList;
    }

    /** Reads a history written by toJson with the same entry class; null JSON gives an empty history. */
    public static <T> HistorySearchListBean<T> fromJson(String json, Class<T> entryClass) {
        // Without the explicit type, Gson would read the entries as generic maps rather than as
        // entryClass objects.
        HistorySearchListBean<T> bean = new Gson().fromJson(json,
                TypeUtils.newParameterizedType(HistorySearchListBean.class, entryClass));
        // Gson gives null for null or empty input, and an object without the key leaves the list
        // null. Both cases end as an empty list, so callers can add entries straight away.
        if (bean == null) {
            bean = new HistorySearchListBean<>(new ArrayList<T>());
        } else if (bean.historySearchList == null) {
            bean.historySearchList = new ArrayList<>();
        }
        return bean;
    }

    public String toJson(Class<T> entryClass) {
        return new Gson().toJson(this, TypeUtils.newParameterizedType(HistorySearchListBean.class, entryClass));
    }

    public List<T> getHistorySearchList() {
        return historySearchList;
    }

    public void setHistorySearchList(List<T> historySearchList) {
        this.historySearchList = historySearchList;
    }
}
