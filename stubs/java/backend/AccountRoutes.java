// Stand-in for the app's servers: user and account endpoints of the backend stand-in.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User, login and account endpoints and the avatar upload. Accounts are the
 * State's users, in the fields of the app's AccountBean, plus fields the app never sees:
 * "password", "bindings" ([{accountType, openid, nickname, headImg}], accountType 0 QQ, 1 Weibo,
 * 2 WeChat) and "deviceToken". SMS codes are made by State.sendSmsCode and only logged.
 */
class AccountRoutes {

    /** The number the app stores for an account without a phone. */
    static final String NO_MOBILE = "10000000000";
    private static final String[] PRIVATE_FIELDS = {"password", "bindings", "deviceToken", "pushAlias"};
    private static final String[] PLATFORMS = {"QQ", "微博", "微信"};

    static void register(Backend backend, final State state) {
        // Feedback screen: Content and ContactUs; CommonBean<Boolean>, data true when stored.
        backend.route("api/Complain/AddComplain", new Handler() {
            @Override
            public Reply handle(Request request) {
                String content = request.param("Content").trim();
                if (content.isEmpty()) {
                    return Reply.newsError(400, "留言内容不能为空", false);
                }
                state.addComplaint(new State.Complaint(content, request.param("ContactUs").trim(), request.vtoken()));
                return Reply.news(true);
            }
        });

        backend.route("api/User/SendCode", request -> {
            String mobile = request.param("mobile").trim();
            if (!validMobile(mobile)) {
                return Reply.newsError(400, "手机号码格式不正确", "");
            }
            if (state.sendSmsCode(mobile) == null) {
                return Reply.newsError(601, "验证码发送次数过多，请明天再试", "");
            }
            return Reply.news(200, "验证码已发送", "", "");
        });

        backend.route("api/User/UserLoginByCode", request -> {
            String mobile = request.param("mobile").trim();
            String code = request.param("code").trim();
            if (!validMobile(mobile)) {
                return Reply.newsError(400, "手机号码格式不正确", null);
            }
            if (code.isEmpty()) {
                return Reply.newsError(400, "请输入验证码", null);
            }
            synchronized (state) {
                if (!state.useSmsCode(mobile, code)) {
                    return Reply.newsError(400, "验证码错误", null);
                }
                JsonObject user = state.userByMobile(mobile);
                if (user == null) {
                    user = newUser(state, mobile, "手机用户" + mobile.substring(7), "");
                }
                return loggedInReply(state, user, request);
            }
        });

        backend.route("api/User/UserLogin", request -> {
            String mobile = request.param("mobile").trim();
            String password = request.param("password");
            if (!validMobile(mobile)) {
                return Reply.newsError(400, "手机号码格式不正确", null);
            }
            if (password.isEmpty()) {
                return Reply.newsError(400, "请输入密码", null);
            }
            synchronized (state) {
                JsonObject user = state.userByMobile(mobile);
                if (user == null || !user.has("password") || !user.get("password").getAsString().equals(password)) {
                    return Reply.newsError(400, "账号或密码错误", null);
                }
                return loggedInReply(state, user, request);
            }
        });

        backend.route("api/User/UserLoginByOpenID", request -> {
            int otype = request.intParam("otype", -1);
            String openid = request.param("openid").trim();
            if (otype < 0 || otype >= PLATFORMS.length || openid.isEmpty()) {
                return Reply.newsError(400, "授权信息不完整", null);
            }
            synchronized (state) {
                JsonObject user = userByBinding(state, otype, openid);
                if (user == null) {
                    String name = request.param("nicename").trim();
                    user = newUser(state, NO_MOBILE, name.isEmpty() ? PLATFORMS[otype] + "用户" : name,
                            request.param("headimg"));
                    addBinding(user, otype, openid, name, request.param("headimg"));
                }
                return loggedInReply(state, user, request);
            }
        });

        backend.route("api/User/SetPushInfo", request -> {
            synchronized (state) {
                JsonObject user = state.userByToken(request.vtoken());
                if (user == null) {
                    return notLoggedIn(false);
                }
                user.addProperty("deviceToken", request.param("device_token"));
                user.addProperty("pushAlias", request.param("alias"));
                return Reply.news(true);
            }
        });

        backend.route("api/User/UpdateToken", request -> {
            String token = state.renewToken(request.vtoken());
            return token == null ? notLoggedIn(null) : Reply.news(token);
        });

        backend.route("api/User/UserInfo", request -> {
            synchronized (state) {
                JsonObject user = state.userByToken(request.vtoken());
                return user == null ? notLoggedIn(null) : Reply.news(account(user, request.vtoken()));
            }
        });

        backend.route("api/User/ModifyPassword", request -> {
            String mobile = request.param("mobile").trim();
            String code = request.param("code").trim();
            String password = request.param("password");
            if (!validMobile(mobile)) {
                return Reply.newsError(400, "手机号码格式不正确", null);
            }
            if (password.length() < 6 || password.length() > 20) {
                return Reply.newsError(400, "密码长度为6-20位", null);
            }
            synchronized (state) {
                JsonObject user = state.userByMobile(mobile);
                if (user == null) {
                    return Reply.newsError(400, "该手机号尚未注册", null);
                }
                if (!state.useSmsCode(mobile, code)) {
                    return Reply.newsError(400, "验证码错误", null);
                }
                user.addProperty("password", password);
                return Reply.news(200, "密码修改成功", "", account(user, ""));
            }
        });

        // Bind (BindingPhone2: with a password) or change (ChangePhone2: password "") the phone of
        // the logged-in account. A number that belongs to another account is refused when changing;
        // when binding, the social account's bindings move to that phone account, which is logged
        // in instead (status 1110).
        backend.route("api/User/ModifyMobileV1", request -> {
            String mobile = request.param("mobile").trim();
            String code = request.param("code").trim();
            String password = request.param("password");
            synchronized (state) {
                JsonObject user = state.userByToken(request.vtoken());
                if (user == null) {
                    return notLoggedIn(null);
                }
                if (!validMobile(mobile)) {
                    return Reply.newsError(400, "手机号码格式不正确", null);
                }
                if (!password.isEmpty() && (password.length() < 6 || password.length() > 20)) {
                    return Reply.newsError(400, "密码长度为6-20位", null);
                }
                JsonObject owner = state.userByMobile(mobile);
                boolean changing = validMobile(text(user, "mobile"));
                if (owner != null && owner != user && changing) {
                    return Reply.newsError(400, "该手机号已绑定其他账号", null);
                }
                if (!state.useSmsCode(mobile, code)) {
                    return Reply.newsError(400, "验证码错误", null);
                }
                if (owner != null && owner != user) {
                    for (JsonElement binding : bindings(user)) {
                        JsonObject b = binding.getAsJsonObject();
                        removeBinding(owner, b.get("accountType").getAsInt());
                        bindings(owner).add(b);
                    }
                    user.add("bindings", new JsonArray());
                    if (!password.isEmpty()) {
                        owner.addProperty("password", password);
                    }
                    state.logout(request.vtoken());
                    String token = state.login(owner.get("id").getAsLong(), deviceId(request));
                    return Reply.news(1110, "该手机号已有账号，已为您切换到该账号", "", account(owner, token));
                }
                user.addProperty("mobile", mobile);
                if (!password.isEmpty()) {
                    user.addProperty("password", password);
                }
                return Reply.news(200, changing ? "手机号更换成功" : "手机号绑定成功", "", account(user, request.vtoken()));
            }
        });

        // Before binding: status.name 1002 free, 200 owned by another account (data its name),
        // 1001 bad number, 1003 refused, 601 too many codes.
        backend.route("api/User/GetBingByMobile", request -> {
            String mobile = request.param("mobile").trim();
            int otype = request.intParam("otype", -1);
            synchronized (state) {
                JsonObject user = state.userByToken(request.vtoken());
                if (user == null) {
                    return notLoggedIn(null);
                }
                if (!validMobile(mobile)) {
                    return Reply.news(400, "手机号码格式不正确", "1001", null);
                }
                if (state.smsLimitReached(mobile)) {
                    return Reply.news(400, "验证码发送次数过多，请明天再试", "601", null);
                }
                JsonObject owner = state.userByMobile(mobile);
                if (owner == null) {
                    return Reply.news(200, "", "1002", null);
                }
                if (owner == user) {
                    return Reply.news(400, "该手机号已绑定当前账号", "1003", null);
                }
                if (otype >= 0 && otype < PLATFORMS.length && binding(owner, otype) != null) {
                    return Reply.news(400, "该手机号已绑定其他" + PLATFORMS[otype] + "账号", "1003", null);
                }
                return Reply.news(200, "", "200", text(owner, "nickname"));
            }
        });

        backend.route("api/User/GetBing", request -> {
            synchronized (state) {
                JsonObject user = state.userByToken(request.vtoken());
                if (user == null) {
                    return notLoggedIn(null);
                }
                List<Map<String, Integer>> list = new ArrayList<>();
                for (JsonElement binding : bindings(user)) {
                    Map<String, Integer> item = new HashMap<>();
                    item.put("accountType", binding.getAsJsonObject().get("accountType").getAsInt());
                    list.add(item);
                }
                return Reply.news(list);
            }
        });

        backend.route("api/User/SetBing", request -> {
            int otype = request.intParam("otype", -1);
            String openid = request.param("openid").trim();
            synchronized (state) {
                JsonObject user = state.userByToken(request.vtoken());
                if (user == null) {
                    return notLoggedIn(false);
                }
                if (otype < 0 || otype >= PLATFORMS.length || openid.isEmpty()) {
                    return Reply.newsError(400, "授权信息不完整", false);
                }
                JsonObject owner = userByBinding(state, otype, openid);
                if (owner != null && owner != user) {
                    return Reply.newsError(400, "该" + PLATFORMS[otype] + "账号已绑定其他用户", false);
                }
                removeBinding(user, otype);
                addBinding(user, otype, openid, request.param("nicename"), request.param("headimg"));
                return Reply.news(true);
            }
        });

        backend.route("api/User/ModifyInfo", request -> {
            String field = request.param("fields").trim();
            String value = request.param("values").trim();
            synchronized (state) {
                JsonObject user = state.userByToken(request.vtoken());
                if (user == null) {
                    return notLoggedIn(false);
                }
                if (field.equals("nickname")) {
                    if (value.isEmpty()) {
                        return Reply.newsError(400, "昵称不能为空", false);
                    }
                    if (value.length() > 20) {
                        return Reply.newsError(400, "昵称不能超过20个字", false);
                    }
                } else if (field.equals("introduce")) {
                    if (value.length() > 60) {
                        return Reply.newsError(400, "个性签名不能超过60个字", false);
                    }
                } else {
                    return Reply.newsError(400, "不能修改该项资料", false);
                }
                user.addProperty(field, value);
                return Reply.news(true);
            }
        });

        // Avatar: a multipart file part (named "api/User/Upload" by the app); data = its new URL.
        final Map<String, byte[]> avatars = new HashMap<>();
        backend.route("api/User/Upload", request -> {
            Request.Upload file = null;
            for (Request.Upload upload : request.files().values()) {
                file = upload;
            }
            synchronized (state) {
                JsonObject user = state.userByToken(request.vtoken());
                if (user == null) {
                    return notLoggedIn(null);
                }
                if (file == null || file.content.length == 0) {
                    return Reply.newsError(400, "请选择要上传的图片", null);
                }
                String url = "http://" + request.header("Host") + "/img/avatar/" + user.get("id").getAsLong() + "_"
                        + (avatars.size() + 1) + ".jpg";
                avatars.put(url, file.content);
                user.addProperty("headImg", url);
                return Reply.news(200, "上传成功", "", url);
            }
        });
    }

