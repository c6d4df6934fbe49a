/*
 * Turns server date texts into Date values and epoch milliseconds. parseDate tries the .NET
 * "/Date(ms)/" form first, then a fixed list of SimpleDateFormat patterns. DateUtils builds on it
 * for display. The news-list texts are plain delegations to TimeUtils.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date parsing for server values, and the news-list date texts (which TimeUtils computes).
 */
public class DateUtils2 {

    /** "/Date(1500000000000)/" or "/Date(1500000000000+0800)/", as .NET JSON writes dates. */
    private static final Pattern DOTNET_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    /** Tried in order; the first that reads the whole text wins. */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd",
            "yyyy-MM-dd",
            "yyyy-MM",
    };

    private DateUtils2() {
    }

    /**
     * Reads a server date: .NET "/Date(ms)/", ISO "yyyy-MM-ddTHH:mm:ss", "yyyy-MM-dd HH:mm:ss",
     * "yyyy-M-d" and the like. Null when empty or unreadable.
     */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        Matcher matcher = DOTNET_DATE.matcher(value);
        // find() also accepts the form inside longer text. The offset group is matched but not
        // applied: the milliseconds alone make the Date.
        if (matcher.find()) {
            return new Date(Long.parseLong(matcher.group(1)));
        }
        // DateFormat.parse may leave the end of the text unread, so the longer patterns come
        // first. Otherwise "2015-03-01 08:30:00" would be read by "yyyy-MM-dd" and lose its time.
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields, so "2015-13-01" fails every pattern
            // and gives null rather than a rolled-over date.
            format.setLenient(false);
            try {
                Date date = format.parse(value);
                if (date != null) {
                    return date;
                }
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** Epoch milliseconds of a server date; 0 when unreadable. */
    public static long parseMillis(String text) {
        Date date = parseDate(text);
        return date == null ? 0L : date.getTime();
    }

    /** Interview time as "yyyy-MM-dd HH:mm"; the raw text when unreadable. */
    public static String formatInterviewDate(String text) {
        Date date = parseDate(text);
        if (date == null) {
            return text == null ? "" : text;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** Day group of a collected job: 今天, 昨天, 前天, 七天内 or 七天前; "" without a date. */
    public static String formatLocalDate(Date date) {
        // The day group is computed from the epoch milliseconds by TimeUtils.timeAgo1.
        return date == null ? "" : TimeUtils.timeAgo1(date.getTime());
    }

    /** News indate ("yyyy-MM-dd HH:mm:ss") to a loadDate: epoch ms as text, now if unreadable. */
    public static String formatIndate(String indate) {
        return TimeUtils.transferIndateToLoadDateHoriLine(indate);
    }

    /** A loadDate as list text: 刚刚, n分钟前, n小时前, n天前, or a date. */
    public static String formatDisplayTime(String loadDate) {
        return TimeUtils.formatLoadDateToText(loadDate);
    }

    /** Article date for the detail header: "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
    public static String formatDate(String indate) {
        // Not the same as DateUtils.formatDate, which always gives "yyyy-MM-dd".
        return TimeUtils.formatLoadDateForNewsDetail(indate);
    }

    /** Pull-to-refresh header time from epoch ms as text. */
    public static String formatRefreshTime(String loadDate) {
        return TimeUtils.formatLoadDateToRefreshTime(loadDate);
    }
}
