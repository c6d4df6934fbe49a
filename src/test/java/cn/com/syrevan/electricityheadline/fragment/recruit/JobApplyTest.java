/*
 * Tests sending a CV from the job details screen against the local backend. openJob opens
 * CompJobDetailsActivity with a job id extra and waits for llBooter to become visible before any
 * step. One test logs in user 1 and confirms the send dialog. It then checks the sent label, the
 * status and recommended jobs in the CvSenderDialog, the delivery recorded on the backend, and
 * that the all-recommend screen lists the same number of rows. The other test logs in a new user
 * with only a mobile and nickname, and checks that the send is refused, MyCvActivity is offered,
 * and nothing is recorded.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.com.syrevan.electricityheadline.activity.recruit.AllRecommendActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.MyCvActivity;
import cn.com.syrevan.electricityheadline.dialog.CvSenderDialog;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.click;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.dialogWith;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.rows;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobApplyTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static CompJobDetailsActivity openJob(String jobId) throws Exception {
        // The job id travels as the string extra "key_job_id".
        CompJobDetailsActivity page = open(CompJobDetailsActivity.class, new Intent().putExtra("key_job_id", jobId));
        waitUntil(() -> page.findViewById(R.id.llBooter).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void appliesWithTheDefaultCvAndListsTheApplication() throws Exception {
        loginAs(backend, 1);
        CompJobDetailsActivity page = openJob("201");
        page.findViewById(R.id.llSendCV).performClick();
        // The confirm dialog appears asynchronously; dialogWith finds it by its button text, and
        // click then taps that text.
        waitUntil(() -> dialogWith("立即发送") != null);
        click(dialogWith("立即发送"), "立即发送");
        // After sending, a CvSenderDialog fragment is added, and its view must exist before its
        // status and list are read.
        waitUntil(() -> sender(page) != null && sender(page).getView() != null);
        TextView label = page.findViewById(R.id.tvSendCV);
        assertEquals(page.getString(R.string.rc_job_have_send), label.getText().toString());
        // A second tap must leave the label at the already-sent text.
        page.findViewById(R.id.llSendCV).performClick();
        assertEquals(page.getString(R.string.rc_job_have_send), label.getText().toString());
        View dialog = sender(page).getView();
        assertEquals("简历投递成功", ((TextView) dialog.findViewById(R.id.tvSendStatus)).getText().toString());
        // The delivery at index 4 in user 1's backend list must be for job 201.
        assertEquals(201, RecruitRoutes.of(backend).deliveries(1).get(4).get("JobID").getAsInt());
        // The number of recommended rows is kept to compare with the full recommendation screen
        // opened next.
        int recommended = rows((RecyclerView) dialog.findViewById(R.id.rvRecommend));
        assertTrue(recommended > 0);
        dialog.findViewById(R.id.tvAllRecommend).performClick();
        // started returns the intent for AllRecommendActivity, and open builds that screen from
        // it.
        AllRecommendActivity all = open(AllRecommendActivity.class, started(page, AllRecommendActivity.class));
        assertEquals(recommended, rows((RecyclerView) all.findViewById(R.id.recyclerView)));
    }

    @Test
    public void refusesAnIncompleteCvAndOffersToCompleteIt() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13900000009");
        user.addProperty("nickname", "新用户");
        // addUser returns the stored user with its assigned id, which is then used both for login
        // and for the delivery check.
        long id = backend.getState().addUser(user).get("id").getAsLong();
        loginAs(backend, id);
        CompJobDetailsActivity page = openJob("201");
        page.findViewById(R.id.llSendCV).performClick();
        waitUntil(() -> dialogWith("完善我的简历") != null);
        click(dialogWith("完善我的简历"), "完善我的简历");
        started(page, MyCvActivity.class);
        // The refusal leaves this user's delivery list empty on the backend.
        assertTrue(RecruitRoutes.of(backend).deliveries(id).isEmpty());
    }

    /**
     * Returns the first CvSenderDialog among the page's fragments, or null while none has been
     * added; waitUntil polls this.
     */
    private static Fragment sender(CompJobDetailsActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CvSenderDialog) {
                return fragment;
            }
        }
        return null;
    }
}
