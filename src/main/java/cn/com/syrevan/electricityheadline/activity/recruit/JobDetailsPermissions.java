/*
 * Routes RecruitJobDetailsActivity.shareJob() through the storage permission.
 * shareJobWithPermissionCheck shares at once, offers the rationale with a request object, or asks
 * the system. The activity must forward its permission callback to onRequestPermissionsResult,
 * which shares on a grant, because nothing pending is kept, and otherwise picks the never-ask
 * dialog or the denial handler.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission dispatcher of RecruitJobDetailsActivity for its @NeedsPermission method shareJob() (storage, needed by
 * the share sheet), written as PermissionsDispatcher generates it.
 */
final class JobDetailsPermissions {

  /**
   * Both the direct request and proceed() use this code, and the result handler ignores every
   * other one.
   */
  private static final int REQUEST_SHAREJOB = 0;

  private static final String[] PERMISSION_SHAREJOB = new String[] {
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  private JobDetailsPermissions() {
  }

  /**
   * Runs shareJob() at once if the permission is held; otherwise shows the rationale or asks the
   * system.
   */
  static void shareJobWithPermissionCheck(@NonNull RecruitJobDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREJOB)) {
      target.shareJob();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREJOB)) {
        // The activity's rationale must call proceed() or cancel(), otherwise the flow stops here.
        target.showWriteStorageRationale(new ShareJobPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHAREJOB, REQUEST_SHAREJOB);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull RecruitJobDetailsActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHAREJOB:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.shareJob();
        } else {
          // A refusal with no rationale left to show means further prompts are blocked, so the
          // never-ask dialog is shown instead.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREJOB)) {
            target.showStorageNeverAskDialog();
          } else {
            target.onStorageDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class ShareJobPermissionRequest implements GrantableRequest {
    /**
     * Weak, so a rationale left open does not keep the activity alive; every callback does nothing
     * after it is collected.
     */
    private final WeakReference<RecruitJobDetailsActivity> weakTarget;

    private ShareJobPermissionRequest(@NonNull RecruitJobDetailsActivity target) {
      this.weakTarget = new WeakReference<RecruitJobDetailsActivity>(target);
    }

    @Override
    public void proceed() {
      RecruitJobDetailsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHAREJOB, REQUEST_SHAREJOB);
    }

    @Override
    public void cancel() {
      RecruitJobDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }

    @Override
    public void grant() {
      RecruitJobDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.shareJob();
    }
  }
}
