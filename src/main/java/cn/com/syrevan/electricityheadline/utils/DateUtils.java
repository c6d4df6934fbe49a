/*
 * Static helpers for the recruit and CV screens. Server date texts go through DateUtils2.parseDate
 * and are then formatted for display. Option tables of {label, code} rows map in both directions
 * through labelOf and codeOf. Desired regions travel as a JSON map built by formatAreas and read
 * back by parseAreas and parseRegionMap. The job search PostData is the caller's fields plus fixed
 * key fields, JSON-encoded and URL-encoded. None of the methods keep state between calls.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.activity.others.WebViewActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.config.AppConfig;
import cn.com.syrevan.electricityheadline.constant.Constants;
import cn.com.syrevan.electricityheadline.utils.sp.PersonalInfo;

/**
 * Helpers of the recruit and CV screens: server dates to display texts, the option tables of the
 * CV editor (code to label and back), the desired-region and industry strings, the job search
 * PostData, and opening news links.
 */
public class DateUtils {

    /** Separator of the short fact lines under a job or company ("北京 | 本科 | 3-5年"). */
    private static final String JOIN_SEPARATOR = " | ";

    /** KeyValue and KeyData of the job search PostData, as in Utils.getGetJsonData. */
    private static final int POST_KEY = 1;
    private static final String POST_TOKEN = "A";

    /** Host that completes a share path the recruit API gives without a host. */
    private static final String SHARE_HOST = "https://recruit.example/";

    /** Degrees of an education entry: {label, DegreeType}. */
    private static final Object[][] DEGREES = {
            {"初中", 2}, {"高中", 3}, {"中技", 4}, {"中专", 5}, {"大专", 6},
            {"本科", 7}, {"硕士", 8}, {"博士", 9}, {"博士后", 1}
    };

    /** Languages of a language entry: {label, language_WorkID}. */
    private static final Object[][] LANGUAGES = {
            {"英语", 1}, {"日语", 2}, {"韩语", 3}, {"法语", 4}, {"德语", 5}, {"俄语", 6},
            {"西班牙语", 7}, {"意大利语", 8}, {"葡萄牙语", 9}, {"阿拉伯语", 10}, {"粤语", 11}, {"其他", 12}
    };

    /** Proficiency of a language: {label, language_ProficiencyGrade}. */
    private static final Object[][] PROFICIENCIES = {
            {"一般", 1}, {"良好", 2}, {"熟练", 3}, {"精通", 4}
    };

    /** Language exams: {label, Language_ExaminationGrade}. */
    private static final Object[][] EXAM_GRADES = {
            {"英语四级", 1}, {"英语六级", 2}, {"专业四级", 3}, {"专业八级", 4},
            {"托福", 5}, {"雅思", 6}, {"日语一级", 7}, {"日语二级", 8}, {"其他", 9}
    };

    private DateUtils() {
    }

    // region dates

    /** A server date as "yyyy-MM-dd"; the raw text when unreadable, "" when empty. */
    public static String formatDate(String text) {
        // The same result as formatBirthDate. An unreadable text comes back unchanged, so the
        // screen shows whatever the server sent.
        return format(text, "yyyy-MM-dd");
    }

    /** A birth date as "yyyy-MM-dd", the form the basic-info form sends back as DateBirth. */
    public static String formatBirthDate(String text) {
        return format(text, "yyyy-MM-dd");
    }

