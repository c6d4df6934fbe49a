package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.view.View;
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
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.back;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.cvIntent;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.follow;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.row;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.storeProvince;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserMsgActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        storeProvince(1009, "河北", "石家庄", "保定");
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    @Test
    public void editsBasicInformationWithAnAddressFromTheProvinceAndCityLists() throws Exception {
        loginAs(backend, 1);
        final MyCvActivity cv = open(MyCvActivity.class, cvIntent(MyCvActivity.class, 101));
        waitUntil(() -> cv.findViewById(R.id.osv).getVisibility() == View.VISIBLE);
        final UserMsgActivity form = follow(cv, R.id.tvEditUserInfo, UserMsgActivity.class);
        ((EditText) form.findViewById(R.id.tvNmae)).setText("李晓明");
        ((EditText) form.findViewById(R.id.tvEmail)).setText("xiaoming@");
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("邮箱格式错误", latestToast());
        ((EditText) form.findViewById(R.id.tvEmail)).setText("xiaoming@example.com");

        ProvinceActivity provinces = follow(form, R.id.llPresentAddress, ProvinceActivity.class);
        CityActivity cities = follow(provinces, row(provinces, "河北"), CityActivity.class);
        row(cities, "保定").performClick();
        back(provinces, cities);
        assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
        back(form, provinces);
        assertEquals("河北 - 保定", ((TextView) form.findViewById(R.id.tvPresentAddress)).getText().toString());

        form.findViewById(R.id.tv_save).performClick();
        waitUntil(form::isFinishing);
        assertEquals("保存成功", latestToast());
        JsonObject saved = CvRoutes.basic(backend.getState(), 101);
        assertEquals("xiaoming@example.com", saved.get("UserEmail").getAsString());
        assertFalse(saved.get("IsCheckEmail").getAsBoolean());
        assertEquals(100902, saved.get("NowDwellAddress_CityID").getAsInt());
        back(cv, form);
        waitUntil(() -> "李晓明".equals(((TextView) cv.findViewById(R.id.tvName)).getText().toString()));
    }
}
