/*
 * Keeps the signed-in user's profile in one named preference store through SPUtil, with each field
 * under its own key constant and each read passing a typed default. updateAccountBean writes every
 * account field in one pass and also saves a JSON UserBean summary; readoutAccountBean rebuilds an
 * AccountBean from the same keys. checkLoginStatus decides whether a user is logged in from the
 * stored id and token. exitLogin clears the store. getDeviceUUID creates a device id on first use
 * and caches it in the same store.
 */
package cn.com.syrevan.electricityheadline.utils.sp;

import android.content.Context;
import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.DeviceUuidFactory;

/**
 * sp存取账号信息.
 */
public class PersonalInfo {

    /*导语*/
    public static String readoutIntroduce() {
        // Passes DEFAULT_STRING_NONE as the default, so a caller cannot tell an empty stored
        // introduction from one that was never written.
        String introduce = (String) SPUtil.get(PERSONAL_INFO_SP_NAME, INTRODUCE, DEFAULT_STRING_NONE);
        return introduce;
    }
    public static void updateIntroduce(String introduce) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, INTRODUCE, introduce);
    }

    /*登录令牌*/
    public static String readoutvToken(){
        // The token this returns is one of the two values checkLoginStatus tests, so an empty
        // result means logged out.
        String vToken =  (String) SPUtil.get(PERSONAL_INFO_SP_NAME, VTOKEN, DEFAULT_STRING_NONE);
        return vToken;
    }
    public static void updatevToken(Context context, String vToken) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, VTOKEN, vToken);
    }
    /**用户类型*/
    public static int readoutUserType() {
        // The cast to Integer requires that this key was written with an int; updateUserType and
        // updateAccountBean both write it that way.
        int userType = (Integer) SPUtil.get(PERSONAL_INFO_SP_NAME,USERTYPE,DEFAULT_INTEGER_0);
        return userType;
    }
    public static void updateUserType(Context context, int userType) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME,USERTYPE, userType);
    }
    public static boolean isSelfMedia() {
        // Reads the same USERTYPE key as readoutUserType. Per the key's comment, 1 marks a
        // self-media account and 0, also the default, a normal user; any other stored value also
        // returns false.
        Object object= SPUtil.get(PERSONAL_INFO_SP_NAME,USERTYPE, DEFAULT_INTEGER_0);
        int userType = (Integer) object;
        return userType == 1;
    }
    /**用户等级*/
    public static int readoutRank() {
        int rank = (Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, RANK, DEFAULT_INTEGER_0);
        return rank;
    }
    public static void updateRank(Context context, int rank) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, RANK, rank);
    }
    /**微信oppenid*/
    public static String readoutOpenid() {
        String openid = (String) SPUtil.get(PERSONAL_INFO_SP_NAME, OPENID, DEFAULT_STRING_NONE);
        return openid;
    }
    public static void updateOpenid(Context context, String openid) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, OPENID, openid);
    }
    /**lastdate*/
    public static String readoutLastdate() {
        String lastdate = (String) SPUtil.get(PERSONAL_INFO_SP_NAME, LASTDATE, DEFAULT_STRING_NONE);
        return lastdate;
    }
    public static void updateLastdate(Context context, String lastdate) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, LASTDATE, lastdate);
    }
    /**uVip*/
    public static int readoutIsVip() {
        int isvip = (Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, ISVIP, DEFAULT_INTEGER_0);
        return isvip;
    }
    public static void updateIsVip(Context context,int isVip) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, ISVIP, isVip);
    }
    /**uregistered Time*/
    public static String readoutIndate() {
        String indate = (String) SPUtil.get(PERSONAL_INFO_SP_NAME, INDATE, DEFAULT_STRING_NONE);
        return indate;
    }
    public static void updateIndate(Context context, String indate) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, INDATE, indate);
    }
    /**headimg*/
    public static String readoutHeadImg() {
        String headimg = (String) SPUtil.get(PERSONAL_INFO_SP_NAME, HEADIMG, DEFAULT_STRING_NONE);
        return headimg;
    }
    public static void updateHeadImg(Context context, String headImg) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, HEADIMG, headImg);
    }
    /**fans*/
    public static int readoutFollowerCount() {
        int followerCount = (Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, FOLLOWERCOUNT, DEFAULT_INTEGER_0);
        return followerCount;
    }
    public static void updateFollowerCount(Context context, int followerCount) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, FOLLOWERCOUNT, followerCount);
    }
    /**Follow*/
    public static int readoutFollowedCount() {
        int followedCount = (Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, FOLLOWEDCOUNT, DEFAULT_INTEGER_0);
        return followedCount;
    }
    public static void updateFollowedCount(Context context, int followedCount) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, FOLLOWEDCOUNT, followedCount);
    }
   /***************************************************用户信息***********************************************************************/
    /**grate*/
    public static int readoutExperiencePoints() {
        int experiencePoints = (Integer) SPUtil.get(PERSONAL_INFO_SP_NAME,EXPERIENCEPOINTS, DEFAULT_INTEGER_0);
        return experiencePoints;
    }
    public static void updateExperiencePoints(Context context, int experiencePoints) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, EXPERIENCEPOINTS, experiencePoints);
    }
    /**mobile*/
    public static String  readoutUserMobile() {
        String mobile = (String) SPUtil.get(PERSONAL_INFO_SP_NAME, MOBILE, DEFAULT_STRING_NONE);
        return mobile;
    }
    public static void updateUserMobile(String mobile) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, MOBILE, mobile);
    }
    /**tagids*/
    public static String readoutUserTagids() {
        // The default here is "2,16", unlike readoutAccountBean, which reads the same key with an
        // empty default; before any write the two methods therefore return different tag lists.
        String tagids = (String) SPUtil.get(PERSONAL_INFO_SP_NAME, TAGIDS, "2,16");
        return tagids;
    }
    public static void updateUserTagids(String tagids) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME,TAGIDS,tagids);
    }
    /**NICKNAME*/
    public static String readoutUserNickname() {
        String nickname = (String) SPUtil.get(PERSONAL_INFO_SP_NAME,NICKNAME, DEFAULT_STRING_NONE);
        return nickname;
    }
    public static void updateUserNickname(String nickname) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME,NICKNAME,nickname);
    }
    /**ID*/
    public static int readoutUserID() {
        int id = (Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, ID, DEFAULT_INTEGER_0);
        return id;
    }
    public static void updateUserID(int userID) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, ID,userID);
    }
    /**device token*/
    public static String readoutDeviceToken() {
       return null;
    }
    public static void updateDeviceToken(String token) {
    }
    /**USER BEAN*/
    private static final String USER_BEAN = "userBean";
    /**
     * Stores only the JSON string from bean.toJson() under USER_BEAN; a null bean would throw
     * before anything is written.
     */
    public static void updateUserBean(UserBean bean) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, USER_BEAN, bean.toJson());
    }
    public static UserBean readoutUserBean() {
        // USER_BEAN is empty until updateUserBean or updateAccountBean has run, and exitLogin's
        // clear can make it empty again.
        String json = (String) SPUtil.get(PERSONAL_INFO_SP_NAME, USER_BEAN,DEFAULT_STRING_NONE);
        UserBean bean;
        // When no JSON is stored, the result is a fresh UserBean with only its head image filled
        // from the separate HEADIMG key, so a head image saved through updateHeadImg still shows.
        // Otherwise the bean is parsed from the stored JSON and HEADIMG is not consulted.
        if(TextUtils.equals(json,DEFAULT_STRING_NONE)) {
            bean = new UserBean();
            bean.setHeadImg((String)SPUtil.get(PERSONAL_INFO_SP_NAME,HEADIMG,DEFAULT_STRING_NONE));
        } else
            bean = UserBean.fromJson(json, String.class);
        return bean;
    }
    /**退出登录清除用户信息*/
    public static void exitLogin(){
        // Clears the whole PERSONAL_INFO_SP_NAME store. That store also holds OPENID_UUID, so the
        // next getDeviceUUID call after logout makes and stores a new device id.
        SPUtil.clear(PERSONAL_INFO_SP_NAME);
    }
    /**用户信息*/
    public static void updateAccountBean(AccountBean usersAppBean){
        // Writes each account field under its own key so the single-field readers see the new
        // values. The UserBean summary is saved last, after all the separate keys.
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, ID,usersAppBean.getId());
        // 隐藏手机号
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, MOBILE,TextUtils.equals(usersAppBean.getMobile(),"10000000000")?"":usersAppBean.getMobile());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, NICKNAME, usersAppBean.getNickname());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, INDATE, usersAppBean.getIndate());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, LOGIN_COUNT, usersAppBean.getLoginCount());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, LASTDATE,usersAppBean.getLastdate());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, ISPASS, usersAppBean.getIsPass());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, OPENID, usersAppBean.getOpenid());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, TAGIDS, usersAppBean.getTagids());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, INTRODUCE,usersAppBean.getIntroduce());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, FOLLOWEDCOUNT, usersAppBean.getFollowedCount());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, FOLLOWERCOUNT, usersAppBean.getFollowerCount());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, EXPERIENCEPOINTS, usersAppBean.getExperiencePoints());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, RANK, usersAppBean.getRank());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, USERTYPE, usersAppBean.getUserType());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, ISVIP, usersAppBean.getIsVip());
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, HEADIMG, usersAppBean.getHeadImg());
        // The token is written only when the bean carries a non-empty one. A refresh with no token
        // keeps the previously stored token, and the user stays logged in by checkLoginStatus.
        if (!TextUtils.isEmpty(usersAppBean.getvToken())) {
            SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, VTOKEN, usersAppBean.getvToken());
        }
        // The summary copies only six fields: id, head image, introduction, VIP flag, nickname and
        // user type. Mobile, counts and token are left out, so readoutUserBean never returns them.
        UserBean userBean = new UserBean();
        userBean.setId(usersAppBean.getId());
        userBean.setHeadImg(usersAppBean.getHeadImg());
        userBean.setIntroduce(usersAppBean.getIntroduce());
        userBean.setIsVip(usersAppBean.getIsVip());
        userBean.setNickname(usersAppBean.getNickname());
        userBean.setUserType(usersAppBean.getUserType());
        updateUserBean(userBean);
    }
    /**
     * Mirrors updateAccountBean key by key, including LOGIN_COUNT and ISPASS, which have no
     * individual setters above this point. Unwritten keys come back as 0 or "".
     */
    public static AccountBean readoutAccountBean() {
        AccountBean usersAppBean = new AccountBean();
        usersAppBean.setId((Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, ID, DEFAULT_INTEGER_0));
        usersAppBean.setMobile((String) SPUtil.get(PERSONAL_INFO_SP_NAME, MOBILE, DEFAULT_STRING_NONE));
        usersAppBean.setNickname((String) SPUtil.get(PERSONAL_INFO_SP_NAME, NICKNAME, DEFAULT_STRING_NONE));
        usersAppBean.setIndate((String) SPUtil.get(PERSONAL_INFO_SP_NAME, INDATE, DEFAULT_STRING_NONE));
        usersAppBean.setLoginCount((Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, LOGIN_COUNT, DEFAULT_INTEGER_0));
        usersAppBean.setLastdate((String) SPUtil.get(PERSONAL_INFO_SP_NAME, LASTDATE, DEFAULT_STRING_NONE));
        usersAppBean.setIsPass((Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, ISPASS, DEFAULT_INTEGER_0));
        usersAppBean.setOpenid((String) SPUtil.get(PERSONAL_INFO_SP_NAME, OPENID, DEFAULT_STRING_NONE));
        // Reads TAGIDS with an empty default, not the "2,16" that readoutUserTagids uses.
        usersAppBean.setTagids((String) SPUtil.get(PERSONAL_INFO_SP_NAME, TAGIDS, DEFAULT_STRING_NONE));
        usersAppBean.setIntroduce((String) SPUtil.get(PERSONAL_INFO_SP_NAME, INTRODUCE, DEFAULT_STRING_NONE));
        usersAppBean.setFollowedCount((Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, FOLLOWEDCOUNT, DEFAULT_INTEGER_0));
        usersAppBean.setFollowerCount((Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, FOLLOWERCOUNT, DEFAULT_INTEGER_0));
        usersAppBean.setExperiencePoints((Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, EXPERIENCEPOINTS, DEFAULT_INTEGER_0));
        usersAppBean.setRank((Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, RANK, DEFAULT_INTEGER_0));
        usersAppBean.setUserType((Integer) SPUtil.get(PERSONAL_INFO_SP_NAME,USERTYPE,DEFAULT_INTEGER_0));
        usersAppBean.setIsVip((Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, ISVIP, DEFAULT_INTEGER_0));
        usersAppBean.setHeadImg((String) SPUtil.get(PERSONAL_INFO_SP_NAME, HEADIMG, DEFAULT_STRING_NONE));
        // Returns whatever token is stored, even one kept from an earlier login because
        // updateAccountBean skipped an empty token.
        usersAppBean.setvToken((String) SPUtil.get(PERSONAL_INFO_SP_NAME, VTOKEN, DEFAULT_STRING_NONE));
        return usersAppBean;
    }
    public static void updateLoginCount(int loginCount) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME,LOGIN_COUNT,loginCount);
    }
    public static int readoutLoginCount() {
        int loginCount = (Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, LOGIN_COUNT, DEFAULT_INTEGER_0);
        return loginCount;
    }
    public static void updateIsPass(int isPass) {
        SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, ISPASS, isPass);
    }
    public static int readoutIsPass() {
        int isPass = (Integer) SPUtil.get(PERSONAL_INFO_SP_NAME, ISPASS, DEFAULT_INTEGER_0);
        return isPass;
    }
    /**检查登录状态*/
    public static boolean checkLoginStatus(){
        // Both conditions must hold for true. For example, id 42 with token "abc" returns true; id
        // 42 with an empty token, or id 0 with any token, returns false. After exitLogin both keys
        // read as their defaults (0 and ""), so the result is false.
        if((0==readoutUserID())||(TextUtils.isEmpty(readoutvToken())))
            return false;
        else return true;
    }
    /** sp store name */
    private static final String PERSONAL_INFO_SP_NAME = "AccountInfoSP";
    /** define parameter key */
    //登录用户Phone
    private static final String MOBILE = "mobile";
    //数据
    private static final String DATA = "data";
    //用户id
    private static final String ID="id";
    //登录用户名称
    private static final String NICKNAME="nickName";
    //登录用户头像
    private static final String HEADIMG = "headImg";
    //注册日期
    private static final String INDATE = "indate";
    // 登录次数
    private static final String LOGIN_COUNT = "loginCount";
    //最近登录时间
    private static final String LASTDATE = "lastdate";
    //状态
    private static final String ISPASS = "isPass";
    //微信openid
    private static final String OPENID = "openid";
    //微信openid——uuid
    private static final String OPENID_UUID = "openid_uuid";
    //tagids
    private static final String TAGIDS = "tagids";
    //导语
    private static final String INTRODUCE = "introduce";
    //关注数
    private static final String FOLLOWEDCOUNT="followedCount";
    //粉丝数
    private static final String FOLLOWERCOUNT="followerCount";
    //经验值
    private static final String EXPERIENCEPOINTS="experiencePoints";
    //段位
    private static final String RANK="rank";
    // 用户类型 0:普通用户; 1: 自媒体
    private static final String USERTYPE = "userType";
    //登录Token
    private static final String VTOKEN="vToken";
    //vip 是不是vip
    private static final String ISVIP = "isVip";

    /** define default value */
    private static final String DEFAULT_STRING_NONE = "";
    /**
     * The int default for every numeric read; readers cast the returned Object to Integer.
     */
    private static final int DEFAULT_INTEGER_0 = 0;
    private static final float DEFAULT_FLOAT_0 = 0;
    /**
     * Returns a device id that stays the same across calls until the store is cleared, then
     * generates a new one on the next call.
     */
    public static String getDeviceUUID() {
        // "defaultOpenid" acts as a marker for "not yet generated", since a real UUID string never
        // equals it.
        String uid = (String) SPUtil.get(PERSONAL_INFO_SP_NAME, OPENID_UUID, "defaultOpenid");
        if(TextUtils.equals(uid, "defaultOpenid")){
            // Only on that first call is a DeviceUuidFactory built, with the application context
            // from App, and its UUID turned into a string.
            DeviceUuidFactory factory = new DeviceUuidFactory(App.getContext());
            uid = factory.getDeviceUuid().toString();
            // Saving the new id under OPENID_UUID makes later calls take the stored value and skip
            // the factory, until exitLogin clears the store.
            SPUtil.setModePrivate(PERSONAL_INFO_SP_NAME, OPENID_UUID, uid);
        }

        return uid;
    }
}
