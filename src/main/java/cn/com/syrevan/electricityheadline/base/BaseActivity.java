package cn.com.syrevan.electricityheadline.base;

/**
 * Base of the app's plain screens: toast, loading dialog, status bar and exit broadcast all come
 * from BaseFragmentActivity.
 */
public class BaseActivity extends BaseFragmentActivity {
}
