/*
 * Contract for a pull-to-refresh header: it follows the drag through onMove, returns a flag on
 * release and is reset by refreshComplete.
 */
package cn.com.syrevan.electricityheadline.views.xrecyclerview;

/**
 * 刷新头部
 */
interface BaseRefreshHeader {
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    /**
     * 拖动
     */
    void onMove(float delta);

    /**
     * loading 结束
     */
    void refreshComplete();

    /**
     * 释放 - 松开手指
     */
    boolean releaseAction();
}
