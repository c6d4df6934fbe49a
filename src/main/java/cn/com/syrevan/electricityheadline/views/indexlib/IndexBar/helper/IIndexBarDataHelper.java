/*
 * Prepares pinyin-indexed items for an index bar: converting them, filling their index tags,
 * sorting by tag and collecting the sorted index strings. Each method returns the helper, so the
 * calls can be chained. Sorting by indexTag needs the tags to be filled first.
 */
package cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.helper;

import cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 给List填充IndexTag
     *
     * @param datas 原数据
     */
    IIndexBarDataHelper fillIndexTag(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 按照indexTag排序
     *
     * @param datas 原数据
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 获得排好序的IndexDatas
     *
     * @param datas 原数据
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas,
                                            List<String> mSourceDatas);
}
