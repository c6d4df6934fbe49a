/*
 * Checks first-run behaviour without a backend. The splash shows a privacy notice dialog, and
 * accepting it opens the guide pager, whose last page alone leads to MainActivity. By then "first"
 * is false and versionCode is 303 in the "guide" preferences, the same state
 * AdActivityTest.laterStart writes to skip all of this. Two other guide screens are walked the
 * same way with four pages each. The last test covers the notice's two pages, its refusal to close
 * on back, and pausing the splash before accepting.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import gfq.home.utils.dialog.DDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAcceptsTheNoticeAndWalksTheGuideToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The notice is the latest DDialog, and on its first page the left button is the accept
        // button.
        DDialog notice = (DDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) notice.findViewById(R.id.tv_dialog_title)).getText().toString());
        notice.getLeftButton().performClick();
        assertFalse(notice.isShowing());
        // Accepting dismisses the dialog and finishes the splash, so the splash is not left under
        // the guide.
        assertTrue(splash.isFinishing());

        GuideHbActivity guide = Robolectric.buildActivity(GuideHbActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The values are read with the opposite defaults, so only stored values can pass.
        assertEquals(false, SPUtil.get("guide", "first", true));
        assertEquals(303, SPUtil.get("guide", "versionCode", 0));
        ViewPager pager = guide.findViewById(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());
        // Jumping straight to page 4 and idling the looper lets the indicator update: the fifth
        // dot is checked and the first is cleared.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = guide.findViewById(R.id.vgIndicator);
        assertTrue(((CheckedTextView) dots.getChildAt(4)).isChecked());
        assertFalse(((CheckedTextView) dots.getChildAt(0)).isChecked());
        // The pager keeps several pages as children, in no fixed order. Exactly one page image may
        // have a click listener, and its page must sit at 4 * width, the fifth page, so only the
        // last page leaves the guide.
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
    public void otherBrandsGuidesHaveFourPagesAndLeaveFromTheLast() {
        // GuideActivity and GuideGfActivity each have four pages and four dots. After jumping to
        // page 3, the child at 3 * width is the last page, and clicking its image must start
        // MainActivity.
        for (Class<? extends Activity> type : Arrays.asList(GuideActivity.class, GuideGfActivity.class)) {
            Activity guide = Robolectric.buildActivity(type).setup().get();
            ViewPager pager = guide.findViewById(R.id.vp);
            assertEquals(4, pager.getAdapter().getCount());
            assertEquals(4, ((ViewGroup) guide.findViewById(R.id.vgIndicator)).getChildCount());
            pager.setCurrentItem(3, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == 3 * pager.getWidth()) {
                    pager.getChildAt(i).findViewById(R.id.ivGuideImg).performClick();
                }
            }
            assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void noticeCanOnlyBeAcceptedAndLeavingEndsTheSplash() {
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
        // On the policy page the left button steps back instead of accepting, so the dialog stays
        // showing.
        assertTrue(notice.isShowing());
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("确定", notice.getLeftButton().getText().toString());

        // A full back press sent to the dialog is swallowed. The activity's onKeyDown also
        // consumes back without finishing, so back cannot get past the notice.
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(notice.isShowing());
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(controller.get().isFinishing());

        // Pausing while the notice is up finishes the splash. Two seconds later nothing has
        // started, and "first" is still true (read with default false), so the notice comes back
        // on the next start.
        controller.pause();
        assertTrue(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(true, SPUtil.get("guide", "first", false));
    }
}
