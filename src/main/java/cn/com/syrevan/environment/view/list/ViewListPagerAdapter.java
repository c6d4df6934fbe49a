/*
 * Serves a fixed list of ready-made views as ViewPager pages, using each view itself as the page's
 * key object, so isViewFromObject is a plain identity check.
 */
package cn.com.syrevan.environment.view.list;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> pages;

    public ViewListPagerAdapter(List<View> pages) {
        this.pages = pages;
    }
    @Override
    public int getCount() {
        return pages!=null?pages.size():0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0==(View)arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager)container).addView(pages.get(position),0);
        // The page is added at index 0 of the container, and the same view is returned as its key.
        return pages.get(position);
    }
}
