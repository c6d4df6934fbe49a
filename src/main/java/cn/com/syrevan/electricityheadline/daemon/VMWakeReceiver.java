/*
 * Receives broadcasts and forwards three actions, the app's own wake action, screen off and user
 * present, to matching methods on the shared WakeManager instance; any other action is ignored.
 */
package cn.com.syrevan.electricityheadline.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听系统广播事件
 */
public class VMWakeReceiver extends BroadcastReceiver {
    public static final String ACTION_WAKE = "cn.com.syrevan.electricityheadline.wake";
    private static final String TAG = VMWakeReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Checks run in order, so at most one WakeManager method runs per broadcast.
        if(action.equals(ACTION_WAKE)){
            WakeManager.getInstance().onWake();
        }else if (action.equals(Intent.ACTION_SCREEN_OFF)) { //监听锁屏事件
            WakeManager.getInstance().onScreenOff();
        }else if(action.equals(Intent.ACTION_USER_PRESENT)){//监听解锁事件
            WakeManager.getInstance().onUserPresent();
        }
    }
}
