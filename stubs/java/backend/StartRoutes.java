// Stand-in for the app's servers: the start-up ad of the backend stand-in.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The start-up ad the splash screen asks for, over the seed key startUpAds:
 * ItemsBean fields (id, title, headImg, newType, jumpType, html, url) plus "from" and "to"
 * (yyyy-MM-dd HH:mm:ss), the time the campaign runs. The answer is the first campaign running
 * now, or no data when none runs. The other ad endpoints are NewsRoutes'.
 * Tests reach this state through {@link #of(State)}.
 */
public class StartRoutes {

    private static final Map<State, StartRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<State, StartRoutes>());

    private final List<JsonObject> campaigns = new ArrayList<>();

    public static StartRoutes of(State state) {
        return INSTANCES.get(state);
    }

    static void register(Backend backend, State state) {
        final StartRoutes start = new StartRoutes(state.seed);
        INSTANCES.put(state, start);
        backend.route("api/Ad/StartUpAd", new Handler() {
            @Override
            public Reply handle(Request request) {
                return Reply.news(start.running());
            }
        });
    }

    private StartRoutes(JsonObject seed) {
        if (seed.has("startUpAds")) {
            for (JsonElement ad : seed.getAsJsonArray("startUpAds")) {
                campaigns.add(ad.getAsJsonObject());
            }
        }
    }

    /** Ends every campaign: the splash then finds no ad. */
    public synchronized void endCampaigns() {
        campaigns.clear();
    }

    private synchronized JsonObject running() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (JsonObject ad : campaigns) {
            if (now.compareTo(ad.get("from").getAsString()) >= 0 && now.compareTo(ad.get("to").getAsString()) <= 0) {
                JsonObject item = ad.deepCopy();
                item.remove("from");
                item.remove("to");
                return item;
            }
        }
        return null;
    }
}
