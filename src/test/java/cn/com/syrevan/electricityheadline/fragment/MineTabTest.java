/*
 * Checks the two "mine" tab fragments, MineFragment2 and MineFragment, each hosted in a bare
 * FragmentActivity and run against the local backend. show builds a new host and commits the
 * fragment synchronously. clickAndNext clicks a view and reads the next activity the host started,
 * so it always acts on the host that the latest show created. The tests cover the logged-out and
 * logged-in layouts, a login through the WeChat icon that writes a user and a binding on the
 * backend, the push prompt, followed-author rows, and the mobile-number check in front of the card
 * case.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.MineRoutes;
import cn.com.syrevan.electricityheadline.activity.mine.CardcaseActivity;
import cn.com.syrevan.electricityheadline.activity.mine.HistoryActivity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.mine.MyAttentionActivity;
import cn.com.syrevan.electricityheadline.activity.mine.MyCommentActivity;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;
import cn.com.syrevan.electricityheadline.utils.user.AppPrefs;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.environment.R;
import gfq.home.ui.user.MyCollectActivity;
import gfq.home.ui.user.MyDynamicActivity;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private Backend backend;
    /**
     * Replaced by every call to show; clickAndNext and the started-activity assertions read it, so
     * they only see activities started from the most recently shown tab.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private View show(Fragment tab) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction before returning, so tab.getView() is already non-null on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    private String clickAndNext(View root, int id) {
        root.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what this click
        // started. If the click started nothing it returns null, and getComponent then throws.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void envTabShowsLoginOrTheUserAndOpensTheirLists() throws Exception {
        View out = show(new MineFragment2());
        // Logged out, the not-logged-in block is visible. The message entry only shows a toast
        // asking to log in, while the collect entry starts LoginActivity.
        assertEquals(View.VISIBLE, out.findViewById(R.id.llNotLogin).getVisibility());
        out.findViewById(R.id.tvMessage).performClick();
        assertEquals("请先登录", latestToast());
        assertEquals(LoginActivity.class.getName(), clickAndNext(out, R.id.tvNewsCollect));

        // A new host and fragment are built after loginAs, so the tab is shown with user 1's
        // session from the start.
        loginAs(backend, 1);
        View tab = show(new MineFragment2());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llHasLogin).getVisibility());
        assertTrue(showsText(tab, "环保读者"));
        // Each entry is clicked once on the same tab, and because intents are consumed, every
        // assertion pairs one entry with exactly one started activity.
        assertEquals(MyCommentActivity.class.getName(), clickAndNext(tab, R.id.tvComment));
        assertEquals(MyCollectActivity.class.getName(), clickAndNext(tab, R.id.tvNewsCollect));
        assertEquals(MyAttentionActivity.class.getName(), clickAndNext(tab, R.id.tvMediumAttention));
        assertEquals(HistoryActivity.class.getName(), clickAndNext(tab, R.id.tvReadHistory));
        assertEquals(MyDynamicActivity.class.getName(), clickAndNext(tab, R.id.tvHbMyDynamic));
    }

    @Test
    public void weChatIconLogsInAsTheStandInAccount() throws Exception {
        final View tab = show(new MineFragment2());
        tab.findViewById(R.id.ivWeChat).performClick();
        // The icon login finishes asynchronously, so the test polls until the logged-in block
        // becomes visible.
        waitUntil(() -> tab.findViewById(R.id.llHasLogin).getVisibility() == View.VISIBLE);
        assertTrue(showsText(tab, "微信读者"));
        // The backend record is looked up by the id the session now holds, which proves the login
        // wrote that user. Its first binding must carry accountType 2.
        JsonObject user = backend.getState().user(UserSession.getUserId());
        assertEquals("微信读者", user.get("nickname").getAsString());
        assertEquals(2, user.getAsJsonArray("bindings").get(0).getAsJsonObject().get("accountType").getAsInt());
    }

    @Test
    public void otherTabShowsFollowedAuthorsPushPromptAndGatesTheCardCase() throws Exception {
        loginAs(backend, 1);
        // With the push switch off, the tab opens a prompt as soon as it is shown, so the latest
        // dialog is that prompt.
        AppPrefs.setPushSwitchOn(false);
        final View tab = show(new MineFragment());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_push_vanish).performClick();
        assertFalse(prompt.isShowing());
        // Dismissing through btn_push_vanish must store a positive prompt time in AppPrefs.
        assertTrue(AppPrefs.getPushDialogTime() > 0);

        assertTrue(showsText(tab, "环保读者"));
        // Followed authors load after the profile name, hence the wait. The parent of the author's
        // name text is the clickable row.
        waitUntil(() -> showsText(tab, "碳市场观察"));
        View author = (View) findText(tab, "能源观察").getParent();
        author.performClick();
        // The USER_ID extra must equal the backend's first author id; getLongExtra falls back to 0
        // if the extra is missing.
        assertEquals(MineRoutes.of(backend).authorId(0), shadowOf(host).getNextStartedActivity().getLongExtra("USER_ID", 0));

        // While the user has a mobile number the card case opens directly.
        assertEquals(CardcaseActivity.class.getName(), clickAndNext(tab, R.id.tvCardcase));
        // After the stored mobile is replaced, the same click shows a dialog pointing to the
        // phone-binding setting and starts no activity.
        PersonalInfo.updateUserMobile("");
        tab.findViewById(R.id.tvCardcase).performClick();
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请前往“设置”->“绑定手机号码”,再使用此功能"));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
