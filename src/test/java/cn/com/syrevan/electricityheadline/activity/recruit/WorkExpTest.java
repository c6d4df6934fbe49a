/*
 * Robolectric test that takes one work-experience entry on a fresh CV through add, edit and
 * delete. It checks the validation toasts and, after each save, the entry stored in the backend
 * state. CvScreens helpers open screens by clicking, fill form rows by typing or picking, and save
 * while expecting a given toast.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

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
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.entry;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.follow;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.newUserCv;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.pick;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.save;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkExpTest {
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
    public void addsEditsAndDeletesAWorkEntry() throws Exception {
        // A new CV starts with no work entries, so index 0 is always the entry added here.
        long cvId = newUserCv(backend);
        MyCvActivity cv = cvScreen(cvId);
        WorkExpEditActivity add = follow(cv, R.id.ivAddWorkExp, WorkExpEditActivity.class);
        // Saving the empty form must be refused with the company-name prompt.
        add.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入公司名称", latestToast());
        type(add, R.id.trName, "北京清源环境工程有限公司");
        // With the start picked at -1 and the end at 0, the save must be rejected on dates.
        // Picking -1 for the end as well lets the save go through, and the stored end date then
        // begins with 3999.
        pick(add, R.id.trStartTime, -1);
        pick(add, R.id.trEndTime, 0);
        add.findViewById(R.id.tvSave).performClick();
        assertEquals("开始时间不能晚于结束时间", latestToast());
        pick(add, R.id.trEndTime, -1);
        type(add, R.id.trIndustry, "水处理");
        type(add, R.id.trPartment, "技术部");
        type(add, R.id.trJobPosition, "工艺工程师");
        type(add, R.id.trSalary, "9000");
        type(add, R.id.trDuty, "污水厂工艺调试");
        save(add, "添加成功");
        assertEquals(1, CvRoutes.entries(backend.getState(), cvId, CvRoutes.WORK).size());
        assertTrue(CvRoutes.entries(backend.getState(), cvId, CvRoutes.WORK).get(0).get("PracticeEndDate").getAsString().startsWith("3999"));
        // Returning to the CV screen lets its list show the new entry before row 0 is read.
        back(cv, add);
        entry(cv, R.id.lvWorkExp, 0);

        WorkExpListActivity list = follow(cv, R.id.ivAddWorkExp, WorkExpListActivity.class);
        // The list screen is opened through the same add icon, and its row 0 opens the editor for
        // the stored entry.
        WorkExpEditActivity edit = follow(list, entry(list, R.id.rv, 0), WorkExpEditActivity.class);
        type(edit, R.id.trJobPosition, "项目经理");
        save(edit, "修改成功");
        assertEquals("项目经理", CvRoutes.entries(backend.getState(), cvId, CvRoutes.WORK).get(0).get("OfficeholdingName").getAsString());
        // After the edit, the stored industry type is still 0.
        assertEquals(0, CvRoutes.entries(backend.getState(), cvId, CvRoutes.WORK).get(0).get("CompanyIndustryType").getAsInt());
        back(list, edit);

        // Edit mode must be switched on before the row's delete icon can be clicked.
        list.findViewById(R.id.cbEdit).performClick();
        entry(list, R.id.rv, 0).findViewById(R.id.ivExpDelete).performClick();
        // The delete finishes asynchronously, so the toast is awaited before the backend state is
        // checked for emptiness.
        waitUntil(() -> "删除成功".equals(latestToast()));
        assertTrue(CvRoutes.entries(backend.getState(), cvId, CvRoutes.WORK).isEmpty());
    }
}
