/*
 * Covers binding a phone number, across two screens, to an account signed in through a WeChat
 * binding. The first screen checks the number and may ask for confirmation; the second takes the
 * SMS code and a password. One test binds a free number and sees it in the session, the backend
 * user and the settings row. The other picks a number user 1 already has, confirms in a dialog,
 * and ends signed in as user 1 with the binding moved over.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * True only when the most recent dialog exists, is still showing and has the text somewhere in
     * its view tree.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && showsText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Waits for an asynchronous start, then takes the intent off the queue so the next call sees
     * only later starts.
     */
    private static Intent nextStarted(Activity from) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Adds a user with a binding of accountType 2, signs in as that user with login type 2, and
     * returns the same JSON object. The tests read mobile and bindings from it afterwards and
     * expect the backend's changes to appear there.
     */
    private JsonObject loginWithWeChat() {
        JsonObject wx = new JsonParser().parse("{\"mobile\":\"10000000000\",\"nickname\":\"微信用户小李\","
                + "\"bindings\":[{\"accountType\":2,\"openid\":\"wx-li\"}]}").getAsJsonObject();
        loginAs(backend, backend.getState().addUser(wx).get("id").getAsLong());
        UserSession.setLoginType(2);
        return wx;
    }

    @Test
    public void socialAccountBindsAPhone() throws Exception {
        JsonObject wx = loginWithWeChat();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.llUserPhone).performClick();
        Activity bind1 = Robolectric.buildActivity(BindingPhone1Activity.class, nextStarted(settings.get())).setup().get();
        // Ten digits fail the format check, and the dialog is up at once with no wait. Eleven
        // digits start the second screen with the number as mobile.
        type(bind1, R.id.edNowPhone, "1370000045");
        bind1.findViewById(R.id.btNext).performClick();
        assertTrue(dialogShows(bind1.getString(R.string.pleaseInputCorrectMobile)));
        type(bind1, R.id.edNowPhone, "13700000456");
        bind1.findViewById(R.id.btNext).performClick();
        Intent step2 = nextStarted(bind1);
        assertEquals("13700000456", step2.getStringExtra("mobile"));

        Activity bind2 = Robolectric.buildActivity(BindingPhone2Activity.class, step2).setup().get();
        // The code comes from the backend's state for the number the first screen passed on.
        type(bind2, R.id.edPhoneNum, backend.getState().smsCode("13700000456"));
        type(bind2, R.id.edInputPassword, "bindpw1");
        bind2.findViewById(R.id.btNext).performClick();
        waitUntil(bind2::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind2).getResultCode());
        assertEquals("13700000456", UserSession.getPhone());
        assertEquals("13700000456", wx.get("mobile").getAsString());
        // The new number is expected in tvUserPhone only after settings goes through a pause and
        // resume.
        settings.pause().resume();
        assertEquals("13700000456", ((TextView) settings.get().findViewById(R.id.tvUserPhone)).getText().toString());
    }

    @Test
    public void numberOfAnotherAccountIsBoundAfterConfirmingAndThatAccountTakesOver() throws Exception {
        JsonObject wx = loginWithWeChat();
        Activity bind1 = Robolectric.buildActivity(BindingPhone1Activity.class).setup().get();
        // 13800000001 belongs to user 1, 环保读者. Instead of moving on, the first screen asks in a
        // dialog and starts the next screen only after confirm.
        type(bind1, R.id.edNowPhone, "13800000001");
        bind1.findViewById(R.id.btNext).performClick();
        waitUntil(() -> dialogShows("[13800000001]手机号已绑定[环保读者]微信账号,确认绑定该手机号？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Activity bind2 = Robolectric.buildActivity(BindingPhone2Activity.class, nextStarted(bind1)).setup().get();
        type(bind2, R.id.edPhoneNum, backend.getState().smsCode("13800000001"));
        // abc123 is user 1's password. After the bind the session is user 1, user 1 holds one
        // binding and the WeChat user holds none.
        type(bind2, R.id.edInputPassword, "abc123");
        bind2.findViewById(R.id.btNext).performClick();
        waitUntil(bind2::isFinishing);
        assertEquals(1, UserSession.getUserId());
        assertEquals("13800000001", UserSession.getPhone());
        assertEquals(1, backend.getState().user(1).getAsJsonArray("bindings").size());
        assertEquals(0, wx.getAsJsonArray("bindings").size());
    }
}
