/*
 * Walks the education entry of a new user's CV through add, edit and delete. The add screen is
 * opened from the CV page's add icon and filled with the shared type and pick helpers. It is
 * refused twice along the way, first for a start after the end and then for a missing
 * qualification, before it saves. The edit screen is reached through the entry's more icon and its
 * pop-up. Each change is checked against backend state, either through the CV's EducationShow
 * field or through its EDU entries list.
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
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.pick;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.popup;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.save;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.started;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EduExpTest {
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
    public void addsAnEducationAndEditsAndDeletesItFromTheCvPage() throws Exception {
        // A fresh user, so the CV starts with no education entries and row 0 below is the one
        // added here.
        long cvId = newUserCv(backend);
        MyCvActivity cv = cvScreen(cvId);
        EduExpEditActivity add = follow(cv, R.id.ivAddEdu, EduExpEditActivity.class);
        type(add, R.id.trName, "河北工业大学");
        // -1 turns the start wheel to its last value and 0 turns the end wheel to its first, so
        // the start lies after the end and save is refused.
        pick(add, R.id.trStartTime, -1);
        pick(add, R.id.trEndTime, 0);
        add.findViewById(R.id.tvSave).performClick();
        assertEquals("开始时间不能晚于结束时间", latestToast());
        // Wheel indexes 50 and 54 put the start before the end. The next refusal is then for the
        // missing qualification.
        pick(add, R.id.trStartTime, 50);
        pick(add, R.id.trEndTime, 54);
        add.findViewById(R.id.tvSave).performClick();
        assertEquals("请选择学历", latestToast());
        // Index 5 on the qualification wheel is the choice read back through the EducationShow
        // check after the save.
        pick(add, R.id.trQualifications, 5);
        type(add, R.id.trSpecialitiesName, "环境工程");
        type(add, R.id.trSpecialitiesInfo, "水污染控制");
        save(add, "添加成功");
        // Hands the editor's result to the CV page, then waits for the backend's EducationShow
        // field to reflect the saved qualification.
        back(cv, add);
        waitUntil(() -> "本科".equals(CvRoutes.basic(backend.getState(), cvId).get("EducationShow").getAsString()));

        // Row 0 of lvEdu is the only entry. Tapping its ivExpMore opens the pop-up, and the change
        // item starts the editor.
        entry(cv, R.id.lvEdu, 0).findViewById(R.id.ivExpMore).performClick();
        popup(R.id.tvChange);
        EduExpEditActivity edit = open(EduExpEditActivity.class, started(cv, EduExpEditActivity.class));
        type(edit, R.id.trSpecialitiesName, "给水排水");
        save(edit, "修改成功");
        // Only the major is retyped, and the backend's first EDU entry must hold the new MajorName
        // right after the save.
        assertEquals("给水排水", CvRoutes.entries(backend.getState(), cvId, CvRoutes.EDU).get(0).get("MajorName").getAsString());
        back(cv, edit);

        // Delete from the same pop-up starts no screen, so the test waits for the backend's EDU
        // list to become empty.
        entry(cv, R.id.lvEdu, 0).findViewById(R.id.ivExpMore).performClick();
        popup(R.id.tvDelete);
        waitUntil(() -> CvRoutes.entries(backend.getState(), cvId, CvRoutes.EDU).isEmpty());
    }
}
