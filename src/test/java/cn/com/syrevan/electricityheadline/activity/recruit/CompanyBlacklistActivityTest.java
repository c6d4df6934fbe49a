/*
 * Checks the company blacklist screen for a logged-in user against a backend started for each
 * test. The add button refuses an empty name and adds a name, shown with a count out of five. It
 * then refuses a repeated name and removes the entry again. After each change, the names stored
 * for user 1 are read through RecruitRoutes and compared.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.Backend;
import backend.RecruitRoutes;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompanyBlacklistActivityTest {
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
    public void addsACompanyListsItRefusesEmptyOrRepeatedNamesAndRemovesIt() throws Exception {
        loginAs(backend, 1);
        RecruitRoutes routes = RecruitRoutes.of(backend);
        CompanyBlacklistActivity page = open(CompanyBlacklistActivity.class, null);
        EditText name = page.findViewById(R.id.et_add_company);
        page.findViewById(R.id.tv_add).performClick();
        // An empty field is refused at once, so the toast is read without waiting.
        assertEquals(page.getString(R.string.rc_please_input_black_company), latestToast());

        name.setText("北京绿源环保科技有限公司");
        page.findViewById(R.id.tv_add).performClick();
        // The count row becomes visible only after the add succeeds. "1/5" is one name against the
        // five shown as the limit.
        waitUntil(() -> page.findViewById(R.id.rl_about_number).getVisibility() == View.VISIBLE);
        assertEquals("1/5", ((TextView) page.findViewById(R.id.tv_company_black_num)).getText().toString());
        assertEquals("北京绿源环保科技有限公司", ((TextView) page.findViewById(R.id.tv_delete_content)).getText().toString());
        // A successful add clears the input.
        assertEquals("", name.getText().toString());

        name.setText("北京绿源环保科技有限公司");
        page.findViewById(R.id.tv_add).performClick();
        // A repeated name is refused with this message, and the stored list keeps exactly one
        // entry.
        waitUntil(() -> "该公司已在黑名单中".equals(latestToast()));
        assertEquals(Collections.singletonList("北京绿源环保科技有限公司"), routes.shieldedNames(1));

        page.findViewById(R.id.iv_delete).performClick();
        // Deleting the only entry hides the count row again and empties the stored list.
        waitUntil(() -> page.findViewById(R.id.rl_about_number).getVisibility() == View.GONE);
        assertTrue(routes.shieldedNames(1).isEmpty());
    }
}
