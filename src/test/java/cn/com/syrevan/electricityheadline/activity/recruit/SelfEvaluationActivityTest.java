/*
 * Exercises the one text-editing screen that CV 101 opens for both its self-evaluation and its
 * skills. An empty save is refused, a filled save is stored, and opening the editor from the
 * skills link shows a different title. After both saves the CV page shows the skills text, and its
 * completeness rises by five points both in the backend and in the percent label.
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
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelfEvaluationActivityTest {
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
    public void savesSelfEvaluationAndSkillsButNotEmptyText() throws Exception {
        loginAs(backend, 1);
        final MyCvActivity cv = open(MyCvActivity.class, cvIntent(MyCvActivity.class, 101));
        // The osv view becomes visible once the CV has loaded, and only then is the baseline read.
        waitUntil(() -> cv.findViewById(R.id.osv).getVisibility() == View.VISIBLE);
        // The baseline is read before any edit, so the later check is relative and does not depend
        // on the starting value.
        int before = CvRoutes.basic(backend.getState(), 101).get("IntegrityValue").getAsInt();

        SelfEvaluationActivity evaluation = follow(cv, R.id.tvEditEvaMyself, SelfEvaluationActivity.class);
        // With empty text the helper does not wait, because a refused save leaves the screen open.
        save(evaluation, "");
        assertEquals("请输入自我评价", latestToast());
        save(evaluation, "吃苦耐劳，善于沟通。");
        assertEquals("吃苦耐劳，善于沟通。", CvRoutes.basic(backend.getState(), 101).get("SelfAssessment").getAsString());

        // The same activity class opens from the skills link, and the title check confirms which
        // mode it is in.
        final SelfEvaluationActivity skills = follow(cv, R.id.tvEditSkill, SelfEvaluationActivity.class);
        assertEquals("技能特长", ((TextView) skills.findViewById(R.id.tvTitle)).getText().toString());
        save(skills, "熟练使用AutoCAD");
        back(cv, skills);
        // The CV page refreshes after the editor closes, so the test waits for the new skills
        // text.
        waitUntil(() -> "熟练使用AutoCAD".equals(((TextView) cv.findViewById(R.id.tvSkill)).getText().toString()));
        // The rise of 5 is measured across both saves together. For example, a baseline of 60 must
        // become 65 in the backend and show as 65% on the page.
        assertEquals(before + 5, CvRoutes.basic(backend.getState(), 101).get("IntegrityValue").getAsInt());
        assertEquals((before + 5) + "%", ((TextView) cv.findViewById(R.id.tvComplete)).getText().toString());
    }

    /**
     * Types the text and presses save. A non-empty save must close the screen and toast 保存成功. An
     * empty save returns at once, and the caller checks the refusal toast.
     */
    private static void save(final SelfEvaluationActivity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.editText)).setText(text);
        screen.findViewById(R.id.tv_save).performClick();
        if (!text.isEmpty()) {
            waitUntil(screen::isFinishing);
            assertEquals("保存成功", latestToast());
        }
    }
}
