/*
 * Checks that the collection screen lists user 1's saved articles and deletes a checked selection.
 * Edit mode is switched on, two rows are ticked through their checkboxes, the delete button's
 * count is read and the confirmation dialog is accepted. MineRoutes then confirms which collection
 * ids remain in the backend.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.Backend;
import backend.MineRoutes;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Resolves the row again from its title on every call and returns that row's delete checkbox.
     */
    private View box(RecyclerView list, String title) {
        return list.findContainingItemView(findText(list, title)).findViewById(R.id.cbDelete);
    }

    @Test
    public void listsMyCollectionsAndDeletesTheCheckedOnes() throws Exception {
        loginAs(backend, 1);
        final MineRoutes mine = MineRoutes.of(backend);
        final CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> showsText(list, "长江流域水质持续改善，优良断面比例再创新高"));

        activity.findViewById(R.id.cbEdit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteLayout).getVisibility());
        // The checkboxes appear only after edit mode is turned on, so the wait keeps the test from
        // clicking a box that is still hidden.
        waitUntil(() -> box(list, "长江流域水质持续改善，优良断面比例再创新高").getVisibility() == View.VISIBLE);
        box(list, "生态环境部发布《重点行业挥发性有机物综合治理方案》").performClick();
        box(list, "长江流域水质持续改善，优良断面比例再创新高").performClick();
        TextView delete = activity.findViewById(R.id.deleteLayout).findViewById(R.id.tvDelete);
        // The button label carries the number of ticked rows, here 2.
        assertEquals("删除(2)", delete.getText().toString());

        delete.performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitUntil(() -> !showsText(list, "长江流域水质持续改善，优良断面比例再创新高"));
        // Only collection id 9003 is left after the two ticked ones are deleted, and the label
        // drops its count once nothing is selected.
        assertEquals(Collections.singletonList(9003L), mine.collections(1));
        assertEquals("删除", delete.getText().toString());
    }
}
