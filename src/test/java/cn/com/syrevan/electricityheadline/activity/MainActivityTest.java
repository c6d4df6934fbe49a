/*
 * Robolectric tests of MainActivity against a fresh Backend per test: the tab bar and the news
 * tab's channels, the double-back exit, a token the server refuses to renew, and the wake
 * broadcast starting the red-dot poller. Replies arrive asynchronously, so each check waits
 * through waitUntil, which idles the main looper; waitUntil(() -> true) idles it exactly once.
 */
package cn.com.syrevan.electricityheadline.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.FeedbackActivity;
import cn.com.syrevan.electricityheadline.daemon.VMWakeReceiver;
import cn.com.syrevan.electricityheadline.fragment.MineFragment2;
import cn.com.syrevan.electricityheadline.fragment.NewsFragment;
import cn.com.syrevan.electricityheadline.service.RedDotService;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import okhttp3.Dispatcher;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static void tabTitles(View view, ArrayList<String> titles) {
        // Collects every tvNav text depth-first, which gives the tab titles in bar order.
        if (view.getId() == R.id.tvNav) {
            titles.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tabTitles(((ViewGroup) view).getChildAt(i), titles);
        }
    }

    @Test
    public void showsFiveTabsWithTheNewsTabFilled() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<String> titles = new ArrayList<>();
        tabTitles(main.getWindow().getDecorView(), titles);
        assertEquals(Arrays.asList("首页", "直播", "光伏圈", "招聘", "我的"), titles);
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("首页");
        assertTrue(news instanceof NewsFragment);
        final ViewPager channels = news.getView().findViewById(R.id.view_pager);
        // The four channel pages come from the Backend, so the pager's adapter is checked only
        // once the reply has been applied.
        waitUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 4);
        assertEquals(View.GONE, main.findViewById(R.id.vNotice).getVisibility());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Switching to the fifth tab must attach MineFragment2 under that tab's title as the
        // fragment tag.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("我的") instanceof MineFragment2);
    }

    @Test
    public void backTwiceClosesEveryScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity checks that the exit closes every screen, not only MainActivity.
        FeedbackActivity other = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the exit hint toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", latestToast());
        // Idles the looper once so posted work runs before checking that nothing has finished yet.
        waitUntil(() -> true);
        assertFalse(other.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second press finishes both activities, the other one included.
        waitUntil(() -> other.isFinishing() && main.isFinishing());
    }

    @Test
    public void staleTokenIsKeptWhenTheServerRefusesToRenewIt() throws Exception {
        // loginAs stores the seeded account as the session before the token is replaced.
        loginAs(backend, 1);
        // The payload carries uid 1 and an exp one hour ahead, in seconds since the epoch.
        String expiring = "eyJhbGciOiJub25lIn0." + Base64.getUrlEncoder().withoutPadding().encodeToString(
                ("{\"uid\":1,\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes("UTF-8")) + ".x";
        UserSession.saveToken(expiring);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting until OkHttp's dispatcher has no running or queued calls ensures the renewal
        // request has ended before the token is read.
        final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // The refused renewal must leave the saved token unchanged.
        assertEquals(expiring, UserSession.getVToken());
    }

    @Test
    public void wakeOrUnlockStartsTheRedDotPoller() throws Exception {
        // The wake broadcast must start RedDotService.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(VMWakeReceiver.ACTION_WAKE));
        waitUntil(() -> true);
        assertEquals(RedDotService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Screen-off must start no service.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitUntil(() -> true);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
