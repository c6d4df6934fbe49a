/*
 * Takes one interview from the message screen through evaluation to offer confirmation. The
 * message screen is opened with a hand-built InterviewDataBean. Its evaluate button and its
 * confirm-offer dialog both start InterviewEvaluationActivity, and only the second intent is
 * opened. On the evaluation page, submit is refused until ratings are given; then four ratings,
 * one label and a comment are entered and confirmed, and the backend's stored evaluation for
 * interview 301 is checked. The evaluation result is delivered to the message screen by hand,
 * after which the offer confirmation succeeds and the congratulation text appears.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.RecruitRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.InterviewDataBean;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.click;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.dialogWith;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterviewEvaluationActivityTest {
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
    public void evaluatesTheInterviewThenConfirmsTheOffer() throws Exception {
        loginAs(backend, 1);
        // The bean carries the ids the screens pass on. 301 is the interview id the stored
        // evaluation is looked up by later.
        InterviewDataBean interview = new InterviewDataBean();
        interview.setID(301);
        interview.setJobID(203);
        interview.setCompanyID(102);
        interview.setDisposeState(2);
        interview.setAppleDate("2024-06-01 10:00:00");
        InterMessageActivity message = open(InterMessageActivity.class, new Intent().putExtra("InterviewDataBean", interview));
        waitUntil(() -> ((TextView) message.findViewById(R.id.now_state)).getText().length() > 0);
        layout(message.getWindow().getDecorView());
        message.findViewById(R.id.bton_interview).performClick();
        // started removes the recorded start, so the evaluate button's intent is checked and
        // discarded. The intent kept is the one started from the offer dialog.
        started(message, InterviewEvaluationActivity.class);
        message.findViewById(R.id.commitOffer).performClick();
        // Confirming the offer before evaluating brings up a dialog whose 去评价 action leads to the
        // evaluation page.
        click(dialogWith("去评价"), "去评价");
        Intent evaluate = started(message, InterviewEvaluationActivity.class);
        InterviewEvaluationActivity page = open(InterviewEvaluationActivity.class, evaluate);
        ViewPager pager = page.findViewById(R.id.vp_evaluation);
        // Waits until the pager has an adapter and a page containing the submit button before
        // anything is tapped.
        waitUntil(() -> pager.getAdapter() != null && pager.findViewById(R.id.bton_commint) != null);
        layout(pager);
        pager.findViewById(R.id.bton_commint).performClick();
        // Submitting with nothing rated is refused with the comprehensive-evaluation prompt.
        assertEquals(page.getString(R.string.rc_please_check_comprehensive_evaluation), latestToast());

        // Taps the child at index 3 in each of the four rating groups. With these choices the
        // stored Grade_Synthesize is expected to be 4.0.
        for (int id : new int[]{R.id.user_performance, R.id.work_match, R.id.intervier_show, R.id.company_Science}) {
            ((ViewGroup) pager.findViewById(id)).getChildAt(3).performClick();
        }
        // The label text is searched again after each layout until it appears, because it is
        // awaited only once the ratings have been given.
        waitUntil(() -> {
            layout(pager);
            return RecruitScreens.find(pager, "流程规范") != null;
        });
        click(pager, "流程规范");
        ((EditText) pager.findViewById(R.id.et_evaluate)).setText("面试官很专业，流程安排合理，环境也不错。");
        pager.findViewById(R.id.bton_commint).performClick();
        // The confirm dialog is found by its other action, 继续编辑, and its submit action is the one
        // tapped.
        click(dialogWith("继续编辑"), "确认提交");
        waitUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JsonObject stored = RecruitRoutes.of(backend).interviewEvaluation(301);
        // The backend keeps the chosen labels as a string and the comprehensive grade as a number,
        // compared within 0.01.
        assertEquals("流程规范", stored.get("Interview_LabelList").getAsString());
        assertEquals(4.0, stored.get("Grade_Synthesize").getAsDouble(), 0.01);

        // Delivers RESULT_OK for the evaluation intent to the message screen, which must then hide
        // bton_interview.
        shadowOf(message).receiveResult(evaluate, Activity.RESULT_OK, null);
        waitUntil(() -> message.findViewById(R.id.bton_interview).getVisibility() == View.GONE);
        message.findViewById(R.id.commitOffer).performClick();
        // With the evaluation done, the same dialog now confirms the offer. The delivery at index
        // 0 of user 1 gets the flag, and afterwards no dialog showing that text may remain.
        click(dialogWith("收到OFFER"), "收到OFFER");
        waitUntil(() -> "true".equals(RecruitRoutes.of(backend).deliveries(1).get(0).get("IsUserAffirmOffice").getAsString()));
        waitUntil(() -> ((TextView) message.findViewById(R.id.inter_end)).getText().toString().startsWith("恭喜您"));
        assertNull(dialogWith("收到OFFER"));
    }
}
