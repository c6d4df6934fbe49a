/*
 * Base for screens that pick or shoot an image with the TakePhoto library. The activity forwards
 * its create, save-state and activity-result events to one TakePhoto instance, and acts as both
 * its result listener and its permission gate. TakePhoto calls invoke before an operation. If the
 * check must wait, the parameter is kept until onRequestPermissionsResult hands the user's answer
 * to PermissionManager.handlePermissionsResult. Results are only logged here, so a subclass has to
 * override takeSuccess, takeFail and takeCancel to use them.
 */
package cn.com.syrevan.electricityheadline.base.takePhoto;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 图片的选择：摄像机和图库
 */

public class TakePhotoBaseActivity extends BaseSwipeBackActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * The class name serves as the log tag for every message here.
     */
    private  static final String TAG = TakePhotoBaseActivity.class.getName();
    /**
     * Built on the first getTakePhoto call, with TakePhotoImpl wrapped by
     * TakePhotoInvocationHandler. Every lifecycle forward goes through getTakePhoto, so it always
     * reaches this same instance.
     */
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    /**
     * The TakePhoto instance is created here and given the saved state before the base class runs
     * its own onCreate.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto's state is written into outState along with the activity's, so the onCreate
        // forward can restore it after the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to TakePhoto first. The super call still follows, so other
        // result handling keeps working.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * invokeParam holds whatever invoke() stored on its last WAIT result. It is null if no check
     * has had to wait yet.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant arrays are first reduced to a permission type. That type and the kept
        // invokeParam then decide what handlePermissionsResult does.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created once and then reused. This activity is passed twice, as the result listener and
        // as the InvokeListener, so permission checks come back through invoke().
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compress path is only logged. Nothing else is done with the result.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    /**
     * A failure is only logged with msg; nothing is shown to the user.
     */
    @Override public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        // A cancel is only logged, using the R.string.msg_operation_canceled text.
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The parameter is kept only when the check has to wait, so onRequestPermissionsResult can
        // hand it back once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // equals is called on the constant, so a null type from checkPermission gives false
        // instead of throwing. Results other than WAIT leave the previously kept parameter in
        // place.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T extends View> T findView(int id) {
        // Same unchecked cast as the base lookup: the caller's declared type picks T, and a
        // mismatch fails at the assignment.
        return (T) super.findViewById(id);
    }
}
