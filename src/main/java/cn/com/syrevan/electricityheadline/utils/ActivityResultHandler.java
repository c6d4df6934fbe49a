/*
 * Routes a comment or reply request through login when needed. showReplyInput either opens the
 * input at once or records the action and starts LoginActivity for a result. The host activity
 * must forward its onActivityResult calls here, where the recorded action is replayed only after a
 * successful login. Only one action waits at a time; a second request made before the result
 * replaces it.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.content.Intent;

import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

/**
 * Opens the reply input only for a logged-in user. A logged-out user is sent to LoginActivity for
 * a result first; when the host forwards a successful login result to onActivityResult, the input
 * the user asked for is opened then.
 */
public class ActivityResultHandler {

    /** Request code of the login started for a pending reply input. */
    public static final int REQUEST_CODE_LOGIN_FOR_REPLY = 0x52;

    public interface ReplyInputListener {
        /** Show the input for this action ("comment" or "reply"). */
        void showReplyDialog(String action);
    }

    private final Activity activity;
    private final ReplyInputListener listener;
    /** The action waiting for the login result, or null. */
    private String pendingAction;

    public ActivityResultHandler(Activity activity, ReplyInputListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showReplyInput(String action) {
        if (UserSession.isLogin()) {
            // Clears any action left from an earlier login that never returned a result.
            pendingAction = null;
            listener.showReplyDialog(action);
        } else {
            pendingAction = action;
            LoginActivity.startForResult(activity, REQUEST_CODE_LOGIN_FOR_REPLY);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOGIN_FOR_REPLY) {
            return;
        }
        // The action is cleared before the check, so a cancelled login is never replayed by a
        // later result.
        String action = pendingAction;
        pendingAction = null;
        // The session is checked again, so a RESULT_OK without a login opens nothing.
        if (resultCode == Activity.RESULT_OK && action != null && UserSession.isLogin()) {
            listener.showReplyDialog(action);
        }
    }
}
