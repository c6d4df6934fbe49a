/*
 * Formats one usage event as a single line and writes it through Logger; nothing is stored or
 * sent.
 */
package gfq.home.utils;

import android.content.Context;
import android.text.TextUtils;

import gfq.home.common.Logger;

/**
 * Records a usage event of the circle screens (taps on the sort buttons, the channel entry, the
 * publish button). There is no analytics service here, so the event goes to the debug log.
 */
public class StatisticsUtils {

    private StatisticsUtils() {
    }

    /**
     * eventId may be null, then the name identifies the event; label adds detail such as the
     * channel ("光伏 | 最新").
     */
    public static void onEvent(Context context, String eventId, String name, String label) {
        // Example: eventId "e1", name "sort" and an empty label give "event [e1]: sort"; a null
        // eventId with label "hot" gives "event: sort (hot)".
        StringBuilder text = new StringBuilder("event");
        if (!TextUtils.isEmpty(eventId)) {
            text.append(" [").append(eventId).append(']');
        }
        text.append(": ").append(name);
        if (!TextUtils.isEmpty(label)) {
            text.append(" (").append(label).append(')');
        }
        Logger.log(StatisticsUtils.class, text.toString());
    }
}
