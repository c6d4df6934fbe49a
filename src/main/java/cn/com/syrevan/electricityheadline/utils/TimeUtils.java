/*
 * Turns timestamps into display strings for news and refresh times. Date strings are first parsed
 * to epoch milliseconds, and the current time is used when parsing fails. The millisecond value is
 * then compared with System.currentTimeMillis() and turned into a relative Chinese label or a
 * formatted date; formatUniversalIndate chains these two steps. stampDays drives the
 * today/yesterday choices by counting calendar-day boundaries rather than elapsed 24-hour spans.
 * Each call builds its own SimpleDateFormat objects, so no formatter state is shared between
 * calls, and all formatting uses the default time zone.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 时间格式的类
 */
public class TimeUtils {

    public static final String suffix = "前";

    /**
     * Both prefixes end in a space so formatLoadDateToRefreshTime can append an HH:mm time
     * directly.
     */
    private static final String YESTERDAY = "昨天 ";
    private static final String TODAY = "今天 ";

    /**
     * 获取当前时间的格式化字符串：yyyyMMddHHmmss
     */
    public static String getYYYYMMDDHHMMSS() {
        Timestamp stampSql = new Timestamp(System.currentTimeMillis());
        String regex = "[^0-9]";
        Pattern pattern = Pattern.compile(regex);
        String dateStr = stampSql.toString();
        // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.f with fraction digits. Removing
        // the non-digits leaves the 14 date-time digits followed by the fraction, and substring
        // keeps only the first 14.
        String timeNumStr = pattern.matcher(dateStr).replaceAll("").trim().substring(0,14);
        return timeNumStr;
    }

    public static String transferIndateToLoadDateHoriLine(String indate) {
        // A null or empty string becomes "", which fails to parse, so it ends up as the current
        // time.
        if (TextUtils.isEmpty(indate)) {
            indate = "";
        }
        String loadDate;

        //设置一个日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //转变时间格式为long型，解析失败时使用当前时间
        try {
            Date date = df.parse(indate);
            long dateLong = date.getTime();
            loadDate = "" + dateLong;
        } catch (ParseException e) {
            e.printStackTrace();
            loadDate = String.valueOf(System.currentTimeMillis());
        }

        return loadDate;
    }

