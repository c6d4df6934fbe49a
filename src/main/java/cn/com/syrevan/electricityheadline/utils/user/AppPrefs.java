package cn.com.syrevan.electricityheadline.utils.user;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.syrevan.electricityheadline.App;

/**
 * Device-wide settings that survive logout: the push switch, when the push prompt was last
 * dismissed, and free string values such as the search history and the push device token.
 */
public class AppPrefs {

    private static final String SP_NAME = "AppPrefs";
    private static final String PUSH_SWITCH = "pushSwitch";
    private static final String PUSH_DIALOG_TIME = "pushDialogTime";

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** A light view over the preference file; not cached, so it always follows the current app. */
    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    private static AppPrefs get() {
        return getInstance(App.getContext());
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Push is on until the user turns it off. */
    public static boolean isPushSwitchOn() {
        return get().prefs.getBoolean(PUSH_SWITCH, true);
    }

    public static void setPushSwitchOn(boolean on) {
        get().prefs.edit().putBoolean(PUSH_SWITCH, on).apply();
    }

    /** When the "turn on push" prompt was last dismissed, in ms; 0 when never. */
    public static long getPushDialogTime() {
        return get().prefs.getLong(PUSH_DIALOG_TIME, 0L);
    }

    public static void setPushDialogTime(long time) {
        get().prefs.edit().putLong(PUSH_DIALOG_TIME, time).apply();
    }
}
