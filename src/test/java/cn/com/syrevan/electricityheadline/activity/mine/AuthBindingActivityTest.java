/*
 * Checks that the account-binding screen reflects bindings stored in the test backend and that
 * binding a new platform writes back to it. A WeChat-type binding is seeded into user 1's JSON
 * before login, and the screen is reached through the intent SettingActivity starts. The switches
 * are then polled until the asynchronous load lands. The backend is started fresh before each test
 * and stopped after it.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.view.View;
import android.widget.Switch;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthBindingActivityTest {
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
    public void showsTheBoundPlatformAndBindsANewOne() throws Exception {
        // Seeds one binding with accountType 2; the checks below show that this type maps to the
        // WeChat switch, whose cover view becomes visible once it is bound.
        backend.getState().user(1).add("bindings",
                new JsonParser().parse("[{\"accountType\":2,\"openid\":\"wx-1\"}]"));
        loginAs(backend, 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.llOutherBinding).performClick();
        AuthBindingActivity screen = Robolectric.buildActivity(AuthBindingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Switch wx = screen.findViewById(R.id.wxSwitch);
        Switch qq = screen.findViewById(R.id.qqSwitch);
        waitUntil(wx::isChecked);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vWxNoClick).getVisibility());
        assertFalse(qq.isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.vQQNoClick).getVisibility());

        qq.performClick();
        // The array is fetched before the click's request completes, so the size check after the
        // wait relies on the backend adding to this same JsonArray instance.
        JsonArray bindings = backend.getState().user(1).getAsJsonArray("bindings");
        waitUntil(() -> screen.findViewById(R.id.vQQNoClick).getVisibility() == View.VISIBLE);
        assertTrue(qq.isChecked());
        // Two entries are expected: the seeded WeChat binding first, and the new QQ binding
        // appended at index 1 carrying the nickname the backend assigns.
        assertEquals(2, bindings.size());
        assertEquals("QQ读者", bindings.get(1).getAsJsonObject().get("nickname").getAsString());
    }
}
