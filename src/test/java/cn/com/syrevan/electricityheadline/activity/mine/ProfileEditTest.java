/*
 * Edits profile fields from the settings screen and checks that each change reaches the settings
 * labels, the session and the backend user. Settings is built once per test after signing in as
 * user 1. open peeks at the intent a row starts and builds that screen. returnToSettings later
 * takes the same intent off the queue and hands settings a RESULT_OK, since Robolectric does not
 * deliver activity results by itself. The avatar test feeds an image file back as an ACTION_PICK
 * result and waits for the upload.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private Backend backend;
    /**
     * Shared by every helper and built in setUp after login, so it shows user 1's data.
     */
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        loginAs(backend, 1);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Only peeks, so each open must be followed by returnToSettings before the next open, or the
     * next peek returns the old intent.
     */
    private Activity open(int row, Class<? extends Activity> screen) {
        settings.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, shadowOf(settings).peekNextStartedActivity()).setup().get();
    }

    /**
     * Waits for the edit screen to finish, then consumes its start intent and reports RESULT_OK to
     * settings, after which the settings labels are checked.
     */
    private void returnToSettings(Activity from) throws Exception {
        waitUntil(from::isFinishing);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, null);
    }

    private String label(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameAndSignatureChangeAndPersist() throws Exception {
        Activity name = open(R.id.llUserName, UserNameActivity.class);
        EditText nameEdit = name.findViewById(R.id.etUserName);
        assertEquals("环保读者", nameEdit.getText().toString());
        // An empty nickname is refused with name_empty right after the click, with no wait.
        nameEdit.setText("");
        name.findViewById(R.id.btCommit).performClick();
        assertEquals(name.getString(R.string.name_empty), latestToast());
        // Twenty-one characters, one over the limit. This message arrives later, so the test waits
        // for it.
        nameEdit.setText("一二三四五六七八九十一二三四五六七八九十一");
        name.findViewById(R.id.btCommit).performClick();
        waitUntil(() -> "昵称不能超过20个字".equals(latestToast()));
        nameEdit.setText("绿色先锋");
        name.findViewById(R.id.btCommit).performClick();
        returnToSettings(name);
        assertEquals("绿色先锋", label(R.id.tvUserName));
        assertEquals("绿色先锋", backend.getState().user(1).get("nickname").getAsString());

        Activity signature = open(R.id.llSignature, SignatureActivity.class);
        EditText content = signature.findViewById(R.id.etContent);
        assertEquals("关注环保", content.getText().toString());
        content.setText("低碳生活，从我做起");
        // Nine characters typed leave 51 in the counter, so the counter shows what remains of 60.
        assertEquals("51", ((TextView) signature.findViewById(R.id.tvSum)).getText().toString());
        signature.findViewById(R.id.tvConfirm).performClick();
        returnToSettings(signature);
        assertEquals("低碳生活，从我做起", label(R.id.tvSignature));
        assertEquals("低碳生活，从我做起", UserSession.getIntroduce());
        assertEquals("低碳生活，从我做起", backend.getState().user(1).get("introduce").getAsString());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        // A blank 300 by 400 PNG in the cache dir serves as the picked photo.
        File photo = new File(settings.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", photo);
        settings.findViewById(R.id.llUserHead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with the file's URI. The upload ends asynchronously, so the test
        // waits for the session head image to become an avatar path.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> UserSession.getHeadImg().contains("/img/avatar/"));
        assertEquals(settings.getString(R.string.upload_succes), latestToast());
        assertEquals(UserSession.getHeadImg(), backend.getState().user(1).get("headImg").getAsString());
        // The stored path names the file with 1_, user 1's id, in the avatar folder.
        assertTrue(UserSession.getHeadImg().contains("/avatar/1_"));
    }
}
