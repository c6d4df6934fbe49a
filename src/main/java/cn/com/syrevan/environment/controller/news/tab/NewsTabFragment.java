/*
 * Shows one news category in a pull-to-refresh list, with the category id and title passed as
 * fragment arguments. Loading is handed to a NewsTabPresenter that initViews builds with the
 * adapter and this fragment. A pull-down or pull-up sets a flag and calls the presenter's
 * ensureNetworkConnected or ensureNetworkAvailable. refreshIfNeeded then closes whichever spinner
 * was opened, saves the refresh time and clears both flags. A category id of 1002 marks a special
 * type that calls ensureNetwork on every resume. The first refresh starts on its own from loadData
 * once the view exists, the tab is visible and the adapter has no items yet.
 */
package cn.com.syrevan.environment.controller.news.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseFragment;
import cn.com.syrevan.environment.controller.activity.mine.CityListActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.presenter.NewsTabPresenter;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.TipAnimationHelper;
import cn.com.syrevan.environment.storage.NewsCacheDb;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;
import cn.com.syrevan.environment.view.adapter3.NewsTabAdapter;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import java.util.List;

public class NewsTabFragment extends BaseFragment implements NewsTabPresenter.NewsTabListener,PullToRefreshLayout.OnRefreshListener {

    private static final String TAG = "NewsTabFragment";

    private static final String KEY_ID_TYPE = "id_type";
    private static final String KEY_NEWS_TITLE = "newsTitle";

    private PullToRefreshLayout refreshLayout;
    public PullRecyclerView recyclerView;
    private TextView tipView;               // 刷新提示及刷新日期，记录刷新时间
    private TextView refreshTimeView;       // 刷新提示及刷新日期，记录刷新时间
    private String lastRefreshTime;

    public NewsTabAdapter adapter;         // RecyclerVew 的适配器对象

    private NewsTabPresenter loader;       // 新闻数据加载

    private boolean viewCreated;           // 当前Fragment的View是否创建完

    /**
     * 新闻数据相关
     */

    public int sourceId;

    /**
     * Indexed by the banner click position to read the jump type.
     */
    public List<ItemsBean> items;

    private String typeId;                           // 新闻分类Id

    public String getTypeId() {
        return typeId;
    }

    private String title = "本地";      // 新闻标题

    private boolean isSpecialType;                   // 是否是特殊类型

    /**
     * When true, adapter position 0 is the switch-city header, so card positions are one ahead of
     * their index in getNewsItems.
     */
    public boolean hasHeader;                        // 是否有'切换城市'的头

    /**
     * Starts true, is cleared at the end of refreshIfNeeded, and is set again by each pull-down.
     */
    private boolean shouldRefresh = true;            // 是否需要刷新

    private boolean loadingMore = false;             // 是否正在加载更多


    /**
     * 当新闻类型不定时，需要做的操作
     */

    public void setTypeAndTitle(int type,String title){
        // Changes typeId at once but stores the title only in the arguments. The adapter and
        // presenter built in initViews keep the values they were created with. Without arguments,
        // only typeId changes.
        typeId = String.valueOf(type);
        Bundle arguments = getArguments();

        if(arguments != null){
            arguments.putString(KEY_ID_TYPE,String.valueOf(type));
            arguments.putString(KEY_NEWS_TITLE,String.valueOf(title));
        }
    }

    /**
     * Creates the tab. onCreate and initViews parse the type with Integer.valueOf, so it must be
     * numeric text.
     */
    public static NewsTabFragment newInstance(String type,String title){

        NewsTabFragment tabFragment = new NewsTabFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID_TYPE,type);
        bundle.putString(KEY_NEWS_TITLE,title);

        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if(arguments != null){
            typeId = arguments.getString(KEY_ID_TYPE);
            title = arguments.getString(KEY_NEWS_TITLE);
            // Integer.valueOf throws on non-numeric text, so a bad type fails here rather than
            // later.
            isSpecialType = Integer.valueOf(typeId) == 1002;
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.debug(TAG,"LifeCircle---->onCreateView()--->type--->" + typeId);

        View rootView = inflater.inflate(R.layout.fragment_news_tab, container, false);
        initViews(rootView);
        setItemClickListener();
        setRefreshListener();

        // Set before loadData so that its viewCreated check passes on this first call.
        viewCreated = true;
        loadData();
        return rootView;
    }


    /**
     * 懒加载
     */

    @Override

    protected void loadData() {
        Logger.debug(TAG,"LifeCircle---->lazyLoad()-->type--->" + typeId);
        // Nothing happens until the view exists and the tab is visible, so hidden tabs do not
        // refresh.
        if (!viewCreated || !visibleToUser) {
            return;
        }

        // 如果新闻Items没有数据时，自动刷新
        if ((adapter.getRollPicItems() == null || adapter.getNewsItems() == null)) {
            // Posted so that autoRefresh runs on a later pass of the UI thread instead of inside
            // onCreateView. It fires when either the roll-picture list or the news list in the
            // adapter is still null.
            refreshLayout.post(new Runnable() {
                 @Override

                 public void run() {

                 refreshLayout.autoRefresh();
                }
            });
        }
    }


    @Override

    public void onResume() {
        super.onResume();

        if(isSpecialType){
            loader.ensureNetwork();
        }
    }


    @Override

