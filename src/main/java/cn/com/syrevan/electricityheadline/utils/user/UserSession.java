package cn.com.syrevan.electricityheadline.utils.user;

import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.config.AppConfig;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;

/**
 * The signed-in account. Everything lives in the PersonalInfo store ("AccountInfoSP"), so this
 * class and PersonalInfo always agree, and logging out clears both.
 */
public class UserSession {

    /** Same file as PersonalInfo, so exitLogin also clears these keys. */
    private static final String SP_NAME = "AccountInfoSP";
    private static final String LOGIN_TYPE = "loginType";
    private static final String APPLY_JOB_STATE = "applyJobState";

    /** Not logged in. */
    public static final int STATE_LOGGED_OUT = -1;
    /** Logged in but no phone number bound. */
    public static final int STATE_NO_PHONE = 0;
    /** Logged in with a phone number. */
    public static final int STATE_READY = 1;

    private UserSession() {
    }

    /** A non-zero user id and a non-empty token. */
    public static boolean isLogin() {
        return PersonalInfo.checkLoginStatus();
    }

    /**
     * -1 not logged in (open login), 0 logged in without a bound phone (open phone binding),
     * 1 ready (the recruit screens may go on).
     */
    public static int getLoginState() {
        if (!isLogin()) {
            return STATE_LOGGED_OUT;
        }
        return TextUtils.isEmpty(getPhone()) ? STATE_NO_PHONE : STATE_READY;
    }

    /** Stores the account returned by login, user info or phone binding. Null is ignored. */
    public static void saveAccount(AccountBean account) {
        if (account != null) {
            PersonalInfo.updateAccountBean(account);
        }
    }

    /** Replaces the token, e.g. after api/User/UpdateToken. */
    public static void saveToken(String token) {
        PersonalInfo.updatevToken(App.getContext(), token);
    }

    /** Clears the whole account store. */
    public static void logout() {
        PersonalInfo.exitLogin();
    }

    public static int getUserId() {
        return PersonalInfo.readoutUserID();
    }

    /** The bound phone number, "" when none. */
    public static String getPhone() {
        return PersonalInfo.readoutUserMobile();
    }

    public static String getNickname() {
        return PersonalInfo.readoutUserNickname();
    }

    public static void setNickname(String nickname) {
        PersonalInfo.updateUserNickname(nickname);
    }

    public static String getHeadImg() {
        return PersonalInfo.readoutHeadImg();
    }

    public static void setHeadImg(String headImg) {
        PersonalInfo.updateHeadImg(App.getContext(), headImg);
    }

    /** The signature shown under the name. */
    public static String getIntroduce() {
        return PersonalInfo.readoutIntroduce();
    }

    public static void setIntroduce(String introduce) {
        PersonalInfo.updateIntroduce(introduce);
    }

    /** 0 ordinary user, 1 self-media. */
    public static int getUserType() {
        return PersonalInfo.readoutUserType();
    }

    public static String getVToken() {
        return PersonalInfo.readoutvToken();
    }

    public static String getDeviceId() {
        return PersonalInfo.getDeviceUUID();
    }

    /** How the user signed in: 0 QQ, 1 Weibo, 2 WeChat; -1 by phone or unknown. */
    public static int getLoginType() {
        return (Integer) SPUtil.get(SP_NAME, LOGIN_TYPE, -1);
    }

    public static void setLoginType(int type) {
        SPUtil.setModePrivate(SP_NAME, LOGIN_TYPE, type);
    }

    /** Job-seeking state of the résumé: 1 looking, 2 considering, 3 not looking; 0 unknown. */
    public static int getApplyJobState() {
        return (Integer) SPUtil.get(SP_NAME, APPLY_JOB_STATE, 0);
    }

    public static void saveApplyJobState(int state) {
        SPUtil.setModePrivate(SP_NAME, APPLY_JOB_STATE, state);
    }

    /** Unread recruit messages, from the last count the red-dot service delivered. */
    public static int getRecruitMsgCount() {
        return AppConfig.recruitMsgCount == null ? 0 : AppConfig.recruitMsgCount.getAllCount();
    }
}
