/*
 * Signed-in user's own media page, showing a list of their news loaded ten items per page along
 * with the profile introduction that the adapter displays. onCreate reads the user id from
 * UserPrefs, builds the list, then starts the profile request and the first page request. Each
 * successful page is appended to newsItems, which the adapter holds. The refreshing and
 * loadingMore flags decide which pull indicator finishRefresh closes. The introduction is also
 * saved to UserPrefs so that onRestart can show it again without a new request.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.item.GetMyNewsListBean;
import cn.com.syrevan.environment.model.bean.item.VuserInfoBean;
import cn.com.syrevan.environment.view.adapter2.MediaAdapter;
import cn.com.syrevan.environment.view.holder.UniversalItemDecoration;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.android.a.a.t;
import com.android.a.a.u;
import com.android.a.m;
import com.android.a.n;
import com.android.a.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  媒体号界面
 */
public class MediaPageActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private static final String PARAM_KEY = "param";

    private TextView titleLeftText;
    private TextView titleMidText;
    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private MediaAdapter adapter;
    /**
     * Every page fetched so far, in order. It is the list given to MediaAdapter, so appending here
     * is what grows the visible list.
     */
    private List<ItemsBean> newsItems;//新闻数据

    private String userId;

    private GetMyNewsListBean newsListBean;
    /**
     * Items of the latest page only, replaced on each response.
     */
    private List<ItemsBean> pageItems;//每一页的数据
    /**
     * 1-based page number sent as pageindex. It is advanced before a load-more request and rolled
     * back if that request fails.
     */
    private int pageIndex = 1;

    /**
     * Starts true so the first finishRefresh after onCreate's initial load closes the refresh
     * indicator.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;

    public static void start(Context context, int param) {
        Intent intent = new Intent(context, MediaPageActivity.class);
        intent.putExtra(PARAM_KEY, param);//保存起来的是int类型
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_page);
        // userId must be set before loadUserInfo and loadNewsList, because both put it into their
        // URLs.
        userId = UserPrefs.getId();
        initViews();
        setListeners();
        loadUserInfo();
        loadNewsList();
    }


    private void initViews() {
        titleLeftText = (TextView) findViewById(R.id.titlebar_head_left_tv);
        titleMidText = (TextView) findViewById(R.id.titlebar_head_mid_tv);
        titleLeftText.setText("我的");
        titleMidText.setText("");
        newsItems = new ArrayList<>();
        pageItems = new ArrayList<>();
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(R.id.mRecyclerView);
        // Pull-down is switched off on the list; further pages come through onLoadMore.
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
        adapter = new MediaAdapter(this, newsItems);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new MediaAdapter.MediaClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Looks up the clicked item in newsItems by the position the adapter reports and
                // opens its detail page by id.
                int id = newsItems.get(position).getId();
                NewsDetailActivity.startNewsDetailBySource(MediaPageActivity.this, 0, "0", id + "");
            }
        });
    }

    //获取用户简介
    private void loadUserInfo(){
        m queue = u.a(this);
        String mediaUrl = "https://api.media-news.example/api/User/VUserInfo?userid=" + userId;
        t stringRequest = new t(mediaUrl,
                new n.b_2<String>() {
                    @Override
                    public void a(String response) {
                        // A VuserInfoBean built from the response supplies the introduction, which
                        // is saved in UserPrefs and handed to the adapter as the signature. The
                        // other callback below has an empty body, so nothing on screen changes in
                        // that case.
                        com.b.a.f gson = new com.b.a.f();
                        VuserInfoBean vuserInfoBean = gson.a(response, VuserInfoBean.class);//成功
                        UserPrefs.setIntroduce(MediaPageActivity.this,vuserInfoBean.getData().getIntroduce());
                        String introduce = vuserInfoBean.getData().getIntroduce();
                        adapter.setSignature(introduce);
                    }
                }, new n.a_2() {
            @Override
            public void a(s error) {
            }
        }) {
            // Builds a fresh map of appid, token, the stored vtoken, a timestamp, sign and the
            // device id from UserPrefs each time it is called, so vtoken and timestamp are always
            // current.
            @Override
            public Map<String, String> b() throws com.android.a.a_2 {
                Map<String, String> map = new HashMap<>();
                map.put("appid", "YOUR_APP_ID");
                map.put("token", "YOUR_TOKEN");
                map.put("vtoken",UserPrefs.getVToken());
                map.put("timestamp", CommonUtils.getTimestampDigits());
                map.put("sign", "sign_abc");
                String deviceId = UserPrefs.getOpenidUuid();
                map.put("deviceId",deviceId);
                return map;
            }
        };
        queue.a(stringRequest);
        queue.a();
    }

    //获取我的新闻列表
    public void loadNewsList() {
        // For userId 42 and pageIndex 2 the URL ends in userid=42&pageindex=2&pagesize=10.
        String subUrl = userId + "&pageindex=" + pageIndex + "&pagesize=10";
        String url = "https://api.media-news.example/api/News/GetMyNewsList?userid=" + subUrl;
        RequestHelper.sendGetRequest(this, url, "get", new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
            @Override
            public void onSuccess(String response) {
                Log.d("LxMsg", "成功." + response.toString());
                com.b.a.f gson = new com.b.a.f();
                newsListBean = gson.a(response, GetMyNewsListBean.class);//成功
                pageItems = newsListBean.getData().getList();//成功获取静态页数据
                // Appends rather than replaces, so each page adds to what is already listed. The
                // total count goes to the adapter as a string.
                newsItems.addAll(pageItems);
                adapter.setItems(newsItems,newsListBean.getData().getCount()+"");
                finishRefresh();//回收刷新事件
            }

            @Override
            public void onError(s volleyError) {
                // A failed load-more undoes the page advance so the next pull asks for the same
                // page again. For example, a failed move from page 3 to 4 leaves pageIndex at 3.
                if (loadingMore) {
                    pageIndex--;
                }
                finishRefresh();//回收刷新事件
            }
        });
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Shows the introduction currently saved in UserPrefs when the screen comes back, without
        // a network call.
        adapter.setSignature(UserPrefs.getIntroduce());
    }
    @Override
    public void onClick(View v) {
        // Handles only the title's left text, which goes back; other ids are ignored.
        switch (v.getId()) {
            case R.id.titlebar_head_left_tv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Only raises the flag so the next finishRefresh closes the refresh indicator; it starts
        // no request.
        refreshing = true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The flag is set before the request so that the error path and finishRefresh know this
        // was a load-more.
        loadingMore = true;
        pageIndex++;//定位到key位为下一页
        loadNewsList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes whichever indicators are active, then clears both flags so a later response does not
     * close them again.
     */
    public void finishRefresh() {
        if(refreshing){
            refreshLayout.refreshFinish(0);
        }
        if(loadingMore){
            refreshLayout.loadMoreFinish(0);
        }
        refreshing=false;
        loadingMore=false;
    }
}
