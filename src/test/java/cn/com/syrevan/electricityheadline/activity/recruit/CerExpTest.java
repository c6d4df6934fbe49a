/*
 * Walks the certificate section of a CV through its screens using the CvScreens helpers. A new
 * user's CV is created on the backend, and the CV screen opens the edit screen. Saved entries are
 * checked both on screen and in the entries that CvRoutes reads from the backend state. Adding
 * requires a name, and the photo comes through the photo dialog and an activity result. Once an
 * entry exists, the same add icon opens the list screen, from which the entry is edited and, in
 * edit mode, deleted. back(parent, child) is always called before the parent's list is read.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CerExpTest {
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
    public void addsACertificateWithItsPhotoThenEditsAndDeletesIt() throws Exception {
        long cvId = newUserCv(backend);
        MyCvActivity cv = cvScreen(cvId);
        CerExpEditActivity add = follow(cv, R.id.ivAddCer, CerExpEditActivity.class);
        // A date is picked first, so the only missing required field is the name, and the toast
        // asks for it.
        pick(add, R.id.trGetTime, -1);
        add.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入证书名称", latestToast());
        type(add, R.id.trName, "注册环保工程师");
        type(add, R.id.trCerOrg, "住房和城乡建设部");
        // The photo flow runs by hand: choose the photo entry in the dialog, take the intent it
        // started, write a real 60x40 JPEG into the cache, and return its file URI as the result.
        add.findViewById(R.id.trCerUpload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent pickPhoto = shadowOf(add).getNextStartedActivity();
        File photo = new File(add.getCacheDir(), "cert.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(pickPhoto, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        save(add, "添加成功");
        // The stored path ends in .jpeg, not the picked file's .jpg.
        assertTrue(CvRoutes.entries(backend.getState(), cvId, CvRoutes.CERT).get(0).get("CertificateFilePath").getAsString().endsWith(".jpeg"));
        back(cv, add);
        entry(cv, R.id.lvCer, 0);

        // With one certificate present, the same add icon now opens the list screen rather than
        // the edit screen.
        CerExpListActivity list = follow(cv, R.id.ivAddCer, CerExpListActivity.class);
        // entry returns the first row's view, and follow clicks it to open that certificate's edit
        // screen.
        CerExpEditActivity edit = follow(list, entry(list, R.id.rv, 0), CerExpEditActivity.class);
        type(edit, R.id.trCerDes, "2020年取得");
        save(edit, "修改成功");
        assertEquals("2020年取得", CvRoutes.entries(backend.getState(), cvId, CvRoutes.CERT).get(0).get("CertificateDescribe").getAsString());
        back(list, edit);

        // cbEdit puts the list into edit mode, where each row shows a delete icon. The test then
        // waits only for the stored certificates to become empty.
        list.findViewById(R.id.cbEdit).performClick();
        entry(list, R.id.rv, 0).findViewById(R.id.ivExpDelete).performClick();
        waitUntil(() -> CvRoutes.entries(backend.getState(), cvId, CvRoutes.CERT).isEmpty());
    }
}
