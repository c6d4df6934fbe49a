/*
 * Routes RecruitCompanyDetailsActivity.shareCompany() through the storage permission:
 * shareCompanyWithPermissionCheck either shares, hands the activity a request for its rationale,
 * or asks the system. The activity must forward its permission callback to
 * onRequestPermissionsResult. There a grant calls shareCompany() directly, because no pending
 * request is stored, and a denial goes to the never-ask dialog or to the denial handler.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission dispatcher of RecruitCompanyDetailsActivity for its @NeedsPermission method shareCompany() (storage, needed by
 * the share sheet), written as PermissionsDispatcher generates it.
 */
final class CompanyDetailsPermissions {

  /**
   * The only code onRequestPermissionsResult acts on; proceed() asks with the same code, so a
   * request made from the rationale ends up there too.
   */
  private static final int REQUEST_SHARECOMPANY = 0;

  private static final String[] PERMISSION_SHARECOMPANY = new String[] {
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  private CompanyDetailsPermissions() {
  }

  /**
   * Runs shareCompany() at once if the permission is held; otherwise shows the rationale or asks the
   * system.
   */
  static void shareCompanyWithPermissionCheck(@NonNull RecruitCompanyDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARECOMPANY)) {
      target.shareCompany();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHARECOMPANY)) {
        // A fresh object for each check; the activity's rationale decides whether proceed() or
        // cancel() runs.
        target.showWriteStorageRationale(new ShareCompanyPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHARECOMPANY, REQUEST_SHARECOMPANY);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull RecruitCompanyDetailsActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHARECOMPANY:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.shareCompany();
        } else {
          // No rationale after a refusal means the user blocked further prompts, so the dialog is
          // shown instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHARECOMPANY)) {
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

  private static final class ShareCompanyPermissionRequest implements GrantableRequest {
    private final WeakReference<RecruitCompanyDetailsActivity> weakTarget;

    private ShareCompanyPermissionRequest(@NonNull RecruitCompanyDetailsActivity target) {
      this.weakTarget = new WeakReference<RecruitCompanyDetailsActivity>(target);
    }

    @Override
    public void proceed() {
      RecruitCompanyDetailsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHARECOMPANY, REQUEST_SHARECOMPANY);
    }

    @Override
    public void cancel() {
      RecruitCompanyDetailsActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale is reported the same way as a refusal in the system prompt.
      target.onStorageDenied();
    }

    @Override
    public void grant() {
      RecruitCompanyDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.shareCompany();
    }
  }
}
