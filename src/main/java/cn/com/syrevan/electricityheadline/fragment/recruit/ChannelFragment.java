/*
 * Shows one channel's job list, with pull-to-refresh and paged loading from the recruit job
 * search. newInstance or updateChannel put the channel id and page type in the arguments, and
 * onCreateView reads them and calls loadJobs(0). The XRecyclerView callbacks call loadJobs again,
 * with 0 for a refresh or the current item count for the next page. Each request carries this
 * page's tag, so onDestroyView can cancel it, and captures loadGeneration, so replies started
 * before a channel switch are dropped. finishLoading and showEmptyIfNeeded end every success or
 * error, so the list's spinners stop and the empty layout matches the adapter.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.IndustryOrRegionActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.HomeJobAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SearchBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * One page of IndustryOrRegionActivity: the jobs of one industry (CompanyType) or one region
 * (CityID), from the job search, newest first, 15 a page. A tap opens the job.
 */
public class ChannelFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private static final String SEARCH_URL = "https://api.recruit-portal.example/api/JobSearchV3_0?PostData=";
    private static final int PAGE_SIZE = 15;
    private static final String ARG_ID = "channelId";
    private static final String ARG_TITLE = "channelTitle";
    private static final String ARG_PAGE_TYPE = "pageType";

    /**
     * hashCode makes the tag unique per instance, so cancelling one page's requests leaves other
     * pages' requests running.
     */
    private final String tag = ChannelFragment.class.getSimpleName() + hashCode();
    private int channelId;
    private String pageType;
    private XRecyclerView recyclerView;
    private View emptyView;
    private HomeJobAdapter adapter;
    /**
     * Only onLoadMore sets this, so finishLoading calls loadMoreComplete after a load-more and
     * never after a refresh.
     */
    private boolean loadingMore;
    /**
     * Bumped whenever the channel changes; a reply whose captured value differs belongs to the old
     * channel and is ignored.
     */
    private int loadGeneration;

    public static ChannelFragment newInstance(int channelId, String title, String pageType) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, channelId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Points this page at another channel (the pager may hand an existing page a new position);
     * a shown page reloads when the channel changed.
     */
    public void updateChannel(int channelId, String title, String pageType) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // MIN_VALUE as the default makes a page with no stored id count as changed for any real
        // id.
        boolean changed = args.getInt(ARG_ID, Integer.MIN_VALUE) != channelId
                || !TextUtils.equals(args.getString(ARG_PAGE_TYPE), pageType);
        args.putInt(ARG_ID, channelId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_PAGE_TYPE, pageType);
        // Arguments can only be set before the state is saved; when the fragment already has a
        // bundle, the puts above changed that bundle in place.
        if (getArguments() == null && !isStateSaved()) {
            setArguments(args);
        }
        this.channelId = channelId;
        this.pageType = pageType;
        // recyclerView is non-null only between onCreateView and onDestroyView, so a page without
        // a view just stores the channel and loads it in onCreateView.
        if (changed && recyclerView != null) {
            // Order matters: the generation bump discards replies in flight, the spinners stop,
            // and the old rows go before the first page of the new channel is requested.
            loadGeneration++;
            finishLoading();
            adapter.setData(null);
            loadJobs(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fragment_channel, container, false);
        Bundle args = getArguments();
        if (args != null) {
            channelId = args.getInt(ARG_ID);
            pageType = args.getString(ARG_PAGE_TYPE);
        }
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.layoutEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        adapter = new HomeJobAdapter(getActivity(), 0);
        adapter.setOnJobClickListener(new HomeJobAdapter.OnJobClickListener() {
            @Override
            public void onJobClick(View v, ItemJobBean bean) {
                bean.setRead(true);
                Intent intent = new Intent(getActivity(), CompJobDetailsActivity.class);
                intent.putExtra("key_job_id", bean.getJobID() + "");
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        loadJobs(0);
        return view;
    }

    /** Asks for the channel's jobs from row offset on; 0 replaces the list. */
    private void loadJobs(final int offset) {
        final int generation = loadGeneration;
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<Integer> cities = new ArrayList<>();
        ArrayList<String> industries = new ArrayList<>();
        // Industry pages filter by CompanyType with the id as a string, and any other page type
        // filters by CityID with the id as a number, e.g. id 12 gives CompanyType ["12"] or CityID
        // [12].
        if (TextUtils.equals(pageType, IndustryOrRegionActivity.PAGE_TYPE_INDUSTRY)) {
            industries.add("" + channelId);
        } else {
            cities.add(channelId);
        }
        map.put("CityID", cities);
        map.put("CompanyID", "-1");
        map.put("CompanyNatureID", new ArrayList<String>());
        map.put("CompanyType", industries);
        map.put("JobEducationID", new ArrayList<Integer>());
        map.put("WorkYear", new ArrayList<Integer>());
        map.put("SearchCityID", 0);
        map.put("SearchType", 5);
        map.put("SearchContent", "");
        map.put("OperationSourceSite", "");
        map.put("Pre_taxMonthlyPayMax", 100);
        map.put("Pre_taxMonthlyPayMin", 1);
        map.put("NowShowRowCount_Company", 0);
        // The offset is the count of jobs already shown, and company results are switched off with
        // a page size of 0.
        map.put("NowShowRowCount_Job", offset);
        map.put("PageSize_Job", PAGE_SIZE);
        map.put("PageSize_Company", 0);
        map.put("SortType", 1);
        // The map is signed with the stored key and token and appended to the query; the form
        // params are null, so only HttpClient's recruit params go in the body.
        String url = SEARCH_URL + DateUtils.buildPostData(map, DateUtils.getPostKey(getActivity()), DateUtils.getPostToken(getActivity()));
        HttpClient.recruitPost(getActivity(), url, null, tag, new JsonCallback<RecruitCommonBean<SearchBean>>(
                TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{SearchBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A reply from before the last channel change must not touch the list of the new
                // channel.
                if (generation != loadGeneration) {
                    return;
                }
                finishLoading();
                showEmptyIfNeeded();
            }

            @Override
            public void onResponse(RecruitCommonBean<SearchBean> response, int id) {
                if (generation != loadGeneration) {
                    return;
                }
                // A missing response, a state other than 1 or missing result data all count as no
                // jobs.
                ArrayList<ItemJobBean> jobs = response != null && response.getState() == 1 && response.getResultData() != null
                        ? response.getResultData().getJobResult() : null;
                // Offset 0 replaces the list, even with null when the search failed, and
                // re-enables loading more; a later page only appends when it has rows.
                if (offset == 0) {
                    adapter.setData(jobs);
                    recyclerView.setNoMore(false);
                } else if (jobs != null && jobs.size() > 0) {
                    adapter.addData(jobs);
                }
                // A page shorter than PAGE_SIZE ends the list, e.g. 9 rows of 15. For offset 0
                // this is not applied, so a short first page still allows one load-more, which
                // returns no rows and then sets no-more.
                boolean noMore = jobs == null || jobs.size() < PAGE_SIZE;
                finishLoading();
                if (noMore && offset > 0) {
                    recyclerView.setNoMore(true);
                }
                showEmptyIfNeeded();
            }
        });
    }

    private void finishLoading() {
        // Once onDestroyView has run the list is gone, so late calls do nothing.
        if (recyclerView == null) {
            return;
        }
        recyclerView.refreshComplete();
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        loadingMore = false;
    }

    private void showEmptyIfNeeded() {
        if (emptyView != null) {
            // This counts the adapter, which after a failed first-page error still holds the
            // earlier rows; the empty layout shows only when there are none.
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        loadJobs(0);
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // The next page starts after the rows the adapter holds, e.g. 30 shown gives offset 30.
        loadJobs(adapter.getItemCount());
    }

    @Override
    public void onDestroyView() {
        // This page's pending requests are cancelled before the view goes, and clearing
        // recyclerView makes updateChannel and finishLoading treat the page as having no view.
        HttpClient.cancelTag(tag);
        recyclerView = null;
        super.onDestroyView();
    }
}
