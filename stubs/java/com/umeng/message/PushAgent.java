// Stand-in for the Umeng push SDK (com.umeng.message): no push service can be reached here, so
// the agent only keeps the enabled flag the app switches and reports success.
package com.umeng.message;

import android.content.Context;

/**
 * One shared agent, as with the real SDK. Push starts enabled, as the real SDK does once registered.
 */
public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private volatile boolean enabled = true;

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable(IUmengCallback callback) {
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

    /** Whether push is switched on (for tests). */
    public boolean isEnabled() {
        return enabled;
    }
}
