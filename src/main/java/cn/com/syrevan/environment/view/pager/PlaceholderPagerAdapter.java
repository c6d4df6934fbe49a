/*
 * Reports zero pages and returns null from getItem for every index, so it acts as an empty adapter
 * over the given FragmentManager.
 */
package cn.com.syrevan.environment.view.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ak;

/**
 *
 * 文件描述：默认占位
 */
public class PlaceholderPagerAdapter extends ak {

    public PlaceholderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
