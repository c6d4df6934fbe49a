// Stand-in for the Umeng push SDK (com.umeng.message): no push service can be reached here, so
// the agent keeps the enabled flag the app switches and reports success, and keeps the app's
// notification-click handler so that whoever plays the push service (a test) can tap a message.
package com.umeng.message;

import android.content.Context;

/**
 * One shared agent, as with the real SDK. Push starts enabled, as the real SDK does once registered.
 */
public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private volatile boolean enabled = true;

    private volatile UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable(IUmengCallback callback) {
        // Neither call reaches a server: the flag changes and onSuccess runs at once on the
        // calling thread. The real SDK answers later and may call onFailure instead.
        enabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** The handler a tapped message goes to (for tests). */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /** Whether push is switched on (for tests). */
    public boolean isEnabled() {
        return enabled;
    }
}
