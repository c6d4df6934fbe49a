/*
 * Builds an OkHttpUtils GET or POST, hands URL resolution, headers and common params to the
 * app-level HttpClient of the same name, and routes the reply to the host by its runtime type. The
 * host is a plain Object so activities and fragments can both send; contextOf supplies the Context
 * for the headers. Hosts are checked as DBaseActivity first, then Listener, and a host that is
 * neither gets no callback.
 */
package gfq.home.utils.http;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import gfq.home.common.DBaseActivity;
import gfq.home.request.RequestBuilder;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The gfq module's requests: news/user API scheme (signed headers, deviceId and version, through
 * the app's http.HttpClient), the raw body handed back to the host screen with the URL exactly as
 * given in the RequestBuilder. A DBaseActivity host and a {@link Listener} host both get
 * onResponse(code, url, body) / onError(code, url). Success passes
 * the HTTP status as code, a failure -1.
 */
public class HttpClient {

    /** Receives the results of the requests a host sends. */
    public interface Listener {
        void onResponse(int requestCode, String url, String response);

        void onError(int requestCode, String url);
    }

    /** GET with the params in the query string. */
    public static void get(Object host, RequestBuilder request) {
        send(host, request, OkHttpUtils.get());
    }

    /** POST with the params as a form body. */
    public static void post(Object host, RequestBuilder request) {
        send(host, request, OkHttpUtils.post());
    }

    private static void send(final Object host, RequestBuilder request, OkHttpRequestBuilder<?> builder) {
        final String url = request.getUrl();
        // Fully qualified because this class shares the simple name HttpClient.
        builder.url(cn.com.syrevan.electricityheadline.http.HttpClient.resolve(url));
        builder.headers(cn.com.syrevan.electricityheadline.http.HttpClient.newsHeaders(contextOf(host)));
        builder.params(cn.com.syrevan.electricityheadline.http.HttpClient.newsParams(request.getParams()));
        builder.tag(request.getTag());
        builder.build().execute(new Callback<String>() {
            // Set in parseNetworkResponse, which runs before onResponse for the same call; each
            // send creates its own Callback, so concurrent requests never share a code.
            private int code;

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                code = response.code();
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception is not passed on; the host sees only -1 and the unresolved url.
                if (host instanceof DBaseActivity) {
                    ((DBaseActivity) host).onError(-1, url);
                } else if (host instanceof Listener) {
                    ((Listener) host).onError(-1, url);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (host instanceof DBaseActivity) {
                    ((DBaseActivity) host).onResponse(code, url, response);
                } else if (host instanceof Listener) {
                    ((Listener) host).onResponse(code, url, response);
                }
            }
        });
    }

    private static Context contextOf(Object host) {
        if (host instanceof Context) {
            return (Context) host;
        }
        if (host instanceof Fragment) {
            // getActivity is null for a detached fragment, and any other host gives null as well;
            // either way newsHeaders receives null.
            return ((Fragment) host).getActivity();
        }
        return null;
    }
}
