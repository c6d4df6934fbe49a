/*
 * The base class draws the tabs and the empty view; this class supplies the pager adapter and the
 * channel list it reads. The channels field is the single source for page count, titles, page
 * arguments and index lookups, and it changes only through showChannels. Responses are filtered by
 * URL. Channel requests carry the class's simple name as their tag, and that tag is cancelled in
 * onDestroy. Results from the picker and from posting both go through onActivityResult and end by
 * switching to the channel's tab.
 */
package gfq.home.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import com.google.gson.Gson;

import gfq.home.common.DTBaseFragment;
import gfq.home.entity.GFQHomeChannelBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.send.GfChannelActivity;
import gfq.home.utils.StatisticsUtils;
import gfq.home.utils.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The circle's channel tabs, one GfListFragment page per channel. The channels stored from the
 * last visit show at once; the list is then asked from the server, stored, and shown again when it
 * differs. The channel button opens the channel picker, and a picked channel becomes the current
 * tab. After a question is posted (result 10002 with CHANNEL_ID) its channel is shown and reloads.
 */
public class GfHomeFragment extends DTBaseFragment {

    /**
     * The picker's request code; its answer comes back with result code 10002 and a CHANNEL_ID
     * extra, as onActivityResult checks.
     */
    private static final int REQUEST_PICK_CHANNEL = 10004;

    /**
     * Cleared and refilled in place by showChannels because the pager adapter reads this same list
     * object.
     */
    private final ArrayList<ChannelBean2> channels = new ArrayList<>();
    /**
     * Created only when the base class calls createPagerAdapter, so it may still be null; every
     * user checks.
     */
    private ChannelPagerAdapter pagerAdapter;

    @Override
    public void initData() {
        // Stored channels are shown before the request is sent, so tabs appear at once even
        // without a network; the request is always sent.
        List<ChannelBean2> stored = ChannelStore.findAll(ChannelBean2.class);
        if (stored != null && !stored.isEmpty()) {
            showChannels(new ArrayList<>(stored));
        }
        requestChannels();
    }

