// Stand-in for the app's servers: the in-memory state of the backend stand-in.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Everything the backend stand-in knows, in memory: the seed data (read from the data file
 * backend/seed.json) and what requests have added since the start. Handlers lock on the state.
 */
public class State {

    /** A message left on the feedback screen (api/Complain/AddComplain). */
    public static class Complaint {
        public final String content;
        public final String contactUs;
        /** The vtoken header of the request ("" when logged out). */
        public final String vtoken;

        Complaint(String content, String contactUs, String vtoken) {
            this.content = content;
            this.contactUs = contactUs;
            this.vtoken = vtoken;
        }
    }

    /** The seed data file as read; feature handlers take their starting data from it. */
    final JsonObject seed;

    private final List<Complaint> complaints = new ArrayList<>();

    /** Accounts by id, in the fields of the app's AccountBean (seed "users"). */
    private final Map<Long, JsonObject> users = new HashMap<>();
    private static final long TOKEN_SECONDS = 30L * 24 * 60 * 60;
    /** Codes one number may ask for in the stand-in's lifetime; more are refused as too many. */
    private static final int SMS_LIMIT = 10;

    /** SMS codes by mobile: the last one sent and not used yet; and how many were sent. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> smsCounts = new HashMap<>();
    private final Random random = new Random();
    /** Login tokens (the vtoken header) and the device each account logged in from. */
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Long> devices = new HashMap<>();

    State(JsonObject seed) {
        this.seed = seed;
        if (seed.has("users")) {
            for (JsonElement user : seed.getAsJsonArray("users")) {
                users.put(user.getAsJsonObject().get("id").getAsLong(), user.getAsJsonObject());
            }
        }
    }

    public synchronized JsonObject user(long id) {
        return users.get(id);
    }

    public synchronized List<JsonObject> users() {
        return new ArrayList<>(users.values());
    }

    /** Adds an account with the next free id and returns it; the texts it lacks are empty. */
    public synchronized JsonObject addUser(JsonObject user) {
        for (String field : new String[]{"nickname", "headImg", "introduce"}) {
            if (!user.has(field)) {
                user.addProperty(field, "");
            }
        }
        long id = 1;
        while (users.containsKey(id)) {
            id++;
        }
        user.addProperty("id", id);
        users.put(id, user);
        return user;
    }

    /**
     * Logs the account in from a device: a new token, which is also kept in its vToken. Tokens
     * are JWT-shaped (header.payload.signature) with an "exp" claim 30 days ahead, which the
     * app's LoginManager reads to renew them through api/User/UpdateToken.
     */
    public synchronized String login(long userId, String deviceId) {
        String token = newToken(userId);
        tokens.put(token, userId);
        if (deviceId != null && !deviceId.isEmpty()) {
            devices.put(deviceId, userId);
        }
        users.get(userId).addProperty("vToken", token);
        return token;
    }

    /** Replaces a valid token by a new one for the same account; null when the token is unknown. */
    public synchronized String renewToken(String token) {
        Long id = token == null ? null : tokens.remove(token);
        if (id == null) {
            return null;
        }
        String renewed = newToken(id);
        tokens.put(renewed, id);
        users.get(id).addProperty("vToken", renewed);
        return renewed;
    }

    private static String newToken(long userId) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        long exp = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        String header = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encoder.encodeToString(("{\"uid\":" + userId + ",\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized void logout(String token) {
        Long id = tokens.remove(token);
        devices.values().remove(id);
    }

    /** The account of a request's vtoken header, or null when logged out. */
    public synchronized JsonObject userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The account last logged in from a device (recruit requests carry only EquipmentID). */
    public synchronized JsonObject userByDevice(String deviceId) {
        Long id = deviceId == null ? null : devices.get(deviceId);
        return id == null ? null : users.get(id);
    }

    /** The account with this mobile number, or null. */
    public synchronized JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (user.has("mobile") && user.get("mobile").getAsString().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Makes a new six-digit code for the number in place of any earlier one, and logs it, as the
     * stand-in sends no SMS. Null when the number has asked for too many codes.
     */
    synchronized String sendSmsCode(String mobile) {
        int count = smsCounts.containsKey(mobile) ? smsCounts.get(mobile) : 0;
        if (count >= SMS_LIMIT) {
            return null;
        }
        smsCounts.put(mobile, count + 1);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    synchronized boolean smsLimitReached(String mobile) {
        return smsCounts.containsKey(mobile) && smsCounts.get(mobile) >= SMS_LIMIT;
    }

    /** The code last sent to the number and not used yet, or null (what the SMS would say). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when the code is the one sent to the number; it is then used up. */
    synchronized boolean useSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    synchronized void addComplaint(Complaint complaint) {
        complaints.add(complaint);
    }

    /** The complaints stored so far, oldest first. */
    public synchronized List<Complaint> getComplaints() {
        return new ArrayList<>(complaints);
    }
}