    public void onPause() {
        super.onPause();
    }


    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 110 is the request code the switch-city header uses to start CityListActivity; results
        // with any other code are ignored.
        if(requestCode == 110 && resultCode == Activity.RESULT_OK){

            // 获取返回的城市名
            String cityName = data.getExtras().getString("addressKeyword");
             Logger.debug(TAG,"城市名称===>" + cityName + "requestCode===>" + requestCode + "resultCode===>" + resultCode);
             // The chosen city name is passed to the presenter as its keyword.
             loader.setKeyword(cityName);

        }
    }


    // 初始化View
    private void initViews(View rootView) {
        refreshLayout = (PullToRefreshLayout) findView(rootView,R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(rootView,R.id.elec_fragment_newstab_recycler_view);
        refreshTimeView = (TextView)findView(rootView,R.id.refresh_time_tv);
        tipView = (TextView) findView(rootView,R.id.tip);

        // 设置RecyclerView的内容由线性展示。
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new NewsTabAdapter.DividerDecoration(MyApplication.getInstance()));

        // 实例化适配器对象
        adapter = new NewsTabAdapter(getActivity(),Integer.valueOf(typeId));
        recyclerView.setAdapter(adapter);  // 设置适配器

        // 初始化加载数据的对象
        loader = new NewsTabPresenter(presenter, this, adapter,this, Integer.valueOf(typeId), title);
    }


    /**
     * 设置点击事件
     */

    private void setItemClickListener(){

        adapter.setSwitchCityListener(new NewsTabAdapter.OnSwitchCityClickListener() {
            @Override

            public void onClick(View v, int position,int type, int id, String title) {

                switch (type) {
                    case R.string.bannerVH:  // 首页轮播图卡片

                       // Every jump type currently takes the default branch, which opens the news
                       // detail with the clicked id as text.
                       int jumpType = items.get(position).getJumpType();
                       switch (jumpType){
                           default:
                               NewsDetailActivity.startNewsDetailBySource(getActivity(), R.string.news_tab, title, id + "");
                               break;
                       }

                        break;
                    // Falls through to the no-image case, so both card kinds mark their item as
                    // read.
                    case R.string.cardVH:    // 有图新闻正常展示条目

                    case R.string.cardNoImgVH:  // 无图新闻正常展示条目

                        // With the header row present, adapter position 3 maps to news item 2.
                        if (hasHeader) {
                            adapter.getNewsItems().get(position - 1).setRead(true);
                        } else {
                            adapter.getNewsItems().get(position).setRead(true);
                        }

                        adapter.notifyDataSetChanged();
                        // The read state is also recorded in NewsCacheDb under the item id and the
                        // numeric category.
                        NewsCacheDb.markAsRead(id, Integer.parseInt(typeId));
                        break;
                    case R.string.switchCity:  // 切换城市标题

                        Intent intent = new Intent(getActivity(),CityListActivity.class);
                        intent.putExtras(new Bundle());
                        startActivityForResult(intent, 110);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 设置刷新监听
     */

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(this);;
    }


    private void updateRefreshTime(String logTime, String viewTime) {
        // Falls back to the current time when no refresh has been stored for this category, so the
        // first pull shows the present moment.
        lastRefreshTime = (String) SharedPrefsHelper.getPref("refreshTime", "NewsTabFragment" + typeId, String.valueOf(System.currentTimeMillis()));
        Logger.debug(TAG, logTime);
        refreshTimeView.setText(viewTime);
    }


    /**
     * 下拉刷新回调
     */

    @Override

    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        shouldRefresh = true;
        // Reads the time of the previous refresh from a key built per category, for example
        // "NewsTabFragment5" for type 5. The view text below is formatted from this value.
        lastRefreshTime = (String) SharedPrefsHelper.getPref("refreshTime", "NewsTabFragment" + typeId, String.valueOf(System.currentTimeMillis()));
        updateRefreshTime("TAG-->NewsTabFragment" + typeId + "onRefresh--->mSaveTime--->" + lastRefreshTime,
                "最后更新: " + CommonUtils.formatNewsTime(lastRefreshTime));

        loader.ensureNetworkConnected();
    }


    /**
     * 上拉加载更多回调
     */

    @Override

    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // Marks that refreshIfNeeded must close the load-more footer.
        loadingMore = true;
        loader.ensureNetworkAvailable(); // 数据加载
    }


    /**
     * 执行刷新各种操作
     */

    public void refreshIfNeeded(){

        // 执行刷新
        if (shouldRefresh) {

            // Only the spinner that was opened is closed: a pull-down sets shouldRefresh and a
            // pull-up sets loadingMore. Both flags are cleared at the end of every call, so a
            // second call without a new pull does nothing.
            refreshLayout.finishRefresh(0);

            // 更新刷新时间
            long newTime = System.currentTimeMillis();
            String newTimeFormatter = String.valueOf(newTime);

            // Stores the finish time in milliseconds as text under the category key, which
            // onRefresh reads back as the last update time.
            SharedPrefsHelper.putPrefPrivate("refreshTime", "NewsTabFragment" + typeId, newTimeFormatter);
            Logger.debug(TAG, "TAG-->NewsTabFragment" + typeId + "onRefresh--->newTime----->" + newTimeFormatter);

            refreshTimeView.setText("最后更新: " + CommonUtils.formatNewsTime(newTimeFormatter));

            // 显示刷新完成信息，动画
            TipAnimationHelper.showTipText(tipView, sourceId, "NewsTabFragment");

        }

        // 执行下拉加载更多
        if (loadingMore) {

            refreshLayout.finishLoadMore(0);
         }

        // 执行相关状态值设置
        shouldRefresh = false;
        loadingMore = false;
    }
}
