/*
 * Holds one response made of a Status, a payload of type T and a Page. Each field carries a c_2
 * annotation whose a value is a capitalized key. The class has no setters and no declared
 * constructor, so nothing in this class ever assigns the fields. toString prints all three.
 */
package cn.com.syrevan.environment.model.bean;

import cn.com.syrevan.environment.model.bean.item.Page;

import com.b.a.a.c_2;

import java.io.Serializable;

public class BaseRespM<T> implements Serializable {

    @c_2(a = "Status")
    private Status status;

    @c_2(a = "Data")
    private T mData;

    @c_2(a = "Page")
    private Page mPage;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return mData;
    }

    public Page getPage() {
        return mPage;
    }

    @Override
    public String toString() {
        return "BaseRespM{" +
                "status=" + status +
                ", mData=" + mData +
                ", mPage=" + mPage +
                '}';
    }
}
