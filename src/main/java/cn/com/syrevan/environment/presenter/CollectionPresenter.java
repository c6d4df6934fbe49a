/*
 * Loads the paged list of saved news items into a CollectionAdapter and deletes saved items,
 * sending each request only when the network check passes. Three entry points set the mode before
 * calling loadCollection: ensureNetwork reloads page 1 replacing the list, ensureNetworkConnected
 * reloads page 1 inserting new items, and ensureNetworkAvailable moves to the next page and
 * appends. pageIndex and refreshing are shared by these entry points and the asynchronous result
 * handler, which reads them when the reply arrives. Offline, failed and successful loads all end
 * in controller.finishRefresh, while deletions report through the ResultCallback given to
 * setCallback.
 */
package cn.com.syrevan.environment.presenter;

import android.os.Build;
import android.support.annotation.ae;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BasePresenter;
import cn.com.syrevan.environment.controller.fragment.CollectionFragment;
import cn.com.syrevan.environment.model.api.elec.ElecApiManager;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.PageOfNewsListItem;
import cn.com.syrevan.environment.model.bean.postvp.IdsVP;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.view.adapter3.CollectionAdapter;

import d.d.c_2;
import d.d.p;
import d.l.b_2;
import d.o;

import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏页presenter
 */

public class CollectionPresenter extends BasePresenter{

    private static final String TAG = "CollectionPresenter";

    /**
     * Page number of the current request. It is 0 until an entry point sets it; 1 marks a reload
     * and higher values an append.
     */
    private int pageIndex;

    private CollectionFragment controller;
    private CollectionAdapter adapter;
    private b_2 subscriptions;
    private TextView emptyView;
    /**
     * Read by the result handler only for page 1: true replaces the adapter's items, false inserts
     * new ones at the front of the merge.
     */
    private boolean refreshing;

    public interface ResultCallback {

        void onSuccess();

        void onFailure();
    }

    /**
     * Used only by deleteCollections and called there without a null check, so it must be set
     * before a delete response or error arrives.
     */
    private ResultCallback callback;

    public void setCallback(ResultCallback callback) {

        this.callback = callback;
    }

    public CollectionPresenter(b_2 subscriptions, CollectionFragment controller, CollectionAdapter adapter, TextView emptyView) {

        this.subscriptions = subscriptions;
        this.controller = controller;
        this.adapter = adapter;
        this.emptyView = emptyView;
    }

    @Override
    public void ensureNetwork() {

        refreshing = true;
        // Resetting to 1 sends the reply down the replace branch, where an empty first page shows
        // the empty state.
        pageIndex = 1;
        loadCollection();
    }

    @Override
    public void ensureNetworkConnected() {

        refreshing = false;
        pageIndex = 1;
        loadCollection();
    }

    /**
     * Next page; the result is appended. pageIndex is raised before the request and lowered again
     * if the load then fails.
     */
    @Override
    public void ensureNetworkAvailable() {

        pageIndex++;
        loadCollection();
    }

    /**
     * Returns true when the response cannot be used: a missing result, data or status, or a status
     * code other than 200. Both cases reset controller.position to 0 and end the refresh. Only the
     * non-200 case shows the server's message in a toast.
     */
    public boolean isResultError2(GsonObjectResult result) {

        if (result == null || result.getData() == null || result.getStatus() == null) {
            controller.position = 0;
            controller.finishRefresh();
            return true;
        }
        if (result.getStatus().getCode() != 200) {
            // 将刷新结果置为初始状态
            controller.position = 0;
            controller.finishRefresh();
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
            return true;
        }
        return false;
    }

