/*
 * Realm accessor pairs for a news item: the type, url, id and tid, text fields such as title,
 * source, headImg and html, and the indate and loadDate strings. It also holds comment,
 * showTempate, newType and jumpType integers, the isRead and isAd flags, and a linked user.
 */
package io.realm;

import cn.com.syrevan.electricityheadline.bean.UserBean;

public interface ItemsBeanRealmProxyInterface {
    public int realmGet$type();

    public void realmSet$type(int type);

    public String realmGet$url();

    public void realmSet$url(String url);

    /**
     * id and tid are long, while type, comment and the other counters are int.
     */
    public long realmGet$id();

    public void realmSet$id(long id);

    public long realmGet$tid();

    public void realmSet$tid(long tid);

    public String realmGet$title();

    public void realmSet$title(String title);

    public String realmGet$source();

    public void realmSet$source(String source);

    public String realmGet$headImg();

    public void realmSet$headImg(String headImg);

    public String realmGet$indate();

    public void realmSet$indate(String indate);

    public String realmGet$loadDate();

    public void realmSet$loadDate(String loadDate);

    public String realmGet$descriptionString();

    public void realmSet$descriptionString(String descriptionString);

    /**
     * imageList is held as a single String, not as a list.
     */
    public String realmGet$imageList();

    public void realmSet$imageList(String imageList);

    public int realmGet$comment();

    public void realmSet$comment(int comment);

    public int realmGet$showTempate();

    public void realmSet$showTempate(int showTempate);

    public int realmGet$newType();

    public void realmSet$newType(int newType);

    public String realmGet$tag();

    public void realmSet$tag(String tag);

    public int realmGet$jumpType();

    public void realmSet$jumpType(int jumpType);

    public boolean realmGet$isRead();

    public void realmSet$isRead(boolean isRead);

    public boolean realmGet$isAd();

    public void realmSet$isAd(boolean isAd);

    /**
     * user refers to another stored object, whose accessors are in UserBeanRealmProxyInterface,
     * rather than to a plain value.
     */
    public UserBean realmGet$user();

    public void realmSet$user(UserBean user);

    public String realmGet$html();

    public void realmSet$html(String html);
}
