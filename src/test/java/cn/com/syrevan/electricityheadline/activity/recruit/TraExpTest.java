/*
 * Walks the training section of a new user's CV. The save is refused until a course name is given,
 * and the new entry is added and shown on the CV page. The certificate is then edited through the
 * list screen, and the entry is deleted in edit mode. Each change is checked against the backend's
 * TRAIN entries.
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
public class TraExpTest {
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
    public void addsEditsAndDeletesATraining() throws Exception {
        // A new CV means index 0 of every list below is the one entry added here.
        long cvId = newUserCv(backend);
        MyCvActivity cv = cvScreen(cvId);
        TraExpEditActivity add = follow(cv, R.id.ivAddTraExp, TraExpEditActivity.class);
        type(add, R.id.trTraName, "中国环境科学学会");
        // Only the organisation is filled, so the refusal must name the missing course.
        add.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入培训课程", latestToast());
        type(add, R.id.trClassName, "环评工程师培训");
        // The option index -1 is passed to pick unchanged, and the following save must accept that
        // time.
        pick(add, R.id.trTime, -1);
        type(add, R.id.trLocation, "北京");
        save(add, "添加成功");
        back(cv, add);
        // Confirms that the added entry is shown at index 0 on the CV page after returning.
        entry(cv, R.id.lvTraExp, 0);

        // With an entry present, the same add icon now opens the list screen rather than the edit
        // screen.
        TraExpListActivity list = follow(cv, R.id.ivAddTraExp, TraExpListActivity.class);
        TraExpEditActivity edit = follow(list, entry(list, R.id.rv, 0), TraExpEditActivity.class);
        type(edit, R.id.trTraCer, "环评上岗证");
        save(edit, "修改成功");
        // The certificate is stored under GetCertificate in the first training entry.
        assertEquals("环评上岗证", CvRoutes.entries(backend.getState(), cvId, CvRoutes.TRAIN).get(0).get("GetCertificate").getAsString());
        back(list, edit);

        // cbEdit switches the list into edit mode, so the row's delete icon can be clicked.
        list.findViewById(R.id.cbEdit).performClick();
        entry(list, R.id.rv, 0).findViewById(R.id.ivExpDelete).performClick();
        // Deletion is asynchronous, so the test waits until the backend holds no training entries.
        waitUntil(() -> CvRoutes.entries(backend.getState(), cvId, CvRoutes.TRAIN).isEmpty());
    }
}
