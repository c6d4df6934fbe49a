/*
 * Tests the start-up path from the splash screen through the ad screen to the main screen, with
 * the ad campaign supplied by a backend started for each test. laterStart sets the "guide"
 * preferences so the splash takes its later-run branch, advances the main looper by one second,
 * and returns whatever the splash starts. next polls until an activity has started something and
 * returns that intent. CardLinkTest reuses both helpers. The tests cover tapping the ad, skipping
 * it, letting the countdown run out, having no campaign or no backend, and leaving during the
 * countdown.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import backend.StartRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;

import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Polls with waitUntil because the start may follow a network reply. The one-element array
     * lets the lambda keep the intent it found, since getNextStartedActivity removes the intent it
     * returns.
     */
    static Intent next(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the splash as on a later run (the guide seen) and returns the screen it opens. */
    static Intent laterStart(Intent launch) throws Exception {
        // These are the same values SplashActivityTest sees stored after the first-run guide, so
        // the splash acts as if the notice and guide were already seen.
        SPUtil.setModePrivate("guide", "versionCode", 303);
        SPUtil.setModePrivate("guide", "first", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // On a later run no dialog may appear, because the privacy notice belongs only to the
        // first start.
        assertNull(ShadowDialog.getLatestDialog());
        // One second of looper time is advanced so that any delayed step of the splash runs before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(splash);
    }

    @Test
    public void laterStartShowsTheAdWhoseTapOpensItsArticle() throws Exception {
        Intent intent = laterStart(new Intent());
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // The ad's item travels in the intent as the adData parcelable, and here it is the article
        // titled like article 101.
        assertEquals("生态环境部通报2024年全国空气质量状况", ((ItemsBean) intent.getParcelableExtra("adData")).getTitle());
        ad.findViewById(R.id.ivAdBg).performClick();
        Intent main = next(ad);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A tap on the ad sends jumpType 0 together with the itemsBean of article 101, while
        // skipping and timing out below send -1.
        assertEquals(0, main.getIntExtra("jumpType", -1));
        assertEquals(101, ((ItemsBean) main.getParcelableExtra("itemsBean")).getId());
    }

    @Test
    public void adIsSkippedOrRunsOutAndWithoutAnAdMainOpensAtOnce() throws Exception {
        Intent intent = laterStart(new Intent());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        ad.findViewById(R.id.vgSkip).performClick();
        // jumpType is read with a default of 0, so a missing extra cannot pass as -1.
        assertEquals(-1, next(ad).getIntExtra("jumpType", 0));

        AdActivity waited = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // Countdown trace: after 1.5 s the label reads "1s" and nothing has started. After 1.6 s
        // more, 3.1 s in all, MainActivity has started and the label reads "0s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("1s\n跳过", ((TextView) waited.findViewById(R.id.tvSkip)).getText().toString());
        assertNull(shadowOf(waited).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(-1, next(waited).getIntExtra("jumpType", 0));
        assertEquals("0s\n跳过", ((TextView) waited.findViewById(R.id.tvSkip)).getText().toString());

        // With no running campaign, or with the backend stopped so the ad request fails, the
        // splash goes straight to MainActivity.
        StartRoutes.of(backend.getState()).endCampaigns();
        assertEquals(MainActivity.class.getName(), laterStart(new Intent()).getComponent().getClassName());
        backend.stop();
        assertEquals(MainActivity.class.getName(), laterStart(new Intent()).getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheCountdownOpensNoMainScreen() throws Exception {
        Intent intent = laterStart(new Intent());
        // pause() stands in for the user leaving. Four seconds, more than the 3.1 s that was
        // enough above, must still start nothing.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().pause().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(ad).getNextStartedActivity());
    }
}
