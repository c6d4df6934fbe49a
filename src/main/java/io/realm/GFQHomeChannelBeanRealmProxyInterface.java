/*
 * Typed accessors Realm's proxy implements for GFQHomeChannelBean: id as long, isTop, markid,
 * orderid, type and vcount as int, and the rest as String; a type change in the model must be
 * matched here.
 */
package io.realm;

/**
 * Each realmGet$/realmSet$ pair maps one persisted field of GFQHomeChannelBean; names must match
 * the model, including the spelling talbeName.
 */
public interface GFQHomeChannelBeanRealmProxyInterface {
    /**
     * The only long field; the other numeric fields are int.
     */
    public long realmGet$id();

    public void realmSet$id(long id);

    public String realmGet$description();

    public void realmSet$description(String description);

    public String realmGet$headimg();

    public void realmSet$headimg(String headimg);

    public int realmGet$isTop();

    public void realmSet$isTop(int isTop);

    public int realmGet$markid();

    public void realmSet$markid(int markid);

    public int realmGet$orderid();

    public void realmSet$orderid(int orderid);

    public String realmGet$talbeName();

    public void realmSet$talbeName(String talbeName);

    public String realmGet$title();

    public void realmSet$title(String title);

    public int realmGet$type();

    public void realmSet$type(int type);

    public int realmGet$vcount();

    public void realmSet$vcount(int vcount);
}
