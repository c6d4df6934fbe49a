/*
 * Generic wrapper: status tells whether the call worked, and data holds the payload of type T.
 * data is null when the answer carried none.
 */
package cn.com.syrevan.electricityheadline.bean;

/**
 * News/user API answer: {"status":{"code":200,"message":"","name":""},"data":T}.
 */
public class CommonBean<T> {
    private StatusBean status;
    private T data;

    public StatusBean getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
