/*
 * Checks the single-CV screen for a logged-in user, a photo upload from the gallery, and the
 * not-logged-in case, each against a backend started for that test. In every test the scroll view
 * turning visible marks the end of loading. After that the test reads the header, completeness or
 * menu, or polls the backend for the effect of the upload.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.cvIntent;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCvActivityTest {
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
    public void showsTheCvAndRefreshesIt() throws Exception {
        // User 1 is logged in here; the last test skips this step and gets the login refusal
        // instead.
        loginAs(backend, 1);
        final MyCvActivity activity = open(MyCvActivity.class, cvIntent(MyCvActivity.class, 101));
        waitUntil(() -> activity.findViewById(R.id.osv).getVisibility() == View.VISIBLE);
        assertEquals("李明", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        // Completeness is shown as the backend's integrity value followed by a percent sign, so 85
        // would appear as "85%".
        assertEquals(CvRoutes.basic(backend.getState(), 101).get("IntegrityValue").getAsInt() + "%",
                ((TextView) activity.findViewById(R.id.tvComplete)).getText().toString());
        activity.findViewById(R.id.tvRefreshCv).performClick();
        waitUntil(() -> "简历刷新成功".equals(latestToast()));
        activity.findViewById(R.id.ivCvMenu).performClick();
        // Running the main looper lets the menu dialog fragment's pending commit finish, so the
        // fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CvMenuDialog");
        // The menu dialog shows the same name as the CV header.
        assertEquals("李明", ((TextView) menu.getView().findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void uploadsAPhotoPickedFromTheGallery() throws Exception {
        loginAs(backend, 1);
        final MyCvActivity activity = open(MyCvActivity.class, cvIntent(MyCvActivity.class, 101));
        waitUntil(() -> activity.findViewById(R.id.osv).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.civHeader).performClick();
        // Tapping the avatar opens a chooser dialog; its select-photo item starts a pick activity,
        // and that intent is kept so it can be answered below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A real 40x40 JPEG is written to the cache dir so the upload has a readable image file.
        File photo = new File(activity.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the picked file with RESULT_OK, as if the gallery had returned it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload counts as done once the backend records a non-empty head image path for CV
        // 101.
        waitUntil(() -> !CvRoutes.basic(backend.getState(), 101).get("ResumeHeadImgPath").getAsString().isEmpty());
    }

    @Test
    public void showsTheRefusalWhenNotLoggedIn() throws Exception {
        final MyCvActivity activity = open(MyCvActivity.class, cvIntent(MyCvActivity.class, 101));
        // Without a login the screen still finishes loading, but it shows only the login toast and
        // an empty completeness value.
        waitUntil(() -> activity.findViewById(R.id.osv).getVisibility() == View.VISIBLE);
        assertEquals("请先登录", latestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tvComplete)).getText().toString());
    }
}
