/*
 * Realm accessor pairs for a hot keyword: the integer ID, the KeyWord text and an OrderByID
 * integer.
 */
package io.realm;

public interface HotKeyWordBeanRealmProxyInterface {
    public int realmGet$ID();

    public void realmSet$ID(int ID);

    public String realmGet$KeyWord();

    public void realmSet$KeyWord(String KeyWord);

    public int realmGet$OrderByID();

    public void realmSet$OrderByID(int OrderByID);
}
