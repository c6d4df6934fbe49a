/*
 * Drives the job-intention form of a new user's CV from start to end against a local backend that
 * is started before each test and stopped after it. The first test goes through each picker in
 * turn: industry, desired jobs, workplaces, salary and arrival time. It checks the validation
 * toast each one shows on empty or bad input, then saves and compares the backend's stored CV and
 * the CV screen's summary. The second test checks that the pickers still start when the form is
 * opened directly, before any resume data has arrived.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.support.v7.widget.RecyclerView;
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
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.back;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.cvIntent;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.follow;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.newUserCv;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.pick;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.row;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.started;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobIntentionActivityTest {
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
    public void fillsEveryFieldThroughItsPickerAndSaves() throws Exception {
        long cvId = newUserCv(backend);
        final MyCvActivity cv = open(MyCvActivity.class, cvIntent(MyCvActivity.class, cvId));
        // The CV screen's scroll view turns visible only after the resume has loaded, so the form
        // is opened from a fully loaded screen.
        waitUntil(() -> cv.findViewById(R.id.osv).getVisibility() == View.VISIBLE);
        final JobIntentionActivity form = follow(cv, R.id.tvEditJobWanted, JobIntentionActivity.class);
        // Saving with nothing chosen must stop at the first missing field, which is the industry.
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择期望从事行业", latestToast());

        final IndustryActivity industry = follow(form, R.id.ll_industry, IndustryActivity.class);
        // Saving before any industry is chosen gives the must-choose-first toast, so this check
        // runs before the list is waited on.
        industry.findViewById(R.id.tv_save).performClick();
        assertEquals("请先进行求职行业选择", latestToast());
        // The backend serves three industries, and a row is clicked only once all three are bound.
        waitUntil(() -> ((RecyclerView) industry.findViewById(R.id.recyclerView)).getChildCount() == 3);
        row(industry, "水处理").performClick();
        industry.findViewById(R.id.tv_save).performClick();
        back(form, industry);

        ExpectJobActivity jobs = follow(form, R.id.ll_expect_to_be_employed, ExpectJobActivity.class);
        EditText input = jobs.findViewById(R.id.editText);
        jobs.findViewById(R.id.tvAdd).performClick();
        assertEquals("求职岗位不能为空", latestToast());
        input.setText("环保工程师");
        jobs.findViewById(R.id.tvAdd).performClick();
        // This text differs from the first only by a space, and the test expects it to be refused
        // as a duplicate, so the check ignores that space.
        input.setText("环保 工程师");
        jobs.findViewById(R.id.tvAdd).performClick();
        assertEquals("添加内容重复", latestToast());
        jobs.findViewById(R.id.ivBack).performClick();
        back(form, jobs);

        DesiredWorkplaceActivity places = follow(form, R.id.ll_desired_workplace, DesiredWorkplaceActivity.class);
        // Clicking a province's check icon picks the whole province, while clicking the row itself
        // opens that province's city list.
        row(places, "北京").findViewById(R.id.ivOptionCheck).performClick();
        DesiredCityActivity cities = follow(places, row(places, "河北"), DesiredCityActivity.class);
        row(cities, "保定").performClick();
        cities.findViewById(R.id.tvComplete).performClick();
        back(places, cities);
        back(form, places);

        // A salary of 0 is refused with a toast; 8000 is then accepted and later shown as "8000
        // 元/月".
        type(form, R.id.ll_salary_expectation, "0");
        assertEquals("请输入正确的薪资", latestToast());
        type(form, R.id.ll_salary_expectation, "8000");
        pick(form, R.id.ll_arrival_time, 1);

        form.findViewById(R.id.tv_save).performClick();
        // The form finishes itself once the save succeeds, so waiting for that keeps the toast
        // from being read too early.
        waitUntil(form::isFinishing);
        assertEquals("保存成功", latestToast());
        JsonObject saved = CvRoutes.basic(backend.getState(), cvId);
        // Option index 1 of the arrival-time picker is stored as 2.
        assertEquals(2, saved.get("BegPosition_InPlaceDate").getAsInt());
        // The stored region JSON maps the province key to a list that holds the picked city's key.
        assertTrue(saved.get("BegPosition_Region_ProvinceShowName").getAsString().contains("1009_河北\":[\"100906_保定"));
        back(cv, form);
        waitUntil(() -> "环保工程师".equals(((TextView) cv.findViewById(R.id.tvJobWanted)).getText().toString()));
        assertEquals("水处理", ((TextView) cv.findViewById(R.id.tvIndustryWanted)).getText().toString());
        // The whole-province pick and the single city are joined with a comma, in the order they
        // were picked.
        assertEquals("北京,保定", ((TextView) cv.findViewById(R.id.tvCityWanted)).getText().toString());
        assertEquals("8000 元/月", ((TextView) cv.findViewById(R.id.tvPayWanted)).getText().toString());
    }

    @Test
    public void opensThePickersBeforeTheResumeHasLoaded() throws Exception {
        // There is no wait for loading here, so the clicks below run while the resume request may
        // still be pending.
        JobIntentionActivity form = open(JobIntentionActivity.class, cvIntent(JobIntentionActivity.class, newUserCv(backend)));
        form.findViewById(R.id.ll_industry).performClick();
        started(form, IndustryActivity.class);
        form.findViewById(R.id.ll_salary_expectation).performClick();
        started(form, EditSingleLineActivity.class);
    }
}
