/*
 * Helpers shared by the recruit tests: they start an activity, check which activity a screen
 * started, count list rows, force a layout, and find or click a view by its exact text. Views are
 * found by walking the tree, so list rows exist only after a layout. click and dialogWith lay out
 * first; find expects the caller to have done so.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps through the recruit screens the way the app joins them (shared by the recruit tests). */
public final class RecruitScreens {

    private RecruitScreens() {
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible, so views can be queried right away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the screen started last, which must be of the type. */
    public static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity consumes the intent, so a second call sees the next started one,
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The rows of a list's own adapter (an XRecyclerView's headers and footer not counted). */
    public static int rows(RecyclerView list) throws Exception {
        if (!(list instanceof XRecyclerView)) {
            return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        }
        // XRecyclerView wraps the real adapter with header and footer rows, so reading its private
        // innerAdapter field gives the count of data rows only.
        Field inner = XRecyclerView.class.getDeclaredField("innerAdapter");
        inner.setAccessible(true);
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) inner.get(list);
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Lays the view tree out at phone size, so list rows exist. */
    public static void layout(View root) {
        // Measured exactly at 1080 by 6000 px, which is tall enough for a list to bind many rows
        // at once.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** The shown TextView with this text under root, or null. */
    public static TextView find(View root, String text) {
        // Invisible and gone subtrees are skipped, so hidden copies of the text are never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root view of the latest shown dialog when it shows this text, else null. */
    public static View dialogWith(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        View root = dialog.getWindow().getDecorView();
        // The dialog's tree is laid out before the search so its list rows exist.
        layout(root);
        return find(root, text) == null ? null : root;
    }

    /** Clicks the nearest clickable view (itself or its row) of a shown text. */
    public static void click(View root, String text) {
        layout(root);
        View target = clickable(root, text);
        assertNotNull("no clickable text: " + text, target);
        target.performClick();
    }

    private static View clickable(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // Walks up from the matched text to the first view with a click listener, so clicking
            // a row's label clicks the row.
            for (View view = root; ; view = (View) view.getParent()) {
                if (view.hasOnClickListeners()) {
                    return view;
                }
                // Stops at the top of the hierarchy, where the parent is no longer a View, and the
                // search then continues in the other subtrees.
                if (!(view.getParent() instanceof View)) {
                    break;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
