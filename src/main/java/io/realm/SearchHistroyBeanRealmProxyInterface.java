package io.realm;

/**
 * Realm accessor pairs for a search history entry: the searched text and a long ts value.
 */
public interface SearchHistroyBeanRealmProxyInterface {
    public String realmGet$searchStr();

    public void realmSet$searchStr(String searchStr);

    public long realmGet$ts();

    public void realmSet$ts(long ts);
}
