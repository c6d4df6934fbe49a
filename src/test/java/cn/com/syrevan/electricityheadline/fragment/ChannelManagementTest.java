/*
 * Checks channel editing in the news tab's popup grid. In edit mode the test removes 水处理, adds 固废
 * and drags 固废 in front of 大气. After the popup is dismissed, the pager tab titles and the stored
 * channels of item type 2 must list the same four titles in the same order. The main looper is
 * idled after each step so posted work runs before the next check.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChannelManagementTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    @Test
    public void channelsAreRemovedAddedAndMovedAndTheOrderIsKept() throws Exception {
        final NewsTab tab = NewsTab.open();
        // The pager must have its four tabs before editing. One removal plus one addition keeps
        // the count at four afterwards.
        waitUntil(() -> tab.pager.getAdapter().getCount() == 4);
        tab.news.getView().findViewById(R.id.ivChannel).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = popup.getContentView().findViewById(R.id.rvChannel);
        // Idling lets the grid bind its cells before findText searches them.
        shadowOf(Looper.getMainLooper()).idle();
        findText(grid, "编辑").performClick();
        ((View) findText(grid, "水处理").getParent()).findViewById(R.id.ivDelete).performClick();
        // In edit mode, tapping a channel title adds that channel.
        findText(grid, "固废").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The drag is made from the cells' current positions, so it has to follow the idle that
        // places the newly added cell.
        drag(grid, findText(grid, "固废"), findText(grid, "大气"));
        popup.dismiss();
        // Dismissing the popup and idling is what applies the edited channel list to the pager.
        shadowOf(Looper.getMainLooper()).idle();

        String[] tabs = {"推荐", "固废", "大气", "本地"};
        assertEquals(4, tab.pager.getAdapter().getCount());
        List<String> stored = new ArrayList<>();
        for (ChannelBean channel : ChannelStore.getChannels()) {
            // Only item type 2 entries are compared, and entries of other types are skipped.
            if (channel.getItemType() == 2) {
                stored.add(channel.getTitle());
            }
        }
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], tab.pager.getAdapter().getPageTitle(i));
            assertEquals(tabs[i], stored.get(i));
        }
    }

    /** Long-presses the channel and drags it onto the target, a frame at a time. */
    private static void drag(RecyclerView grid, View from, View to) {
        View item = (View) from.getParent();
        View target = (View) to.getParent();
        // Every event shares the down time t, and the event times t, t+1 to t+3, and t+4 keep them
        // in order.
        long t = SystemClock.uptimeMillis();
        // The press lands 5px inside the item's top-left corner, in coordinates relative to the
        // item's parent.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5, 0));
        // The long click starts the drag after the down event.
        item.performLongClick();
        for (int step = 1; step <= 3; step++) {
            // Idling between moves lets work posted by the drag run before the next move.
            shadowOf(Looper.getMainLooper()).idle();
            // Each move points 5px left of the target's left edge and 5px below its top.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + step, MotionEvent.ACTION_MOVE, target.getLeft() - 5, target.getTop() + 5, 0));
        }
        // The release at the same point ends the drag there.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 4, MotionEvent.ACTION_UP, target.getLeft() - 5, target.getTop() + 5, 0));
    }
}
