/*
 * Guards sharing from the news detail screen behind the write-external-storage permission.
 * writeExternalWithCheck shares at once if the permission is held. Otherwise it stores a pending
 * request and either shows the activity's rationale or asks the system directly. The activity must
 * forward its permission result to onRequestPermissionsResult. That method grants the pending
 * request, or sends a denial to the never-ask dialog or to the denied callback, and then clears
 * the request.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class NewsDetailActivityPermissionsDispatcher {

  private static final int REQUEST_WRITEEXTERNAL = 2;

  private static final String[] PERMISSION_WRITEEXTERNAL = new String[] {
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * There is only one static slot, so a second check made before the result arrives replaces the
   * first, and only the latest resource id gets shared.
   */
  private static GrantableRequest PENDING_WRITEEXTERNAL;

  private NewsDetailActivityPermissionsDispatcher() {
  }

  static void writeExternalWithCheck(@NonNull NewsDetailActivity target, int strResID) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WRITEEXTERNAL)) {
      target.shareToPlatform(strResID);
    } else {
      PENDING_WRITEEXTERNAL = new WriteExternalPermissionRequest(target, strResID);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITEEXTERNAL)) {
        target.showPermissionRationale(PENDING_WRITEEXTERNAL);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_WRITEEXTERNAL, REQUEST_WRITEEXTERNAL);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull NewsDetailActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_WRITEEXTERNAL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_WRITEEXTERNAL != null) {
            PENDING_WRITEEXTERNAL.grant();
          }
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // the never-ask dialog is shown instead of the plain denial callback.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
              PERMISSION_WRITEEXTERNAL)) {
            target.showNeverAskDialog();
          } else {
            target.onWriteExternalDenied();
          }
        }
        // Cleared on every result for this request code, granted or not, so a stale request can
        // never be granted by a later result.
        PENDING_WRITEEXTERNAL = null;
        break;
      default:
        break;
    }
  }

  private static final class WriteExternalPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so the static pending field does not keep a finished activity alive; every
     * callback below returns quietly once the activity is gone.
     */
    private final WeakReference<NewsDetailActivity> weakTarget;

    private final int strResID;

    private WriteExternalPermissionRequest(@NonNull NewsDetailActivity target, int strResID) {
      this.weakTarget = new WeakReference<NewsDetailActivity>(target);
      this.strResID = strResID;
    }

    @Override
    public void proceed() {
      NewsDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_WRITEEXTERNAL, REQUEST_WRITEEXTERNAL);
    }

    @Override
    public void cancel() {
      NewsDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onWriteExternalDenied();
    }

    @Override
    public void grant() {
      NewsDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.shareToPlatform(strResID);
    }
  }
}
