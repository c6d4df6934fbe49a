// Stand-in for the Umeng push SDK (com.umeng.message): what happens when the user taps a push
// notification. Every message here opens the app, as the SDK's default "go_app" action does.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/**
 * The app subclasses this and hands it to PushAgent.setNotificationClickHandler.
 */
public class UmengNotificationClickHandler {

    /** Called for a tapped notification. */
    public void handleMessage(Context context, UMessage msg) {
        launchApp(context, msg);
    }

    /** Brings the app to the front through its launcher intent, as the SDK does. */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
