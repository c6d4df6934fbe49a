package cn.com.syrevan.electricityheadline.utils;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import cn.com.syrevan.electricityheadline.utils.user.UserSession;

/**
 * Judges the saved login token. A token of the form header.payload.signature (JWT) is judged by
 * the "exp" claim (seconds) of its payload; any other token is opaque and counts as NORMAL, as
 * does having no token at all (screens check isLogin themselves).
 */
public class LoginManager {

    /** Tokens that expire within this many seconds are renewed through api/User/UpdateToken. */
    private static final long RENEW_BEFORE_SECONDS = 7L * 24 * 60 * 60;

    public enum LoginState {
        /** The token can be used as it is. */
        NORMAL,
        /** The token is still valid but should be renewed. */
        UPDATE,
        /** The token has expired: the user must log in again. */
        INVALID,
        /** The token looks like a JWT but cannot be read: the user must log in again. */
        EXCEPTION
    }

    private LoginManager() {
    }

    public static LoginState getLoginState() {
        String token = UserSession.getVToken();
        if (TextUtils.isEmpty(token)) {
            return LoginState.NORMAL;
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return LoginState.NORMAL;
        }
        try {
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8");
            JSONObject claims = new JSONObject(payload);
            if (!claims.has("exp")) {
                return LoginState.NORMAL;
            }
            long secondsLeft = claims.getLong("exp") - System.currentTimeMillis() / 1000;
            if (secondsLeft <= 0) {
                return LoginState.INVALID;
            }
            return secondsLeft < RENEW_BEFORE_SECONDS ? LoginState.UPDATE : LoginState.NORMAL;
        } catch (Exception e) {
            return LoginState.EXCEPTION;
        }
    }
}
