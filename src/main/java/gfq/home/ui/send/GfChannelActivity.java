/*
 * Lets the user pick a channel from a four-column grid and returns the choice to the caller.
 * Channels come from the local ChannelStore when it holds any, and otherwise from the channel-list
 * endpoint. That reply is converted, shown, and written back to the store, so later openings skip
 * the request. Tapping a title sets result code 10002 with CHANNEL_NAME and CHANNEL_ID extras and
 * finishes; the close button finishes without setting a result.
 */
package gfq.home.ui.send;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.common.Logger;
import gfq.home.entity.GFQHomeChannelBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.home.ChannelBean2;
import gfq.home.ui.home.GfHomeFragment;
import gfq.home.utils.GridSpacingDecoration;
import gfq.home.utils.http.HttpClient;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

public class GfChannelActivity extends DBaseActivity {

    private RecyclerView recyclerView;
    private String channelId;
    private String channelTitle;
    private GfChannelAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_gfq_channel_list;
    }

    @Override
    public void initViews() {
        channelTitle = getIntent().getStringExtra("CHANNEL_TITLE_NAME");
        // CHANNEL_ID is the caller's current channel, which the adapter highlights.
        channelId = getIntent().getStringExtra("CHANNEL_ID");
        getTitleBar().initTitleWithImages(0, channelTitle, R.mipmap.ic_gfq_close_white).
                setBarColor(cn.com.syrevan.hb.R.color.rc_theme_color).setCenterTextColor(R.color.cffffff).setRightClickListener(new DTitle.RightClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    @Override
    public void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_gfq_channel_list);
    }

    @Override
    public void initListeners() {
        // Four columns, the same count that is passed to the spacing decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4, 6, 4));
        adapter = new GfChannelAdapter(this, channelId);
        recyclerView.setAdapter(adapter);
        loadChannels();
        // The click listener is read only when a title is tapped, so attaching it after
        // loadChannels still catches every tap.
        adapter.setOnItemClickListener(new GfChannelAdapter.OnClickListener() {
            @Override
            public void onClick(String id, String title) {
                Intent intent = new Intent();
                intent.putExtra("CHANNEL_NAME", title);
                intent.putExtra("CHANNEL_ID", id);
                setResult(10002, intent);
                GfChannelActivity.this.finish();
            }
        });
    }

    @Override
    public void onResponse(int reqId, String requestUrl, String resultString) {
        if (requestUrl.equals(ApiUrls.CHANNEL_LIST)) {
            CommonListBean<GFQHomeChannelBean> channleListBean = new Gson().fromJson(resultString, TypeUtils.newParameterizedType(CommonListBean.class, GFQHomeChannelBean.class));
            handleChannelList(channleListBean);
        }
    }

    @Override
    public void onError(int reqId, String requestUrl) {
        // On failure only the loading indicator is removed; the grid stays empty and nothing is
        // cached.
        dismissLoading();
    }

    private void loadChannels() {
        RealmResults<ChannelBean2> channels = ChannelStore.findAll(ChannelBean2.class);
        Logger.log(GfChannelActivity.class, channels.toString());
        // An empty store falls through to the network request.
        if (channels != null && channels.size() > 0) {
            // The Realm results are copied into an ArrayList because setChannels takes that type.
            adapter.setChannels(new ArrayList<>(channels));
            adapter.notifyDataSetChanged();
        } else {
            showLoading();
            HttpClient.post(this, new RequestBuilder().setUrl(ApiUrls.CHANNEL_LIST).setTag(GfHomeFragment.class.getSimpleName()).setParams(new HashMap<String, String>()));
        }
    }

    public void handleChannelList(CommonListBean<GFQHomeChannelBean> channleListBean) {
        dismissLoading();
        ArrayList<ChannelBean2> channels = new ArrayList<>();
        // Each server channel becomes a ChannelBean2 that holds its id as a string and its title.
        for (int i = 0; i < channleListBean.getData().size(); i++) {
            channels.add(new ChannelBean2().setId(String.valueOf(channleListBean.getData().get(i).getId()))
                    .setTitle(channleListBean.getData().get(i).getTitle()));
        }
        adapter.setChannels(channels);
        adapter.notifyDataSetChanged();
        // The stored channels are replaced rather than merged, so the store mirrors the latest
        // reply.
        ChannelStore.deleteAll(ChannelBean2.class);
        ChannelStore.saveAll(channels);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag((Object) GfChannelActivity.class.getSimpleName());
    }

}
