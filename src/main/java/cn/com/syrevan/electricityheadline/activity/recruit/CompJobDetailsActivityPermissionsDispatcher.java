/*
 * Routes CompJobDetailsActivity.share() through the storage permission check. shareWithCheck
 * starts it, and the activity's permission callback must pass its result to
 * onRequestPermissionsResult, which shares, reports denial or reports a never-ask-again choice. No
 * pending request is stored, so on a grant the handler calls share() directly on the target it is
 * given.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission dispatcher of CompJobDetailsActivity for its @NeedsPermission method share() (storage, needed by
 * the share sheet), written as PermissionsDispatcher generates it.
 */
final class CompJobDetailsActivityPermissionsDispatcher {

  /**
   * The result handler recognises only this code, and proceed() reuses it so a request made from
   * the rationale lands in the same branch.
   */
  private static final int REQUEST_SHARE = 0;

  private static final String[] PERMISSION_SHARE = new String[] {
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  private CompJobDetailsActivityPermissionsDispatcher() {
  }

  /**
   * Runs share() at once if the permission is held; otherwise shows the rationale or asks the
   * system.
   */
  static void shareWithCheck(@NonNull CompJobDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARE)) {
      target.share();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHARE)) {
        // The rationale UI must end in proceed() to ask the system or in cancel() to report
        // denial.
        target.showWriteStorageRationale(new SharePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHARE, REQUEST_SHARE);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull CompJobDetailsActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHARE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.share();
        } else {
          // A denial with no rationale left to show is treated as a never-ask-again choice.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHARE)) {
            target.onWriteStorageNeverAsk();
          } else {
            target.onWriteStorageDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class SharePermissionRequest implements GrantableRequest {
    /**
     * Weak, so a rationale that outlives the activity does not retain it; each callback returns
     * early once it is collected.
     */
    private final WeakReference<CompJobDetailsActivity> weakTarget;

    private SharePermissionRequest(@NonNull CompJobDetailsActivity target) {
      this.weakTarget = new WeakReference<CompJobDetailsActivity>(target);
    }

    @Override
    public void proceed() {
      CompJobDetailsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHARE, REQUEST_SHARE);
    }

    @Override
    public void cancel() {
      CompJobDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.onWriteStorageDenied();
    }

    @Override
    public void grant() {
      CompJobDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.share();
    }
  }
}
