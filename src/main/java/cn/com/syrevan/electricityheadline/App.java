package cn.com.syrevan.electricityheadline;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

/**
 * The application: keeps the instance for the static helpers, the screen width, and the data of
 * the last push that MainActivity consumes.
 */
public class App extends Application {

    private static App instance;

    public static int screenWidth;

    /** Push jump, filled from a tapped push: action 2 jumps, type 0 news, 1 web page. */
    public static String pushUrl;
    public static int pushAction;
    public static int pushType;
    public static long pushNewsId;
    public static String pushTitle;
    public static String pushContent;
    public static String pushImageUrl;

    /** Notices shown on the settings and about rows when they are set. */
    public static String extraInfo;
    public static String aboutTip;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        Realm.init(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
