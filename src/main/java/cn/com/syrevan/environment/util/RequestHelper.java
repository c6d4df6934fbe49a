/*
 * Builds Volley string requests, sends them through the app's shared request queue and routes
 * responses to the handler's listeners. There is one GET variant, which adds the device id to the
 * URL, and two POST variants, which add fields to the caller's map. Each sender first cancels
 * queued requests with the same tag. It then stores the new request in a static field, tags it,
 * gives it a 20-second timeout with one retry and enqueues it.
 */
package cn.com.syrevan.environment.util;

import android.content.Context;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.storage.UserPrefs;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求辅助类
 * 功能使用工具类
 */
public class RequestHelper {
    /**
     * Holds the last request built by any sender; each call overwrites it, so it refers only to
     * the most recent one.
     */
    public static StringRequest currentRequest;
    /**
     * Set by the two POST senders; the GET sender leaves it unchanged.
     */
    public  static Context context;

    public static void sendGetRequest(Context context,String url,String tag,BaseResponseHandler handler){
        // Cancelling by tag first means repeated calls with the same tag leave only the newest
        // request pending.
        MyApplication.getRequestQueue().cancelAll(tag);
        // The url must already hold a query string, since "&deviceId=" is appended directly. For
        // example, ApiUrls.userInfoUrl plus "5" ends in "?userid=5&deviceId=" followed by the id.
        currentRequest = new StringRequest(Request.Method.GET, url+"&deviceId="+ UserPrefs.getOpenidUuid(),
                handler.getStringListener(), handler.getErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("deviceId", UserPrefs.getOpenidUuid());
                params.put("version", "200");
                return params;
            }
            //添加header
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("appid", "YOUR_APP_ID");
                headers.put("token", "YOUR_TOKEN");
                headers.put("deviceId",UserPrefs.getOpenidUuid());
                headers.put("vtoken",UserPrefs.getVToken());
                headers.put("timestamp", CommonUtils.getTimestampDigits());
                headers.put("sign","sign_abc");
                return headers;
            }
        };

        LogUtils.d("LxMsg","请求地址:"+url+"...deviceId..."+ UserPrefs.getOpenidUuid()+"...version...200");
        currentRequest.setTag(tag);
        // Volley's DefaultRetryPolicy with a 20000 ms timeout, one retry and backoff 1.0, so the
        // retry waits 20000 + 20000*1.0 = 40000 ms.
        currentRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        MyApplication.getRequestQueue().add(currentRequest);
    }

    /**
     * Sends params as form fields; params must be non-null because getParams writes into it.
     */
    public static void sendPostRequest(Context context,String url,String tag,final Map<String,String> params,BaseResponseHandler handler){
        RequestHelper.context = context;
        MyApplication.getRequestQueue().cancelAll(tag);
        currentRequest = new StringRequest(Request.Method.POST, url,
                handler.getStringListener(), handler.getErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Writes into the caller's map itself, so deviceId and version stay in it after
                // the call and replace any values the caller set under those keys.
                params.put("deviceId", UserPrefs.getOpenidUuid());
                params.put("version", "200");
                return params;
            }
            //添加header
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("appid", "YOUR_APP_ID");
                headers.put("token", "YOUR_TOKEN");
                headers.put("timestamp", CommonUtils.getTimestampDigits());
                headers.put("vtoken",UserPrefs.getVToken());
                headers.put("sign","sign_abc");
                headers.put("deviceId",UserPrefs.getOpenidUuid());
                return headers;
            }
        };
        currentRequest.setTag(tag);
        currentRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        MyApplication.getRequestQueue().add(currentRequest);
    }

    /**
     * Works like sendPostRequest but sets no custom headers. The fields added below go into the
     * caller's map and overwrite entries with the same names.
     */
    public static void sendUserRequest(Context context,String url,String tag,final Map<String,String> params,BaseResponseHandler handler){
        RequestHelper.context = context;
        MyApplication.getRequestQueue().cancelAll(tag);
        currentRequest = new StringRequest(Request.Method.POST, url,
                handler.getStringListener(), handler.getErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Concatenating with an empty string gives the String form of the id.
                params.put("UserID", UserPrefs.getId()+"");
                params.put("OperationSource","4");
                params.put("KeyValue", "1");
                params.put("KeyData", "A");
                params.put("EquipmentID",UserPrefs.getOpenidUuid());
                return params;
            }
        };
        currentRequest.setTag(tag);
        currentRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        MyApplication.getRequestQueue().add(currentRequest);
    }

}
