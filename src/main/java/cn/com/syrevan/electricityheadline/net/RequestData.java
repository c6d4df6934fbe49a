/*
 * Builds and sends the app's HTTP calls through OkHttpUtils. The plain GET, POST and upload paths
 * add deviceId and version parameters and a signed header set from getHeaders. The recruit POST
 * path sends no headers and adds its own signed parameter set from getRecruitParams instead. Every
 * URL goes through HttpClient.resolve first, and cancelRequest matches calls against that same
 * resolved form. Calls can be cancelled either by URL or by the tag given when they were sent.
 */
package cn.com.syrevan.electricityheadline.net;

import android.content.Context;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.Utils;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;

/**
 *
 * 网络请求工具类*/
public class RequestData {

    /**
     * Used both as the version parameter and inside the header sign, so changing it changes both.
     */
    private static final String VERSION = "2.1.0";
    /**
     * Version parameter for recruit requests only; it is not part of their KeyValue hash.
     */
    private static final String RECRUITVERSION = "1.0.5";

    /**
     * getParams fills the caller's map in place, so the map must be mutable and it gains deviceId
     * and version after the call.
     */
    public static void requestPost(Context context, String url, Object tag, HashMap<String, String> mHashMap, Callback callback) {
        OkHttpUtils.post().url(HttpClient.resolve(url)).headers(getHeaders(context))
                .params(getParams(context, mHashMap))
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static void requestGet(Context context, String url, Object tag, Map<String, String> params, Callback callback) {
        OkHttpUtils.get().url(HttpClient.resolve(url)).headers(getHeaders(context))
                .params(getParams(context, params))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 获得接口参数
     */
    private static Map<String, String> getParams(Context context, Map<String, String> params) {
        // Writes into the caller's own map and returns it; an existing deviceId or version entry
        // is overwritten.
        params.put("deviceId", PersonalInfo.getDeviceUUID());
        params.put("version", VERSION);
        return params;
    }

    /**
     * 获得请求头
     */
    private static Map<String, String> getHeaders(Context context) {
        String appId = context.getResources().getString(R.string.app_id);
        String appSecret = context.getResources().getString(R.string.token);
        // Timestamp is in whole seconds, e.g. 12345678 ms becomes "12345"; the recruit path uses
        // milliseconds instead.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, String> map = new HashMap<>();
        map.put("content-type", "application/json; charset=utf-8");
        map.put("appid", appId);
        map.put("vtoken", PersonalInfo.readoutvToken());
        map.put("timestamp", timeStamp);
        map.put("deviceId", PersonalInfo.getDeviceUUID());
        // The sign is the MD5 of appId, the seconds timestamp, the device id, VERSION and the
        // token string, joined in that order with no separators, so the same concatenation must be
        // rebuilt to check it.
        map.put("sign", Utils.string2MD5(appId + timeStamp + PersonalInfo.getDeviceUUID() + VERSION + appSecret));
        return map;
    }

    /**
     * 招聘post请求
     */
    public static void requestRecruitPost(Context context, String url, HashMap<String, String> mHashMap, Callback callback) {
        // Uses an empty-string tag, so every recruit call sent through this overload shares one
        // tag and cancelRequestByTag("") cancels them together.
        requestRecruitPost(context, url, mHashMap, "", callback);
    }

    /**
     * 招聘post请求
     */
    public static void requestRecruitPost(Context context, String url, HashMap<String, String> mHashMap, Object tag, Callback callback) {
        // No headers are attached here; the only signed value is the KeyValue parameter.
        OkHttpUtils.post().url(HttpClient.resolve(url))
                .params(getRecruitParams(context, mHashMap))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 取消针对url的请求（get）
     */
    public static void cancelRequest(String url) {
        // 取消已发出的请求，而不是新建一个从未执行的请求
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both waiting and in-flight calls are collected, so a matching request is cancelled
        // whichever state it is in.
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        HttpUrl target = HttpUrl.parse(HttpClient.resolve(url));
        for (Call call : calls) {
            // The query string is stripped before comparing, so a GET sent as url?page=2 still
            // matches url; if the resolved url does not parse, target is null and nothing matches.
            if (call.request().url().newBuilder().query(null).build().equals(target)) {
                call.cancel();
            }
        }
    }

    /**
     * 根据tag取消指定请求
     */
    public static void cancelRequestByTag(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    private static Map<String, String> getRecruitParams(Context context, Map<String, String> params) {
        // Milliseconds here, unlike the seconds used in getHeaders.
        long time = System.currentTimeMillis();

        params.put("UserID", "0");
        params.put("OperationSource", "4");
        params.put("Timestamp", time + "");
        String str;
        // When ResumeID is present it leads the hashed string, as
        // ResumeID=9+Timestamp=<time>+UserID=0+ followed by the key; otherwise the string starts
        // at Timestamp. UserID is fixed at 0 in both the hash and the parameter.
        if(params.containsKey("ResumeID")){
            str = Utils.string2MD5UpCase("ResumeID=" + params.get("ResumeID") + "+Timestamp=" + time + "+UserID=0+RECRUIT_KEY_PLACEHOLDER");
        }else {
            str = Utils.string2MD5UpCase("Timestamp=" + time + "+UserID=0+RECRUIT_KEY_PLACEHOLDER");
        }
        params.put("KeyValue",str);
        params.put("Version",RECRUITVERSION);
        params.put("EquipmentID", PersonalInfo.getDeviceUUID());
        return params;
    }

    /**
     * 上传图片
     *
     * @param mContext
     * @param url
     * @param mHashMap
     * @param iconFile
     * @param callback
     */

    public static void requestPostUpload(Context mContext, String url, HashMap<String, String> mHashMap, File iconFile, Callback callback) {
        // The file goes in the form field named api/User/Upload under its own file name; no tag is
        // set, so only cancelRequest by URL can stop it.
        OkHttpUtils.post()
                .addFile("api/User/Upload", iconFile.getName(), iconFile)
                .url(HttpClient.resolve(url))
                .headers(getHeaders(mContext))
                .params(getParams(mContext, mHashMap)).build().execute(callback);
    }
}
