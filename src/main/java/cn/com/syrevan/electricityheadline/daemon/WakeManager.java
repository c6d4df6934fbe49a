/*
 * A process-wide singleton whose wake and unlock hooks both start RedDotService through the
 * application context; screen-off does nothing.
 */
package cn.com.syrevan.electricityheadline.daemon;

import android.content.Intent;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.service.RedDotService;

/**
 * Keeps the red-dot poller running when the device wakes or is unlocked.
 */
public class WakeManager {
    private static final WakeManager INSTANCE = new WakeManager();

    public static WakeManager getInstance() {
        return INSTANCE;
    }

    public void onWake() {
        startPoller();
    }

    public void onScreenOff() {
        // The poller keeps running with the screen off; nothing to do.
    }

    public void onUserPresent() {
        startPoller();
    }

    private void startPoller() {
        // startService on a running service creates no second instance and only delivers another
        // start, so repeated wakes don't stack pollers.
        App.getContext().startService(new Intent(App.getContext(), RedDotService.class));
    }
}
