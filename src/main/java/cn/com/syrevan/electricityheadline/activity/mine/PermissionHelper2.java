/*
 * Gates RecommendationActivity.shareAppByType(strResID) behind the storage write permission.
 * shareAppByTypeWithCheck either runs it at once or stores a pending request and asks, through the
 * rationale or the system. The activity forwards its permission callback to
 * onRequestPermissionsResult, which grants the pending request or reports denial. The static
 * pending field is the only state shared between the two calls, so a result can only complete the
 * most recent check.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper2 {

  /**
   * Request code shared by the direct request and by proceed(), so both answers reach
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_WRITEEXTERNAL = 1;

  private static final String[] PERMISSION_WRITEEXTERNAL = new String[] {
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Only one request is pending at a time. A new check replaces it, and any result for this
   * request code clears it.
   */
  private static GrantableRequest PENDING_WRITEEXTERNAL;

  private PermissionHelper2() {
  }

  /**
   * strResID travels with the pending request so shareAppByType still receives it after the user
   * grants access.
   */
  static void shareAppByTypeWithCheck(@NonNull RecommendationActivity target, int strResID) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WRITEEXTERNAL)) {
      target.shareAppByType(strResID);
    } else {
      // Stored before either branch, so a grant that arrives after the rationale or after a direct
      // system prompt can still run the share.
      PENDING_WRITEEXTERNAL = new WriteExternalPermissionRequest(target, strResID);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITEEXTERNAL)) {
        target.showPermissionRationale(PENDING_WRITEEXTERNAL);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_WRITEEXTERNAL, REQUEST_WRITEEXTERNAL);
      }
    }
  }

  /**
   * Acts only on REQUEST_WRITEEXTERNAL. On denial it tells a never-ask-again choice from a plain
   * refusal by whether a rationale would still be shown.
   */
  static void onRequestPermissionsResult(@NonNull RecommendationActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_WRITEEXTERNAL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          // Null when no check stored a request in this process, for example after a restart. The
          // granted write is then not performed.
          if (PENDING_WRITEEXTERNAL != null) {
            PENDING_WRITEEXTERNAL.grant();
          }
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
              PERMISSION_WRITEEXTERNAL)) {
            target.onPermissionNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        // Cleared on every outcome so a later result cannot replay an old request.
        PENDING_WRITEEXTERNAL = null;
        break;
      default:
        break;
    }
  }

  /**
   * proceed asks again, cancel reports denial and grant runs the write. All three do nothing once
   * the activity is gone.
   */
  private static final class WriteExternalPermissionRequest implements GrantableRequest {
    /**
     * Weak, so the static pending field does not keep a finished activity alive.
     */
    private final WeakReference<RecommendationActivity> weakTarget;

    /**
     * The string resource chosen when the check started, replayed by grant().
     */
    private final int strResID;

    private WriteExternalPermissionRequest(@NonNull RecommendationActivity target, int strResID) {
      this.weakTarget = new WeakReference<RecommendationActivity>(target);
      this.strResID = strResID;
    }

    @Override
    public void proceed() {
      RecommendationActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_WRITEEXTERNAL, REQUEST_WRITEEXTERNAL);
    }

    @Override
    public void cancel() {
      RecommendationActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }

    @Override
    public void grant() {
      RecommendationActivity target = weakTarget.get();
      if (target == null) return;
      target.shareAppByType(strResID);
    }
  }
}
