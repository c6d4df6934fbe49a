/*
 * Shows a paged, pull-to-load list of the users who praised one object, opened through launch with
 * a praise code and an object id. onCreate builds the views and a request holding the object id, a
 * max-id cursor and a page size, and asks PointPraisePresenter for the first page. The presenter's
 * callback parses the result into PraisedBean and either replaces or appends the adapter's items.
 * The cursor and the firstLoad and loadingMore flags are shared by onLoadMore, the callback and
 * finishRefresh, so each page reuses the request with the latest cursor.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.presenter.PointPraisePresenter;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.model.bean.PraisedBean;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.model.bean.item2.DataItem_7;
import cn.com.syrevan.environment.model.bean.postvp.LongLongIntVP;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;
import cn.com.syrevan.environment.view.list.PraisedAdapter;
import cn.com.syrevan.environment.view.holder.UniversalItemDecoration;

import com.android.a.s;
import com.b.a.f;

import java.util.ArrayList;
import java.util.List;

public class PraisedActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Extra keys written by launch and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String PRAISE_CODE_KEY = "mPraise_code";
    private static final String OBJECT_ID_KEY = "ObjectId";

    private ImageView backImage;
    private TextView detailText;
    private TextView codeText;
    private PullRecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private List<PraisedBean.DataBean.ItemsBean> items;
    private PraisedAdapter adapter;
    private PraisedBean praisedBean;
    private PointPraisePresenter presenter;

    private String title;
    private String objectId;
    /**
     * Paging cursor: 0 for the first page, then replaced by the maxid of each successful response.
     */
    private int maxId = 0;
    private LongLongIntVP request;

    /**
     * Tell finishRefresh which indicator to stop; only the callback resets them, through
     * finishRefresh.
     */
    private boolean firstLoad = true;
    private boolean loadingMore = false;

    public static void launch(Context context, String praiseCode, String objectId) {
        Intent intent = new Intent(context, PraisedActivity.class);
        intent.putExtra(PRAISE_CODE_KEY, praiseCode);
        intent.putExtra(OBJECT_ID_KEY, objectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praised_activity);
        // The header text is the praise code followed by a fixed suffix.
        title = getIntent().getStringExtra(PRAISE_CODE_KEY) + "个人赞过";
        objectId = getIntent().getStringExtra(OBJECT_ID_KEY);
        initViews();

        request = new LongLongIntVP();
        // Long.parseLong throws NumberFormatException if the object id extra is missing or not
        // numeric, so launch must pass a numeric string.
        request.setLongP1(Long.parseLong(objectId));
        request.setLongP2(maxId);
        // Page size sent with every request, because onLoadMore reuses this same object.
        request.setIntP1(15);
        // The presenter is created inside initViews, so initViews must run before this call.
        presenter.loadCommentPraises(request);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setCanPullDown(false);
        presenter.setCommentListener(new PointPraisePresenter.CommentPraisesListener() {
            @Override
            public void onCommentPraisesLoaded(GsonObjectResult<DataItem_7<UserBean>> result) {
                // The generic result is serialized back to JSON and parsed into PraisedBean, so
                // the adapter works with PraisedBean items.
                String json = result.toJson(DataItem_7.class, UserBean.class);
                LogUtils.d("LxMsg", "获取谁赞过列表数据成功..." + (json));
                f gson = new f();
                praisedBean = gson.a(json, PraisedBean.class);
                // A page counts as loaded only when the code is 200 and the message equals the
                // exact success text; otherwise that message is shown as a toast and the list is
                // left unchanged.
                if (praisedBean.getStatus().getCode() == 200 && praisedBean.getStatus().getMessage().equals("操作成功")) {
                    items = praisedBean.getData().getItems();
                    maxId = praisedBean.getData().getMaxid();
                    // On the first load, loadingMore is false, so setItems replaces the list.
                    // After a pull-up, onLoadMore has set it to true, so addItems appends the next
                    // page.
                    if (loadingMore)
                        adapter.addItems(items);
                    else
                        adapter.setItems(items);
                } else {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, praisedBean.getStatus().getMessage());
                }
                // Runs on success and on failure, so the refresh or load-more indicator is stopped
                // either way.
                finishRefresh();
            }
        });
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.back_praised_detail);
        detailText = (TextView) findViewById(R.id.praised_detail);
        codeText = (TextView) findViewById(R.id.code_praised);
        recyclerView = (PullRecyclerView) findViewById(R.id.praised_RecyclerView);
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);

        items = new ArrayList<>();
        adapter = new PraisedAdapter(this);

        refreshLayout.setOnRefreshListener(this);
        backImage.setOnClickListener(this);
        detailText.setOnClickListener(this);
        codeText.setText(title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new UniversalItemDecoration(this));
        recyclerView.setAdapter(adapter);
        presenter = new PointPraisePresenter(subscriptions, this);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the detail text both just close the screen.
        switch (v.getId()) {
            case R.id.back_praised_detail:
                finish();
                break;
            case R.id.praised_detail:
                finish();
                break;
        }
    }

    public void loadPraisedList() {
        String url = "http://api.service.example/api/PointPraises/GetCommentPraises?objid=" + objectId + "&maxid=" + maxId + "&pagesize=10";
        RequestHelper.sendGetRequest(this, url, "getPraisedActivity", new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onError(s error) {
                        LogUtils.d("LxMsg", "获取谁赞过列表数据失败..." + (error.toString()));
                    }
                }
        );
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Set before the request so that the callback appends instead of replacing. The cursor is
        // copied in because the request object is reused from onCreate.
        loadingMore = true;
        request.setLongP2(maxId);
        presenter.loadCommentPraises(request);
    }

    /**
     * The first response stops the refresh indicator and any load-more response stops the
     * load-more indicator. Clearing both flags afterwards means a later response acts on neither
     * unless onLoadMore sets loadingMore again.
     */
    public void finishRefresh() {
        if (firstLoad) refreshLayout.refreshFinish(0);
        if (loadingMore) refreshLayout.loadMoreFinish(0);
        firstLoad = false;
        loadingMore = false;
    }
}
