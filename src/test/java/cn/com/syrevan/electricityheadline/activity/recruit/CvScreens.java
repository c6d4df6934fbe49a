/*
 * Helpers shared by the CV tests that open activities with Robolectric and pass intents and
 * results between them by hand, since Robolectric only records started activities. A typical step
 * clicks a view on one screen and takes the recorded intent with started. It then builds the
 * target with open, acts on it, and calls back to deliver the child's result code and data to the
 * first screen. Entry lists, pop-ups and wheel-picker dialogs are reached through the view tree
 * and Robolectric shadows. Several helpers block on TestSupport.waitUntil until the screen has
 * loaded.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.CvRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps through the CV screens the way the app joins them (shared by the CV tests). */
final class CvScreens {

    private CvScreens() {
    }

    /** A new account with a bound phone, logged in on this device; its (empty) default CV id. */
    static long newUserCv(Backend backend) {
        // This mobile number is the one the phone verification test later tries to bind for
        // another account.
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13900000002");
        user.addProperty("nickname", "新用户");
        // The new user's id is read from the object addUser returns.
        long id = backend.getState().addUser(user).get("id").getAsLong();
        TestSupport.loginAs(backend, id);
        // Looked up in backend state for this user, after logging in as that user.
        return CvRoutes.defaultResumeId(backend.getState(), id);
    }

    /** The CV page of the CV, once all its parts have loaded. */
    static MyCvActivity cvScreen(long cvId) throws Exception {
        final MyCvActivity cv = open(MyCvActivity.class, cvIntent(MyCvActivity.class, cvId));
        TestSupport.waitUntil(() -> cv.findViewById(R.id.osv).getVisibility() == View.VISIBLE);
        return cv;
    }

    /** Row index of the list (a CV page section or a list screen's R.id.rv), once shown. */
    static View entry(Activity screen, int listId, final int index) throws Exception {
        final ViewGroup list = screen.findViewById(listId);
        // Waits until the list is visible and has more than index children, so getChildAt(index)
        // returns a row. Index is zero-based, so entry 0 needs one child.
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > index);
        return list.getChildAt(index);
    }

    /** Taps save on an entry editor and waits for it to close with the toast. */
    static void save(Activity editor, String toast) throws Exception {
        editor.findViewById(R.id.tvSave).performClick();
        // The toast is read only after the editor is finishing, so it is the save's toast rather
        // than a validation message.
        TestSupport.waitUntil(editor::isFinishing);
        assertEquals(toast, TestSupport.latestToast());
    }

    /** Taps 修改 (R.id.tvChange) or 删除 (R.id.tvDelete) in the open edit/delete popup. */
    static void popup(int itemId) {
        // Reads the application's latest popup window, so the edit/delete popup must already have
        // been opened by the preceding tap.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId).performClick();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views are ready on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent cvIntent(Class<?> type, long cvId) {
        // The component is set by explicit class name, and the CV id goes in key_cv_id as a long.
        return new Intent().setClassName("cn.com.syrevan.environment", type.getName()).putExtra("key_cv_id", cvId);
    }

    /** The activity the screen started last, which must be of the type. */
    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the recorded start, so each start can be claimed only
        // once. A null intent fails at getComponent when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view, opens the screen it started and returns it. */
    static <T extends Activity> T follow(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        // The type is asserted inside started before the target is built, so a tap that launched
        // something else fails right here.
        return open(type, started(from, type));
    }

    /** Clicks the view, opens the screen it started and returns it. */
    static <T extends Activity> T follow(Activity from, View view, Class<T> type) {
        // Same as the id-based version, for a view already in hand, such as a child of a list row.
        view.performClick();
        return open(type, started(from, type));
    }

    /** The row of the screen's option list (R.id.recyclerView) showing the name, scrolled into view. */
    static View row(Activity screen, String name) throws Exception {
        // Scrolls one position at a time so each row gets bound. It then checks every attached
        // child for an R.id.tvOptionName label equal to the name. Children without that label are
        // skipped.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.waitUntil(() -> true);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView label = list.getChildAt(c).findViewById(R.id.tvOptionName);
                if (label != null && name.equals(label.getText().toString())) {
                    return list.getChildAt(c);
                }
            }
        }
        // Reached only after every position has been tried without a match.
        throw new AssertionError("no row " + name);
    }

    /** Hands the finished child's result back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // The child's own intent is passed as the request, along with the result code and data the
        // child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Clicks a row that opens the one-line or multi-line editor, types the text and saves. */
    static void type(Activity from, int rowId, String text) {
        from.findViewById(rowId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The editor type is chosen from the started intent. EditSingleLineActivity uses etStr and
        // tvSave; any other target is opened as EditDescribeActivity and uses editText and
        // tv_save.
        boolean single = intent.getComponent().getClassName().equals(EditSingleLineActivity.class.getName());
        Activity editor = single ? open(EditSingleLineActivity.class, intent) : open(EditDescribeActivity.class, intent);
        ((EditText) editor.findViewById(single ? R.id.etStr : R.id.editText)).setText(text);
        editor.findViewById(single ? R.id.tvSave : R.id.tv_save).performClick();
        back(from, editor);
    }

    /** Clicks a row that opens a wheel picker, turns wheel i to values[i] (-1: last) and confirms. */
    static void pick(Activity from, int rowId, int... values) {
        from.findViewById(rowId).performClick();
        // The dialog is the latest one shown after the tap. Its NumberPickers are gathered in
        // view-tree order, which decides which wheel is index i.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            // A negative value selects that wheel's getMaxValue. Fewer values than wheels leave
            // the remaining wheels untouched, and more values than wheels fail at wheels.get(i).
            wheels.get(i).setValue(values[i] < 0 ? wheels.get(i).getMaxValue() : values[i]);
        }
        dialog.findViewById(R.id.tvPickerConfirm).performClick();
    }

    /**
     * Depth-first, so wheels are listed in the order their views appear in the layout.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
