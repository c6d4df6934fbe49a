/*
 * Lists praise notices for this device in pages of ten, appending each page to one growing list.
 * onCreate finds the views, requests the first page, then attaches a linear layout and the
 * adapter. A scroll listener asks for the next page when scrolling stops at the last item, using
 * the maxid of the latest response as the cursor. Each successful response replaces praiseBean and
 * hands the whole accumulated list to the adapter again.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.SwipeBackActivity;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.model.bean.PraiseBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.view.adapter.PraiseAdapter;

import com.android.a.s;
import com.b.a.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Praise界面
 */

public class PraiseActivity extends SwipeBackActivity {
    private ImageView backImage;
    private RecyclerView recyclerView;
    private List<PraiseBean.DataBean.ItemsBean> items;
    private PraiseAdapter adapter;
    /**
     * Paging cursor sent as maxid: 0 for the first page, then copied from the latest response's
     * maxid before each further load.
     */
    private long maxId = 0;
    /**
     * Latest parsed response; it stays null until the first page arrives, which keeps the scroll
     * listener from paging before then.
     */
    private PraiseBean praiseBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise_layout);
        initViews();
        loadPraises();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PraiseAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new PraiseAdapter.PraiseClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.u();
                // Loads more only when scrolling has just stopped, lastVisibleItemPosition is the
                // adapter's last position and a response exists; for example, with 10 items,
                // position 9 gives 9 + 1 == 10 and the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount() && praiseBean != null) {
                    maxId = praiseBean.getData().getMaxid();
                    loadPraises();
                }
            }
        });
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.praise_backImage);
        recyclerView = (RecyclerView) findViewById(R.id.praise_RecyclerView);
        items = new ArrayList<>();
    }

    public void loadPraises() {
        // The query carries the cursor, a fixed page size of 10 and the device id from UserPrefs.
        String url = "http://api.service.example/api/PointPraises/GetPraisesNitice?maxid=" + maxId + "&pagesize=10&deviceId=" + UserPrefs.getOpenidUuid();
        RequestHelper.sendGetRequest(this, url, "get", new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("LxMsg", "成功...." + response);
                f gson = new f();
                praiseBean = gson.a(response, PraiseBean.class);
                // New items are appended to the shared list, and the full list is handed to the
                // adapter again.
                items.addAll(praiseBean.getData().getItems());
                adapter.setItems(items);
            }

            @Override
            public void onError(s error) {
                // Failures are only logged; praiseBean is unchanged, so the next scroll to the end
                // asks again with the same cursor.
                LogUtils.d("LxMsg", "失败...." + error.toString());
            }
        });
    }
}
