// Stand-in for okhttputils (com.zhy:okhttputils 2.6.x): only the members this app calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Collects url, headers, params and tag; build() makes the RequestCall, which makes the OkHttp
 * request only when it is executed.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** The OkHttp request for the collected values; called by RequestCall. */
    public abstract Request generateRequest();

    /** Url, tag and headers; a null header value is sent as "". */
    protected Request.Builder requestBuilder() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // The library hands a null header value straight to OkHttp's header builder, which
                // throws. Here it becomes an empty header instead.
                builder.addHeader(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        return builder;
    }

    /** The params in insertion order, a null value as "". */
    protected Map<String, String> paramsOrEmpty() {
        Map<String, String> result = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                result.put(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return result;
    }
}