    private void requestChannels() {
        // The tag is the class's simple name, the same string onDestroy cancels; the params are an
        // empty map.
        HttpClient.post(this, new RequestBuilder().setUrl(ApiUrls.CHANNEL_LIST)
                .setTag(GfHomeFragment.class.getSimpleName()).setParams(new HashMap<String, String>()));
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {
        // This fragment asks only for CHANNEL_LIST, so responses for any other URL are ignored.
        if (!url.equals(ApiUrls.CHANNEL_LIST)) {
            return;
        }
        CommonListBean<GFQHomeChannelBean> bean = null;
        // A parse failure leaves bean null and ends in onError, the same path as a network
        // failure.
        try {
            bean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonListBean.class, GFQHomeChannelBean.class));
        } catch (RuntimeException ignored) {
            // handled as a failed load below
        }
        // A null or empty list is treated as a failure, so the stored and shown channels stay as
        // they are.
        if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
            onError(requestCode, url);
            return;
        }
        ArrayList<ChannelBean2> loaded = new ArrayList<>();
        for (GFQHomeChannelBean channel : bean.getData()) {
            // The numeric id becomes a string, for example 12 becomes "12"; indexOf later compares
            // this string with the CHANNEL_ID extra.
            loaded.add(new ChannelBean2().setId(String.valueOf(channel.getId())).setTitle(channel.getTitle())
                    .setDetail(channel.getDescription()).setLogo(channel.getHeadimg()));
        }
        // The store is replaced as a whole, so channels missing from the answer are gone on the
        // next visit; this happens even when the list has not changed.
        ChannelStore.deleteAll(ChannelBean2.class);
        ChannelStore.saveAll(loaded);
        // Pages are rebuilt only when something differs; an identical list leaves the pager
        // untouched.
        if (!sameChannels(loaded)) {
            showChannels(loaded);
        }
    }

    @Override
    public void onError(int requestCode, String url) {
        // When channels are already shown, errors stay silent; only an empty screen gets the retry
        // view, whose tap goes to onEmptyClick.
        if (channels.isEmpty()) {
            showEmptyView("网络连接失败", "点击重新获取数据");
        }
    }

    /**
     * Order matters, so the same channels in another order count as different. String.valueOf
     * turns null fields into the text "null", so two null fields compare equal without a null
     * check.
     */
    private boolean sameChannels(List<ChannelBean2> other) {
        if (other.size() != channels.size()) {
            return false;
        }
        for (int i = 0; i < other.size(); i++) {
            ChannelBean2 a = other.get(i);
            ChannelBean2 b = channels.get(i);
            if (!String.valueOf(a.getId()).equals(String.valueOf(b.getId()))
                    || !String.valueOf(a.getTitle()).equals(String.valueOf(b.getTitle()))
                    || !String.valueOf(a.getDetail()).equals(String.valueOf(b.getDetail()))
                    || !String.valueOf(a.getLogo()).equals(String.valueOf(b.getLogo()))) {
                return false;
            }
        }
        return true;
    }

    private void showChannels(List<ChannelBean2> list) {
        channels.clear();
        channels.addAll(list);
        hideEmptyView();
        setChannels(channels);
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        pagerAdapter = new ChannelPagerAdapter();
        return pagerAdapter;
    }

    @Override
    public void onChannelClick() {
        // With no channels there is no current channel to pass, so the picker stays closed.
        if (channels.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getActivity(), GfChannelActivity.class);
        intent.putExtra("CHANNEL_TITLE_NAME", "全部频道");
        // Passes the id of the visible page's channel, or null when there is no adapter.
        intent.putExtra("CHANNEL_ID", currentChannelId());
        startActivityForResult(intent, REQUEST_PICK_CHANNEL);
    }

    @Override
    public void onEmptyClick() {
        // Retry from the empty view: the view is hidden and the list is asked for again.
        hideEmptyView();
        requestChannels();
    }

    @Override
    public void onTabSelected(int position) {
    }

    /** Tapping the current tab again reloads its list from the top. */
    @Override
    public void onTabReselected(int position) {
        // Only pages the adapter currently holds can be refreshed; for a destroyed page the lookup
        // gives null and the tap does nothing.
        GfListFragment page = pagerAdapter == null ? null : pagerAdapter.pages.get(position);
        if (page != null) {
            page.refreshList();
        }
    }

    @Override
    public void onTabClick(int position) {
        // The position comes from the tab view, so it is checked against channels before its title
        // is read.
        if (position >= 0 && position < channels.size()) {
            StatisticsUtils.onEvent(getActivity(), null, "频道点击", channels.get(position).getTitle());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10002 with data is handled; a cancelled screen returns nothing to act
        // on.
        if (data == null || resultCode != 10002) {
            return;
        }
        // An id that is not in the current list leaves the tab as it is.
        int index = indexOf(data.getStringExtra("CHANNEL_ID"));
        if (index < 0) {
            return;
        }
        // A new question was posted there (10003): that page reloads on its next onResume,
        // which follows this result.
        if (requestCode == 10003 && pagerAdapter != null && pagerAdapter.pages.get(index) != null) {
            pagerAdapter.pages.get(index).needRefresh = true;
        }
        // The tab is switched for any request code, including the picker's 10004.
        setCurrentTab(index);
    }

    private String currentChannelId() {
        // With no adapter or no channels there is no current channel, so null is returned.
        if (pagerAdapter == null || channels.isEmpty()) {
            return null;
        }
        // FragmentStatePagerAdapter sets the user visible hint to true only on its primary page,
        // and each page's key in pages is its channel index.
        for (int i = 0; i < pagerAdapter.pages.size(); i++) {
            GfListFragment page = pagerAdapter.pages.valueAt(i);
            if (page.getUserVisibleHint()) {
                return channels.get(pagerAdapter.pages.keyAt(i)).getId();
            }
        }
        // Falls back to the first channel when no live page is marked visible.
        return channels.get(0).getId();
    }

    private int indexOf(String channelId) {
        for (int i = 0; i < channels.size(); i++) {
            // Entries with a null id are skipped, and a null channelId matches nothing, giving -1.
            if (channels.get(i).getId() != null && channels.get(i).getId().equals(channelId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests carrying the tag that requestChannels sets.
        cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag(GfHomeFragment.class.getSimpleName());
    }

    /** One GfListFragment per channel (argument CHANNEL_BEAN); the live pages are kept by index. */
    private class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps an index to the live page at that index. instantiateItem fills it and destroyItem
         * empties it, so it holds only the pages the ViewPager currently keeps.
         */
        final SparseArray<GfListFragment> pages = new SparseArray<>();

        ChannelPagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each call, and the channel goes in as an argument.
            // Fragment arguments are restored when the fragment is recreated, so the page keeps
            // its channel.
            GfListFragment fragment = new GfListFragment();
            Bundle args = new Bundle();
            args.putSerializable("CHANNEL_BEAN", channels.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a new or a restored fragment; recording it here keeps pages in
            // step with the pager.
            GfListFragment fragment = (GfListFragment) super.instantiateItem(container, position);
            pages.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * The cost is that any notifyDataSetChanged drops every live page, including the one in
         * view, and builds them again with fresh arguments.
         */
        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt when the channel list changes.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The count, titles and page arguments all read channels at call time, so they follow
            // showChannels.
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getTitle();
        }
    }
}