    /**
     * 获取我的收藏列表
     */
    public void loadCollection() {

        // When offline, a first-page request resets position, while a later page undoes the
        // increment. For example, moving from page 2 to 3 without a network leaves pageIndex at 2.
        if (!OkUtils.checkNetState(MyApplication.getInstance())) {

            // 显示无网络提示框
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            // 将刷新结果置为初始状态
            if (pageIndex == 1) {
                controller.position = 0;
            } else {
                pageIndex--;
            }
            controller.finishRefresh();
        } else {

            // The request uses pageIndex as it is at send time, but the handler reads pageIndex
            // and refreshing again when the reply arrives. Another entry point called in between
            // therefore changes where the reply is placed.
            HashMap<String, String> map = ElecApiManager.buildElecGetCollectionUrl(pageIndex);
            o subscription = ElecApiManager.getElecCollection()
                    .onElecGetCollectionResult(map)
                    .d(d.i.c_2.e())
                    .a(d.a.b.a_2.a())
                    .l(new p() {

                        // job执行完毕后显示数据到recyclerView,该过程要求fragment依然存活
                        @ae(b = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public Boolean call(Object result) {

                            return OkUtils.isFragmentLive(controller.getActivity(), controller);
                        }
                    })
                    .b(new c_2() {

                        // 此时界面正好运行中,并且没有强退,则可以愉快执行
                        @Override
                        public void call(Object pageOfJpushListItemGsonObjectResult) {

                            handleResult((GsonObjectResult<PageOfNewsListItem>) pageOfJpushListItemGsonObjectResult);
                        }

                        private void handleResult(GsonObjectResult<PageOfNewsListItem> result) {

                            if (isResultError2(result)) return;
                            PageOfNewsListItem pageOfNewsListItem = result.getData();
                            Logger.log(TAG, "---count--->" + pageOfNewsListItem.getCount()
                                    + "---pageTotal--->" + pageOfNewsListItem.getPageTotal());
                            List<PageOfNewsListItem.ListBean> listBeanList = result.getData().getList();
                            // Page 1 either replaces or inserts depending on refreshing, and the
                            // adapter's return value becomes controller.position. Later pages
                            // append and leave position unchanged.
                            if (pageIndex == 1) {

                                if (refreshing) {
                                    if (listBeanList == null || listBeanList.size() == 0) {
                                        // A null or empty first page shows the empty state but is
                                        // still passed to replaceItems. Check boxes are hidden
                                        // only when the list has items.
                                        controller.showEmptyState(true);
                                    } else {
                                        adapter.setCheckBoxesVisible(false);
                                    }
                                    controller.position = adapter.replaceItems(listBeanList);
                                } else {
                                    controller.position = adapter.insertNewItems(listBeanList);
                                }
                            } else {
                                adapter.appendItems(listBeanList);
                            }
                            controller.finishRefresh();
                        }
                    }, new c_2() {

                        protected void handleError(Throwable error) {
                            // job抛出异常后输出异常信息
                            Logger.log(TAG, error.getMessage());

                            // Errors log, step a raised pageIndex back and end the refresh;
                            // position keeps its value.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            controller.finishRefresh();
                        }

                        @Override
                        public void call(Object throwable) {

                            handleError((Throwable) throwable);
                        }
                    });
            subscriptions.a(subscription);
        }
    }

    /**
     * ids is passed unchanged to buildElecBulkDelsCollectionUrl. When offline, only a toast is
     * shown and the callback is not called.
     */
    public void deleteCollections(String ids) {

        if (!OkUtils.checkNetState(MyApplication.getInstance())) {

            // 显示无网络提示框
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        } else {

            IdsVP idsVP = ElecApiManager.buildElecBulkDelsCollectionUrl(ids);
            o subscription = ElecApiManager.getElecCollection()
                    .onElecBulkDelsResult(idsVP)
                    .d(d.i.c_2.e())
                    .a(d.a.b.a_2.a())
                    .l(new p() {

                        // job执行完毕后显示数据到recyclerView,该过程要求fragment依然存活
                        @ae(b = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public Boolean call(Object objectGsonObjectResult) {

                            return OkUtils.isFragmentLive(controller.getActivity(), controller);
                        }
                    })
                    .b(new c_2() {

                        // 此时界面正好运行中,并且没有强退,则可以愉快执行
                        @Override
                        public void call(Object objectGsonObjectResult) {

                            handleResult((GsonObjectResult<Integer>) objectGsonObjectResult);
                        }

                        private void handleResult(GsonObjectResult<Integer> result) {

                            // A missing result, data or status shows the delete-failed toast
                            // without calling the callback, unlike a thrown error, which calls
                            // onFailure first.
                            if (result == null || result.getData() == null || result.getStatus() == null) {
                                CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.deleteFail);
                                return;
                            }
                            // A non-200 status shows the server's message and likewise skips the
                            // callback, so onSuccess fires only for a complete 200 response.
                            if (result.getStatus().getCode() != 200) {
                                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
                            } else {
                                callback.onSuccess();
                            }
                        }
                    }, new c_2() {

                        protected void handleError(Throwable error) {
                            // onFailure runs before the toast, and both happen only on the error
                            // path.
                            callback.onFailure();
                            CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.deleteFail);
                        }

                        @Override
                        public void call(Object o) {

                            handleError((Throwable) o);
                        }
                    });
            subscriptions.a(subscription);
        }
    }
}
