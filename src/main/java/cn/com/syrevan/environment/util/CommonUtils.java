/*
 * Static helpers used across the app for a few jobs: reading device and package facts, controlling
 * the soft keyboard, showing toasts and a loading dialog, turning server times into short display
 * strings, reading and writing text in assets and external storage, and opening the news detail
 * screen. getRelativeTimeFromDate chains parseDateToMillis into formatRelativeTime, while
 * formatNewsTime takes a millisecond string directly; all of them compare against the current
 * clock. The shared mutable state is the static toast that both showCustomToast overloads reuse,
 * and the two extra keys read by openNewsDetail.
 */
package cn.com.syrevan.environment.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.controller.activity.main.MainActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.model.talentsbean.BaseBean;
import cn.com.syrevan.environment.model.talentsbean.BaseListBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 一些常用工具方法
 *
 */
public final class CommonUtils {
    /**
     * Names under which openNewsDetail stores the source and id extras; the screen that reads them
     * has to look them up under the same values.
     */
    static String extraSrcKey;
    static String extraIdKey;
    /**
     * Suffix appended to every relative time, e.g. "5分钟" + beforeText.
     */
    public static final String beforeText = "前";
    private static final String logTag = "Utility";
    /**
     * Prefixes formatNewsTime puts before an HH:mm time for posts less than a day old; which one
     * is used depends on whether the post's date equals today's date.
     */
    private static final String todayPrefix = "今天 ";
    private static final String yesterdayPrefix = "昨天 ";

    /**
     * Reads the framework's status_bar_height dimension id by reflection on
     * com.android.internal.R$dimen and resolves it to pixels through this context's resources. If
     * any reflective step throws, the method returns -1. A resolved size of 0 is replaced by 50.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight1 = -1;
        try {
            Class<?> cla = Class.forName("com.android.internal.R$dimen");
            Object obj = cla.newInstance();
            Field field = cla.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            statusBarHeight1 = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d(logTag, "状态栏-方法2:" + statusBarHeight1);
        return statusBarHeight1 == 0 ? 50 : statusBarHeight1;
    }

    /**
     * 原地升序排序
     */
    public static List<Integer> sortIntegers(List<Integer> a) {
        // Exchange sort: for each position i, any later element smaller than a.get(i) is swapped
        // into i, so after pass i the smallest remaining value sits at i. The list passed in is
        // changed and returned itself. Example [3,1,2]: i=0 swaps 3 and 1, giving [1,3,2]; i=1
        // swaps 3 and 2, giving [1,2,3]. It uses O(n²) comparisons.
        for (int i = 0; i < a.size(); i++)
            for (int j = i + 1; j < a.size(); j++)
                if (a.get(i) > a.get(j)) {
                    int t = a.get(i);
                    a.set(i, a.get(j));
                    a.set(j, t);
                }
        return a;
    }

