/*
 * Drives the mine tab of the main screen under Robolectric, against a backend started fresh for
 * each test so the CV state never carries over. After logging in user 1, the test taps the
 * work-state field, picks the third entry of the wheel that appears and confirms. It then checks
 * that the backend's CV record changed and that the wheel closed. The private wheel search walks
 * the whole window's decor view rather than the fragment's view, so it finds the picker wherever
 * it is attached.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.CvRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.views.FragmentTabHost;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.find;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JobSeekingStateTest {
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
    public void mineTabSetsTheJobSeekingStateOfTheCv() throws Exception {
        // Logs in before the activity is built, so the screen is created with user 1 already
        // signed in.
        loginAs(backend, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Switching tabs adds the fragment asynchronously; polling until its tag resolves keeps
        // the next line from getting a null fragment.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.mine)) != null);
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.mine));
        mine.getView().findViewById(R.id.tvWorkState).performClick();
        View screen = activity.getWindow().getDecorView();
        NumberPicker wheel = wheel(screen);
        // Guards the index used below: entry 2 must be the label that the test later expects to
        // have vanished from the screen.
        assertEquals("暂时不找工作", wheel.getDisplayedValues()[2]);
        wheel.setValue(2);
        screen.findViewById(R.id.tv_complete).performClick();
        // Looks up user 1's default resume id in the backend state, which the poll on the basic
        // record reads next.
        long cv = CvRoutes.defaultResumeId(backend.getState(), 1);
        // Polls because the save goes over HTTP; the test expects wheel index 2 to be stored as
        // ApplyJobState 3.
        waitUntil(() -> CvRoutes.basic(backend.getState(), cv).get("ApplyJobState").getAsInt() == 3);
        // After the picker has left the view tree, the screen is laid out again before it is
        // searched for the label, which must then be absent.
        waitUntil(() -> wheel(screen) == null);
        layout(screen);
        assertNull(find(screen, "暂时不找工作"));
    }

    /**
     * Depth-first search that returns the first NumberPicker in child order, or null when the tree
     * has none; the test polls for that null once the wheel closes.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
