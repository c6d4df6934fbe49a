/*
 * Another user's media page, opened with that user's id and the text to show as the back label. It
 * loads the user's profile, and their news ten items per page, into MediaProfileAdapter. It also
 * lets the viewer follow or unfollow that user through FollowsPresenter. The adapter reports
 * clicks with an action id that picks between unfollow, follow and opening a news item. Follow
 * results come back through the presenter's listeners and update the adapter's follow state.
 * Paging keeps pageIndex, refreshing and loadingMore the same way the owner's page does, and
 * checks the network before each request.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.presenter.FollowsPresenter;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.model.bean.VisitMediaPageNewsListBean;
import cn.com.syrevan.environment.model.bean.VisitMediaPageUserInfoBean;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.view.adapter.MediaProfileAdapter;
import cn.com.syrevan.environment.view.holder.UniversalItemDecoration;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.android.a.s;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体号访问界面
 */
public class MediaPageVisitActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    private static final String VISIT_USER_ID_KEY ="visitUserId";
    private static final String BACK_PRESS_TEXT_KEY ="backPressText";

    private TextView titleLeftText;
    private TextView titleMidText;
    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private FollowsPresenter followPresenter;//关注(取消)
    private MediaProfileAdapter adapter;
    private List<ItemsBean> newsItems;//新闻数据

    /**
     * Id of the user being viewed. It is -1 when the launching intent lacks it, and that value is
     * still used in the URLs.
     */
    private int visitUserId;
    /**
     * Shown as the left title text; null when the extra is absent.
     */
    private String backPressText;
    private int pageIndex = 1;
    /**
     * Starts true so the first finishRefresh after the initial load closes the refresh indicator.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;

    /**
     * Callers pass the viewed user's id and the label for the back text; both are read back in
     * onCreate.
     */
    public static void start(Context context,int visitUserId, String backPressText) {
        Intent intent = new Intent(context, MediaPageVisitActivity.class);
        intent.putExtra(VISIT_USER_ID_KEY, visitUserId);
        intent.putExtra(BACK_PRESS_TEXT_KEY, backPressText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_page);
        // Extras are read before initViews, which puts backPressText into the title.
        visitUserId = getIntent().getIntExtra(VISIT_USER_ID_KEY,-1);
        backPressText =getIntent().getStringExtra(BACK_PRESS_TEXT_KEY);
        initViews();
        setListeners();
        loadUserInfo();
        loadNewsList();
    }


    private void initViews() {
        titleLeftText = (TextView) findViewById(R.id.titlebar_head_left_tv);
        titleMidText = (TextView) findViewById(R.id.titlebar_head_mid_tv);
        titleLeftText.setText(backPressText);
        titleMidText.setText("");
        newsItems = new ArrayList<>();
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(R.id.mRecyclerView);
        recyclerView.setCanPullDown(false);
        //设置刷新监听
        refreshLayout.setOnRefreshListener(this);
        //设置 recycler布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //添加设置RecycleView Decoration 装饰模式
        recyclerView.addItemDecoration(new UniversalItemDecoration(MyApplication.getInstance()));
        //上拉下拉设置adapter
        adapter = new MediaProfileAdapter(this, newsItems);
        recyclerView.setAdapter(adapter);
        // Created after the adapter; setListeners then registers the add and delete callbacks on
        // it.
        followPresenter = new FollowsPresenter(subscriptions, this);
    }

    private void setListeners() {
        adapter.setClickListener(new MediaProfileAdapter.ItemClickListener() {
            @Override//position表示点击下标，action表示点击行为
            public void onClick(View view, int position, int action) {
                // The action is a string resource id chosen by the adapter. already_attention
                // means the viewer already follows, so the click unfollows; attention follows;
                // none opens the news item at position. Any other value does nothing.
                switch (action) {
                    case R.string.already_attention://取消关注
                        followPresenter.deleteFollow(visitUserId);
                        break;
                    case R.string.attention://关注
                        followPresenter.addFollow(visitUserId);
                        break;
                    case R.string.none://跳往新闻详情页并传递参数
                        int id = newsItems.get(position).getId();
                        NewsDetailActivity.startNewsDetailBySource(MediaPageVisitActivity.this, 0, "", id + "");
                        break;
                }
            }
        });
        followPresenter.setAddListener(new FollowsPresenter.AddListener() {//添加（关注）
            @Override
            public void onAdded(GsonObjectResult<Boolean> isFollowBoolean) {//添加关注后要做的事情
                // The adapter is marked as followed only when the server answers true; a false
                // answer leaves the current state.
                if (isFollowBoolean.getData()) {
                    adapter.setFollower(isFollowBoolean.getData());//这里表示是否关注
                }
            }
        });
        followPresenter.setDeleteListener(new FollowsPresenter.DeleteListener() {//删除(取消关注)
            @Override
            public void onDeleted(GsonObjectResult<Boolean> isDeleteBoolean) {//点击取消关注后要做的事
                // A true answer to the unfollow sets the follow state to false; a false answer
                // changes nothing.
                if (isDeleteBoolean.getData()) {
                    adapter.setFollower(!isDeleteBoolean.getData());//这里表示是否关注
                }
            }
        });
    }

    /**
     * Goes back when the clicked view is the left title text; other views are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_head_left_tv:
                onBackPressed();
                break;
        }
    }

    //获取用户信息
    public void loadUserInfo() {
        // Without a network connection, only a warning toast is shown and the profile request is
        // skipped.
        if (!OkUtils.checkNetState(this)) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        } else {
            String subUrl = visitUserId+"";
            String url = "https://api.media-news.example/api/User/VUserInfo?userid="+subUrl;
            RequestHelper.sendGetRequest(this, url, "get", new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                @Override
                public void onSuccess(String response) {
                    LogUtils.d("LxMsg", "成功VisitMediaPageActivity个人信息..." + visitUserId + "..." + response);
                    com.b.a.f gson = new com.b.a.f();
                    VisitMediaPageUserInfoBean userInfoBean = gson.a(response, VisitMediaPageUserInfoBean.class);//成功
                    // The whole parsed bean goes to the adapter, which builds the profile display
                    // from it.
                    adapter.setUserInfo(userInfoBean);
                }

                @Override
                public void onError(s error) {
                    LogUtils.d("LxMsg", "失败VisitMediaPageActivity个人信息......" + error.toString());
                }
            });
        }
    }

    //获取新闻列表
    public void loadNewsList() {
        // When offline, the load-more advance is undone and the indicators are closed straight
        // away, because no response will arrive to close them.
        if (!OkUtils.checkNetState(this)) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            if (loadingMore) {
                pageIndex--;
            }
            finishRefresh();//回收刷新事件
        } else {
            // Same URL shape as the owner's page but with the viewed user's id. For id 7 on page 1
            // it ends in userid=7&pageindex=1&pagesize=10.
            String subUrl = visitUserId + "&pageindex=" + pageIndex + "&pagesize=10";
            String url = "https://api.media-news.example/api/News/GetMyNewsList?userid=" + subUrl;
            RequestHelper.sendGetRequest(this, url, "getMyNewsList", new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                @Override
                public void onSuccess(String response) {
                    LogUtils.d("LxMsg", "成功VisitMediaPageActivity新闻列表..." + visitUserId + "..." + response);
                    com.b.a.f gson = new com.b.a.f();
                    VisitMediaPageNewsListBean userNewsBean = gson.a(response, VisitMediaPageNewsListBean.class);//成功
                    List<ItemsBean> newsList = userNewsBean.getData().getList();//成功获取静态页数据
                    // A null or empty page adds nothing, but setItems still runs with newsItems
                    // and the total count.
                    if (newsList != null && newsList.size() != 0) {
                        newsItems.addAll(newsList);
                    }
                    adapter.setItems(newsItems, userNewsBean.getData().getCount() + "");
                    finishRefresh();//回收刷新事件
                }

                @Override
                public void onError(s error) {
                    LogUtils.d("LxMsg", "失败VisitMediaPageActivity新闻列表......" + error.toString());
                    // A failed load-more rolls pageIndex back so the next pull retries the same
                    // page.
                    if (loadingMore) {
                        pageIndex--;
                    }
                    finishRefresh();//回收刷新事件
                }
            });
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Only raises the flag; it starts no request.
        refreshing = true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // pageIndex is advanced before loadNewsList builds its URL; the error and offline paths
        // step it back.
        loadingMore = true;
        pageIndex++;//定位到key位为下一页
        loadNewsList();
    }

    /**
     * Closes the active indicators and clears both flags, so each flag covers a single request.
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshLayout.refreshFinish(0);
        }
        if (loadingMore) {
            refreshLayout.loadMoreFinish(0);
        }
        refreshing = false;
        loadingMore = false;
    }
}
