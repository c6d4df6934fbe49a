/*
 * Exercises the business-card screens end to end against the test backend, with user 1 logged in
 * for every test. One test creates the user's own card through the edit screen, walking through
 * the required-field and phone-format checks, then reopens the list and edits the saved card from
 * its detail page. The other test opens a collected card, dials its number and deletes it, feeding
 * the detail screen's result back to the list. Screens are chained by building each activity from
 * the intent the previous one started, and MineRoutes reads the backend's stored state to confirm
 * each write.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardcaseTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        loginAs(backend, 1);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Depth-first search of the view tree for the first EditText whose hint equals the given text,
     * so the lookup depends on the exact prompt including its parenthesised suffix. It returns
     * null when nothing matches, and a caller that then calls setText fails with a
     * NullPointerException.
     */
    private static EditText field(View root, String hint) {
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        // The instanceof check sits in the loop condition, so leaf views skip the loop and fall
        // through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Finds the row holding the given text, clicks its vgContainer and returns the intent that
     * click started, ready for building the next activity.
     */
    private Intent openCard(Activity list, String name) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.findContainingItemView(findText(rows, name)).findViewById(R.id.vgContainer).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void createsMyCardRefusingAMissingFieldThenEditsIt() throws Exception {
        final MineRoutes mine = MineRoutes.of(backend);
        CardcaseActivity cards = Robolectric.buildActivity(CardcaseActivity.class).setup().get();
        // Waiting for an existing collected card to appear means the list's first load has
        // finished before the add button is used.
        waitUntil(() -> showsText(cards.findViewById(R.id.recyclerView), "王海峰"));
        cards.findViewById(R.id.ivRightIcon).performClick();
        CardcaseEditActivity edit = Robolectric.buildActivity(CardcaseEditActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        field(edit.getWindow().getDecorView(), "请输入姓名(必填哦)").setText("张伟");
        field(edit.getWindow().getDecorView(), "请输入职位(必填哦)").setText("项目经理");
        // With the company still blank, saving is refused with an immediate toast naming that
        // field, and no card is written for user 1.
        edit.findViewById(R.id.tvCardcaseSave).performClick();
        assertEquals("请输入公司(必填哦)", latestToast());
        assertNull(mine.cardOf(1));

        field(edit.getWindow().getDecorView(), "请输入公司(必填哦)").setText("绿色能源有限公司");
        // A five-digit number passes the required-field check but fails the format check, whose
        // toast is awaited rather than asserted at once.
        field(edit.getWindow().getDecorView(), "请输入手机号(必填哦)").setText("12345");
        edit.findViewById(R.id.tvCardcaseSave).performClick();
        waitUntil(() -> "手机号格式不正确".equals(latestToast()));
        field(edit.getWindow().getDecorView(), "请输入手机号(必填哦)").setText("13800000001");
        edit.findViewById(R.id.tvCardcaseSave).performClick();
        // A successful save navigates back to the card list, which can only be observed once the
        // request completes.
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(CardcaseActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", mine.cardOf(1).get("mobile").getAsString());

        CardcaseActivity again = Robolectric.buildActivity(CardcaseActivity.class).setup().get();
        waitUntil(() -> showsText(again.findViewById(R.id.recyclerView), "张伟"));
        again.findViewById(R.id.ivRightIcon).performClick();
        // Once the user owns a card, tapping add again shows a dialog whose text says the card is
        // under review.
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的名片正在审核，如有其它问题，请联系云帆客服。"));
        CardcaseDetailActivity mineDetail = Robolectric.buildActivity(CardcaseDetailActivity.class, openCard(again, "张伟")).setup().get();
        // The user's own card offers an edit action in the title bar, whereas a collected card
        // offers delete, as the second test checks.
        assertEquals("编辑", ((TextView) mineDetail.findViewById(R.id.tvTitleRight)).getText().toString());
        mineDetail.findViewById(R.id.tvTitleRight).performClick();
        CardcaseEditActivity change = Robolectric.buildActivity(CardcaseEditActivity.class,
                shadowOf(mineDetail).getNextStartedActivity()).setup().get();
        field(change.getWindow().getDecorView(), "请输入职位(必填哦)").setText("技术总监");
        change.findViewById(R.id.tvCardcaseSave).performClick();
        // Only the position is changed, and the wait ends once the backend record shows the new
        // value.
        waitUntil(() -> "技术总监".equals(mine.cardOf(1).get("position").getAsString()));
    }

    @Test
    public void opensACollectedCardAndDeletesIt() throws Exception {
        CardcaseActivity cards = Robolectric.buildActivity(CardcaseActivity.class).setup().get();
        final View rows = cards.findViewById(R.id.recyclerView);
        // The list is awaited on one card and then a different card is opened, so both collected
        // cards are present before the deletion.
        waitUntil(() -> showsText(rows, "李晓梅"));
        Intent open = openCard(cards, "王海峰");
        final CardcaseDetailActivity detail = Robolectric.buildActivity(CardcaseDetailActivity.class, open).setup().get();
        assertTrue(showsText(detail.getWindow().getDecorView(), "华能环保科技有限公司"));
        detail.findViewById(R.id.tvBottomMobile).performClick();
        // The bottom mobile row starts a tel: intent for the card's number.
        assertEquals("tel:13900000101", shadowOf(detail).getNextStartedActivity().getData().toString());

        assertEquals("删除", ((TextView) detail.findViewById(R.id.tvTitleRight)).getText().toString());
        detail.findViewById(R.id.tvTitleRight).performClick();
        // Deleting finishes the detail screen, after which only card id 5002 remains in user 1's
        // collection.
        waitUntil(detail::isFinishing);
        assertEquals(Collections.singletonList("5002"), MineRoutes.of(backend).collectedCards(1));
        // Activities built separately are not linked, so the detail screen's result code and
        // intent are handed to the list by hand to trigger its refresh.
        shadowOf(cards).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitUntil(() -> !showsText(rows, "王海峰"));
        // The other card survives, showing that the refresh removed only the deleted row.
        assertTrue(showsText(rows, "李晓梅"));
    }
}
