/*
 * Base fragment for lists loaded page by page into an XRecyclerView. A subclass calls initList in
 * initViews, then setAdapter with the adapter and the adapter's own row list. It implements
 * loadPage and passes each answer to showPage or showPageError. The loadingMore flag, set by
 * onLoadMore and cleared after every answer, decides two things: whether a page replaces the rows
 * or is appended, and whether an empty page means no rows at all or the end of the list.
 * Pull-to-refresh is off, so only the first request and load-more ask for pages.
 */
package gfq.home.ui.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.BaseFragment;

import java.util.List;

/**
 * The part the paged lists of a user's home share (ArticleListFragment, DynamicFragment,
 * FollowsFragment): the list layout with its empty view, and how a page's answer fills the list.
 * The first page replaces the rows, later pages (pulled up) are appended; an empty page shows the
 * empty view, or ends loading more. Requests are tagged with the subclass's simple name.
 */
abstract class PagedListFragment<T> extends BaseFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView listView;
    private LinearLayout emptyContainer;
    private RecyclerView.Adapter<?> adapter;
    /**
     * The same object the adapter reads, changed in place here, so the adapter must read from it
     * directly.
     */
    private List<T> rows;
    /**
     * True from a pull-up until its answer is handled; false means the next answer is treated as
     * the first page.
     */
    private boolean loadingMore;

    /** Asks for the next page. */
    protected abstract void loadPage();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_gfq_list;
    }

    /** Finds the list; the empty view shows emptyIcon and emptyText. */
    protected void initList(int emptyIcon, String emptyText) {
        listView = (XRecyclerView) rootView.findViewById(R.id.rvCenterGfqList);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        ((ImageView) rootView.findViewById(R.id.ivNoData)).setImageResource(emptyIcon);
        ((TextView) rootView.findViewById(R.id.tvNoData1)).setText(emptyText);
        // Only the first of the two empty-view texts is used.
        rootView.findViewById(R.id.tvNoData2).setVisibility(View.GONE);
    }

    /** Shows adapter in the list; rows is the adapter's own list of rows. */
    protected void setAdapter(RecyclerView.Adapter<?> adapter, List<T> rows) {
        // Needs initList to have run first, since listView is found there.
        this.adapter = adapter;
        this.rows = rows;
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setPullRefreshEnabled(false);
        listView.setLoadingListener(this);
        listView.setAdapter(adapter);
    }

    /** The data of a status-200 answer, or null (also for an answer that does not parse). */
    protected static <D> D parseData(String response, Class<D> dataClass) {
        CommonBean<D> bean = null;
        try {
            bean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonBean.class, dataClass));
        } catch (RuntimeException ignored) {
            // treated like an empty page
        }
        // Example: a status code of 200 with data returns the data; any other code, a missing
        // status, or a body Gson cannot read returns null.
        return bean != null && bean.getStatus() != null && bean.getStatus().getCode() == 200 ? bean.getData() : null;
    }

    /** Shows a page's rows (null: none); returns whether there were any. */
    protected boolean showPage(List<T> list) {
        boolean any = list != null && !list.isEmpty();
        if (!any) {
            if (loadingMore) {
                // An empty later page marks the end, so the footer stops asking for more.
                listView.setNoMore(true);
            } else {
                // An empty first page hides the list and shows the empty view.
                showEmpty(true);
            }
        } else {
            if (loadingMore) {
                rows.addAll(list);
                listView.loadMoreComplete();
            } else {
                // The first page replaces any rows already shown.
                rows.clear();
                rows.addAll(list);
                showEmpty(false);
            }
            adapter.notifyDataSetChanged();
        }
        // Cleared after every answer, so the next answer counts as a first page unless another
        // pull-up comes first.
        loadingMore = false;
        return any;
    }

    /** A page could not be had. */
    protected void showPageError() {
        if (loadingMore) {
            // A failed later page keeps the rows, and the user can pull up again.
            listView.loadMoreComplete();
        } else {
            showEmpty(true);
        }
        loadingMore = false;
    }

    private void showEmpty(boolean empty) {
        emptyContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Refresh is turned off in setAdapter, so this has nothing to do.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with the subclass's simple name, the tag the subclasses put on
        // their requests.
        cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag(getClass().getSimpleName());
    }
}
