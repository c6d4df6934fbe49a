// Stand-in for the app's servers: the answer envelopes of the backend stand-in.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * A JSON answer in one of the two envelopes the app reads, serialized compactly:
 * news/user/gfq API {"status":{"code":200,"message":"","name":""},"data":...} (code first: one
 * screen tests the raw text for "status":{"code":200), recruit API
 * {"State":1,"IsUpdate":0,"PageCount":n,"DataUpdataState":1,"ResultData":...,"PromptMessage":""}.
 */
public class Reply {
    private static final Gson GSON = new Gson();

    final int httpStatus;
    final String body;

    private Reply(int httpStatus, String body) {
        this.httpStatus = httpStatus;
        this.body = body;
    }

    /** News envelope, status 200. */
    public static Reply news(Object data) {
        return news(200, "", "", data);
    }

    /** News envelope with a non-200 status and a message for the user. */
    public static Reply newsError(int code, String message, Object data) {
        return news(code, message, "", data);
    }

    /** News envelope with every status field given (name carries sub-codes on some endpoints). */
    public static Reply news(int code, String message, String name, Object data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        status.addProperty("name", name);
        JsonObject root = new JsonObject();
        root.add("status", status);
        root.add("data", tree(data));
        return new Reply(200, GSON.toJson(root));
    }

    /** Recruit envelope, success (State 1, empty PromptMessage). */
    public static Reply recruit(Object resultData, int pageCount) {
        JsonObject root = new JsonObject();
        root.addProperty("State", 1);
        root.addProperty("IsUpdate", 0);
        root.addProperty("PageCount", pageCount);
        root.addProperty("DataUpdataState", 1);
        root.add("ResultData", tree(resultData));
        root.addProperty("PromptMessage", "");
        return new Reply(200, GSON.toJson(root));
    }

    /** Recruit envelope of a refusal: State (not 1), DataUpdataState 0, the prompt shown to the user. */
    public static Reply recruitError(int state, String promptMessage) {
        JsonObject root = new JsonObject();
        root.addProperty("State", state);
        root.addProperty("IsUpdate", 0);
        root.addProperty("PageCount", 0);
        root.addProperty("DataUpdataState", 0);
        root.add("ResultData", JsonNull.INSTANCE);
        root.addProperty("PromptMessage", promptMessage);
        return new Reply(200, GSON.toJson(root));
    }

    /** Recruit envelope of an empty list: State 1, DataUpdataState 0, ResultData [], the prompt shown to the user. */
    public static Reply recruitEmpty(String promptMessage) {
        JsonObject root = new JsonObject();
        root.addProperty("State", 1);
        root.addProperty("IsUpdate", 0);
        root.addProperty("PageCount", 0);
        root.addProperty("DataUpdataState", 0);
        root.add("ResultData", new com.google.gson.JsonArray());
        root.addProperty("PromptMessage", promptMessage);
        return new Reply(200, GSON.toJson(root));
    }

    /** Recruit refusal that still carries a ResultData (e.g. false), for screens that read it unguarded. */
    public static Reply recruitError(int state, String promptMessage, Object resultData) {
        JsonObject root = GSON.fromJson(recruitError(state, promptMessage).body, JsonObject.class);
        root.add("ResultData", tree(resultData));
        return new Reply(200, GSON.toJson(root));
    }

    /** A plain HTTP error (unknown endpoint, server fault): the app's onError path. */
    public static Reply httpError(int httpStatus, String message) {
        return news(httpStatus, message, "", null).withHttpStatus(httpStatus);
    }

    private Reply withHttpStatus(int status) {
        return new Reply(status, body);
    }

    private static JsonElement tree(Object data) {
        return data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data);
    }
}