    public static String formatLoadDateToText(String loadDate) {
        String refreshTime;
        // Empty input returns a fixed text without reading the clock. Otherwise loadDate must be a
        // decimal millisecond count, or Long.valueOf throws NumberFormatException.
        if (TextUtils.isEmpty(loadDate)) {
            refreshTime = "Aries";
        } else {
            Long loadDate_Long = Long.valueOf(loadDate);
            Long now_time = System.currentTimeMillis();
            Long dValue = now_time - loadDate_Long;
            // The difference in whole seconds feeds the minute and hour buckets, while dayDiff
            // counts complete 24-hour spans of the millisecond difference.
            Long dValue_s = now_time / 1000 - loadDate_Long / 1000;
            Long dayDiff = dValue / 1000 / (24 * 60 * 60);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            Long yearDiff = Long.parseLong(sdf.format(now_time)) - Long.parseLong(sdf.format(loadDate_Long));

            SimpleDateFormat sdv = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The year comparison comes first, so a time from the previous calendar year shows a
            // full yyyy-MM-dd date even if only minutes have passed.
            if (!TextUtils.equals(sdf.format(now_time), sdf.format(loadDate_Long))) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                refreshTime = format.format(loadDate_Long);
            } else if (dayDiff <= 0) {
                // Example: a load 150 s ago gives dValue_s 150, which fails < 120 but passes <
                // 3600, so 150 / 60 = 2 gives "2分钟前". A time slightly in the future makes dValue_s
                // negative and also lands on 刚刚.
                if (dValue_s < 60) {
                    refreshTime = "刚刚";
                } else if (dValue_s < 60*2) {
                    refreshTime = "1分钟前";
                } else if (dValue_s < 60*60) {
                    refreshTime = dValue_s / 60 + "分钟前";
                } else if (dValue_s < 60*60*2) {
                    refreshTime = "1小时前";
                } else if (dValue_s < 60*60*24) {
                    refreshTime = dValue_s / (60 * 60) + "小时前";
                } else {
                    refreshTime = "";
                }
            } else if (dayDiff < 7) {
                refreshTime = dayDiff + "天前";
            } else {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                refreshTime = format.format(loadDate_Long);
            }
        }
        return refreshTime;
    }

    public static String formatLoadDateForNewsDetail(String indate) {
        // Single-letter fields accept both padded and unpadded numbers, such as a month written as
        // 3 or 03. A parse failure falls back to the current time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d H:m:s");
        Long loadDate_Long;
        //欲转换的日期字符串
        try {
            Date date = df.parse(indate);
            loadDate_Long = date.getTime();
        } catch (ParseException e) {
            loadDate_Long = System.currentTimeMillis();
        }

        Long now_time = System.currentTimeMillis();

        String refreshTime;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Long yearDiff = Long.parseLong(sdf.format(now_time)) - Long.parseLong(sdf.format(loadDate_Long));
        // There are only two outcomes: a different calendar year shows yyyy-MM-dd, and the current
        // year shows MM-dd HH:mm.
        if (!TextUtils.equals(sdf.format(now_time), sdf.format(loadDate_Long))) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            refreshTime = format.format(loadDate_Long);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            refreshTime = format.format(loadDate_Long);
        }

        return refreshTime;
    }

    public static String formatUniversalIndate(String indate) {
        String longTimeStamp = transferIndateToLoadDateHoriLine(indate);
        return formatLoadDateToText(longTimeStamp);
    }

    public static String formatLoadDateToRefreshTime(String loadDate) {
        Long loadDate_Long;
        // A null string stands for now, so the difference is about zero; a non-numeric string
        // throws NumberFormatException.
        if (loadDate == null) {
            loadDate_Long = System.currentTimeMillis();
        } else {
            loadDate_Long = Long.valueOf(loadDate);
        }
        Long now_time = System.currentTimeMillis();
        Long dValue = now_time - loadDate_Long;
        Long dValue_s = now_time / 1000 - loadDate_Long / 1000;
        Long dayDiff = dValue / 1000 / (24 * 60 * 60);

        String refreshTime;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Long yearDiff = Long.parseLong(sdf.format(now_time)) - Long.parseLong(sdf.format(loadDate_Long));

        SimpleDateFormat sdv = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtils.info("formatLoadDate", sdv.format(now_time) + "-----" + sdv.format(loadDate_Long) + "\nyearDiff--->" + yearDiff);
        LogUtils.info("formatLoadDate", "dayDiff.toString()--->" + dayDiff.toString());
        if (!TextUtils.equals(sdf.format(now_time), sdf.format(loadDate_Long))) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            refreshTime = format.format(loadDate_Long);
        } else if (dayDiff <= 0) {
            // Less than 24 hours have passed, but stampDays compares calendar dates. A load at
            // 23:50 seen at 00:10 the next day gives dayDiff 0 but stampDays 1, so it shows 昨天
            // 23:50.
            if (stampDays(loadDate_Long / 1000, now_time / 1000) < 1) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                refreshTime = TODAY + simpleDateFormat.format(loadDate_Long);
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                refreshTime = YESTERDAY + simpleDateFormat.format(loadDate_Long);
            }
        } else if (dayDiff < 1) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            refreshTime = YESTERDAY + simpleDateFormat.format(loadDate_Long);
        } else if (dayDiff < 7) {
            refreshTime = dayDiff + "天前";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            refreshTime = format.format(loadDate_Long);
        }

        return refreshTime;
    }

    public static String timeAgo1(String timestampStr) {
        long timeL;
        String res = "";
        try {
            // Strips a /Date(n)/ wrapper to leave n. Any failure, including null or non-numeric
            // input, is swallowed and "" is returned.
            timeL = Long.parseLong(timestampStr.replace("/Date(", "").replace(")/", ""));
            res = timeAgo1(timeL);
        } catch (Exception ex) {
        }

        return res;
    }

    /**
     * 时间戳转换为文字显示
     */
    public static String timeAgo1(long timestamp) {
        // A 13-digit value is taken as milliseconds and reduced to seconds; values of other
        // lengths are used as seconds.
        if (("" + timestamp).length() == 13) {
            timestamp = timestamp / 1000;
        }
        // dt counts calendar-day boundaries up to now. 0 is today, and a future date gives a
        // negative dt that also maps to 今天. 1 is yesterday, 2 the day before, and 3 to 6 within
        // seven days.
        int dt = stampDays(timestamp, System.currentTimeMillis() / 1000);
        if (dt < 1) {
            return "今天";
        }
        if (dt >= 1 && dt < 2) {
            return "昨天";
        }
        if (dt >= 2 && dt < 3) {
            return "前天";
        }
        if (dt >= 3 && dt < 7) {
            return "七天内";
        } else {
            return "七天前";
        }
    }

    /**
     * 计算两个时间戳相差的天数 secondsB-secondsA
     */
    public static int stampDays(long secondsA, long secondsB) {
        int diffDays = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date datetime1;
        Date datetime2;
        datetime1 = new Date(secondsA * 1000);
        datetime2 = new Date(secondsB * 1000);

        // Formatting to yyyy-MM-dd and parsing back drops the time of day and leaves local
        // midnight of each date. So 23:59 and 00:01 on the next day give one day.
        String date_format1 = sdf.format(datetime1);
        String date_format2 = sdf.format(datetime2);
        try {
            datetime1 = sdf.parse(date_format1);
            datetime2 = sdf.parse(date_format2);
            long diff = datetime2.getTime() - datetime1.getTime();
            // Argument order matters: the result is B minus A, and it is negative when B is
            // earlier. A parse failure leaves 0.
            diffDays = (int) (diff / (24 * 60 * 60 * 1000));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffDays;
    }

}
