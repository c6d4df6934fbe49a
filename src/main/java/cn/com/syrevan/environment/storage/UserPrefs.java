/*
 * Stores the signed-in user's profile as key/value pairs in a single preference file through
 * SharedPrefsHelper, writing with putPrefPrivate and reading with getPref and a per-key default.
 * Most fields are kept as strings, with numeric values turned to text by + "" when saved and
 * turned back by Integer.parseInt in getUsersAppInfo; loginCount and isPass are stored as ints.
 * saveUsersAppInfo writes every field of a UsersAppBean and then a JSON UserBean holding a subset
 * of them, so getUserBean and the single-key getters see the same head image, nickname and VIP
 * flag. Login state comes from the stored id, where "0" counts as logged out.
 */
package cn.com.syrevan.environment.storage;

import android.content.Context;
import android.text.TextUtils;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.model.bean.base.UsersAppBean;

/**
 * 用户存储
 */
public class UserPrefs
{
    /**
     * Every key below lives in this one preference file, so clearing or overwriting it affects all
     * profile fields together.
     */
    private static final String PREF_NAME = "personalInfoSP";
    private static final String KEY_ID = "id";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_NICK_NAME = "nickName";
    private static final String KEY_INDATE = "indate";
    private static final String KEY_LOGIN_COUNT = "loginCount";
    private static final String KEY_LAST_DATE = "lastdate";
    private static final String KEY_IS_PASS = "isPass";
    private static final String KEY_OPENID = "openid";

    private static final String KEY_TAG_IDS = "tagids";
    private static final String KEY_INTRODUCE = "introduce";
    private static final String KEY_FOLLOWED_COUNT = "followedCount";
    private static final String KEY_FOLLOWER_COUNT = "followerCount";
    private static final String KEY_EXPERIENCE_POINTS = "experiencePoints";
    private static final String KEY_RANK = "rank";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_IS_VIP = "isVip";
    private static final String KEY_HEAD_IMG = "headImg";
    private static final String KEY_V_TOKEN = "vToken";

    /**
     * Key for the JSON copy of the UserBean subset written at the end of saveUsersAppInfo.
     */
    private static final String KEY_USER_BEAN = "userBean";

    /**
     * Key caching the device-derived identifier, so getOpenidUuid builds it only once.
     */
    private static final String KEY_OPENID_UUID = "openid_uuid";
    private static final String KEY_DATA = "data";

    private static final int DEFAULT_INT = 0;
    private static final float DEFAULT_FLOAT = 0f;
    /**
     * Sentinel default that means "nothing stored". getUserBean compares against it with
     * TextUtils.equals, and getUsersAppInfo uses it as the fallback for every string field.
     */
    private static final String DEFAULT_STRING = "defaultString";


