/*
 * Helpers for the Robolectric tests: start and stop a Backend around a test, log a seeded user in,
 * pump the main looper until asynchronous work settles, and find text in toasts and view trees.
 * The Backend's base URL reaches the app through the app.backend system property, so startBackend
 * must run before the screen under test makes requests, and stopBackend clears the property before
 * stopping the server.
 */
package cn.com.syrevan.electricityheadline;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import backend.Backend;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test and waits for the app's asynchronous replies. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in on a free port and points the app's HTTP layer at it. */
    public static Backend startBackend() throws Exception {
        // Port 0 lets the system pick a free port, so runs never clash over a fixed one.
        Backend backend = Backend.start(0);
        System.setProperty("app.backend", backend.getBaseUrl());
        return backend;
    }

    public static void stopBackend(Backend backend) {
        System.clearProperty("app.backend");
        if (backend != null) {
            backend.stop();
        }
    }

    /** Logs a seeded account in on the stand-in and stores the session as the login screen does. */
    public static AccountBean loginAs(Backend backend, long userId) {
        // The login is registered under the device UUID the app itself reports, then the seeded
        // user's JSON becomes the stored session.
        backend.getState().login(userId, PersonalInfo.getDeviceUUID());
        AccountBean account = new Gson().fromJson(backend.getState().user(userId), AccountBean.class);
        UserSession.saveAccount(account);
        return account;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the main-thread tasks queued so far, including work posted from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so one that holds on the last pass
            // still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The pause gives background threads, such as network calls, time to finish.
            Thread.sleep(20);
        }
    }

    /** Text of the latest toast, also for the app's toasts with their own view. */
    public static String latestToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        if (view != null) {
            // App toasts with a custom view keep their text under one of these two ids.
            TextView text = view.findViewById(R.id.toast_tv);
            if (text == null) {
                text = view.findViewById(R.id.toast_txt);
            }
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a shown TextView under root (list rows included, once laid out) has this text. */
    public static boolean showsText(View root, String text) {
        return findText(root, text) != null;
    }

    /** The first shown TextView under root whose text is this (e.g. a dialog's button), or null. */
    public static View findText(View root, String text) {
        // A hidden or gone view prunes its whole subtree, so children left VISIBLE inside it are
        // not found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // Depth-first in child order; the first exact match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest ancestor with this id of the shown TextView with this text (e.g. a list row). */
    public static void clickAncestor(View root, String text, int id) {
        View view = findText(root, text);
        // The text must be shown and one of its ancestors must carry id; the walk stops at the
        // view itself if it has that id.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
