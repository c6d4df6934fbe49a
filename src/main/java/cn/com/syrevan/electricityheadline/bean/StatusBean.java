/*
 * Every field is read-only except name, which has a setter so client code can change it after
 * parsing.
 */
package cn.com.syrevan.electricityheadline.bean;

/**
 * The "status" part of a news/user API answer: code 200 means success, message is shown to the
 * user, name carries a sub-code on some endpoints (e.g. GetBingByMobile).
 */
public class StatusBean {
    /**
     * An int, so a missing code reads as 0, which differs from the success value 200.
     */
    private int code;
    private String message;
    private String name;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
