/*
 * Adds, edits and deletes one language entry on a new user's CV, and checks each change in the
 * backend's stored state. The same add icon on the CV screen opens the edit form while the CV has
 * no languages, and opens the list screen once it has one, so the order of the steps matters.
 * Picker choices are given by option index, and the stored grade is checked against that index.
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
public class LanguageExpTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    @Test
    public void addsEditsAndDeletesALanguage() throws Exception {
        long cvId = newUserCv(backend);
        MyCvActivity cv = cvScreen(cvId);
        LanguageExpEditActivity add = follow(cv, R.id.ivAddLanguage, LanguageExpEditActivity.class);
        // Saving an empty form stops at the language, which is the first required field.
        add.findViewById(R.id.tvSave).performClick();
        assertEquals("请选择语种", latestToast());
        pick(add, R.id.trName, 0);
        pick(add, R.id.trLevel, 2);
        pick(add, R.id.trTestLevel, 1);
        type(add, R.id.trTestMark, "520");
        save(add, "添加成功");
        back(cv, add);
        // Waits for the new entry to appear as the first row of the CV screen's language list.
        entry(cv, R.id.lvLanguage, 0);
        // The typed mark is stored as a number in the entry's performance field.
        assertEquals(520, CvRoutes.entries(backend.getState(), cvId, CvRoutes.LANGUAGE).get(0).get("Language_Performance").getAsInt());

        // With one language saved, the add icon now leads to the list screen instead of the edit
        // form.
        LanguageExpListActivity list = follow(cv, R.id.ivAddLanguage, LanguageExpListActivity.class);
        LanguageExpEditActivity edit = follow(list, entry(list, R.id.rv, 0), LanguageExpEditActivity.class);
        pick(edit, R.id.trLevel, 3);
        save(edit, "修改成功");
        // Level index 3 is stored as grade 4.
        assertEquals(4, CvRoutes.entries(backend.getState(), cvId, CvRoutes.LANGUAGE).get(0).get("language_ProficiencyGrade").getAsInt());
        back(list, edit);
        back(cv, list);

        entry(cv, R.id.lvLanguage, 0).findViewById(R.id.ivExpMore).performClick();
        // Deleting goes through the row's more icon and its popup menu, and the backend list is
        // polled until it is empty.
        popup(R.id.tvDelete);
        waitUntil(() -> CvRoutes.entries(backend.getState(), cvId, CvRoutes.LANGUAGE).isEmpty());
    }
}
