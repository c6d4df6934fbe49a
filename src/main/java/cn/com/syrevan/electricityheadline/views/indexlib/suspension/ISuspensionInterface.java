package cn.com.syrevan.electricityheadline.views.indexlib.suspension;

/**
 * 悬停的接口
 */

public interface ISuspensionInterface {
    /**
     * 是否需要显示
     */
    boolean isShowSuspension();

    /**
     * 获取对应的tag
     */
    String getSuspensionTag();
}