    /**
     * A CV month as the pickers write it: year, the rc_year word, two-digit month, the rc_month
     * word. Years from 3000 on are the "until now" end date (saved as 3999-01-1) and show
     * rc_until_now.
     */
    public static String formatYearMonth(String text) {
        // parseDate returns null for empty or unreadable text, so such text is shown as it is,
        // with null shown as "".
        Date date = DateUtils2.parseDate(text);
        if (date == null) {
            return text == null ? "" : text;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Context context = App.getContext();
        // Example: "3999-01-01" has year 3999 and shows rc_until_now. "2015-03-01" shows "2015",
        // rc_year, "03", rc_month.
        if (calendar.get(Calendar.YEAR) >= 3000) {
            return context.getString(R.string.rc_until_now);
        }
        return calendar.get(Calendar.YEAR) + context.getString(R.string.rc_year)
                + String.format(Locale.CHINA, "%02d", calendar.get(Calendar.MONTH) + 1)
                + context.getString(R.string.rc_month);
    }

    private static String format(String text, String pattern) {
        // This check makes a null input give "" rather than the null that the unreadable-text
        // branch would return.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Date date = DateUtils2.parseDate(text);
        // A new SimpleDateFormat is made per call because the class is not thread-safe. The time
        // zone is the device default.
        return date == null ? text : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Epoch milliseconds of a server date; 0 when unreadable. */
    public static long dateToMillis(String text) {
        // A 0 result cannot be told apart from a date that really is the epoch.
        return DateUtils2.parseMillis(text);
    }

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the RecordDate of saved CV entries. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Compares two "year-month-" texts such as "2015-3-": 1 when the first is later, -1 when it
     * is earlier, 0 when equal or unreadable.
     */
    public static int compareDate(String first, String second) {
        int[] a = yearMonth(first);
        int[] b = yearMonth(second);
        if (a == null || b == null) {
            return 0;
        }
        // The year decides first, and the month only when the years are equal. "2015-3-" against
        // "2014-12-" gives 1. "2015-3-" against "2015-11-" gives 3-11=-8, which signum turns into
        // -1.
        int diff = a[0] != b[0] ? a[0] - b[0] : a[1] - b[1];
        return Integer.signum(diff);
    }

    private static int[] yearMonth(String text) {
        if (text == null) {
            return null;
        }
        // split drops trailing empty strings, so "2015-3-" gives ["2015", "3"]. Any day part after
        // the month is ignored.
        String[] parts = text.trim().split("-");
        if (parts.length < 2) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Earliest date the CV date pickers offer: 1 January 1950. */
    public static Calendar getMinDate() {
        Calendar calendar = Calendar.getInstance();
        // set changes only year, month and day, so the time of day stays that of the moment of the
        // call.
        calendar.set(1950, Calendar.JANUARY, 1);
        return calendar;
    }

    /** Latest date the CV date pickers offer: today. */
    public static Calendar getMaxDate() {
        return Calendar.getInstance();
    }

    /** Years for the education pickers, from 60 years ago to 6 years ahead, oldest first. */
    public static ArrayList<String> getYears() {
        ArrayList<String> years = new ArrayList<>();
        int now = currentYear();
        // With current year Y the list runs from Y-60 to Y+6, which is 67 entries.
        for (int year = now - 60; year <= now + 6; year++) {
            years.add(String.valueOf(year));
        }
        return years;
    }

    /** "01" to "12". */
    public static ArrayList<String> getMonths() {
        ArrayList<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(String.format(Locale.CHINA, "%02d", month));
        }
        return months;
    }

    // endregion

    // region numbers

    /** A number without a trailing ".0": 8000.0 gives "8000", 85.5 gives "85.5". */
    public static String formatNumber(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 8000.0 becomes "8000.0".
        // stripTrailingZeros makes that 8E+3, and toPlainString turns it back into "8000" without
        // the exponent.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** Monthly pay in thousands for a "min-maxK" text: 8000 gives "8", 8500 gives "8.5". */
    public static String formatPay(double pay) {
        // A divisor of 1000 always gives a terminating decimal, so the divide without a scale
        // never throws. 8500 becomes 8.5 and then "8.5"; 12345 becomes "12.345".
        return formatNumber(BigDecimal.valueOf(pay).divide(BigDecimal.valueOf(1000)).doubleValue());
    }

    /** A composite grade with one decimal, e.g. "4.3". */
    public static String formatGrade(double grade) {
        return String.format(Locale.CHINA, "%.1f", grade);
    }

    /** A composite grade as stars for the rating bar: to the nearest half star, 0 to 5. */
    public static double toStarValue(double grade) {
        // Doubling, rounding and halving snaps the grade to halves. 4.3 becomes 8.6, then 9, then
        // 4.5. 4.2 becomes 8.4, then 8, then 4.0. Math.round rounds .5 up, so 4.25 gives 4.5. The
        // clamp keeps out-of-range grades within 0 to 5.
        double stars = Math.round(grade * 2) / 2.0;
        return Math.max(0, Math.min(5, stars));
    }

    // endregion

    // region text checks and formats

    /** The app's mobile-number rule. */
    public static boolean isPhoneNumber(String phone) {
        return ToastUtils.isPhoneNumber(phone);
    }

    public static boolean isEmail(String email) {
        return email != null && email.trim().matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** 2 to 20 Chinese characters, Latin letters, spaces or the name dot "·". */
    public static boolean isValidName(String name) {
        // Unlike isEmail this does not trim, so surrounding spaces count toward the 20-char limit.
        // Both dot forms, "·" and "•", are accepted.
        return name != null && name.matches("^[\\u4e00-\\u9fa5a-zA-Z·• ]{2,20}$");
    }

    /** "13812345678" shows as "138****5678"; shorter numbers are returned as they are. */
    public static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 11) {
            return phone;
        }
        // Only the first three and last four chars are kept. An input longer than 11 chars also
        // loses the chars between those and the mask.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Trims ordinary and full-width spaces at both ends; null gives "". */
    public static String trimText(String text) {
        if (text == null) {
            return "";
        }
        // \s in Java regex does not match the full-width space U+3000, so it is listed separately.
        return text.replaceAll("^[\\s\\u3000]+|[\\s\\u3000]+$", "");
    }

    /** The non-empty parts joined with " | ". */
    public static String join(String[] parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                // Null and empty parts are skipped, so separators never double. {"北京", "", "本科"}
                // gives "北京 | 本科".
                if (TextUtils.isEmpty(part)) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(JOIN_SEPARATOR);
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    // endregion

    // region option tables

    public static String getNationName(int nationId) {
        return labelOf(Constants.NATIONS, nationId);
    }

    /** The NationID of a nation name; 0 when unknown. */
    public static int nationId(String name) {
        return codeOf(Constants.NATIONS, name);
    }

    public static String politicsStatusText(int code) {
        return labelOf(Constants.POLITICS_STATUSES, code);
    }

    public static String resumeOpenTypeText(int code) {
        return labelOf(Constants.RESUME_OPEN_TYPES, code);
    }

    public static String workYearText(int code) {
        return labelOf(Constants.WORK_YEARS, code);
    }

    /** The arrival-time label of a BegPosition_InPlaceDate code. */
    public static String getInPlaceDateName(int code) {
        return labelOf(AppConfig.ARRIVAL_TIME_OPTIONS, code);
    }

    public static ArrayList<String> getDegreeList() {
        return labels(DEGREES);
    }

    public static String getDegreeName(int degreeType) {
        return labelOf(DEGREES, degreeType);
    }

    /** The DegreeType of a degree label; 0 when unknown. */
    public static int getDegreeType(String name) {
        return codeOf(DEGREES, name);
    }

    public static ArrayList<String> getLanguageList() {
        return labels(LANGUAGES);
    }

    public static String getLanguageName(int workId) {
        return labelOf(LANGUAGES, workId);
    }

    /** The language_WorkID of a language label; 0 when unknown. */
    public static int getLanguageId(String name) {
        return codeOf(LANGUAGES, name);
    }

    public static ArrayList<String> getProficiencyList() {
        return labels(PROFICIENCIES);
    }

    public static String getProficiencyName(int grade) {
        return labelOf(PROFICIENCIES, grade);
    }

    public static int getProficiencyId(String name) {
        return codeOf(PROFICIENCIES, name);
    }

    public static ArrayList<String> getExamGradeList() {
        return labels(EXAM_GRADES);
    }

    public static String getExamGradeName(int grade) {
        return labelOf(EXAM_GRADES, grade);
    }

    public static int getExamGradeId(String name) {
        return codeOf(EXAM_GRADES, name);
    }

    /**
     * The list keeps table order, so a picker index equals the row index of the table.
     */
    private static ArrayList<String> labels(Object[][] table) {
        ArrayList<String> labels = new ArrayList<>();
        for (Object[] row : table) {
            labels.add(String.valueOf(row[0]));
        }
        return labels;
    }

    /** Rows are {label, code}; the code may be stored as a number or a text. "" when absent. */
    private static String labelOf(Object[][] table, int code) {
        if (table != null) {
            for (Object[] row : table) {
                // Both codes are compared as text, so a row may store its code as an Integer or a
                // String. Code 7 matches {"本科", 7}. The first matching row wins.
                if (String.valueOf(code).equals(String.valueOf(row[1]))) {
                    return String.valueOf(row[0]);
                }
            }
        }
        return "";
    }

    private static int codeOf(Object[][] table, String label) {
        if (table != null && label != null) {
            for (Object[] row : table) {
                // Only the given label is trimmed. A matching row whose code is not an integer
                // gives 0, the same as an unknown label.
                if (label.trim().equals(String.valueOf(row[0]))) {
                    try {
                        return Integer.parseInt(String.valueOf(row[1]));
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    // endregion

    // region industry and regions

    /**
     * The recruit industry class of this app flavour (string recruit_classify_id); 0 when the
     * flavour has none ("-1").
     */
    public static int getClassId(Context context) {
        try {
            // Example: "-1" parses to -1 and gives 0, and a non-numeric text gives 0. The broad
            // catch also covers a failing getString.
            int classId = Integer.parseInt(context.getString(R.string.recruit_classify_id).trim());
            return classId < 0 ? 0 : classId;
        } catch (Exception e) {
            return 0;
        }
    }

    /** "3_X,5_Y" gives the unchecked items (id 3, "X") and (id 5, "Y"). */
    public static ArrayList<IndustryItemBean> parseIndustryItems(String text) {
        ArrayList<IndustryItemBean> items = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return items;
        }
        for (String pair : text.split(",")) {
            int index = pair.indexOf('_');
            // Pairs with no underscore, an empty id (underscore first) or an empty name
            // (underscore last) are skipped. "3_X,_Y,5_" yields only the pair with id 3.
            if (index <= 0 || index == pair.length() - 1) {
                continue;
            }
            // Only the first underscore splits, so a name may contain more underscores. The name
            // is passed first and the id second.
            items.add(new IndustryItemBean(pair.substring(index + 1), pair.substring(0, index), false));
        }
        return items;
    }

    /**
     * The desired-region text: a JSON object whose keys are provinces "ID_Name" and whose values
     * list the chosen cities "ID_Name" of that province. An empty list means the whole province.
     * "" when nothing is chosen.
     */
    public static String formatAreas(List<ProvinceBean> provinces, List<CityBean> cities) {
        LinkedHashMap<String, ArrayList<String>> map = new LinkedHashMap<>();
        if (provinces != null) {
            for (ProvinceBean province : provinces) {
                // Whole provinces go in first with empty lists, and LinkedHashMap keeps that order
                // in the JSON.
                map.put(province.getID() + "_" + nullToEmpty(province.getName()), new ArrayList<String>());
            }
        }
        if (cities != null) {
            for (CityBean city : cities) {
                // A city is grouped under its parent's "ID_Name" key. If a chosen province has the
                // same key, the city joins that province's list, and parseAreas then reads the
                // province as single cities, no longer as a whole province.
                String key = city.getParentId() + "_" + nullToEmpty(city.getParentName());
                ArrayList<String> list = map.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(key, list);
                }
                // Example: province (1, "北京") plus city (101, "杭州") with parent (2, "浙江") gives
                // {"1_北京":[],"2_浙江":["101_杭州"]}.
                list.add(city.getID() + "_" + nullToEmpty(city.getName()));
            }
        }
        // An empty choice gives "" rather than "{}", so the stored text is empty when nothing is
        // chosen.
        return map.isEmpty() ? "" : new Gson().toJson(map);
    }

    /**
     * The desired-region text (see formatAreas) as {provinces, cities}: index 0 the whole
     * provinces (ArrayList of ProvinceBean), index 1 the single cities (ArrayList of CityBean).
     * Null when the text is empty or unreadable.
     */
    public static ArrayList<ArrayList> parseAreas(String text) {
        HashMap<String, ArrayList<String>> map = parseRegionMap(text);
        // parseRegionMap never returns null, so empty or unreadable text is caught here.
        if (map.isEmpty()) {
            return null;
        }
        ArrayList<ProvinceBean> provinces = new ArrayList<>();
        ArrayList<CityBean> cities = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
            String[] province = splitIdName(entry.getKey());
            // A null or empty city list is the "whole province" form written by formatAreas.
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                ProvinceBean bean = new ProvinceBean();
                bean.setID(parseId(province[0]));
                bean.setName(province[1]);
                provinces.add(bean);
                continue;
            }
            for (String value : entry.getValue()) {
                String[] city = splitIdName(value);
                CityBean bean = new CityBean();
                bean.setID(parseId(city[0]));
                bean.setName(city[1]);
                bean.setParentId(parseId(province[0]));
                bean.setParentName(province[1]);
                cities.add(bean);
            }
        }
        // The outer list is raw, so callers must cast index 0 to a list of ProvinceBean and index
        // 1 to a list of CityBean.
        ArrayList<ArrayList> result = new ArrayList<>();
        result.add(provinces);
        result.add(cities);
        return result;
    }

    /** The desired-region text (see formatAreas) as its map; empty when empty or unreadable. */
    public static HashMap<String, ArrayList<String>> parseRegionMap(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                // The TypeToken subclass carries the generic type to Gson. fromJson returns null
                // for an empty JSON document, hence the null check. Malformed JSON throws and
                // lands in the catch.
                LinkedHashMap<String, ArrayList<String>> map = new Gson().fromJson(text,
                        new TypeToken<LinkedHashMap<String, ArrayList<String>>>() {
                        }.getType());
                if (map != null) {
                    return map;
                }
            } catch (Exception e) {
                // not a region text
            }
        }
        return new LinkedHashMap<>();
    }

    private static String[] splitIdName(String text) {
        int index = text.indexOf('_');
        // The split is at the first underscore. Text without one gets id "0", which parseId turns
        // into 0, and the whole text becomes the name.
        return index < 0 ? new String[]{"0", text} : new String[]{text.substring(0, index), text.substring(index + 1)};
    }

    private static int parseId(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    // endregion

    // region requests, links and views

    public static int getPostKey(Context context) {
        // The context is not used. Both getters return the fixed constants.
        return POST_KEY;
    }

    public static String getPostToken(Context context) {
        return POST_TOKEN;
    }

    /**
     * The job search PostData query value: the URL-encoded JSON object of the map's fields plus
     * OperationSource, KeyValue, KeyData and EquipmentID, as Utils.getGetJsonData builds it.
     */
    public static String buildPostData(Map<String, Object> map, int postKey, String postToken) {
        HashMap<String, Object> data = new HashMap<>();
        if (map != null) {
            data.putAll(map);
        }
        // These puts come after putAll, so they override any same-named entries in the caller's
        // map.
        data.put("OperationSource", 4);
        data.put("KeyValue", postKey);
        data.put("KeyData", postToken);
        data.put("EquipmentID", PersonalInfo.getDeviceUUID());
        // The source is a HashMap, so the key order in the JSON is not fixed.
        String json = new JSONObject(data).toString();
        try {
            // URL-encoding lets the JSON text go as a query parameter value.
            return URLEncoder.encode(json, "UTF-8");
        } catch (Exception e) {
            return json;
        }
    }

    /** A share address of the recruit API, completed with the recruit host when it has none. */
    public static String getShareUrl(Context context, String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        if (address.startsWith("http://") || address.startsWith("https://")) {
            return address;
        }
        // A leading slash is dropped so it does not double the slash that ends the host text.
        return SHARE_HOST + (address.startsWith("/") ? address.substring(1) : address);
    }

    /** Opens a news item's html page (news types 4 and 5) in the in-app browser. */
    public static void openHtml(Context context, String html) {
        WebViewActivity.launchActivity(context, "", html, "", "");
    }

    /**
     * Handles a link tapped inside article content: a news page link (/html/N/id) opens the
     * in-app article and returns true; anything else returns false and loads normally.
     */
    public static boolean interceptUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // \d matches exactly one digit after /html/, so a path of /html/4/123 opens news 123 and
        // /html/12/3 does not match. find() accepts the path anywhere in the URL.
        Matcher matcher = Pattern.compile("/html/\\d/(\\d+)", Pattern.CASE_INSENSITIVE).matcher(url);
        if (matcher.find()) {
            NewsDetailActivity.start(context, Long.parseLong(matcher.group(1)));
            return true;
        }
        return false;
    }

    public static void setBoldTypeface(TextView textView) {
        // Passing the current typeface keeps its family and only adds the bold style.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    /** Dims the view while it is pressed. */
    public static void setClickEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // ACTION_CANCEL also restores full opacity when a parent, such as a
                        // scrolling list, takes the gesture away.
                        v.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view's click handling still
                // runs.
                return false;
            }
        });
    }

    // endregion
}
