package io.realm;

/**
 * Realm accessor pairs for a recruitment class: the String ClassID, ClassName, an IsHotClass flag
 * and an OrderbyID integer.
 */
public interface RecruitClazzBeanRealmProxyInterface {
    public String realmGet$ClassID();

    public void realmSet$ClassID(String ClassID);

    public String realmGet$ClassName();

    public void realmSet$ClassName(String ClassName);

    public boolean realmGet$IsHotClass();

    public void realmSet$IsHotClass(boolean IsHotClass);

    public int realmGet$OrderbyID();

    public void realmSet$OrderbyID(int OrderbyID);
}
