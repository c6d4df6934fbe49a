/*
 * Hosts photo capture inside a fragment. A lazily built TakePhoto proxy receives the fragment's
 * create, save-state and activity-result callbacks before the base class does. It reports back
 * through the take success, fail and cancel methods, which only log. Runtime permissions take two
 * steps: invoke checks the permission for the requested method and keeps the call when the answer
 * is WAIT. Later, onRequestPermissionsResult hands that kept call to PermissionManager together
 * with the user's answer.
 */
package cn.com.syrevan.environment.base.photo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseFragment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

public class TakePhotoActivity extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = TakePhotoActivity.class.getName();

    private TakePhoto takePhoto;
    /**
     * Set only by invoke when a permission check returns WAIT. It stays null until then and is
     * never cleared afterwards, so it holds the most recent waiting call.
     */
    private InvokeParam invokeParam;

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Passes the saved bundle to TakePhoto before the base fragment's own setup. Because this
        // goes through getTakePhoto, the instance is built here on first creation.
        getTakePhoto().onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        getTakePhoto().onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Turns the raw grant results into a permission type, which handlePermissionsResult then
        // uses together with the stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {

        // Built once on first use. The fragment serves as both the context and the listener of
        // TakePhotoImpl, and the wrapped instance returned by bind is what all the lifecycle
        // forwarding uses.
        if (takePhoto == null) {
            // 传递Activity或Fragment的子类
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of((TakePhoto.TakeResultListener) this).bind(
                    new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {

        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {

        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {

        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        // Any other answer is only returned and not remembered, so onRequestPermissionsResult can
        // resume only a call that had to wait.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
