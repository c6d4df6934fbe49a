// Stand-in for okhttputils (com.zhy:okhttputils 2.6.x): only the members this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a RequestCall. parseNetworkResponse runs on OkHttp's thread for a 2xx
 * response; onResponse and onError run on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
