/*
 * Configured by chaining setUrl and setListener before upload, which starts every request at once
 * without waiting, so replies can arrive in any order and the index is the only link back to the
 * list. Each photo's url is cleared before its attempt, so once all reports are in, a non-null url
 * marks a success. The listener field is read at each callback, so replacing it mid-run redirects
 * the later reports.
 */
package gfq.home.utils.upload;

import android.content.Context;
import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.http.HttpClient;

import com.acode.img.lib.entity.ImagePhoto;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uploads picked photos one request per photo (multipart, through the app's HttpClient, so the
 * URL goes through HttpClient.resolve). The compressed copy is sent when there is one. The reply
 * is an upload bean {url, title, original}, bare or inside the {status, data} envelope; its url is
 * stored in the photo with setUrl.
 */
public class PhotoUploader {
    private final Context context;
    private String url;
    private PhotoUploadListener listener;

    public PhotoUploader(Context context) {
        this.context = context;
    }

    public PhotoUploader setUrl(String url) {
        this.url = url;
        return this;
    }

    public PhotoUploader setListener(PhotoUploadListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts one upload per photo; the listener hears of each by its index in photos. */
    public void upload(ArrayList<ImagePhoto> photos) {
        // A null list starts nothing and reports nothing, as does an empty one.
        if (photos == null) {
            return;
        }
        for (int i = 0; i < photos.size(); i++) {
            uploadOne(i, photos.get(i));
        }
    }

    private void uploadOne(final int position, final ImagePhoto photo) {
        photo.setUrl(null);
        // An empty compressed path falls back to the picked file's path.
        String path = !TextUtils.isEmpty(photo.getCompressPath()) ? photo.getCompressPath() : photo.getPath();
        File file = path == null ? null : new File(path);
        // A missing or non-file path fails at once, before any request and without onProgress.
        if (file == null || !file.isFile()) {
            if (listener != null) {
                listener.onFailure(position, photo);
            }
            return;
        }
        if (listener != null) {
            listener.onProgress(position, photo);
        }
        // No form fields besides the file are sent.
        HttpClient.uploadFile(context, url, new HashMap<String, String>(), file, new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.onFailure(position, photo);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                String serverUrl = readUrl(response);
                // A reply without a usable url counts as a failure even when the HTTP call
                // succeeded.
                if (TextUtils.isEmpty(serverUrl)) {
                    if (listener != null) {
                        listener.onFailure(position, photo);
                    }
                } else {
                    photo.setUrl(serverUrl);
                    if (listener != null) {
                        listener.onSuccess(position, photo);
                    }
                }
            }
        });
    }

    /** The "url" of the reply (or of its data object); null when there is none. */
    private static String readUrl(String body) {
        // Malformed JSON, and a url that is an object or array, make Gson throw RuntimeExceptions,
        // which are caught below and give null.
        try {
            JsonElement root = new JsonParser().parse(body);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            // Example: {"status":0,"data":{"url":"u"}} and {"url":"u"} both give "u"; when "data"
            // is a string, the top-level url is read instead.
            if (object.has("data") && object.get("data").isJsonObject()) {
                object = object.getAsJsonObject("data");
            }
            JsonElement url = object.get("url");
            return url == null || url.isJsonNull() ? null : url.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
