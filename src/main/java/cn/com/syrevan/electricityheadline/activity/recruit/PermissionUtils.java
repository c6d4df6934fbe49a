/*
 * Routes WebViewActivity.shareWithPermission() through the storage permission.
 * requestSharePermission starts the flow, and the activity must forward its permission callback to
 * onRequestPermissionsResult. That handler shares on a grant and otherwise reports a
 * never-ask-again choice or a plain denial. Nothing pending is kept between the two calls, so the
 * grant acts directly on the activity passed to the handler.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

/**
 * Permission dispatcher of WebViewActivity for its @NeedsPermission method shareWithPermission() (storage, needed by
 * the share sheet), written as PermissionsDispatcher generates it.
 */
final class PermissionUtils {

  /**
   * Shared by the direct request and by proceed(), so both answers reach the same case of
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_SHAREWITHPERMISSION = 0;

  private static final String[] PERMISSION_SHAREWITHPERMISSION = new String[] {
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PermissionUtils() {
  }

  /**
   * Runs shareWithPermission() at once if the permission is held; otherwise shows the rationale or asks the
   * system.
   */
  static void requestSharePermission(@NonNull WebViewActivity target) {
    // This class's own name hides the library's PermissionUtils, so every library call is written
    // fully qualified.
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREWITHPERMISSION)) {
      target.shareWithPermission();
    } else {
      if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREWITHPERMISSION)) {
        // The activity's rationale must end in proceed() or cancel() for the flow to continue.
        target.showPermissionRationale(new ShareWithPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHAREWITHPERMISSION, REQUEST_SHAREWITHPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull WebViewActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHAREWITHPERMISSION:
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
          target.shareWithPermission();
        } else {
          // No rationale after a refusal means the user chose never to be asked again.
          if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREWITHPERMISSION)) {
            target.onWritePermissionNeverAsk();
          } else {
            target.onWritePermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class ShareWithPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak, so a pending rationale does not retain the activity.
     */
    private final WeakReference<WebViewActivity> weakTarget;

    private ShareWithPermissionPermissionRequest(@NonNull WebViewActivity target) {
      this.weakTarget = new WeakReference<WebViewActivity>(target);
    }

    @Override
    public void proceed() {
      WebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHAREWITHPERMISSION, REQUEST_SHAREWITHPERMISSION);
    }

    @Override
    public void cancel() {
      WebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.onWritePermissionDenied();
    }

    @Override
    public void grant() {
      WebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.shareWithPermission();
    }
  }
}
