/*
 * A read-only result page. A caller compares its page number with pageTotal to know whether more
 * pages exist, and list is null when the answer has none.
 */
package cn.com.syrevan.electricityheadline.bean;

import java.util.List;

/**
 * One page of SearchNews results: the matching news items and the number of pages there are.
 */
public class SearchNewsBean {

    private List<ItemsBean> list;
    private int pageTotal;

    public List<ItemsBean> getList() {
        return list;
    }

    public int getPageTotal() {
        return pageTotal;
    }
}
