/*
 * Realm accessor pairs for a stored channel: its JSON text and integer id.
 */
package io.realm;

public interface ChannelRealmBeanRealmProxyInterface {
    public String realmGet$channelGson();

    public void realmSet$channelGson(String channelGson);

    public int realmGet$id();

    public void realmSet$id(int id);
}