    public static String getIntroduce() {
        // Like most string getters here, returns "" when nothing was saved. The Context argument
        // of the matching setter is not passed on to SharedPrefsHelper.
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_INTRODUCE, "");
    }

    public static void setIntroduce(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_INTRODUCE, msg);
    }

    public static String getVToken() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_V_TOKEN, "");
    }

    public static void setVToken(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_V_TOKEN, msg);
    }

    public static String getUserType() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_USER_TYPE, "");
    }

    public static void setUserType(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_USER_TYPE, msg);
    }

    public static String getRank() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_RANK, "");
    }

    public static void setRank(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_RANK, msg);
    }

    public static String getOpenid() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_OPENID, "");
    }

    public static void setOpenid(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_OPENID, msg);
    }

    public static String getLastDate() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_LAST_DATE, "");
    }

    public static void setLastDate(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_LAST_DATE, msg);
    }

    public static String getIsVip() {
        // Defaults to "0" rather than "", so a missing value still reads as a number-like flag.
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_IS_VIP, "0");
    }

    public static void setIsVip(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_IS_VIP, msg);
    }

    public static String getIndate() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_INDATE, "");
    }

    public static void setIndate(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_INDATE, msg);
    }

    public static String getHeadImg() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_HEAD_IMG, "");
    }

    public static void setHeadImg(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_HEAD_IMG, msg);
    }

    public static String getFollowerCount() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_FOLLOWER_COUNT, "");
    }

    public static void setFollowerCount(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_FOLLOWER_COUNT, msg);
    }

    public static String getFollowedCount() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_FOLLOWED_COUNT, "");
    }

    public static void setFollowedCount(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_FOLLOWED_COUNT, msg);
    }

    public static String getExperiencePoints() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_EXPERIENCE_POINTS, "");
    }

    public static void setExperiencePoints(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_EXPERIENCE_POINTS, msg);
    }

    public static String getMobile() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_MOBILE, "");
    }

    public static void setMobile(Context context, String msg) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_MOBILE, msg);
    }

    public static String getTagIds() {
        // Returns this default tag list until setTagIds or saveUsersAppInfo stores a value.
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_TAG_IDS, "2,16");
    }

    public static void setTagIds(String tagIds) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_TAG_IDS, tagIds);
    }


    public static String getNickName() {
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_NICK_NAME, "bjx");
    }

    public static void setNickName(String nickName) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_NICK_NAME, nickName);
    }

    public static String getId() {
        // Defaults to "0", which isLoggedIn treats as logged out until a real id is saved.
        return (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_ID, "0");
    }

    public static void setId(String id) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_ID, id);
    }

    public static String getReserved() {
        // Returns null whatever has been stored, and setReserved below stores nothing.
        return null;
    }

    public static void setReserved(String str) {
    }

    public static void saveUserBean(UserBean userBean) {
        // The bean is stored as JSON text under one key, and getUserBean reads it back with the
        // matching UserBean.fromJson(..., String.class).
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_USER_BEAN, userBean.toJson(String.class));
    }

    public static UserBean getUserBean() {
        String tempJson = (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_USER_BEAN, DEFAULT_STRING);

        UserBean bean;
        // If no JSON was ever saved, this returns a fresh bean carrying only the head image, which
        // is itself the sentinel text when no head image is stored either.
        if (TextUtils.equals(tempJson, DEFAULT_STRING)) {
            bean = new UserBean();
            bean.setHeadImg((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_HEAD_IMG, DEFAULT_STRING));

        } else {
            bean = UserBean.fromJson(tempJson, String.class);
        }
        return bean;
    }

    public static void clearUserInfo() {
        // Clears by saving a bean built from "" through saveUsersAppInfo, which overwrites every
        // key including id and the JSON copy. Whether isLoggedIn then returns false depends on the
        // id that bean reports.
        UsersAppBean usersApp = new UsersAppBean("");
        saveUsersAppInfo(usersApp);
    }

    public static void saveUsersAppInfo(UsersAppBean usersApp) {

        /*把UsersAppBean每个字段都保存起来*/
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_ID, usersApp.getId() + "");
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_MOBILE, usersApp.getMobile());
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_NICK_NAME, usersApp.getNickname());
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_INDATE, usersApp.getIndate());

        // loginCount and isPass are written with whatever type their getters return, and are read
        // back with Integer casts in getLoginCount, getIsPass and getUsersAppInfo, so the stored
        // values must be ints.
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_LOGIN_COUNT, usersApp.getLoginCount());
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_LAST_DATE, usersApp.getLastdate());
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_IS_PASS, usersApp.getIsPass());
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_OPENID, usersApp.getOpenid());
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_TAG_IDS, usersApp.getTagids());
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_INTRODUCE, usersApp.getIntroduce());

        // Counts, rank, user type and VIP flag become text so that the String getters can return
        // them and getUsersAppInfo can parse them with Integer.parseInt.
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_FOLLOWED_COUNT, usersApp.getFollowedCount() + "");
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_FOLLOWER_COUNT, usersApp.getFollowerCount() + "");
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_EXPERIENCE_POINTS, usersApp.getExperiencePoints() + "");
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_RANK, usersApp.getRank() + "");
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_USER_TYPE, usersApp.getUserType() + "");
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_IS_VIP, usersApp.getIsVip() + "");
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_HEAD_IMG, usersApp.getHeadImg());
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_V_TOKEN, usersApp.getVToken());

        /*其中几个字段另外保存成一个userBean*/
        UserBean<String> userBean = new UserBean<>();
        userBean.setId(usersApp.getId());
        userBean.setHeadImg(usersApp.getHeadImg());
        userBean.setIntroduce(usersApp.getIntroduce());
        userBean.setIsVip(usersApp.getIsVip());
        userBean.setNickname(usersApp.getNickname());
        userBean.setUserType(usersApp.getUserType());
        // Written last, after the individual keys, so both views hold the same head image,
        // nickname and VIP flag.
        saveUserBean(userBean);
    }

    public static UsersAppBean getUsersAppInfo() {
        UsersAppBean usersApp = new UsersAppBean();
        // Numeric fields are read as strings first and parsed further down.
        String idStr_00 = (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_ID, DEFAULT_STRING);
        String followedStr_00 = (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_FOLLOWED_COUNT, DEFAULT_STRING);
        String followerCountStr = (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_FOLLOWER_COUNT, DEFAULT_STRING);
        String experiencePointsStr = (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_EXPERIENCE_POINTS, DEFAULT_STRING);
        String rankStr = (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_RANK, DEFAULT_STRING);
        String userTypeStr = (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_USER_TYPE, DEFAULT_STRING);
        String isVipStr = (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_IS_VIP, DEFAULT_STRING);

        // parseInt needs decimal digits; values written by saveUsersAppInfo from int getters give
        // text such as "12".
        usersApp.setId(Integer.parseInt(idStr_00));
        usersApp.setMobile((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_MOBILE, DEFAULT_STRING));
        usersApp.setNickname((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_NICK_NAME, DEFAULT_STRING));
        usersApp.setIndate((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_INDATE, DEFAULT_STRING));

        // The Integer cast matches the int stored by saveUsersAppInfo and setLoginCount.
        usersApp.setLoginCount((Integer) SharedPrefsHelper.getPref(PREF_NAME, KEY_LOGIN_COUNT, DEFAULT_INT));
        usersApp.setLastdate((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_LAST_DATE, DEFAULT_STRING));
        usersApp.setIsPass((Integer) SharedPrefsHelper.getPref(PREF_NAME, KEY_IS_PASS, DEFAULT_INT));
        usersApp.setOpenid((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_OPENID, DEFAULT_STRING));
        usersApp.setTagids((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_TAG_IDS, DEFAULT_STRING));
        usersApp.setIntroduce((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_INTRODUCE, DEFAULT_STRING));

        usersApp.setFollowedCount(Integer.parseInt(followedStr_00));
        usersApp.setFollowerCount(Integer.parseInt(followerCountStr));
        usersApp.setExperiencePoints(Integer.parseInt(experiencePointsStr));
        usersApp.setRank(Integer.parseInt(rankStr));
        usersApp.setUserType(Integer.parseInt(userTypeStr));
        usersApp.setIsVip(Integer.parseInt(isVipStr));
        usersApp.setHeadImg((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_HEAD_IMG, DEFAULT_STRING));
        usersApp.setVToken((String) SharedPrefsHelper.getPref(PREF_NAME, KEY_V_TOKEN, DEFAULT_STRING));
        return usersApp;
    }

    public static void setLoginCount(int loginCount) {
        // Stored as an int, not as text, unlike the other counters in this class.
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_LOGIN_COUNT, loginCount);
    }

    public static int getLoginCount() {
        return (Integer) SharedPrefsHelper.getPref(PREF_NAME, KEY_LOGIN_COUNT, DEFAULT_INT);
    }

    public static void setIsPass(int isPass) {
        SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_IS_PASS, isPass);
    }

    public static int getIsPass() {
        return (Integer) SharedPrefsHelper.getPref(PREF_NAME, KEY_IS_PASS, DEFAULT_INT);
    }

    /*判断用户是否登录 -->保存的id是否不为"0"*/
    public static boolean isLoggedIn() {
        // Compares the stored id text with "0". For example, after saving id 42 getId returns
        // "42", so this returns true.
        return !TextUtils.equals(getId(), "0");
    }

    public static String getOpenidUuid() {
        // On the first call the sentinel default shows that no value is stored, so an identifier
        // is built from DeviceUuid and saved. Every later call returns that same saved string.
        String uuid = (String) SharedPrefsHelper.getPref(PREF_NAME, KEY_OPENID_UUID, "defaultOpenid");
        if (TextUtils.equals(uuid, "defaultOpenid")) {
            DeviceUuid deviceUuid = new DeviceUuid(MyApplication.getInstance());
            uuid = deviceUuid.getUuid().toString();
            SharedPrefsHelper.putPrefPrivate(PREF_NAME, KEY_OPENID_UUID, uuid);
        }
        return uuid;
    }

}
