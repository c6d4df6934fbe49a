/*
 * Realm record whose primary key the constructor fixes at 0, with no setter to change it, so every
 * instance shares key 0.
 */
package cn.com.syrevan.electricityheadline.bean;

import io.realm.RealmObject;

public class ChannelRealmBean extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private int id;
    private String channelGson;

    public String getChannelGson() {
        return channelGson;
    }

    public void setChannelGson(String channelGson) {
        this.channelGson = channelGson;
    }

    public ChannelRealmBean() {
        this.id = 0;
    }
}
