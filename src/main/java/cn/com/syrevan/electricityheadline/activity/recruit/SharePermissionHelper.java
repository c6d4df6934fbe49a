/*
 * Routes CompanyDetailsActivity.shareWithPermission() through the storage permission.
 * requestSharePermission shares at once, shows the rationale with a request object, or asks the
 * system. The activity must pass its permission callback to handlePermissionResult, which shares
 * on a grant and otherwise reports a never-ask-again choice or a denial. No request is kept
 * pending, so a grant acts on the target passed to the handler.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission dispatcher of CompanyDetailsActivity for its @NeedsPermission method shareWithPermission() (storage, needed by
 * the share sheet), written as PermissionsDispatcher generates it.
 */
final class SharePermissionHelper {

  /**
   * The handler acts only on this code, and proceed() asks with it too, so a request made from the
   * rationale is answered in the same place.
   */
  private static final int REQUEST_SHAREWITHPERMISSION = 0;

  private static final String[] PERMISSION_SHAREWITHPERMISSION = new String[] {
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  private SharePermissionHelper() {
  }

  /**
   * Runs shareWithPermission() at once if the permission is held; otherwise shows the rationale or asks the
   * system.
   */
  static void requestSharePermission(@NonNull CompanyDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREWITHPERMISSION)) {
      target.shareWithPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREWITHPERMISSION)) {
        // The request object lets the activity's rationale continue with proceed() or stop with
        // cancel().
        target.showStorageRationale(new ShareWithPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHAREWITHPERMISSION, REQUEST_SHAREWITHPERMISSION);
      }
    }
  }

  /**
   * Named differently from the other helpers; CompanyDetailsActivity must call this from its
   * permission callback for a grant or denial to reach it.
   */
  static void handlePermissionResult(@NonNull CompanyDetailsActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHAREWITHPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.shareWithPermission();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREWITHPERMISSION)) {
            target.onStorageNeverAskAgain();
          } else {
            target.onStorageDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class ShareWithPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak, so a rationale that is still showing does not keep the activity alive.
     */
    private final WeakReference<CompanyDetailsActivity> weakTarget;

    private ShareWithPermissionPermissionRequest(@NonNull CompanyDetailsActivity target) {
      this.weakTarget = new WeakReference<CompanyDetailsActivity>(target);
    }

    @Override
    public void proceed() {
      CompanyDetailsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHAREWITHPERMISSION, REQUEST_SHAREWITHPERMISSION);
    }

    @Override
    public void cancel() {
      CompanyDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }

    @Override
    public void grant() {
      CompanyDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.shareWithPermission();
    }
  }
}
