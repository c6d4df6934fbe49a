/*
 * Realm object keyed by id, so the store holds at most one channel per id string. It is also
 * Serializable, which lets it travel in a Bundle, as GfHomeFragment's pages receive it.
 */
package gfq.home.ui.home;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * A circle channel as the circle screens keep it: the id as a string, the title, the description
 * (detail) and the logo URL. Stored in the local store (ChannelStore) and passed between screens
 * as the CHANNEL_BEAN extra. Setters return this for chaining.
 */
public class ChannelBean2 extends RealmObject implements Serializable {

    /**
     * A String key; GfHomeFragment builds it with String.valueOf from the server's numeric id.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String detail;
    private String logo;

    public String getId() {
        return id;
    }

    public ChannelBean2 setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ChannelBean2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public ChannelBean2 setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public ChannelBean2 setLogo(String logo) {
        this.logo = logo;
        return this;
    }
}
