/*
 * Gates AboutUsActivity.call() behind the CALL_PHONE permission. callWithPermissionCheck starts
 * the flow, and the activity's own permission callback must pass its result to
 * onRequestPermissionsResult, which ends in call(), the denial handler or the never-ask handler.
 * Unlike the storage helpers, no pending request is kept: a grant simply calls call() on the
 * target passed in.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

  /**
   * Request code that ties the system result back to this helper; proceed() reuses it, so an
   * answer given after the rationale takes the same route.
   */
  private static final int REQUEST_CALLPHONE = 0;

  private static final String[] PERMISSION_CALLPHONE = new String[] {
      "android.permission.CALL_PHONE"};

  private PermissionHelper() {
  }

  /**
   * Makes the phone call (call()) at once if CALL_PHONE is already held. Otherwise it either shows the
   * rationale or asks the system, and the answer arrives in onRequestPermissionsResult.
   */
  static void callWithPermissionCheck(@NonNull AboutUsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.call();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target,
        PERMISSION_CALLPHONE)) {
      // The request object is handed to the activity, whose rationale UI must call proceed() or
      // cancel() to move on.
      target.showCallPermissionRationale(new CallPhonePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE,
          REQUEST_CALLPHONE);
    }
  }

  /**
   * The activity must forward its own permission callback here. Request codes other than
   * REQUEST_CALLPHONE are ignored.
   */
  static void onRequestPermissionsResult(@NonNull AboutUsActivity target,
      int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
        // After a denial, a rationale that is no longer required means the user chose never to be
        // asked again.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.call();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
            PERMISSION_CALLPHONE)) {
          target.onCallPermissionNeverAskAgain();
        } else {
          target.onCallPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep it alive. Once the
   * activity is collected, proceed and cancel do nothing.
   */
  private static final class CallPhonePermissionRequest implements PermissionRequest {
    private final WeakReference<AboutUsActivity> weakTarget;

    private CallPhonePermissionRequest(@NonNull AboutUsActivity target) {
      this.weakTarget = new WeakReference<AboutUsActivity>(target);
    }

    @Override
    public void proceed() {
      AboutUsActivity target = weakTarget.get();
      if (target == null) return;
      // Asks with the same request code, so the answer is handled in onRequestPermissionsResult
      // just like a direct request.
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      AboutUsActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale is reported as an ordinary denial, without asking the system at
      // all.
      target.onCallPermissionDenied();
    }
  }
}
