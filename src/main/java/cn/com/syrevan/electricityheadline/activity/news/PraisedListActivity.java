/*
 * Shows the users who praised one comment, paging through them in a load-more list. start packs a
 * CommentBean into the intent, and onCreate reads it, builds the views and calls loadPraises. Each
 * response appends users to the adapter and advances maxId. Scrolling to the end calls onLoadMore,
 * which sets loadingMore and requests the next page with the updated maxId; finishLoading then
 * closes the list's load-more footer. Pull-to-refresh is disabled, so onRefresh is never the entry
 * point.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.PraiseListAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PraisedListActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private static final String EXTRA_COMMENT_BEAN = "commentBean";
    private String TAG = PraisedListActivity.class.getSimpleName();

    private long commentId;
    /**
     * Paging cursor sent as "maxid". It starts at 0 for the first request and is replaced by the
     * maxid returned with each non-empty page.
     */
    private long maxId;

    private TextView backView;
    private TextView titleView;
    private XRecyclerView recyclerView;

    /**
     * True only while a request started by onLoadMore is in flight, so finishLoading knows whether
     * the footer needs closing.
     */
    private boolean loadingMore = false;

    private PraiseListAdapter adapter;
    private CommentBean comment;


    public static void start(Context context, CommentBean comment) {
        Intent intent = new Intent(context, PraisedListActivity.class);
        intent.putExtra(EXTRA_COMMENT_BEAN, comment);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_praised_list);

        setStatusBarColor(R.color.system_bar_bg_color);

        // readIntent has to run first, because initViews reads the comment's praise count and
        // loadPraises reads commentId.
        readIntent();
        initViews();
        loadPraises();
    }

    private void readIntent() {
        comment = getIntent().getParcelableExtra(EXTRA_COMMENT_BEAN);
        commentId = comment.getId();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tvBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        // The title is the praise count followed by a string resource, e.g. 12 praises gives "12"
        // followed by that text.
        titleView.setText(comment.getPointPraise() + resources.getString(R.string.human_praised));

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);

        backView.setOnClickListener(this);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1, new Integer[]{-1}));

        adapter = new PraiseListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    /**
     * Requests one page of pagesize 15 for commentId, continuing from maxId, and parses the reply
     * as a CommonBean wrapping a Pager of UserBean.
     */
    private void loadPraises() {
        HashMap<String, String> params = new HashMap<>();
        params.put("objid", "" + commentId);
        params.put("maxid", "" + maxId);
        params.put("pagesize", "15");
        HttpClient.request(this, "https://api.newsfeed.example/api/PointPraises/GetCommentPraises", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, new Type[]{UserBean.class}))) {

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
                dismissLoading();
                // On error the load-more footer is closed directly, whether or not a load-more was
                // pending.
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean<Pager<UserBean>> commonBean = (CommonBean<Pager<UserBean>>) response;
                if (commonBean != null && commonBean.getStatus() != null) {
                    if (commonBean.getStatus().getCode() == 200 && commonBean.getData() != null) {
                        // A non-empty page moves the cursor and appends its users; an empty page
                        // marks the list as having no more data.
                        if (commonBean.getData().getItems().size() > 0) {
                            maxId = commonBean.getData().getMaxid();

                            List<UserBean> userList = commonBean.getData().getItems();
                            adapter.addList(userList);

                            finishLoading();
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        // Any status other than 200, or a 200 without data, shows the server's
                        // message instead of adding rows.
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, commonBean.getStatus().getMessage());
                        finishLoading();
                    }
                } else {
                    finishLoading();
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        loadPraises();
    }

    /**
     * The initial load never sets loadingMore, so only a user-triggered load-more closes the
     * footer; the flag is cleared in either case.
     */
    public void finishLoading() {
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        loadingMore = false;
    }
}