    /** Mobile numbers of the mainland form the app checks too: 11 digits starting with 13-19. */
    static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** The account as the app's AccountBean reads it, without the server-only fields. */
    static JsonObject account(JsonObject user, String token) {
        JsonObject copy = user.deepCopy();
        for (String field : PRIVATE_FIELDS) {
            copy.remove(field);
        }
        copy.addProperty("vToken", token == null ? "" : token);
        return copy;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static Reply notLoggedIn(Object data) {
        return Reply.newsError(401, "登录已失效，请重新登录", data);
    }

    private static Reply loggedInReply(State state, JsonObject user, Request request) {
        String token = state.login(user.get("id").getAsLong(), deviceId(request));
        int count = user.has("loginCount") ? user.get("loginCount").getAsInt() : 0;
        user.addProperty("loginCount", count + 1);
        user.addProperty("lastdate", now());
        return Reply.news(200, "登录成功", "", account(user, token));
    }

    private static String deviceId(Request request) {
        String id = request.param("deviceId");
        return id.isEmpty() ? request.header("deviceId") : id;
    }

    private static JsonObject newUser(State state, String mobile, String nickname, String headImg) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", nickname);
        user.addProperty("headImg", headImg);
        user.addProperty("introduce", "");
        user.addProperty("indate", now());
        user.addProperty("userType", 0);
        user.addProperty("isVip", 0);
        return state.addUser(user);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonArray bindings(JsonObject user) {
        if (!user.has("bindings")) {
            user.add("bindings", new JsonArray());
        }
        return user.getAsJsonArray("bindings");
    }

    private static JsonObject binding(JsonObject user, int accountType) {
        for (JsonElement binding : bindings(user)) {
            if (binding.getAsJsonObject().get("accountType").getAsInt() == accountType) {
                return binding.getAsJsonObject();
            }
        }
        return null;
    }

    private static void addBinding(JsonObject user, int accountType, String openid, String nickname, String headImg) {
        JsonObject binding = new JsonObject();
        binding.addProperty("accountType", accountType);
        binding.addProperty("openid", openid);
        binding.addProperty("nickname", nickname);
        binding.addProperty("headImg", headImg);
        bindings(user).add(binding);
    }

    private static void removeBinding(JsonObject user, int accountType) {
        JsonObject binding = binding(user, accountType);
        if (binding != null) {
            bindings(user).remove(binding);
        }
    }

    private static JsonObject userByBinding(State state, int accountType, String openid) {
        for (JsonObject user : state.users()) {
            JsonObject binding = binding(user, accountType);
            if (binding != null && binding.get("openid").getAsString().equals(openid)) {
                return user;
            }
        }
        return null;
    }
}
