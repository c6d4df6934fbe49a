/*
 * Static helper that writes a debug line. String.valueOf turns a null message into the text
 * "null", so Log.d always gets a string.
 */
package gfq.home.common;

import android.util.Log;

/**
 * Debug log tagged with the simple name of the calling class.
 */
public class Logger {

    private Logger() {
    }

    public static void log(Class<?> clazz, String msg) {
        Log.d(clazz.getSimpleName(), String.valueOf(msg));
    }
}
