/*
 * Exercises settings actions for a user signed in as user 1 before each test: the push switch,
 * cache clearing, logging out and back in through one button, and the rating link. The push switch
 * writes AppPrefs and the PushAgent state, and a freshly opened screen must reflect it. Cache
 * clearing deletes files under the cache dir, resets the size label and empties ChannelStore. Each
 * test opens new SettingActivity instances, so what a screen reads on creation matches what the
 * test prepared before.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.user.AppPrefs;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        loginAs(backend, 1);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Builds a new screen on each call; tests call it again to see what a fresh screen reads from
     * stored state.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(SettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pushIsSwitchedOffAndOnAgain() {
        SettingActivity screen = open();
        Switch push = screen.findViewById(R.id.cbSetPush);
        assertTrue(push.isChecked());
        // Turning push off must update both AppPrefs and PushAgent and show tvImportantMsg. A
        // second screen opened now must start unchecked, which shows the setting is stored.
        push.performClick();
        assertFalse(AppPrefs.isPushSwitchOn());
        assertFalse(PushAgent.getInstance(screen).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvImportantMsg).getVisibility());
        assertFalse(((Switch) open().findViewById(R.id.cbSetPush)).isChecked());
        push.performClick();
        assertTrue(AppPrefs.isPushSwitchOn());
        assertTrue(PushAgent.getInstance(screen).isEnabled());
    }

    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        // Puts one channel in the store so the clear can be seen to empty it.
        ChannelStore.saveChannels(Collections.singletonList(new ChannelBean()));
        // This screen is opened only for its cache dir. The checked screen opens after the file is
        // written, so its size label includes the file.
        File cached = new File(open().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 1024 * 1024 = 3145728 bytes, shown as 3.00MB. The size is divided by 1024 * 1024
            // and shown with two decimals.
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity screen = open();
        assertEquals("3.00MB", text(screen, R.id.tvClear));
        screen.findViewById(R.id.llClear).performClick();
        // After confirming, the file is gone and the label reads 0.00MB at once, while the channel
        // store empties later, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_del_news_commit).performClick();
        assertFalse(cached.exists());
        assertEquals("0.00MB", text(screen, R.id.tvClear));
        waitUntil(() -> ChannelStore.getChannels().isEmpty());
    }

    @Test
    public void logOutClearsTheSessionAndOffersLogin() {
        SettingActivity screen = open();
        assertEquals("环保读者", text(screen, R.id.tvUserName));
        assertEquals(screen.getString(R.string.exit_login), text(screen, R.id.btLogin));
        // The same button logs out when signed in and starts LoginActivity when signed out.
        // Logging out empties the session nickname and switches both labels.
        screen.findViewById(R.id.btLogin).performClick();
        assertFalse(UserSession.isLogin());
        assertEquals("", UserSession.getNickname());
        assertEquals(screen.getString(R.string.go_login), text(screen, R.id.btLogin));
        assertEquals(screen.getString(R.string.login_edit), text(screen, R.id.tvUserName));
        screen.findViewById(R.id.btLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheAppMarket() {
        SettingActivity screen = open();
        screen.findViewById(R.id.tvEvaluate).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI is built from the app's own package name.
        assertEquals("market://details?id=" + screen.getPackageName(), market.getDataString());
    }
}
