/*
 * Lists reply notifications page by page. loadReplies sends a GET whose maxid parameter comes from
 * the maxId field and turns the response into replyBean. On status 200 with the success message,
 * it appends that page to allItems and hands the whole list to the adapter. Scrolling near the end
 * triggers onLoadMore, which copies the maxid of the last parsed response into maxId before
 * requesting again, so each request continues from where the previous one stopped. Tapping a row
 * reads the item at that position from allItems and opens CommentDetailsActivity with its id.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.SwipeBackActivity;
import cn.com.syrevan.environment.model.bean.ReplyBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.storage.EndlessScrollListener;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.view.adapter2.ReplyAdapter;

import com.android.a.s;

import java.util.ArrayList;
import java.util.List;

public class ReplyActivity extends SwipeBackActivity {

    private ImageView backImage;
    private RecyclerView recyclerView;
    private List<ReplyBean.DataBean.ItemsBean> items;//当前页的数据
    /**
     * Grows with every successful page and is the same list given to the adapter, so adapter
     * positions index straight into it.
     */
    private List<ReplyBean.DataBean.ItemsBean> allItems;//已加载的全部数据
    private ReplyAdapter adapter;
    private ReplyBean replyBean;//定义一个获取回复页面的实例
    /**
     * Zero for the first request; afterwards it holds the maxid of the most recently parsed
     * response.
     */
    private long maxId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_layout);
        initViews();
        loadReplies();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new ReplyAdapter(this);
        recyclerView.setAdapter(adapter);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnReplyClickListener(new ReplyAdapter.ReplyClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes allItems, which lines up with the adapter rows because
                // setReplies receives that same list.
                long id=allItems.get(position).getId();
                LogUtils.d("LxMsg", "获取的id....." +  id);
                Intent intent = new Intent(ReplyActivity.this,CommentDetailsActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {//增加已经下拉加载的功能
            @Override
            public void onLoadMore(int currentPage) {
                // Until one response has been parsed there is no maxid to continue from, so
                // load-more does nothing.
                if (replyBean == null || replyBean.getData() == null) {
                    return;
                }
                maxId = replyBean.getData().getMaxid();
                loadReplies();
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.reply_backImage);
        recyclerView = (RecyclerView) findViewById(R.id.reply_RecyclerView);
        items=new ArrayList<>();
        allItems=new ArrayList<>();
    }

    public void loadReplies() {
        //请求网络函数
        String url = maxId + "&pagesize=10";
        String loadUrl ="http://api.app.example/api/Comments/GetCommnentNotice?maxid="+url;
        RequestHelper.sendGetRequest(this, loadUrl, "getReplyActivity", new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {

            @Override
            public void onSuccess(String response) {
                com.b.a.f gson=new com.b.a.f();
                replyBean = gson.a(response, ReplyBean.class);
                if(replyBean.getStatus().getCode()==200&& replyBean.getStatus().getMessage().equals("操作成功")){
                    items= replyBean.getData().getItems();
                    // Appending rather than replacing keeps earlier pages, so after two pages the
                    // adapter holds up to twenty items.
                    allItems.addAll(items);
                    adapter.setReplies(allItems);
                }else {
                    // On any other status or message, the server's message is shown as a toast and
                    // nothing is added to the list.
                    Toast.makeText(ReplyActivity.this,replyBean.getStatus().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(s error) {
                LogUtils.d("LxMsg", "失败"+error.toString());
            }
        });
    }

}
