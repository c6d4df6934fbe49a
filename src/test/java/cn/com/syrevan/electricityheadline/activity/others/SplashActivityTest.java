package cn.com.syrevan.electricityheadline.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import backend.MineRoutes;
import backend.StartRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.mine.CardcaseActivity;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.CollectionPrefs;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import gfq.home.utils.dialog.DDialog;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static Intent next(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the splash as on a later run (the guide seen) and returns the screen it opens. */
    private static Intent laterStart(Intent launch) throws Exception {
        SPUtil.setModePrivate("guide", "versionCode", 303);
        SPUtil.setModePrivate("guide", "first", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(splash);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartAcceptsTheNoticeAndWalksTheGuideToMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DDialog notice = (DDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) notice.findViewById(R.id.tv_dialog_title)).getText().toString());
        notice.getLeftButton().performClick();
        assertFalse(notice.isShowing());
        assertTrue(splash.isFinishing());
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideHbActivity.class.getName(), intent.getComponent().getClassName());

        GuideHbActivity guide = Robolectric.buildActivity(GuideHbActivity.class, intent).setup().get();
        assertEquals(false, SPUtil.get("guide", "first", true));
        assertEquals(303, SPUtil.get("guide", "versionCode", 0));
        ViewPager pager = guide.findViewById(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = guide.findViewById(R.id.vgIndicator);
        assertTrue(((CheckedTextView) dots.getChildAt(4)).isChecked());
        assertFalse(((CheckedTextView) dots.getChildAt(0)).isChecked());
        View tapped = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.ivGuideImg);
            if (image.hasOnClickListeners()) {
                assertNull(tapped);
                assertEquals(4 * pager.getWidth(), pager.getChildAt(i).getLeft());
                tapped = image;
            }
        }
        tapped.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void noticeCanOnlyBeAcceptedAndLeavingEndsTheSplash() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        DDialog notice = (DDialog) ShadowDialog.getLatestDialog();
        TextView summary = notice.findViewById(R.id.tvUserPrivateInfo);
        TextView policy = notice.findViewById(R.id.tvUserPrivateLink);
        assertTrue(summary.getText().toString().endsWith("《隐私政策》"));
        ((Spanned) summary.getText()).getSpans(0, summary.length(), ClickableSpan.class)[0].onClick(summary);
        assertEquals(View.VISIBLE, policy.getVisibility());
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals("上一步", notice.getLeftButton().getText().toString());
        notice.getLeftButton().performClick();
        assertTrue(notice.isShowing());
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("确定", notice.getLeftButton().getText().toString());

        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(notice.isShowing());
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(controller.get().isFinishing());

        controller.pause();
        assertTrue(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(true, SPUtil.get("guide", "first", false));
    }

    @Test
    public void laterStartShowsTheAdWhoseTapOpensItsArticle() throws Exception {
        Intent intent = laterStart(new Intent());
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertEquals("生态环境部通报2024年全国空气质量状况", ((ItemsBean) intent.getParcelableExtra("adData")).getTitle());
        ad.findViewById(R.id.ivAdBg).performClick();
        Intent main = next(ad);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("jumpType", -1));
        assertEquals(101, ((ItemsBean) main.getParcelableExtra("itemsBean")).getId());
    }

    @Test
    public void adIsSkippedOrRunsOutAndWithoutAnAdMainOpensAtOnce() throws Exception {
        Intent intent = laterStart(new Intent());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        ad.findViewById(R.id.vgSkip).performClick();
        assertEquals(-1, next(ad).getIntExtra("jumpType", 0));

        AdActivity waited = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("1s\n跳过", ((TextView) waited.findViewById(R.id.tvSkip)).getText().toString());
        assertNull(shadowOf(waited).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(-1, next(waited).getIntExtra("jumpType", 0));
        assertEquals("0s\n跳过", ((TextView) waited.findViewById(R.id.tvSkip)).getText().toString());

        StartRoutes.of(backend.getState()).endCampaigns();
        assertEquals(MainActivity.class.getName(), laterStart(new Intent()).getComponent().getClassName());
        backend.stop();
        assertEquals(MainActivity.class.getName(), laterStart(new Intent()).getComponent().getClassName());
    }

    @Test
    public void cardLinkIsKeptUntilTheCardCaseCollectsIt() throws Exception {
        laterStart(new Intent());
        assertEquals("", CollectionPrefs.getPendingCardId());
        laterStart(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.cards.example/card?id=5001")));
        assertEquals("5001", CollectionPrefs.getPendingCardId());

        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13800000009");
        user.addProperty("nickname", "名片读者");
        long userId = backend.getState().addUser(user).get("id").getAsLong();
        loginAs(backend, userId);
        CardcaseActivity cardcase = Robolectric.buildActivity(CardcaseActivity.class).setup().get();
        waitUntil(() -> CollectionPrefs.getPendingCardId().isEmpty());
        final RecyclerView cards = cardcase.findViewById(R.id.recyclerView);
        waitUntil(() -> cards.getChildCount() > 1 && shows(cards, "王海峰"));
        assertEquals("5001", MineRoutes.of(backend).collectedCards(userId).get(0));
        assertFalse(CollectionPrefs.needOpenCardcase);
    }
}
