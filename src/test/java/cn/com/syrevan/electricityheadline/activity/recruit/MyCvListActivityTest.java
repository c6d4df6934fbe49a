package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Backend;
import backend.CvRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ResumeBean;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCvListActivityTest {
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
    public void listsTheCvsMakesOneDefaultRefreshesAndPreviews() throws Exception {
        loginAs(backend, 1);
        RecruitCommonListBean<ResumeBean> cvList = new RecruitCommonListBean<>();
        cvList.setState(1);
        cvList.setResultData(new ArrayList<ResumeBean>());
        for (long id : CvRoutes.resumeIds(backend.getState(), 1)) {
            ResumeBean bean = new ResumeBean();
            bean.setResumeID(id);
            cvList.getResultData().add(bean);
        }
        final MyCvListActivity activity = open(MyCvListActivity.class,
                new Intent().putExtra("cvlist", cvList).setClassName("cn.com.syrevan.environment", MyCvListActivity.class.getName()));
        final RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getChildCount() == 2 && "环评咨询简历".equals(text(list.getChildAt(1), R.id.tvCvTitle)));
        assertTrue(text(list.getChildAt(0), R.id.tvCvInfo).startsWith("完整度 "
                + CvRoutes.basic(backend.getState(), 101).get("IntegrityValue").getAsInt() + "%"));

        list.getChildAt(1).findViewById(R.id.cbCvCheck).performClick();
        activity.findViewById(R.id.tv_set_default).performClick();
        waitUntil(() -> "设置成功".equals(latestToast()));
        assertTrue(CvRoutes.isDefault(backend.getState(), 102));

        list.getChildAt(0).findViewById(R.id.tvCvRefresh).performClick();
        waitUntil(() -> "刷新成功".equals(latestToast()));
        assertTrue(text(list.getChildAt(0), R.id.tvCvUpdateTime).startsWith("更新:\n"));

        list.getChildAt(0).performClick();
        waitUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = started(activity, CvReviewActivity.class);
        assertEquals("李明", ((CVBasicBean) preview.getSerializableExtra("cvBasicBean")).getUserName());
        assertEquals(1, ((ArrayList<?>) preview.getSerializableExtra("workExBeanList")).size());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
