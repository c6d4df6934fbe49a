/*
 * Test helper that opens MainActivity on an emptied local store and exposes the activity, its
 * homepage fragment and the channel ViewPager, plus lookups for a page's list and its row count.
 * The store is cleared before the activity is built, so no channels or items cached by an earlier
 * test reach the new screen.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import org.robolectric.Robolectric;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

/** The news tab as the app shows it: MainActivity's first tab, on a fresh local store. */
public final class NewsTab {
    public final MainActivity main;
    public final Fragment news;
    public final ViewPager pager;

    private NewsTab() {
        ChannelStore.executeTransaction(realm -> realm.deleteAll());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The homepage fragment is found by its string tag. Its view already exists after setup,
        // so the pager can be read at once.
        news = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.homepage));
        pager = news.getView().findViewById(R.id.view_pager);
    }

    public static NewsTab open() {
        return new NewsTab();
    }

    /** The list of the channel page at this index. */
    public XRecyclerView page(int index) {
        // The cast requires the pager's adapter to be a FragmentStatePagerAdapter. The returned
        // fragment's view must already exist, so callers first wait for the pages and select
        // off-screen ones.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** The rows of the app's adapter (without the list's refresh header and footer). */
    public static int rows(XRecyclerView list) {
        // For example, an item count of 19 means 17 app rows.
        return list.getAdapter().getItemCount() - 2;
    }
}
