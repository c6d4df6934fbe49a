/*
 * Starts the app process: records the singleton and the screen width, initialises Realm, seeds the
 * province tree on first run and installs the push click handler. The push handler and
 * MainActivity share the static push fields: a tap writes them and MainActivity.onResume reads
 * them. getInstance and getContext return null until onCreate has run, so static helpers must not
 * be called earlier.
 */
package cn.com.syrevan.electricityheadline;

import android.app.Application;
import android.content.Context;

import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

/**
 * The application: keeps the instance for the static helpers, the screen width, and the data of
 * the last push that MainActivity consumes.
 */
public class App extends Application {

    private static App instance;

    /**
     * Pixel width read once in onCreate; nothing refreshes it later, for example after a rotation.
     */
    public static int screenWidth;

    /** Push jump, filled from a tapped push: action 2 jumps, type 0 news, 1 web page. */
    public static String pushUrl;
    public static int pushAction;
    public static int pushType;
    public static long pushNewsId;
    public static String pushTitle;
    public static String pushContent;
    public static String pushImageUrl;

    /** Notices shown on the settings and about rows when they are set. */
    public static String extraInfo;
    public static String aboutTip;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance and getContext already work for anything onCreate calls
        // afterwards.
        instance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Realm must be initialised before any Realm instance is opened anywhere in the app, so
        // this runs early.
        Realm.init(this);
        loadProvinces();
        PushAgent.getInstance(this).setNotificationClickHandler(pushClickHandler);
    }

    /**
     * A tapped push message leaves its jump for MainActivity.onResume and brings the app to the
     * front. Its extras: action (2 jumps), type (0 news, 1 web page), newsId, url, title, content,
     * imageUrl.
     */
    private final UmengNotificationClickHandler pushClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void launchApp(Context context, UMessage msg) {
            Map<String, String> extra = msg.extra;
            // Every tap overwrites all seven fields: a missing number reads as 0 and a missing
            // string as null, so nothing from an earlier push survives.
            pushAction = (int) number(extra.get("action"));
            pushType = (int) number(extra.get("type"));
            pushNewsId = number(extra.get("newsId"));
            pushUrl = extra.get("url");
            pushTitle = extra.get("title");
            pushContent = extra.get("content");
            pushImageUrl = extra.get("imageUrl");
            // The fields are filled before super.launchApp brings the app forward, so they are in
            // place when MainActivity resumes.
            super.launchApp(context, msg);
        }
    };

    /**
     * Parses a decimal extra: "42" gives 42 and null gives 0. Text that is not a whole number
     * makes Long.parseLong throw NumberFormatException out of launchApp.
     */
    private static long number(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }

    /** Stores the province and city tree (assets/provinces.json) that the region pickers read, once. */
    private void loadProvinces() {
        // A non-empty store means an earlier launch already saved the tree. If reading the asset
        // fails, nothing is saved, so the next launch tries again.
        if (!ChannelStore.findAll(ProvinceBean.class).isEmpty()) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("provinces.json"), "UTF-8")) {
            List<ProvinceBean> provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            ChannelStore.saveAll(provinces);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
