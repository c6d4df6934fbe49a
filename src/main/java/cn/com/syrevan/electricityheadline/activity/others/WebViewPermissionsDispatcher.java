/*
 * Shares state between its two entry points through PENDING_SHAREARTICLE: shareArticleWithCheck
 * creates it whenever the permission is missing, and onRequestPermissionsResult grants it or
 * reports denial, then clears it. The activity must forward its own permission callback here with
 * the request code unchanged. A second check before the first answer replaces the pending request,
 * so only the latest one is honoured.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes WebViewActivity's share action through the storage permission check: share at once when
 * the permission is held, otherwise show the rationale or ask the system, and share when the
 * permission is granted.
 */
final class WebViewPermissionsDispatcher {

    /**
     * Used both for the direct request and for proceed(), so every answer routes through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_SHAREARTICLE = 4;

    private static final String[] PERMISSION_SHAREARTICLE = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** The single pending request; cleared by any result for this request code. */
    private static GrantableRequest PENDING_SHAREARTICLE;

    private WebViewPermissionsDispatcher() {
    }

    /**
     * Nothing is stored when the permission is already held; shareArticle() runs straight away.
     */
    static void shareArticleWithCheck(@NonNull WebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREARTICLE)) {
            target.shareArticle();
        } else {
            // Kept in the static field before branching, so the grant can run whether the answer
            // follows the rationale or a direct system prompt.
            PENDING_SHAREARTICLE = new ShareArticlePermissionRequest(target);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREARTICLE)) {
                target.showPermissionRationale(PENDING_SHAREARTICLE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHAREARTICLE, REQUEST_SHAREARTICLE);
            }
        }
    }

    /**
     * Other request codes fall through untouched and leave any pending request in place.
     */
    static void onRequestPermissionsResult(@NonNull WebViewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHAREARTICLE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHAREARTICLE != null) {
                        PENDING_SHAREARTICLE.grant();
                    }
                } else {
                    // No rationale to show after a denial means the user chose not to be asked
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREARTICLE)) {
                        target.showPermissionNeverAsk();
                    } else {
                        target.showPermissionDenied();
                    }
                }
                PENDING_SHAREARTICLE = null;
                break;
            default:
                break;
        }
    }

    /** Keeps the activity weakly; does nothing once it is gone. */
    private static final class ShareArticlePermissionRequest implements GrantableRequest {
        /**
         * Weakly held, so the static pending field cannot keep a finished WebViewActivity alive.
         */
        private final WeakReference<WebViewActivity> weakTarget;

        private ShareArticlePermissionRequest(@NonNull WebViewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            WebViewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHAREARTICLE, REQUEST_SHAREARTICLE);
        }

        @Override
        public void cancel() {
            WebViewActivity target = weakTarget.get();
            if (target == null) return;
            target.showPermissionDenied();
        }

        @Override
        public void grant() {
            // Called from onRequestPermissionsResult on a grant; the share then runs only if the
            // activity still exists.
            WebViewActivity target = weakTarget.get();
            if (target == null) return;
            target.shareArticle();
        }
    }
}
