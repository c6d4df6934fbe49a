/*
 * Gates saving an image from ImgViewerDialog behind the external-storage write permission.
 * saveImgWithCheck saves at once when the permission is already held. Otherwise it parks a
 * SaveImgPermissionRequest in the shared static slot and either shows the dialog's rationale or
 * asks the system directly. The dialog must forward its permission results to
 * onRequestPermissionsResult, which runs the parked save on success or reports the denial, then
 * clears the slot.
 */
package cn.com.syrevan.electricityheadline.dialog;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ImgViewerDialogPermissionsDispatcher {

  private static final int REQUEST_SAVEIMG = 3;

  private static final String[] PERMISSION_SAVEIMG = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Only one save can be pending at a time; a second check before a result arrives replaces the
   * first request and its URL.
   */
  private static GrantableRequest PENDING_SAVEIMG;

  private ImgViewerDialogPermissionsDispatcher() {
  }

  static void saveImgWithCheck(ImgViewerDialog target, String urlStr) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVEIMG)) {
      target.saveImg(urlStr);
    } else {
      PENDING_SAVEIMG = new SaveImgPermissionRequest(target, urlStr);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEIMG)) {
        target.showRationaleForRecord(PENDING_SAVEIMG);
      } else {
        PermissionUtils.requestPermissions(target, PERMISSION_SAVEIMG, REQUEST_SAVEIMG);
      }
    }
  }

  static void onRequestPermissionsResult(ImgViewerDialog target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVEIMG:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SAVEIMG != null) PENDING_SAVEIMG.grant();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // the never-ask path is taken instead of the plain denied message.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEIMG)) {
            target.onRecordNeverAskAgain();
          } else {
            target.showRecordDenied();
          }
        }
        // Cleared after every result for this request code, granted or not, so a later result
        // cannot replay an old save.
        PENDING_SAVEIMG = null;
        break;
      default:
        break;
    }
  }

  private static final class SaveImgPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so the parked request does not keep a closed dialog alive; each callback does
     * nothing once the dialog has been collected.
     */
    private final WeakReference<ImgViewerDialog> weakTarget;
    private final String urlStr;

    private SaveImgPermissionRequest(ImgViewerDialog target, String urlStr) {
      this.weakTarget = new WeakReference<>(target);
      this.urlStr = urlStr;
    }

    @Override
    public void proceed() {
      ImgViewerDialog target = weakTarget.get();
      if (target == null) return;
      PermissionUtils.requestPermissions(target, PERMISSION_SAVEIMG, REQUEST_SAVEIMG);
    }

    @Override
    public void cancel() {
      ImgViewerDialog target = weakTarget.get();
      if (target == null) return;
      target.showRecordDenied();
    }

    @Override
    public void grant() {
      ImgViewerDialog target = weakTarget.get();
      if (target == null) return;
      target.saveImg(urlStr);
    }
  }
}
