/*
 * Opens the CV preview from the CV page of CV 101 and checks the title and one sample value from
 * each CV section. A RecyclerView only holds children for rows near the visible window. So the
 * test scrolls to every position in turn and gathers the text of every TextView attached at that
 * moment. The set ends up holding text from all rows, whatever their layout.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.cvScreen;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CvReviewActivityTest {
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
    public void previewsTheWholeCv() throws Exception {
        loginAs(backend, 1);
        CvReviewActivity preview = follow(cvScreen(101), R.id.tvPreviewCv, CvReviewActivity.class);
        assertEquals("李明的简历", ((TextView) preview.findViewById(R.id.tvTitle)).getText().toString());
        // A set, so text seen on several scroll steps is kept once; only membership is asserted.
        Set<String> shown = new HashSet<>();
        RecyclerView list = preview.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The condition is always true; the call sits between the scroll and the reading of
            // the attached children.
            waitUntil(() -> true);
            collect(list, shown);
        }
        assertTrue(shown.contains("李明"));
        assertTrue(shown.contains("从事污水处理工艺设计五年，熟悉环评流程，责任心强。"));
        assertTrue(shown.contains("环保工程师"));
        assertTrue(shown.contains("北京清源环境工程有限公司"));
        assertTrue(shown.contains("河北工业大学"));
        assertTrue(shown.contains("英语"));
    }

    /**
     * Depth-first walk: a TextView adds its own text, and any other ViewGroup is searched through
     * its children. Views that are neither are ignored. TextView subclasses such as EditText and
     * Button count as text too.
     */
    private static void collect(View view, Set<String> shown) {
        if (view instanceof TextView) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
