/*
 * Shows one channel's posts as a paged, pull-to-refresh list, with a header that switches between
 * latest and hottest order and offers an entry for posting a question. The channel comes from the
 * CHANNEL_BEAN argument. requestList posts the page, channel id and order to the home-list
 * endpoint, and onResponse parses the reply and hands it to handleListResult. listType records
 * which action started the pending request, so the result handler and onError know whether to
 * replace rows, append them, or close the refresh or load-more indicator. pageIndex and cacheKey
 * are advanced only by a successful non-empty page, and together they drive later load-more
 * requests.
 */
package gfq.home.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.BaseFragment;
import gfq.home.request.RequestBuilder;
import gfq.home.entity.GFQHomeListBean;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.send.GfEditActivity;
import gfq.home.utils.DetailToListUpdateUtils;
import gfq.home.utils.ListItemClickUtils;
import gfq.home.utils.StatisticsUtils;
import gfq.home.utils.type.LoadType;
import gfq.home.utils.http.HttpClient;
import gfq.home.utils.listener.TouchClickListener;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GfListFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, XRecyclerView.LoadingListener, ListItemClickUtils.OnListItemPositionListener {

    private XRecyclerView recyclerView;
    private ChannelBean2 channelBean;
    private LinearLayoutManager layoutManager;
    private GfqListAdapter adapter;
    private RadioGroup radioGroup;
    /**
     * Key returned with the last non-empty page. It is sent with every request past page one, and
     * while it is still empty onLoadMore stops paging instead of requesting.
     */
    private String cacheKey;

    /**
     * Next page to request. It is reset to 1 by a refresh or an ordering change and incremented
     * after each non-empty page.
     */
    private int pageIndex = 1;
    private int order = 0;//0最新1最热
    /**
     * Adapter position of the last clicked item, set by onClickPosition and used when request 1007
     * returns to update that row.
     */
    private int position;
    /**
     * Which action issued the pending request; handleListResult and onError branch on it.
     */
    private LoadType listType = LoadType.TYPE_NEW;

    private LinearLayout emptyContainer;
    private ImageView noDataImage;
    private TextView noDataText1, noDataText2;

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is inherited and onPause clears it, so this reload runs only on a resume for
        // which it has been set again since the last pause.
        if (needRefresh) {
            refreshList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gfq_list;
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rv_gfq_list);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        noDataImage = (ImageView) rootView.findViewById(R.id.ivNoData);
        noDataText1 = (TextView) rootView.findViewById(R.id.tvNoData1);
        noDataText2 = (TextView) rootView.findViewById(R.id.tvNoData2);
        noDataImage.setImageResource(cn.com.syrevan.hb.R.mipmap.ic_empty_comment);

        // Tapping the empty or error placeholder retries the load (see onClick).
        emptyContainer.setOnClickListener(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // The channel to show is passed as a serializable argument under CHANNEL_BEAN.
            channelBean = (ChannelBean2) getArguments().getSerializable("CHANNEL_BEAN");
        }
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        // The header holds the channel info and the latest/hottest radio group, whose change
        // listener is this fragment.
        recyclerView.addHeaderView(createHeaderView());

        adapter = new GfqListAdapter(getActivity(), true);
        // ListItemClickUtils handles item actions and reports the clicked position back through
        // onClickPosition.
        adapter.setItemActionListener(new ListItemClickUtils(this).setPositionListener(this));
        recyclerView.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void onResponse(int reqId, String requestUrl, String resultString) {
        if (requestUrl.equals(ApiUrls.HOME_LIST)) {
            // Builds the generic type CommonBean<GFQHomeListBean> so Gson can deserialize the
            // wrapped payload; a plain class literal would lose the type argument to erasure.
            Type type = TypeUtils.newParameterizedType(CommonBean.class, GFQHomeListBean.class);
            CommonBean<GFQHomeListBean> bean = new Gson().fromJson(resultString, type);
            handleListResult(bean);
        }
    }

    @Override
    public void onError(int reqId, String requestUrl) {
        // The placeholder appears only if the adapter holds no rows, so a failed refresh or
        // load-more keeps the existing rows visible.
        showEmptyView("网络连接失败", "点击重新获取数据");
        // Each load type owns a different indicator: the loading indicator for NEW and HOT, that
        // indicator plus the pull header for REFRESH, and the footer for LOADMORE.
        if (listType == LoadType.TYPE_NEW || listType == LoadType.TYPE_HOT) {
            dismissLoading();
        } else if (listType == LoadType.TYPE_REFRESH) {  //下拉刷新状态
            dismissLoading();
            recyclerView.refreshComplete();
        } else if (listType == LoadType.TYPE_LOADMORE) { //加载更多状态
            recyclerView.loadMoreComplete();
        }
    }

    public View createHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_home_list_view, null);
        radioGroup = (RadioGroup) headerView.findViewById(R.id.rb_act_user_home_list);
        ImageView ivLogo = (ImageView) headerView.findViewById(R.id.iv_gfq_logo);
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_gfq_head_channel_name);
        TextView tvDetail = (TextView) headerView.findViewById(R.id.tv_gfq_head_channel_detail);
        LinearLayout linAdd = (LinearLayout) headerView.findViewById(R.id.lin_gfq_zhaopin);
        linAdd.setOnTouchListener(new TouchClickListener() {
            @Override
            public void onTouchClick(View view) {
                StatisticsUtils.onEvent(getActivity(), null, "icon点击", channelBean.getTitle() + " | icon");
                gotoAddQuestion();
            }
        });
        View headLine = headerView.findViewById(R.id.view_head_line);
        // Hides the post entry and its divider when the channel lacks either a detail text or a
        // logo.
        if (TextUtils.isEmpty(channelBean.getDetail()) || TextUtils.isEmpty(channelBean.getLogo())) {
            linAdd.setVisibility(View.GONE);
            headLine.setVisibility(View.GONE);
        }
        if (channelBean != null) {
            tvName.setText(channelBean.getTitle());
            tvDetail.setText(channelBean.getDetail());
            ImageLoader2.getInstance().loadImage(channelBean.getLogo(), ivLogo, cn.com.syrevan.hb.R.mipmap.ic_gfq_default);
        }
        radioGroup.setOnCheckedChangeListener(this);
        return headerView;
    }

    /**
     * Gates posting. A user who is not logged in is sent to login, and one whose phone fails the
     * phone-number check is sent to phone binding, both with request 10010. onActivityResult
     * re-runs this method on RESULT_OK, so each check is repeated until the editor finally opens
     * with request 10003.
     */
    private void gotoAddQuestion() {
        if (channelBean != null) {
            if (!UserSession.isLogin()) {
                Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intentLogin, 10010);
            } else if (!ToastUtils.isPhoneNumber(UserSession.getPhone())) {
                Intent intentBindingPhone = new Intent(getActivity(), BindingPhone1Activity.class);
                intentBindingPhone.putExtra("tag", GfHomeFragment.class.getSimpleName());
                startActivityForResult(intentBindingPhone, 10010);
            } else {
                Intent intent = new Intent(getActivity(), GfEditActivity.class);
                intent.putExtra("GFQ_ENUM_TYPE", "GFQ_ADD_QUESTION");
                intent.putExtra("CHANNEL_BEAN", channelBean);
                startActivityForResult(intent, 10003);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh restarts at page 1 in the current order, and page 1 is sent without
        // the cache key.
        listType = LoadType.TYPE_REFRESH;
        pageIndex = 1;
        requestList(pageIndex, order);
    }

    @Override
    public void onLoadMore() {
        // No cache key means no page has loaded yet, so the footer is switched to no-more instead
        // of sending another request.
        if (TextUtils.isEmpty(cacheKey)) {
            recyclerView.setNoMore(true);
        } else {
            listType = LoadType.TYPE_LOADMORE;
            requestList(pageIndex, order);
        }
    }

    /**
     * Applies a parsed reply. A 200 status with a non-empty list stores its cache key, advances
     * pageIndex, and by listType either replaces the rows (NEW, HOT, REFRESH) or appends them
     * (LOADMORE). An empty list or any other status ends a load-more with no-more; otherwise it
     * shows the placeholder with the 暂无数据 or 网络连接失败 text.
     */
    public void handleListResult(CommonBean<GFQHomeListBean> result) {
        dismissLoading();
        if (result.getStatus().getCode() == 200 && result.getData() != null) {
            if (result.getData().getList() != null && result.getData().getList().size() != 0) {
                hideEmptyView();
                cacheKey = result.getData().getCachekey();
                // Example: once page 1 arrives pageIndex becomes 2, so the next onLoadMore
                // requests page 2 together with this cache key.
                pageIndex++;
                switch (listType) {
                    case TYPE_NEW:
                    case TYPE_HOT:
                        adapter.setData(result.getData().getList());
                        adapter.notifyDataSetChanged();
                        dismissLoading();
                        break;
                    case TYPE_REFRESH:
                        adapter.setData(result.getData().getList());
                        adapter.notifyDataSetChanged();
                        recyclerView.refreshComplete();
                        break;
                    case TYPE_LOADMORE:
                        adapter.addData(result.getData().getList());
                        adapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();
                        break;
                    default:
                        break;
                }
            } else { //列表为空
                // During a load-more, an empty page means the end was reached, and the rows
                // already shown stay as they are.
                if (listType == LoadType.TYPE_LOADMORE) {
                    recyclerView.setNoMore(true);
                } else {
                    showEmptyView("暂无数据", "点击重新获取数据");
                    dismissLoading();
                    if (listType == LoadType.TYPE_REFRESH) {
                        recyclerView.refreshComplete();
                    }
                }
            }
        } else {
            if (listType == LoadType.TYPE_LOADMORE) {
                recyclerView.setNoMore(true);
            } else {
                showEmptyView("网络连接失败", "点击重新获取数据");
                dismissLoading();
                if (listType == LoadType.TYPE_REFRESH) {
                    recyclerView.refreshComplete();
                }
            }
        }
    }

    /**
     * Posts the list query with pageindex, channel and order, and adds cachekey from page 2 on.
     * channelBean must be non-null here. The reply comes back through onResponse, which matches it
     * by the home-list URL, or through onError.
     */
    private void requestList(int pageIndex, int order) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("channel", channelBean.getId());
        params.put("order", String.valueOf(order));
        if (pageIndex > 1) {
            params.put("cachekey", cacheKey);
        }
        HttpClient.post(this, new RequestBuilder().setUrl(ApiUrls.HOME_LIST).setTag(GfListFragment.class.getSimpleName()).setParams(params));
    }

    /**
     * Scrolls back to the top and then triggers the recycler view's refresh. The null check lets
     * callers invoke this before the views exist.
     */
    public void refreshList() {
        if (recyclerView != null) {
            // Skipped when the first visible position is already 1. scrollToPositionWithOffset(0,
            // 0) also lines the first item's top edge up with the top of the list.
            if (layoutManager.findFirstVisibleItemPosition() != 1) {
                recyclerView.scrollToPosition(0);
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            recyclerView.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1007:
                // Applies the result of request 1007 to the row recorded by onClickPosition.
                DetailToListUpdateUtils utils = new DetailToListUpdateUtils(this, adapter, data, position);
                utils.refreshList();
                break;
            case 10003:
                if (getParentFragment() != null) {
                    // The editor's result is forwarded to the parent fragment to handle.
                    getParentFragment().onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 10010:
                // Only a successful login or binding retries gotoAddQuestion; a cancelled one
                // leaves the user on this list.
                if (resultCode == Activity.RESULT_OK) {
                    gotoAddQuestion();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        switch (checkId) {
            //最新点击
            case R.id.rb_act_home_new:
                StatisticsUtils.onEvent(getActivity(), null, "最新点击", channelBean.getTitle() + " | 最新");
                // Switching order restarts from page 1 and clears no-more so paging works again.
                // It also shows the loading indicator, which handleListResult or onError
                // dismisses.
                order = 0;
                pageIndex = 1;
                listType = LoadType.TYPE_NEW;
                recyclerView.setNoMore(false);
                showLoading();
                requestList(pageIndex, order);
                break;
            //最热点击
            case R.id.rb_act_home_hot:
                StatisticsUtils.onEvent(getActivity(), null, "最热点击", channelBean.getTitle() + " | 最热");
                order = 1;
                pageIndex = 1;
                listType = LoadType.TYPE_HOT;
                recyclerView.setNoMore(false);
                showLoading();
                requestList(pageIndex, order);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPosition(int position) {
        this.position = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击重新获取数据
            case R.id.emptyContainer:
                showLoading();
                refreshList();
                break;
        }
    }

    public void showEmptyView(String strNoData1, String strNoData2) {
        // Shows the placeholder and hides the list only when no rows are loaded; otherwise the
        // call changes nothing.
        if ((adapter.getData() == null || adapter.getData().size() == 0)) {
            noDataText1.setText(strNoData1);
            noDataText2.setText(strNoData2);
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every non-empty page to undo a placeholder shown earlier.
     */
    public void hideEmptyView() {
        emptyContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
