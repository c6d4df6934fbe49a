/*
 * Gives circle fragments a shared lifecycle. The context and resources are kept from onAttach, so
 * they are ready before any init method runs. onLazyLoad is guarded by a flag plus a null check on
 * rootView, so it runs once per instance and never before a view exists. One loading dialog is
 * created on demand, reused, and dismissed when the view goes away.
 */
package gfq.home.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.views.LoadingDialog;

import gfq.home.utils.http.HttpClient;

/**
 * Base of the circle fragments. The view is inflated from getLayoutId() into rootView, then
 * initViews, initListener and initData run in that order. onLazyLoad runs once, the first time the
 * fragment is visible to the user with its view created. Requests sent with
 * gfq.home.utils.http.HttpClient come back through the Listener methods onResponse / onError.
 */
public abstract class BaseFragment extends Fragment implements HttpClient.Listener {

    /**
     * Stays null until onCreateView runs; lazyLoadIfVisible relies on this to hold back
     * onLazyLoad.
     */
    protected View rootView;
    protected Context context;
    protected Resources resources;
    /**
     * Set from outside (for example by the tab host after a post) when the content should reload;
     * a subclass reads it on its next onResume.
     */
    public boolean needRefresh;
    /** Set when the shown tab was switched by code rather than by the user. */
    protected boolean tabChanged;

    /**
     * Created on the first showLoading call and reused afterwards; onDestroyView dismisses it so
     * it does not outlive the view.
     */
    private LoadingDialog loadingDialog;
    /**
     * Never reset, so a view destroyed and created again on the same instance does not trigger
     * onLazyLoad a second time.
     */
    private boolean lazyLoaded;

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /** Runs once, when the fragment is first shown to the user. */
    public void onLazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        resources = context.getResources();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initListener();
        initData();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A ViewPager can set the visible hint before the view exists, and that check fails while
        // rootView is null; this call catches the already-visible case once the view is ready.
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfVisible();
    }

    private void lazyLoadIfVisible() {
        if (!lazyLoaded && rootView != null && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected void showLoading() {
        // The dialog needs an activity, so nothing is shown while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        // The isShowing check keeps repeated calls, or calls made before showLoading, harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog before the view is torn down.
        dismissLoading();
        super.onDestroyView();
    }
}
