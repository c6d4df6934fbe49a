/*
 * Receives the two red-dot broadcasts sent by RedDotService and passes each payload to a listener,
 * if one is set. A list of notification tag strings goes to OnNotifyModeListener. A MsgCountBean
 * goes to OnRecruitMsgCountListener. Each constructor fills one slot, both slots or neither. When
 * a slot is left null, broadcasts of that kind are dropped silently.
 */
package cn.com.syrevan.electricityheadline.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;

import java.util.ArrayList;

public class RedDotReceiver extends BroadcastReceiver {

    /**
     * Stays null when the recruit-only or no-argument constructor is used.
     */
    private OnNotifyModeListener notifyListener;
    private OnRecruitMsgCountListener recruitListener;

    public RedDotReceiver() {
    }

    public RedDotReceiver(OnNotifyModeListener notifyListener) {
        this(notifyListener, null);
    }

    public RedDotReceiver(OnRecruitMsgCountListener recruitListener) {
        this(null, recruitListener);
    }

    public RedDotReceiver(OnNotifyModeListener notifyListener, OnRecruitMsgCountListener recruitListener) {
        this.notifyListener = notifyListener;
        this.recruitListener = recruitListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, because switching on a null String throws
        // NullPointerException.
        switch (intent.getAction()) {
            case "cn.com.syrevan.bjxnews.change.red.dot.mode":
                // The broadcast sent from RedDotService.onPendingRedDotChanged has no extras, so
                // the listener can receive a null list here.
                ArrayList<String> notifyEnumList = intent.getStringArrayListExtra("NOTIFYENUMLIST");
                if (notifyListener != null) {
                    notifyListener.onNotifyModeChanged(notifyEnumList);
                }
                break;
            case "cn.com.syrevan.bjxnews.change.recruit.red.dot.mode":
                // Yields null when the extra is missing; the listener is still called with that
                // null.
                MsgCountBean msgCountBean = (MsgCountBean) intent.getSerializableExtra("key_notify_recruit");
                if (recruitListener != null) {
                    recruitListener.onRecruitMsgCount(msgCountBean);
                }
                break;
        }
    }

    public interface OnNotifyModeListener {
        void onNotifyModeChanged(ArrayList<String> notifyModeList);
    }

    public interface OnRecruitMsgCountListener {
        void onRecruitMsgCount(MsgCountBean msgCountBean);
    }
}
