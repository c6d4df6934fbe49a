/*
 * Describes one home channel as a Realm model that can also be serialized. The public fluent
 * getters and setters never touch the fields directly. They go through the realmGet$ and realmSet$
 * accessors of the proxy interface, which in this class simply read and write the fields. Routing
 * every access through those accessors lets a Realm proxy subclass supply its own storage for a
 * managed object, while callers keep using the same getters and setters.
 */
package gfq.home.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.GFQHomeChannelBeanRealmProxyInterface;

import java.io.Serializable;

public class GFQHomeChannelBean extends RealmObject implements GFQHomeChannelBeanRealmProxyInterface, Serializable {

    /**
     * id is a long, while every other numeric field is an int. It stays 0 until set.
     */
    private long id;
    private String description;
    private String headimg;
    /**
     * isTop is an int, not a boolean, so callers compare it as a number. The class assigns no
     * meaning to particular values.
     */
    private int isTop;
    private int markid;
    private int orderid;
    /**
     * Spelled talbeName everywhere, including the getter, setter and both proxy accessor names, so
     * all four must change together if the field is renamed.
     */
    private String talbeName;
    private String title;
    private int type;
    private int vcount;

    /**
     * For a plain new instance the instanceof check is false and nothing happens; fields start at
     * Java defaults, 0 for numbers and null for strings.
     */
    public GFQHomeChannelBean() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter returns realmGet$ of its field rather than the field, so the value comes from
     * whichever accessor implementation the runtime object has.
     */
    public long getId() {
        return realmGet$id();
    }

    /**
     * Each setter writes through realmSet$ and returns this for chaining, e.g. new
     * GFQHomeChannelBean().setId(5).setTitle(t). Values are stored without null or range checks.
     */
    public GFQHomeChannelBean setId(long id) {
        this.realmSet$id(id);
        return this;
    }

    public String getDescription() {
        return realmGet$description();
    }

    public GFQHomeChannelBean setDescription(String description) {
        this.realmSet$description(description);
        return this;
    }

    public String getHeadimg() {
        return realmGet$headimg();
    }

    public GFQHomeChannelBean setHeadimg(String headimg) {
        this.realmSet$headimg(headimg);
        return this;
    }

    public int getIsTop() {
        return realmGet$isTop();
    }

    public GFQHomeChannelBean setIsTop(int isTop) {
        this.realmSet$isTop(isTop);
        return this;
    }

    public int getMarkid() {
        return realmGet$markid();
    }

    public GFQHomeChannelBean setMarkid(int markid) {
        this.realmSet$markid(markid);
        return this;
    }

    public int getOrderid() {
        return realmGet$orderid();
    }

    public GFQHomeChannelBean setOrderid(int orderid) {
        this.realmSet$orderid(orderid);
        return this;
    }

    public String getTalbeName() {
        return realmGet$talbeName();
    }

    public GFQHomeChannelBean setTalbeName(String talbeName) {
        this.realmSet$talbeName(talbeName);
        return this;
    }

    public String getTitle() {
        return realmGet$title();
    }

    public GFQHomeChannelBean setTitle(String title) {
        this.realmSet$title(title);
        return this;
    }

    public int getType() {
        return realmGet$type();
    }

    public GFQHomeChannelBean setType(int type) {
        this.realmSet$type(type);
        return this;
    }

    public int getVcount() {
        return realmGet$vcount();
    }

    public GFQHomeChannelBean setVcount(int vcount) {
        this.realmSet$vcount(vcount);
        return this;
    }

    @Override
    public String toString() {
        // Reads through the realmGet$ accessors, not the fields, so printing a proxy shows the
        // values its accessors return.
        return "GFQHomeChannelBean{" +
                "id=" + realmGet$id() +
                ", description='" + realmGet$description() + '\'' +
                ", headimg='" + realmGet$headimg() + '\'' +
                ", isTop=" + realmGet$isTop() +
                ", markid=" + realmGet$markid() +
                ", orderid=" + realmGet$orderid() +
                ", talbeName='" + realmGet$talbeName() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", type=" + realmGet$type() +
                ", vcount=" + realmGet$vcount() +
                '}';
    }

    /**
     * Proxy-interface getters: these, with the realmSet$ methods below, are the only members that
     * touch the fields, and a proxy subclass can override them.
     */
    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$headimg() {
        return this.headimg;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public int realmGet$isTop() {
        return this.isTop;
    }

    @Override
    public int realmGet$markid() {
        return this.markid;
    }

    @Override
    public int realmGet$orderid() {
        return this.orderid;
    }

    @Override
    public String realmGet$talbeName() {
        return this.talbeName;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public int realmGet$type() {
        return this.type;
    }

    @Override
    public int realmGet$vcount() {
        return this.vcount;
    }

    /**
     * Setter half of the proxy interface; each stores its argument as given and returns nothing,
     * unlike the chaining public setters.
     */
    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$headimg(String headimg) {
        this.headimg = headimg;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isTop(int isTop) {
        this.isTop = isTop;
    }

    @Override
    public void realmSet$markid(int markid) {
        this.markid = markid;
    }

    @Override
    public void realmSet$orderid(int orderid) {
        this.orderid = orderid;
    }

    @Override
    public void realmSet$talbeName(String talbeName) {
        this.talbeName = talbeName;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$vcount(int vcount) {
        this.vcount = vcount;
    }
}
