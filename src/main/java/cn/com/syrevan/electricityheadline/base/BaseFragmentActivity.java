/*
 * Base activity that sets up shared state for each screen in onCreate: the resources, a loading
 * dialog, the screen height and a third of it, and a receiver that finishes the activity on the
 * exit broadcast. onDestroy unregisters that receiver. onResume and onPause report to
 * MobclickAgent as a pair. Helpers tint the status bar through window flags, SystemBarTintManager
 * and a reflective vendor flag. Others size a placeholder status-bar view, show a centered custom
 * toast, show or hide the loading dialog and open LoginActivity.
 */
package cn.com.syrevan.electricityheadline.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.views.LoadingDialog;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Cached from getResources() in onCreate; it is null before onCreate runs.
     */
    public Resources resources;
    /**
     * Single toast reused by showToast, created on the first call and kept for the life of the
     * activity.
     */
    public Toast toast;
    /**
     * Created in onCreate; showLoading rebuilds it only if the field has been set to null.
     */
    protected LoadingDialog loadingDialog;
    protected int screenHeight = 0;         //屏幕高度
    protected int thirdScreenHeight = 0;    //屏幕高度的 1/3
    private ExitReceiver exitReceiver;

    public void setStatusBarPrimaryColor() {
        setStatusBarColor(this, R.color.colorPrimary);
    }

    public void setStatusBarColor(int colorRes) {
        setStatusBarColor(this, colorRes);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        loadingDialog = new LoadingDialog(this);
        exitReceiver = new ExitReceiver();

        // Display height in pixels, read once in onCreate; nothing in this class updates it
        // afterwards.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Integer division drops the remainder: 1920 gives 640, and 1921 also gives 640.
        thirdScreenHeight = screenHeight / 3;
        IntentFilter intentFilter = new IntentFilter();
        // Every live instance of this class and its subclasses registers for this action, so one
        // broadcast of it finishes all of them at once.
        intentFilter.addAction("cn.com.syrevan.bjxnews.exit");
        registerReceiver(exitReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause, so each resume of this screen is matched by
        // a pause report.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Only the static toast held by ToastUtils is cancelled here; the toast field used by
        // showToast is left as is.
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
        }
    }

    /**
     * Casts to whatever view type the caller assigns to, so a mismatch throws ClassCastException
     * at the call site; an id that is not found returns null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    /**
     * set the statusBar color
     */
    public void setStatusBarColor(Activity activity, int colorRes) {
        // A translucent status bar lets the content lay out under the status bar, which leaves
        // room for the tint view drawn below.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentFlag(activity, true);
        }

        // From API 23 on, the light-status-bar flag turns the system icons dark so they stay
        // visible on a light tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // SystemBarTintManager reads the window's translucent-status flag when it is constructed,
        // so the flag must be set above first; below API 19 no tint is drawn.
        SystemBarTintManager mTintManager = new SystemBarTintManager(activity);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(colorRes);

        //对于小米设置黑色字体
        Class<? extends Window> clazz = getWindow().getClass();
        try {
            // Looks up a vendor-specific window flag by reflection; on devices without that class,
            // any lookup or invoke failure is caught and ignored, and the settings above stay in
            // place.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            method.invoke(getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {

        }

    }

    @TargetApi(19)
    private static void setTranslucentFlag(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only this one bit is ORed in or masked out, so all other window flags are kept;
        // setAttributes then applies the changed copy.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * @param isVisible true 显示占位视图
     */
    public void setStatusBarView(boolean isVisible, @ColorRes int colorRes, View view) {
        // Does nothing for a null root, or when the root has no child with the id status_bar.
        if (view == null) return;
        View statusBarView = view.findViewById(R.id.status_bar);
        if (statusBarView != null) {
            if (isVisible) {
                // The height comes from StatusBarUtils, so the placeholder fills exactly the strip
                // that the translucent status bar overlaps.
                statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
                // colorRes is a resource id and is resolved to an actual color value here.
                statusBarView.setBackgroundColor(getResources().getColor(colorRes));
            } else {
                // Hiding sets the height to 0 rather than changing visibility, so the view stays
                // in the layout but takes up no space.
                statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        }
    }

    /**
     * 通过Toast显示提示数据
     */
    protected void showToast(String data) {
        showToast(data, Toast.LENGTH_SHORT);
    }

    /**
     * 通过Toast显示提示数据
     */
    protected void showToast(String data, int time) {
        // A fresh view is inflated on every call and replaces the previous one on the reused
        // toast.
        View view = getLayoutInflater().inflate(R.layout.toast_panel, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_tv);
        textView.setText(data);
        if (toast == null) {
            toast = new Toast(App.getContext());
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        // time goes straight to setDuration; the one-argument overload passes Toast.LENGTH_SHORT.
        toast.setDuration(time);
        toast.setView(view);
        toast.show();
    }

    protected void showLoading() {
        // onCreate already creates the dialog, so this only rebuilds it if the field has been
        // cleared.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (this.loadingDialog != null) {
            // Any exception from dismiss is printed and swallowed, so callers never see it.
            try {
                this.loadingDialog.dismiss();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public void startLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void startLoginActivityForResult(int code) {
        // code comes back to this activity's onActivityResult when LoginActivity finishes.
        startActivityForResult(new Intent(this, LoginActivity.class), code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; without this, the receiver would outlive the
        // destroyed activity.
        unregisterReceiver(exitReceiver);
    }

    /**
     * A non-static inner class, so finish() acts on the enclosing activity instance that
     * registered it.
     */
    class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
