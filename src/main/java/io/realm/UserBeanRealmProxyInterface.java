package io.realm;

/**
 * Realm accessor pairs for a user: the integer id, nickname, headImg, introduce and userType, an
 * isVip value and an isFollows flag.
 */
public interface UserBeanRealmProxyInterface {
    public int realmGet$id();

    public void realmSet$id(int id);

    public String realmGet$nickname();

    public void realmSet$nickname(String nickname);

    public String realmGet$headImg();

    public void realmSet$headImg(String headImg);

    public String realmGet$introduce();

    public void realmSet$introduce(String introduce);

    public int realmGet$userType();

    public void realmSet$userType(int userType);

    /**
     * isVip is an int, while isFollows is a boolean.
     */
    public int realmGet$isVip();

    public void realmSet$isVip(int isVip);

    public boolean realmGet$isFollows();

    public void realmSet$isFollows(boolean isFollows);
}
