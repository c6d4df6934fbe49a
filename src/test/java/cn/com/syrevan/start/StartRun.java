/*
 * Plays the app's launch as a device would, inside one Robolectric test. start opens the launcher
 * activity and then loops in 50 ms steps. Each step advances the main looper and runs
 * startServices, followStarts and closeFinished over a shared stack of Entry records. When the app
 * is idle, it answers a dialog or turns a full-screen guide page. The loop ends when the screen
 * text, pending HTTP calls and actions have stayed unchanged for REST_MS, when LIMIT_MS passes or
 * when the stack empties; the resting screen is then reported.
 */
package cn.com.syrevan.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: launches the manifest's launcher activity, starts each activity
 * and service the app asks for as Android would (pausing, stopping and finishing the others), lets
 * time pass as it does on a device, answers the first-time user's prompts as a user would
 * (accepts a notice, swipes through a full-screen guide and taps its last page) and, once the
 * screen has come to rest, prints its visible text and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartRun {

    // Each step sleeps this long in real time and advances the looper by the same simulated time,
    // so background HTTP threads and main-thread timers move together.
    private static final long STEP_MS = 50;
    // How long the screen must stay unchanged and idle before it counts as at rest: 40 quiet steps
    // of 50 ms.
    private static final long REST_MS = 2000;
    // Simulated idle time before the host acts as the user: 14 steps after the last open or user
    // action.
    private static final long USER_PAUSE_MS = 700;
    // Real-time cap on the whole loop, so a screen that never settles still ends the run.
    private static final long LIMIT_MS = 90000;
    // Matched exactly against the trimmed text of a clickable TextView when a dialog is accepted.
    private static final List<String> ACCEPT = Arrays.asList("确定", "同意", "同意并继续", "我知道了");

    /** An activity the host runs, bottom first. */
    private static class Entry {
        /**
         * paused and stopped record which lifecycle calls this host has already sent to the
         * controller, so none is sent twice and closeFinished knows which ones it still owes.
         */
        final ActivityController<? extends Activity> controller;
        boolean paused;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    // Bottom first; the last element is the screen in front, which top() returns.
    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    // Simulated ms since the host last opened a screen or acted for the user; open, answerPrompt
    // and turnGuidePage reset it.
    private long userIdleMs;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher entry, so the run starts where the app itself would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("the manifest names no launcher activity for " + app.getPackageName());
        }
        open(launch);
        long quietMs = 0;
        long end = System.currentTimeMillis() + LIMIT_MS;
        String last = "";
        // Also stops once closeFinished has emptied the stack.
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            Thread.sleep(STEP_MS);
            // Thread.sleep gives real threads time to work; idleFor then runs the main-looper
            // tasks due within the same 50 ms of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            userIdleMs += STEP_MS;
            // The non-short-circuit | makes all three run on every step, even when an earlier one
            // has already acted.
            boolean acted = startServices() | followStarts() | closeFinished();
            // The host acts only when the app did nothing this step and the user has been idle for
            // USER_PAUSE_MS; the || tries the guide only when no dialog was answered.
            if (!acted && !stack.isEmpty() && userIdleMs >= USER_PAUSE_MS) {
                acted = answerPrompt() || turnGuidePage();
            }
            String now = stack.isEmpty() ? "" : describe(top().activity());
            // Any action, any pending OkHttp call or any change of text restarts the quiet count;
            // 40 unchanged steps of 50 ms reach REST_MS and end the loop.
            if (acted || requestsInFlight() || !now.equals(last)) {
                last = now;
                quietMs = 0;
            } else if ((quietMs += STEP_MS) >= REST_MS) {
                break;
            }
        }
        if (stack.isEmpty()) {
            System.out.println("The app has ended: no screen is left.");
            return;
        }
        Activity screen = top().activity();
        System.out.println("The screen at rest: " + screen.getClass().getName());
        System.out.print(describe(screen));
        // The latest dialog is returned even after it has been dismissed, so isShowing is checked
        // as well.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("A dialog on it:");
            System.out.print(texts(dialog.getWindow().getDecorView()));
        }
        // The relative path is resolved against the working directory.
        screenshot(screen.getWindow(), new File("target/start.png"));
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    /** Starts an activity as Android does: the one below is paused, the new one shown, then the one below stopped. */
    private void open(Intent intent) throws Exception {
        // An explicit component names the class directly; an implicit intent is resolved through
        // the package manager, and one that resolves to nothing or to another package is only
        // logged, with no screen opened.
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("Leaves the app for: " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
        System.out.println("Opens " + name);
        Entry below = stack.isEmpty() ? null : top();
        // The flag keeps the screen below from being paused twice when one activity starts several
        // screens in a row.
        if (below != null && !below.paused) {
            below.controller.pause();
            below.paused = true;
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // setup takes the new activity through create, start and resume before the screen below is
        // stopped, in Android's order.
        stack.add(new Entry(Robolectric.buildActivity(type, intent).setup()));
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
        // A new screen restarts the user's pause before any prompt is answered.
        userIdleMs = 0;
    }

    private boolean followStarts() throws Exception {
        boolean opened = false;
        // Walks a copy because open appends to the stack; each entry's queue is drained, so
        // intents queued by any activity are followed, and screens opened here are checked on the
        // next step.
        for (Entry entry : new ArrayList<>(stack)) {
            Intent next;
            while ((next = shadowOf(entry.activity()).getNextStartedActivity()) != null) {
                open(next);
                opened = true;
            }
        }
        return opened;
    }

    @SuppressWarnings("unchecked")
    private boolean startServices() throws Exception {
        boolean started = false;
        Intent intent;
        // Drains every service start recorded on the application; an intent with no explicit
        // component is skipped, since no class can be built from it.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            System.out.println("Starts the service " + type.getName());
            // Each start builds a new service instance and sends it a start command with flags 0
            // and start id 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            started = true;
        }
        return started;
    }

    /** Finished activities are taken away; when the top one goes, the one below comes back. */
    private boolean closeFinished() {
        boolean closed = false;
        // Walks from the top down, so removing index i leaves the indexes still to visit
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (!entry.activity().isFinishing()) {
                continue;
            }
            // Read before the removal, because size() shrinks afterwards.
            boolean wasTop = i == stack.size() - 1;
            if (!entry.paused) {
                entry.controller.pause();
            }
            stack.remove(i);
            // Only when the removed entry was in front does the one now on top come back through
            // restart and resume, before the finished one is stopped and destroyed, in Android's
            // order.
            if (wasTop && !stack.isEmpty() && top().stopped) {
                top().controller.restart().resume();
                top().paused = false;
                top().stopped = false;
            }
            if (!entry.stopped) {
                entry.controller.stop();
            }
            entry.controller.destroy();
            closed = true;
        }
        return closed;
    }

    /** A notice shown to the first-time user is accepted with its accepting button. */
    private boolean answerPrompt() {
        // Only the latest dialog is considered; older dialogs are ignored even if they are still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        // The search is depth-first with children first, so the first accepting button in tree
        // order is the one clicked.
        View button = find(dialog.getWindow().getDecorView(), true);
        if (button == null) {
            return false;
        }
        System.out.println("Accepts the notice with \"" + ((TextView) button).getText() + "\"");
        button.performClick();
        // Resets the pause, so the next answer again waits USER_PAUSE_MS.
        userIdleMs = 0;
        return true;
    }

    /** A guide that fills the screen is swiped page by page; its last page is tapped where it can be. */
    private boolean turnGuidePage() {
        View decor = top().activity().getWindow().getDecorView();
        ViewPager pager = findPager(decor);
        // The pager counts as a full-screen guide only if it covers at least three quarters of the
        // decor's area; for example, a 720x1280 decor needs a pager of at least 691200 px.
        if (pager == null || pager.getAdapter() == null || pager.getWidth() == 0
                || pager.getWidth() * pager.getHeight() * 4 < decor.getWidth() * decor.getHeight() * 3) {
            return false;
        }
        int page = pager.getCurrentItem();
        // The host acts only when the pager has settled exactly on its current page. For example,
        // page 2 of a 720 px pager with no margin sits at scrollX 1440; positions in mid-scroll
        // are left alone.
        if (pager.getScrollX() != page * (pager.getWidth() + pager.getPageMargin())) {
            return false;
        }
        int count = pager.getAdapter().getCount();
        userIdleMs = 0;
        if (page < count - 1) {
            System.out.println("Swipes to guide page " + (page + 2) + " of " + count);
            // Jumps without smooth scrolling, so the next check finds the pager already settled.
            pager.setCurrentItem(page + 1, false);
            return true;
        }
        // On the last page, the child whose left edge equals the scroll position is the one on
        // screen, and its first tappable view is clicked. If none is found, false is returned,
        // although the pause has already been reset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                View target = find(child, false);
                if (target != null) {
                    System.out.println("Taps the last guide page");
                    target.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    private static ViewPager findPager(View view) {
        // isShown passes over pagers in hidden branches, and the search goes on to the next child.
        if (view instanceof ViewPager && view.isShown()) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A shown view that reacts to a tap: an accepting text button, or any tappable view. */
    private static View find(View view, boolean acceptButton) {
        // Hidden branches are skipped whole; children are searched first, so a clickable container
        // only counts when none of its descendants qualifies.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), acceptButton);
                if (found != null) {
                    return found;
                }
            }
        }
        if (!view.hasOnClickListeners()) {
            return null;
        }
        if (!acceptButton) {
            return view;
        }
        // In accepting mode, a clickable view that is not a TextView, or whose label is not in
        // ACCEPT, yields null, and the search moves on.
        return view instanceof TextView && ACCEPT.contains(((TextView) view).getText().toString().trim()) ? view : null;
    }

    private static boolean requestsInFlight() {
        // Counts the calls on the shared OkHttpUtils client; any running or queued call keeps the
        // quiet period from counting down.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
    }

    private static String describe(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text (or else the hint) of each TextView shown on the screen, one a line, in view tree order. */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Skips views that are hidden or lie wholly off screen, along with their whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text falls back to the hint; the text is trimmed and its line breaks become
            // spaces, so each view prints on one indented line.
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            String text = shown == null ? "" : shown.toString().trim();
            if (!text.isEmpty()) {
                out.append("  ").append(text.replace("\n", " ")).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void screenshot(Window window, File file) throws Exception {
        View decor = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // A one-element array lets the anonymous listener store the result; -1 means no callback
        // has arrived yet.
        final int[] copyResult = {-1};
        PixelCopy.request(window, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int result) {
                copyResult[0] = result;
            }
        }, new Handler(Looper.getMainLooper()));
        // The listener is posted to the main looper, so the looper is idled before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        if (copyResult[0] != PixelCopy.SUCCESS) {
            throw new AssertionError("the screenshot failed: PixelCopy result " + copyResult[0]);
        }
        // Creates the parent directory if it is missing; PNG is lossless, so the quality argument
        // of 100 has no effect.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
