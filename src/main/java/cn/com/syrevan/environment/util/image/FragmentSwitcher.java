/*
 * Tracks a list of fragments in one container and a selected index. The constructor runs one chain
 * on fragmentManager.a() per fragment with the container id, then selects index 0.
 */
package cn.com.syrevan.environment.util.image;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.al;

import java.util.ArrayList;

public class FragmentSwitcher {
    private ag fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;
    private int selectedIndex;

    public FragmentSwitcher(ag fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        initFragments();
    }

    private void initFragments() {
        for (Fragment f : fragments) {
            fragmentManager.a().a(containerId, f).b(f).h();
        }
        selectTab(0);
    }

    /**
     * Calls c on the fragment at index and b on every other one, each in its own a() object ended
     * by h(). The index is not range-checked: an out-of-range value applies b to all of them and
     * makes getCurrentFragment throw.
     */
    public void selectTab(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            al transaction = fragmentManager.a();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.c(fragment);
            } else {
                transaction.b(fragment);
            }
            transaction.h();
        }
        selectedIndex = index;
    }

    public int getCurrentIndex(){
        return selectedIndex;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(selectedIndex);
    }
}
