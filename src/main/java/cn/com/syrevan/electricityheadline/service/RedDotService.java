/*
 * Runs a background service that polls for red-dot state and rebroadcasts it. While a user is
 * logged in, each poll requests the notification list with no parameters. It parses the JSON into
 * CommonListBean<NotifyBean>, turns it into tag strings with RedDotTags.toTagList, and broadcasts
 * them under the change.red.dot.mode action that RedDotReceiver listens for. Separately, a
 * receiver registered in onCreate waits for a refresh.recruit.msg.count broadcast. When one
 * arrives it posts to the DeliverCount endpoint and rebroadcasts the returned MsgCountBean for
 * RedDotReceiver. Every HTTP request is tagged with TAG, so onDestroy can stop the poll,
 * unregister the receiver and cancel in-flight calls together. Binding is not supported.
 */
package cn.com.syrevan.electricityheadline.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import cn.com.syrevan.electricityheadline.bean.NotifyBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import gfq.home.common.Logger;
import gfq.home.ui.api.ApiUrls;
import gfq.home.utils.RedDotTags;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RedDotService extends Service {

    private static final String TAG = RedDotService.class.getSimpleName();

    /**
     * Created and registered in onCreate, then unregistered in onDestroy; the null check there
     * guards a destroy that runs without a prior create.
     */
    private RecruitMsgReceiver recruitMsgReceiver;

    private int pendingRedDotCount;     //待处理红点数量
    private int recruitMsgCount;

    /**
     * Bound to the main looper, so every poll tick and the refresh it starts run on the UI thread.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-arms itself on every tick, even while logged out, so polling continues until
     * removeCallbacks(poll) runs.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (UserSession.isLogin()) {
                // Refreshed from UserSession on each logged-in tick.
                recruitMsgCount = UserSession.getRecruitMsgCount();
                refreshRedDots();
            }
            // Posts this same Runnable instance, which is why removeCallbacks(poll) in onDestroy
            // can find and cancel the pending tick.
            pollHandler.postDelayed(this, 10 * 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // The first poll is after 5 s, then one every 10 s, on the main looper (stopped in
        // onDestroy). It does work only while a user is logged in.
        pollHandler.postDelayed(poll, 5000);

        recruitMsgReceiver = new RecruitMsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.syrevan.bjxnews.refresh.recruit.msg.count");
        // Must stay paired with unregisterReceiver in onDestroy; otherwise the service leaks the
        // receiver.
        registerReceiver(recruitMsgReceiver, filter);
    }

    /**
     * 如果API为26以上，这样开启服务
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void startForegroundWithChannel() {
        // Uses a fixed id, so calling this again reuses the same channel rather than adding a new
        // one.
        String channelId = "com.bjx.te";
        NotificationChannel channel = new NotificationChannel(channelId, "news", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);

        Notification notification = new Notification.Builder(getApplicationContext(), channelId).build();
        // startForeground needs a non-zero id; the notification is empty apart from its channel.
        startForeground(1, notification);
    } 

    private void refreshRedDots() {
        fetchNotifyList();
    }

    private void fetchNotifyList() {
        // An empty map, so the request carries no parameters and the log shows {}.
        Map<String, String> params = new HashMap<>();
        Logger.log(RedDotReceiver.class, "请求地址:" + ApiUrls.NOTIFY_LIST);
        Logger.log(RedDotReceiver.class, "请求参数:" + params.toString());
        // The TAG lets HttpClient.cancelTag in onDestroy drop this request if it is still running.
        HttpClient.request(this, ApiUrls.NOTIFY_LIST, TAG, params, new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Passes the raw body string on to onResponse, which does the parsing.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Logger.log(RedDotReceiver.class, "返回数据：" + response);
                        String data = response.toString();
                        // Builds the generic type CommonListBean<NotifyBean> explicitly, because a
                        // plain class token would lose the element type to erasure and Gson could
                        // not build NotifyBean items.
                        Type type = TypeUtils.newParameterizedType(CommonListBean.class, NotifyBean.class);
                        CommonListBean<NotifyBean> datas = new Gson().fromJson(data, type);

                        Intent intent = new Intent("cn.com.syrevan.bjxnews.change.red.dot.mode");
                        // The extra key must match the "NOTIFYENUMLIST" that RedDotReceiver reads.
                        intent.putExtra("NOTIFYENUMLIST", RedDotTags.toTagList(datas.getData()));
                        sendBroadcast(intent);
                    }
                });
    }


    /**
     * Broadcasts only on every second call, and with no extras. For example, call 1 leaves the
     * count at 1 with nothing sent; call 2 reaches 2, broadcasts and resets to 0.
     */
    private void onPendingRedDotChanged() {
        pendingRedDotCount++;
        if (pendingRedDotCount >= 2) {
            Intent intent = new Intent("cn.com.syrevan.bjxnews.change.red.dot.mode");
            sendBroadcast(intent);
            pendingRedDotCount = 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick first ensures that no poll fires after teardown.
        pollHandler.removeCallbacks(poll);
        if (recruitMsgReceiver != null)
            unregisterReceiver(recruitMsgReceiver);
        // Cancels both the notification-list and recruit-count requests, since both use the same
        // tag.
        HttpClient.cancelTag(TAG);
        super.onDestroy();
    }

    private void fetchRecruitMsgCount() {
        // This gate checks getLoginState() == 1, whereas the poll gates on UserSession.isLogin().
        if (UserSession.getLoginState() == 1) {
            HashMap<String, String> params = new HashMap<>();
            String url = "https://api.news.example/api/DeliverCount";
            // The parameterized type lets JsonCallback deserialize the response into
            // RecruitCommonBean<MsgCountBean>.
            HttpClient.recruitPost(this, url, params, TAG, new JsonCallback<RecruitCommonBean<MsgCountBean>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, MsgCountBean.class)) {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(RecruitCommonBean<MsgCountBean> response, int id) {
                    // Broadcasts only when state is 1 and resultData is present; any other
                    // response is dropped.
                    if (response.getState() == 1 && response.getResultData() != null) {
                        Intent intent = new Intent("cn.com.syrevan.bjxnews.change.recruit.red.dot.mode");
                        // The cast requires MsgCountBean to implement Serializable, or it throws
                        // ClassCastException. RedDotReceiver reads the same key.
                        intent.putExtra("key_notify_recruit", (Serializable) response.getResultData());
                        sendBroadcast(intent);
                    }
                }
            });
        }
    }

    /**
     * Non-static, so it can call fetchRecruitMsgCount on the enclosing service instance.
     */
    class RecruitMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "cn.com.syrevan.bjxnews.refresh.recruit.msg.count")) {
                fetchRecruitMsgCount();
            }
        }
    }

}
