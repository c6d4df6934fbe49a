/*
 * Turns an OkHttp response into the bean type fixed at construction, so each subclass only handles
 * the parsed result.
 */
package cn.com.syrevan.electricityheadline.callback;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the response body with Gson into the type given to the constructor
 * (e.g. CommonBean&lt;Pager&lt;ItemsBean&gt;&gt; built with TypeUtils); subclasses get the bean in onResponse.
 */
public abstract class JsonCallback<T> extends Callback<T> {

    private final Type type;

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // body().string() reads the whole body into memory and can be read only once; text that
        // doesn't fit the type makes Gson throw out of this method.
        return new Gson().fromJson(response.body().string(), type);
    }
}
