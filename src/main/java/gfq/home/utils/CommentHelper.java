/*
 * Runs a login check and a phone check in turn before running the callback. The host calls
 * execute, and also passes its onActivityResult here. A successful return from either screen calls
 * execute again, so login can lead straight on to phone binding.
 */
package gfq.home.utils;

import android.app.Activity;
import android.content.Intent;

import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

/**
 * Gate before writing a comment or reply: the user must be logged in and have a bound phone
 * number. execute() opens the login or phone-binding screen when a step is missing, and the host
 * passes its onActivityResult here; a successful step runs the check again. When both are met the
 * callback's onConfirm runs.
 */
public class CommentHelper {

    /**
     * onActivityResult reacts only to these two codes, so a host using the same codes for other
     * screens would rerun the check.
     */
    private static final int REQUEST_LOGIN = 10020;
    private static final int REQUEST_BIND_PHONE = 10021;

    private final Activity activity;
    private Callback callback;

    public CommentHelper(Activity activity) {
        this.activity = activity;
    }

    public CommentHelper setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        if (!UserSession.isLogin()) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
        } else if (!ToastUtils.isPhoneNumber(UserSession.getPhone())) {
            Intent intent = new Intent(activity, BindingPhone1Activity.class);
            intent.putExtra("tag", CommentHelper.class.getSimpleName());
            activity.startActivityForResult(intent, REQUEST_BIND_PHONE);
        } else if (callback != null) {
            callback.onConfirm();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled login or binding ends the flow here; only RESULT_OK reruns the checks.
        if ((requestCode == REQUEST_LOGIN || requestCode == REQUEST_BIND_PHONE) && resultCode == Activity.RESULT_OK) {
            execute();
        }
    }

    public interface Callback {
        void onConfirm();
    }
}
