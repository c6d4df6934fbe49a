/*
 * Builds and sends every okhttputils request for two backends that authenticate differently.
 * News/user calls add signed headers plus device and version params; recruit calls add a signed
 * parameter set and no headers. Each entry point runs its URL through resolve, copies the caller's
 * params so the caller's map is not modified, adds the backend's fixed params on top, and executes
 * asynchronously with the callback. Tags passed to request, recruitPost and get let cancelTag stop
 * a group of calls, while cancelRequest matches calls by URL on the shared OkHttp dispatcher. No
 * state is kept between calls, and timestamps are read fresh for each request.
 */
package cn.com.syrevan.electricityheadline.http;

import android.content.Context;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.Utils;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * The app's HTTP layer, on okhttputils, following the scheme of net/RequestData:
 * news/user API calls (argument order ctx, url, tag, params, callback) send the signed headers
 * plus deviceId and version; recruit API calls (ctx, url, params[, tag], callback) send no
 * headers and the recruit params (UserID, OperationSource, Timestamp, KeyValue, Version,
 * EquipmentID), which override the caller's values of the same name.
 * <p>
 * Every request URL goes through {@link #resolve(String)}: when the system property
 * {@value #BACKEND_PROPERTY} is set (e.g. http://127.0.0.1:8080), it replaces the scheme, host and
 * port of the URL; unset, requests go where the code says.
 */
public class HttpClient {

    public static final String BACKEND_PROPERTY = "app.backend";

    private static final String VERSION = "2.1.0";
    private static final String RECRUIT_VERSION = "1.0.5";

    /**
     * The URL with its scheme, host and port replaced by the {@value #BACKEND_PROPERTY} setting;
     * path and query are kept. Unchanged when the setting is unset or the URL has no host part.
     */
    public static String resolve(String url) {
        // The property is read on every call, so changing it affects the next request without a
        // restart.
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (url == null || backend == null || backend.trim().isEmpty()) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = schemeEnd + 3;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        String base = backend.trim();
        // Trailing slashes are removed so the kept path, which starts with '/', is not doubled; a
        // URL with nothing after the host resolves to just the backend base.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(pathStart);
    }

    /**
     * News/user API request: POST form of params plus deviceId and version, with the signed
     * headers (appid, vtoken, timestamp, deviceId, sign).
     */
    public static void request(Context context, String url, Object tag, Map<String, String> params, Callback callback) {
        OkHttpUtils.post().url(resolve(url)).headers(newsHeaders(context))
                .params(newsParams(params))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * News/user API upload: multipart POST of the file (part name "api/User/Upload") and the
     * params plus deviceId and version, with the signed headers.
     */
    public static void uploadFile(Context context, String url, Map<String, String> params, File file, Callback callback) {
        // No tag is set, so cancelTag cannot stop an upload, though cancelRequest can by URL; file
        // must be non-null because its name is read first.
        OkHttpUtils.post()
                .addFile("api/User/Upload", file.getName(), file)
                .url(resolve(url))
                .headers(newsHeaders(context))
                .params(newsParams(params))
                .build()
                .execute(callback);
    }

    /** Recruit API request: POST form of params plus the recruit params, no headers. */
    public static void recruitPost(Context context, String url, Map<String, String> params, Object tag, Callback callback) {
        OkHttpUtils.post().url(resolve(url))
                .params(recruitParams(params))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /** Recruit API request without a tag ("" as in RequestData). */
    public static void recruitPost(Context context, String url, Map<String, String> params, Callback callback) {
        // The empty-string tag is shared by every untagged recruit call.
        recruitPost(context, url, params, "", callback);
    }

    /** Recruit API request as GET: params plus the recruit params in the query string. */
    public static void get(Context context, String url, Map<String, String> params, Object tag, Callback callback) {
        OkHttpUtils.get().url(resolve(url))
                .params(recruitParams(params))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /** Recruit API GET without a tag. */
    public static void get(Context context, String url, Map<String, String> params, Callback callback) {
        get(context, url, params, "", callback);
    }

    /** Cancels the queued and running requests sent with this tag. */
    public static void cancelTag(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /** Cancels the queued and running requests to this URL (query ignored). */
    public static void cancelRequest(String url) {
        // The URL is resolved first so it matches requests that were themselves sent through
        // resolve; an unparsable URL cancels nothing.
        HttpUrl target = HttpUrl.parse(resolve(url));
        if (target == null) {
            return;
        }
        // Dropping the query on both sides makes, e.g., .../list?page=1 and .../list?page=2 both
        // match .../list.
        target = target.newBuilder().query(null).build();
        okhttp3.Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both the queued and the running lists are checked, since a matching call may be in
        // either.
        for (Call call : dispatcher.queuedCalls()) {
            if (target.equals(call.request().url().newBuilder().query(null).build())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (target.equals(call.request().url().newBuilder().query(null).build())) {
                call.cancel();
            }
        }
    }

    /** The news/user API headers; sign = md5(appid + timestamp + deviceId + version + secret). */
    public static Map<String, String> newsHeaders(Context context) {
        // Without a context, the app id and secret are empty strings, but the headers are still
        // built.
        String appId = context == null ? "" : context.getResources().getString(R.string.app_id);
        String appSecret = context == null ? "" : context.getResources().getString(R.string.token);
        // The timestamp is in seconds since the epoch, whereas recruit requests use milliseconds.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String deviceId = PersonalInfo.getDeviceUUID();
        HashMap<String, String> map = new HashMap<>();
        map.put("content-type", "application/json; charset=utf-8");
        map.put("appid", appId);
        map.put("vtoken", PersonalInfo.readoutvToken());
        map.put("timestamp", timeStamp);
        map.put("deviceId", deviceId);
        // The sign covers appid, timestamp, deviceId and version in that order, so the server can
        // recompute it from the headers and its own secret; vtoken is not part of it.
        map.put("sign", Utils.string2MD5(appId + timeStamp + deviceId + VERSION + appSecret));
        return map;
    }

    /** A copy of the caller's params (null = none) plus deviceId and version. */
    public static Map<String, String> newsParams(Map<String, String> params) {
        Map<String, String> result = copy(params);
        // These are added after the caller's values, so they always win over params of the same
        // name.
        result.put("deviceId", PersonalInfo.getDeviceUUID());
        result.put("version", VERSION);
        return result;
    }

    private static Map<String, String> recruitParams(Map<String, String> params) {
        Map<String, String> result = copy(params);
        // One timestamp feeds both the Timestamp param and the signed string, so the two always
        // agree.
        long time = System.currentTimeMillis();
        result.put("UserID", "0");
        result.put("OperationSource", "4");
        result.put("Timestamp", time + "");
        String signed;
        // A caller's ResumeID is signed in front of the timestamp, e.g. ResumeID 7 at time T signs
        // "ResumeID=7+Timestamp=T+UserID=0+" followed by the fixed key.
        if (result.containsKey("ResumeID")) {
            signed = "ResumeID=" + result.get("ResumeID") + "+Timestamp=" + time + "+UserID=0+RECRUIT_KEY_PLACEHOLDER";
        } else {
            signed = "Timestamp=" + time + "+UserID=0+RECRUIT_KEY_PLACEHOLDER";
        }
        // The uppercase MD5 of that string becomes the KeyValue param.
        result.put("KeyValue", Utils.string2MD5UpCase(signed));
        result.put("Version", RECRUIT_VERSION);
        result.put("EquipmentID", PersonalInfo.getDeviceUUID());
        return result;
    }

    private static Map<String, String> copy(Map<String, String> params) {
        // LinkedHashMap keeps the caller's order, with the added params placed after it.
        Map<String, String> result = new LinkedHashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        return result;
    }
}
