/*
 * Gives fragments the host's context and resources from onAttach, plus a loading dialog created on
 * first use. Its toast and status-bar calls forward to the host activity when that activity is a
 * BaseFragmentActivity, and do nothing otherwise. context and resources are null until onAttach
 * runs, so subclasses can rely on them only after attachment.
 */
package cn.com.syrevan.electricityheadline.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.syrevan.electricityheadline.views.LoadingDialog;

/**
 * Base of the app's fragments: context, toast, loading dialog and the status bar placeholder of
 * the host BaseFragmentActivity.
 */
public class BaseFragment extends Fragment {

    protected Context context;
    protected Resources resources;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        resources = context.getResources();
    }

    /**
     * The cast is unchecked, and T is picked by the caller's declared type. A wrong type therefore
     * fails with ClassCastException where the result is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    protected void showToast(String message) {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showToast(message);
        }
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            // Created once with the activity present at the first call and reused after that, so
            // the first call must come while the fragment is attached.
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        // The checks let dismissLoading be called any number of times, or before showLoading has
        // ever run.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Sizes the status bar placeholder (R.id.status_bar) of this fragment's view.
     */
    protected void initStatusBar(boolean isVisible, @ColorRes int colorRes) {
        // Passes getView(), so it belongs after the fragment's view has been created.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).setStatusBarView(isVisible, colorRes, getView());
        }
    }
}
