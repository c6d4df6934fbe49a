/*
 * Carries only the account type. A list of these tells which third-party logins are bound.
 */
package cn.com.syrevan.electricityheadline.bean;

/**
 * One third-party account bound to the user (User/GetBing): accountType 0 = QQ, 1 = Sina,
 * 2 = WeChat.
 */
public class UserBindingsBean {

    private int accountType;

    public int getAccountType() {
        return accountType;
    }
}
