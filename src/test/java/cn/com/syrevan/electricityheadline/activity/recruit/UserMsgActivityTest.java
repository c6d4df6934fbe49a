/*
 * Fills the basic-info form of a new CV and checks the order of its validation and the values it
 * saves. A missing current address is refused first, and a malformed email next. A full save then
 * stores the email and the two city IDs chosen through the province and city list screens. Closing
 * the form makes the CV page show the new name.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.CvRoutes;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.back;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.cvScreen;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.follow;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.newUserCv;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.pick;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UserMsgActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /** Picks the province and then the city on the two list screens that the address row opens. */
    private static void address(Activity form, int rowId, String province, String city) throws Exception {
        // The address row opens the province list, and a province row opens the city list.
        // Clicking a city row is the selection.
        ProvinceActivity provinces = follow(form, rowId, ProvinceActivity.class);
        CityActivity cities = follow(provinces, row(provinces, province), CityActivity.class);
        row(cities, city).performClick();
        // Screens are closed in the reverse order they were opened: the city list first, then the
        // province list.
        back(provinces, cities);
        back(form, provinces);
    }

    @Test
    public void newCvSavesBasicInformationWithAddressesFromTheProvinceAndCityLists() throws Exception {
        long cvId = newUserCv(backend);
        final MyCvActivity cv = cvScreen(cvId);
        final UserMsgActivity form = follow(cv, R.id.tvEditUserInfo, UserMsgActivity.class);
        ((EditText) form.findViewById(R.id.tvNmae)).setText("李晓明");
        // Sex and work years take option indexes 0 and 1. The birth date pick uses the overload
        // without an index.
        pick(form, R.id.llSex, 0);
        pick(form, R.id.llWorkYear, 1);
        pick(form, R.id.llDataOfBirth);
        // Name, sex, work years and birth date are filled, so the first refusal must be for the
        // current address.
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择您的现居住地址", latestToast());

        address(form, R.id.llPresentAddress, "河北", "保定");
        address(form, R.id.llRegisteredResidence, "北京", "海淀区");
        // The address label joins the province and city with " - ".
        assertEquals("河北 - 保定", ((TextView) form.findViewById(R.id.tvPresentAddress)).getText().toString());
        ((EditText) form.findViewById(R.id.tvEmail)).setText("xiaoming@");
        // Both addresses are now set, so this refusal must come from the email, which has nothing
        // after the @.
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("邮箱格式错误", latestToast());
        ((EditText) form.findViewById(R.id.tvEmail)).setText("xiaoming@example.com");
        // Resume openness is picked only after the email is valid, and the next save must succeed.
        pick(form, R.id.llResumeOpenness, 0);

        form.findViewById(R.id.tv_save).performClick();
        // A successful save closes the form, so waiting for isFinishing comes before reading the
        // toast and the stored values.
        waitUntil(form::isFinishing);
        assertEquals("保存成功", latestToast());
        JsonObject saved = CvRoutes.basic(backend.getState(), cvId);
        assertEquals("xiaoming@example.com", saved.get("UserEmail").getAsString());
        // IsCheckEmail must be saved as false along with the new email.
        assertFalse(saved.get("IsCheckEmail").getAsBoolean());
        // The stored address is the city ID chosen in the list, not the text shown in the label.
        assertEquals(100906, saved.get("NowDwellAddress_CityID").getAsInt());
        assertEquals(100206, saved.get("RegisteredPlaceAddress_CityID").getAsInt());
        back(cv, form);
        // The CV page refreshes after the form closes, so the test waits for the new name to
        // appear.
        waitUntil(() -> "李晓明".equals(((TextView) cv.findViewById(R.id.tvName)).getText().toString()));
    }
}