    /**
     * 判断MainActivity是否为正在运行的任务的根Activity
     *
     * @param context Context
     * @return 是否在运行
     */
    public static boolean isMainActivityRunning(Context context) {
        // Resolves the component that MainActivity maps to in this package, so it can be compared
        // with each task's base activity.
        Intent intent = new Intent(context, MainActivity.class);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the 10 most recent tasks are checked; the result is true as soon as one of them has
        // MainActivity as its root.
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
        if (!taskInfoList.isEmpty()) {
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * json解析的bean类
     *
     * @param responseString json   String
     * @return 解析后的bean类
     */
    public static BaseListBean parseBaseListBean(String responseString, Class orgClazz) {
        // Builds the runtime type BaseListBean<orgClazz> with TypeUtils and passes it, with the
        // string, to a new com.b.a.f; that call's result is returned as is.
        com.b.a.f gson = new com.b.a.f();
        return gson.a(responseString, TypeUtils.newParameterizedType(BaseListBean.class, orgClazz));
    }

    /**
     * json解析的bean类
     *
     * @param responseString json   String
     * @return 解析后的bean类
     */
    public static BaseBean parseBaseBean(String responseString, Class orgClazz) {
        // Same as parseBaseListBean, but the type built is BaseBean<orgClazz>.
        com.b.a.f gson = new com.b.a.f();
        return gson.a(responseString, TypeUtils.newParameterizedType(BaseBean.class, orgClazz));
    }

    /**
     * 显示或隐藏软键盘
     *
     * @param v    目标控件
     * @param flag 显示或隐藏软件盘
     */
    @SuppressWarnings("deprecation")
    public static void controlSoftInput(View v, int flag) {
        InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.getInstance().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // flag is matched against the resource ids R.string.open, R.string.close and
        // R.string.toggle, which serve only as constants here; any other value does nothing.
        switch (flag) {
            //显示软键盘
            case R.string.open:
                // Focus is requested first, so the input method is asked to show for the view that
                // now holds focus.
                v.requestFocus();
                inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                break;
            //隐藏软键盘
            case R.string.close:
                // Hides by the view's window token, so v has to be attached to a window for this
                // to take effect.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 2);
                break;
            //自动显示或隐藏软件盘
            case R.string.toggle:
                // Toggles without regard to v: shows implicitly if hidden, and hides unless the
                // keyboard was forced open.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager
                        .HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }

    /**
     * 显示软键盘
     *
     * @param v 目标控件
     */
    public static void showSoftInput2(View v) {
        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * 隐藏键盘显示
     *
     * @param activity Activity
     */
    @SuppressWarnings("deprecation")
    public static void hideSoftInput(Activity activity) {
        // Each guard returns quietly: no activity, no focused view, or a focused view without a
        // window token all mean there is nothing to hide.
        if (activity == null) {
            return;
        }
        if (activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus().getWindowToken() == null) {
            return;
        }
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Single Toast shared by both showCustomToast overloads. It is created on first use and then
     * reused, so a later call replaces the view of the same Toast instead of queuing another one.
     */
    public static Toast toast = null;

    /**
     * 显示自定义Toast
     *
     * @param imgId 图标
     * @param txtId 提示文字id
     */
    public static void showCustomToast(int imgId, int txtId) {
        if (toast == null) {
            // The text given to makeText only seeds the first Toast; what appears comes from the
            // custom_toast view set below.
            toast = Toast.makeText(MyApplication.getInstance(), txtId, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.custom_toast, null);
        ImageView iconIv = (ImageView) view.findViewById(R.id.toast_img);
        TextView titleTv = (TextView) view.findViewById(R.id.toast_txt);

        iconIv.setImageResource(imgId);
        titleTv.setText(txtId);
        // A fresh custom_toast layout carrying the icon and text is inflated on each call and
        // replaces the previous view.
        toast.setView(view);
        toast.show();
    }

    /**
     * Same as the resource-id overload, but takes literal text.
     */
    public static void showCustomToast(int imgId, String txt) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance(), txt, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.custom_toast, null);
        ImageView iconIv = (ImageView) view.findViewById(R.id.toast_img);
        TextView titleTv = (TextView) view.findViewById(R.id.toast_txt);

        iconIv.setImageResource(imgId);
        titleTv.setText(txt);
        toast.setView(view);
        toast.show();
    }

    /**
     * 第一个参数是Context对象，第二个参数是需要判断的权限。
     */
    public static boolean checkPermission2(Context context, String permission) {
        boolean result = false;
        // On API 23 and later the check goes through Context.checkSelfPermission, looked up by
        // reflection, and any failure there counts as denied. On older versions it asks
        // PackageManager whether this package holds the permission.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取包含mac和device_id的json字符串
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceInfoJson(Context c) {


        // Stays null, and is returned as null, if anything in the try block throws, including when
        // neither network address file can be opened.
        String ver = null;
        try {
            JSONObject info = new JSONObject();

            TelephonyManager tm = (TelephonyManager) c
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String mac = null;
            String imei = null;
            // The telephony device id is read only when READ_PHONE_STATE is granted; otherwise
            // imei stays null and a fallback below supplies the id.
            if (checkPermission2(c, Manifest.permission.READ_PHONE_STATE)) {
                imei = tm.getDeviceId();
            }

            FileReader fstrWlan = null;

            // The MAC is the first line of wlan0's sysfs address file, and eth0's file is tried
            // only when wlan0's is missing. If both are missing, the second FileNotFoundException
            // reaches the outer catch.
            try {
                fstrWlan = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstrWlan = new FileReader("/sys/class/net/eth0/address");
            }

            BufferedReader localfile = null;

            if (fstrWlan != null) {
                // A read error leaves mac null; both readers are closed in either case.
                try {
                    localfile = new BufferedReader(fstrWlan, 1024);
                    mac = localfile.readLine();
                } catch (IOException e) {
                } finally {
                    try {
                        if (fstrWlan != null) {
                            fstrWlan.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (localfile != null) {
                            localfile.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            info.put("mac", mac);

            //获取设备的唯一标识deviceId

            if (TextUtils.isEmpty(imei)) {
                imei = mac;
            }
            // device_id falls back in order: telephony id, then the MAC, then
            // Settings.Secure.ANDROID_ID. Each step is used only when the value before it is null
            // or empty.
            if (TextUtils.isEmpty(imei)) {
                imei = Settings.Secure.getString(c.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            info.put("device_id", imei);
            ver = info.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver;
    }


    /**
     * 复制文本到剪切板中
     *
     * @param text text to copy
     */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context
                .CLIPBOARD_SERVICE);
        // Stores the text trimmed; a null text throws on trim.
        clipboard.setText(text.trim());
    }

    /**
     * 从剪切板中获取复制的文本
     *
     * @param context Context
     * @return 复制的文本
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's CharSequence is flattened to a String before trimming, so any styling is
        // dropped.
        String text = clipboard.getText().toString();
        return text.trim();
    }


    /**
     * 获取程序versionName
     *
     * @return versionName
     */
    public static String getVersionName() {
        String versionName = null;
        Context context = MyApplication.getInstance();
        try {
            // Reads versionName from this app's own package info; the result stays null if the
            // package lookup fails.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取程序versionCode
     *
     * @return versionCode
     */
    public static int getVersionCode() {
        int versionCode = 0;
        Context context = MyApplication.getInstance();
        try {
            // Same lookup as getVersionName; returns 0 if it fails.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取系统时间戳
     *
     * @return yyyyMMddHHmmss 格式的时间字符串
     */
    public static String getTimestampDigits() {
        // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f with one to nine fraction digits.
        // Removing every non-digit leaves the date and time digits followed by the fraction, and
        // the first 14 digits are yyyyMMddHHmmss. The fraction always has at least one digit, so
        // substring never runs short.
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        String dateTime = ts.toString();
        // 只保留数字，截取到秒
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(dateTime);
        return m.replaceAll("").trim().substring(0, 14);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的日期转换为相对时间描述
     *
     * @param loadDate loadDate
     * @return 相对时间字符串
     */
    public static String getRelativeTimeFromDate(String loadDate) {
        // A string that does not match yyyy-MM-dd HH:mm:ss becomes the current time in
        // parseDateToMillis, so it is shown as 刚刚.
        String timeLong = parseDateToMillis(loadDate);
        return formatRelativeTime(timeLong);
    }

    /**
     * timeLong must be a decimal millisecond count, or Long.valueOf throws NumberFormatException.
     * The year test comes first, so a time from another calendar year shows as yyyy-MM-dd even
     * when it is only minutes old.
     */
    public static String formatRelativeTime(String timeLong) {
        //得到从1970.1.1至今的毫秒数
        Long loadDate_Long = Long.valueOf(timeLong);
        Logger.d(logTag, "loadDate_Long====>" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(loadDate_Long));
        // 获得系统时间
        Long now_time = System.currentTimeMillis();
        Logger.d(logTag, "now_time====>" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now_time));
        //获取发布时间和目前时间差，得到毫秒单位
        Long diff_time_mills = now_time - loadDate_Long;
        // Seconds divide each time before subtracting, while dayDiff divides the millisecond
        // difference; both round toward zero.
        Long diff_time_seconds = now_time / 1000 - loadDate_Long / 1000;
        // Whole days elapsed; 3.5 days gives 3, which the 7-day branch shows as 3天前.
        Long dayDiff = diff_time_mills / 1000 / 86400;
        // 根据两个时间计算年份差
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        Long yearDiff = Long.parseLong(sdfYear.format(now_time)) - Long.parseLong(sdfYear.format(loadDate_Long));
        SimpleDateFormat sdfy2s22 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Logger.d("yearDiff", sdfy2s22.format(now_time) + "-----" + sdfy2s22.format(loadDate_Long) + "\n" + "yearDiff--->" + yearDiff);

        // 同一年内
        if (TextUtils.equals(sdfYear.format(now_time), sdfYear.format(loadDate_Long))) {
            // A gap under one day is described in seconds, minutes or hours: 45 s gives 刚刚, 90 s
            // gives 1分钟前, 300 s gives 300/60 = 5分钟前, 5000 s gives 1小时前, and 10800 s gives
            // 10800/3600 = 3小时前. A future time has a negative gap and so also gives 刚刚.
            if (dayDiff <= 0) {                 // dayDiff < 1
                if (diff_time_seconds < 60) {
                    return "刚刚";
                } else if (diff_time_seconds < 120) {
                    return "1" + "分钟" + beforeText;
                } else if (diff_time_seconds < 3600) {
                    return diff_time_seconds / 60 + "分钟" + beforeText;
                } else if (diff_time_seconds < 7200) {
                    return 1 + "小时" + beforeText;
                } else if (diff_time_seconds < 86400) {
                    return diff_time_seconds / 3600 + "小时" + beforeText;
                } else {
                    return "";
                }
            } else if (dayDiff < 7) {
                // 7天之内显示几天前
                return dayDiff + "天" + beforeText;
            } else {
                // 7天之外显示月日时分
                return new SimpleDateFormat("MM-dd HH:mm").format(loadDate_Long);
            }
            // 如果非今年，则显示年+月+日
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(loadDate_Long);
        }
    }


    /**
     * 时间戳转换为显示用的时间字符串
     *
     * @param loadDate loadDate
     * @return 格式化后的时间字符串
     */
    public static String formatNewsTime(String loadDate) {
        //获取发布时间时间戳
        Long loadDate_Long;

        // A null date is treated as now and shows as 今天 with the current time; a non-numeric
        // string throws NumberFormatException. As in formatRelativeTime, a different calendar year
        // always gives yyyy-MM-dd.
        if (loadDate == null) {
            loadDate_Long = System.currentTimeMillis();
        } else {
            loadDate_Long = Long.valueOf(loadDate);
        }
        // 获取系统时间戳
        Long now_time = System.currentTimeMillis();
        //获取毫秒数时间差
        Long diff_time_mills = now_time - loadDate_Long;
        Long diff_time_seconds = (now_time / 1000 - loadDate_Long / 1000);
        Long dayDiff = diff_time_mills / 1000 / 86400;

        // 根据两个时间计算年份差
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        Long yearDiff = Long.parseLong(sdfYear.format(now_time)) - Long.parseLong(sdfYear.format(loadDate_Long));
        SimpleDateFormat sdfy2s22 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Logger.d("formatLoadDate", sdfy2s22.format(now_time) + "-----" + sdfy2s22.format(loadDate_Long) + "\n" + "yearDiff--->" + yearDiff);
        Logger.d("formatLoadDate", "dayDiff.toString()--->" + dayDiff.toString());

        // （1）同一年内
        if (TextUtils.equals(sdfYear.format(now_time), sdfYear.format(loadDate_Long))) {
            // Under a day old, or in the future, the calendar dates decide the prefix. Example: a
            // post at 23:00 viewed at 08:00 the next day is 9 hours old, so dayDiff is 0, but the
            // dates differ, giving 昨天 23:00.
            if (dayDiff <= 0) {                 // dayDiff < 1
                // 同一天显示今天的具体时间，否则显示昨天的具体时间
                if (TextUtils.equals(new SimpleDateFormat("yyyy-MM-dd").format(now_time), new SimpleDateFormat("yyyy-MM-dd").format(loadDate_Long))) {
                    return todayPrefix + new SimpleDateFormat("HH:mm").format(loadDate_Long);
                }
                return yesterdayPrefix + new SimpleDateFormat("HH:mm").format(loadDate_Long);
                //（2）1日之内，则显示昨天 dayDiff < 1
            } else if (dayDiff < 1) {
                return yesterdayPrefix + new SimpleDateFormat("HH:mm").format(loadDate_Long);
            } else if (dayDiff < 7) {
                //（3）7天之内显示几天前
                return dayDiff + "天" + beforeText;
            } else {
                //（4）7天之外，只显示月日时分
                return new SimpleDateFormat("MM-dd HH:mm").format(loadDate_Long);
            }

        } else {
            // 非今年，显示年月日
            return new SimpleDateFormat("yyyy-MM-dd").format(loadDate_Long);
        }
    }

    /**
     * Parses with the unpadded pattern yyyy-M-d H:m:s, which also accepts zero-padded fields; a
     * parse failure substitutes the current time. A date in the current year becomes MM-dd HH:mm,
     * and any other date becomes yyyy-MM-dd.
     */
    public static String formatParsedDate(String dateString) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d H:m:s");
        // SimpleDateFormat的format方法可以将一个Date转换成指定格式的String
        // SimpleDateFormat的parse方法可以将一个String转换成指定格式的Date，这里我们可以通过Date类的getTime把它转换成毫秒

        Date date;
        Long dateTime;
        try {
            date = formatter.parse(dateString);
            dateTime = date.getTime();
        } catch (ParseException e) {
            dateTime = System.currentTimeMillis();
        }

        //得到从1970.1.1至今的毫秒数
        Long loadDate_Long = dateTime;
        // 获得系统时间
        Long now_time = System.currentTimeMillis();
        // 根据两个时间计算年份差
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        Long yearDiff = Long.parseLong(sdfYear.format(now_time)) - Long.parseLong(sdfYear.format(loadDate_Long));
        if (TextUtils.equals(sdfYear.format(now_time), sdfYear.format(loadDate_Long))) {

            // 今年则显示月-日 时:分
            return new SimpleDateFormat("MM-dd HH:mm").format(loadDate_Long);
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(loadDate_Long);
        }
    }


    /**
     * 将yyyy/M/d H:m:s类型的时间转换为时间戳，
     *
     * @param dateString 日期
     * @return 毫秒时间戳字符串
     */
    public static String parseSlashDateToMillis(String dateString) {

        // Slash-separated counterpart of parseDateToMillis. It returns the parsed time as a
        // millisecond string, or the current time's if parsing fails, so callers always get a
        // number.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/M/d H:m:s");
        Date date;
        String formatDate;
        try {
            date = formatter.parse(dateString);
            long dateTime = date.getTime();
            formatDate = String.valueOf(dateTime);
        } catch (ParseException e) {
            //从1970.1.1至今的毫秒数
            formatDate = String.valueOf(System.currentTimeMillis());
        }

        return formatDate;
    }

    public static String parseDateToMillis(String dateString) {

        // Returns epoch milliseconds as a decimal string, read in the device's default time zone;
        // input that does not parse yields the current time instead of an error.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        String formatDate;
        try {
            date = formatter.parse(dateString);
            long dateTime = date.getTime();
            formatDate = dateTime + "";
        } catch (ParseException e) {
            e.printStackTrace();
            //从1970.1.1至今的毫秒数
            formatDate = String.valueOf(System.currentTimeMillis());

        }

        return formatDate;
    }

    public static String readCityJson(Context context, String filename, String spliter) throws IOException {
        // Reads assets/CityJson.txt through the class loader and joins its lines with no
        // separator, so line breaks are lost. An IOException while reading makes the method return
        // 获取失败！ after both streams are closed.
        InputStream is = context.getClass().getClassLoader().getResourceAsStream("assets/" + "CityJson.txt");
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuffer stringBuffer = new StringBuffer();
        String tempString = null;
        String string;
        try {
            while ((tempString = br.readLine()) != null) {
                stringBuffer.append(tempString);
            }
            string = stringBuffer.toString();
            return string;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                is.close();
            }
            if (br != null) {
                br.close();
            }
        }
        return "获取失败！";
    }

    /**
     * 创建加载对话框
     *
     * @param context context
     * @return 构建好的Dialog
     */
    public static Dialog createLoadingDialog(Context context) {
        // Inflates loading_dialog, starts loading_animation on its image, and uses the inner
        // dialog_view layout as the content of a Dialog styled with loading_dialog. The dialog is
        // returned unshown, and the back key can cancel it.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);        // 加载动画
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout);// 设置布局
        return loadingDialog;
    }

    public static Dialog createPlaceholderDialog(Context context, String content) {
        return null;
    }

    /**
     * 验证手机格式
     */
    public static boolean isValidPhoneNumber(String mo) {
        // 电话号码验证
        if (mo.length() != 11) {
            return false;
        } else {
            // Eleven digits where the first is 1 and the second is one of 3, 4, 5, 7 or 8. For
            // example, a number starting 13 with nine more digits passes, while one starting 12,
            // or any 10-digit string, fails.
            Pattern p = Pattern.compile("[1][34578]\\d{9}");
            Matcher m = p.matcher(mo);
            return m.matches();
        }
    }

    /**
     * 对于txt文件，直接调用此方法以String格式读取
     *
     * @param context  上下文
     * @param filename filename
     * @return 文件内容
     */
    public static String readAssetAsString(Context context, String filename) {

        // Reads assets/<filename> through the class loader and joins the lines with no separator;
        // a read error returns 获取失败！.
        InputStream is = context.getClass().getClassLoader().getResourceAsStream("assets/" + filename);

        try {
            context.getResources().getAssets().open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Java 读取txt文件内容
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        StringBuffer stringBuffer = new StringBuffer();
        String tempString = null;
        String string;
        try {
            while ((tempString = br.readLine()) != null) {
                stringBuffer.append(tempString);
            }
            string = stringBuffer.toString();
            return string;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(br);
        }
        return "获取失败！";
    }

    public static void writeStringToExternalFile(String source, String spliter, String filename) {
        // Writes source to <external storage root>/<filename> in the platform default charset,
        // replacing any existing content.
        File path = Environment.getExternalStorageDirectory();
        File txtFile;
        FileOutputStream fileOutputStream = null;

        txtFile = new File(path.getAbsolutePath() + File.separator + filename);

        try {
            fileOutputStream = new FileOutputStream(txtFile);
            fileOutputStream.write(source.getBytes());
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    public static List<String> readLinesFromFile(String filePath, String filename) {

        // Returns the file's lines without line terminators, or null if the file cannot be opened
        // or read; an empty file gives an empty list.
        String filenameTemp = filePath + File.separator + filename;

        List<String> resolvedList = new ArrayList<>();

        File file = new File(filenameTemp);
        String line = "";
        FileInputStream inputStream = null;
        BufferedReader reader = null;

        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = reader.readLine()) != null) {
                resolvedList.add(line);
            }

            return resolvedList;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(reader);
        }

        return null;

    }

    /**
     * 在SD卡的指定目录下创建文件
     *
     * @param path     目录名
     * @param filename 文件名
     * @return 文件
     */
    public static File createExternalFile(String path, String filename) {
        File file = null;
        try {
            // The directory is made first. The File is returned even if creating it failed, so
            // callers should check exists().
            file = new File(createExternalDirectory(path), filename);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File createExternalDirectory(String path) {
        File file = null;
        try {
            file = new File(Environment.getExternalStorageDirectory(), path);
            if (!file.exists()) {
                // mkdir creates only the last level, so every parent of path must already exist
                // under external storage.
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 高亮文本中出现的关键字
     *
     * @param tv             设置文本的控件
     * @param content        内容
     * @param highlightColor 高亮颜色
     */
    public static void highlightText(TextView tv, String content, final int highlightColor) {

        // Finds every position where the trimmed keyword occurs in the view's trimmed text and
        // colours each match. matched[i] is true when the keyword starts at i, which gives text
        // length minus keyword length plus one possible starts.
        char[] keyword2Arr = content.trim().toCharArray();
        int k2Len = keyword2Arr.length;

        String tempContent = tv.getText().toString().trim();
        char[] keyword1Arr = tempContent.trim().toCharArray();
        boolean[] matched = new boolean[keyword1Arr.length - keyword2Arr.length + 1];
        int j;
        for (int i = 0; i < matched.length; i++) {
            // j keeps the index of the last character matched in a row. It starts at 0, so for a
            // one-character keyword j is 0 whether or not that character matched; that is why that
            // case compares the characters again.
            j = 0;
            // j 记录最后一个连续匹配字符的下标
            for (int n = 0; n < keyword2Arr.length && keyword1Arr[i + n] == keyword2Arr[n]; n++) {
                j = n;
            }
            if (j == keyword2Arr.length - 1) {
                if (keyword2Arr.length == 1) {
                    matched[i] = keyword2Arr[0] == keyword1Arr[i];
                } else {
                    matched[i] = true;
                }
            } else {
                matched[i] = false;
            }
        }

        // The view's text is replaced by its trimmed form with the spans applied.
        SpannableStringBuilder sp_build = new SpannableStringBuilder(((tempContent)));
        // After colouring a match, k jumps to the match's last character, so the scan resumes
        // after it and overlapping matches are not coloured twice. Example: text abab with keyword
        // ab gives matched [true,false,true] and spans 0–2 and 2–4; text aaa with keyword aa
        // colours only 0–2.
        for (int k = 0; k < matched.length; ) {
            if (matched[k]) {
                int temp = k + k2Len;
                sp_build.setSpan(new ForegroundColorSpan(highlightColor), k, temp, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                k = temp - 1;
            }
            k++;
        }

        // 设置
        tv.setText(sp_build);
    }

    /**
     * 打开新闻详情页
     * @param context context
     * @param src source
     * @param id id
     */
    public static void openNewsDetail(Context context, String src, String id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // NEW_TASK is set so the activity can also be started from a non-Activity context such as
        // the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(extraSrcKey, src);
        intent.putExtra(extraIdKey, id);
        context.startActivity(intent);
    }
}
