/*
 * Base class for callers that want a response string handled in onSuccess and an s error handled
 * in onError. getStringListener and getErrorListener each build a new anonymous n.b_2 or n.a_2
 * whose a method forwards to those abstract methods. Each getter stores the new object in the
 * shared static field before returning it.
 */
package cn.com.syrevan.environment.util;

import android.content.Context;

import com.android.a.n;
import com.android.a.s;

/**
 * 对返回结果进行统一处理
 */
public abstract class BaseResponseHandler {

    public Context context;

    /**
     * Static, so every instance shares one pair; the constructor and each getter overwrite
     * whatever another instance stored there.
     */
    public static n.b_2<String> stringListener;
    public static n.a_2 errorListener;
    public BaseResponseHandler(Context context, n.b_2<String> stringListener, n.a_2 errorListener) {
        this.context = context;
        this.errorListener = errorListener;
        this.stringListener = stringListener;
    }

    public n.b_2<String> getStringListener() {
        stringListener = new n.b_2<String>() {
            @Override
            public void a(String response) {
                onSuccess(response);
            }
        };
        return stringListener;
    }

    public n.a_2 getErrorListener() {
        errorListener = new n.a_2() {
            @Override
            public void a(s error) {
                onError(error);
            }
        };
        return errorListener;
    }

    public abstract void onSuccess(String response);

    public abstract void onError(s error);
}
