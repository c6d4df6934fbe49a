/*
 * Installs one process-wide handler for uncaught exceptions that writes a crash log to external
 * storage and then ends the process. init must run first: it stores the context and the previous
 * default handler, then puts this object in their place. On a crash, uncaughtException calls
 * handleException. That method fills the shared deviceInfo map with package and Build fields, then
 * saveCrashInfoToFile writes those entries and the stack traces to a timestamped file.
 */
package cn.com.syrevan.environment.util.image;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance always
     * returns this one object.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context context;
    /**
     * Handler that was the default before init; it is only reached when handleException returns
     * false, which happens only for a null throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Shared across calls: entries are overwritten by key and never cleared, and as a HashMap it
     * gives the log's key=value lines no fixed order.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * Starts and ends with a slash so it can be placed directly between a storage root and the
     * file name.
     */
    private String crashDirectory = "/cn.com.syrevan.electricity/crash/";// 保存错误日志文件夹

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before any uncaught exception, because handleException passes the stored
     * context to collectDeviceInfo, which calls methods on it.
     */
    public void init(Context context) {
        this.context = context;
        // Read before the replacement so the earlier handler can still be called in the delegation
        // case.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 1.handled the exception by self
        // 2.let the default handler handle
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits 3 seconds before the broadcast and shutdown; an interrupt just ends the
                // wait early and is ignored.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            // Sent through the stored context, so init must have supplied one.
            context.sendBroadcast(new Intent("cn.com.bjxelectricityheadline.exit"));
            Process.killProcess(Process.myPid());
            // Runs only if killProcess has not already ended the process, and exits with status 1.
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Device info is gathered first so the map holds current values when the file is written.
        collectDeviceInfo(context);
        saveCrashInfoToFile(ex);
        return true;
    }

    /**
     * Returns the generated file name whenever nothing threw, even if neither storage branch wrote
     * a file, and returns null if writing threw.
     */
    private String saveCrashInfoToFile(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // ex's printed trace already includes its Caused by chain, so the loop below prints each
        // cause's trace a second time after it.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter into the StringWriter before its text is read.
        printWriter.close();
        sb.append(writer.toString());
        try {
            long timestamp = System.currentTimeMillis();
            String dateTime = dateFormat.format(new Date());
            // Name is crash-, the date as yyyy-MM-dd-HH-mm-ss, a dash, the millisecond timestamp,
            // then .log; the two clock reads happen at slightly different moments.
            String fileName = "crash-" + dateTime + "-" + timestamp + ".log";
            // If storage reports mounted, the fixed /sdcard root is used; otherwise the canonical
            // external storage path is tried when it is non-null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = "/sdcard" + crashDirectory;
                File dir = new File(path);
                if (!dir.exists()) {
                    // The mkdirs result is not checked; if the folder still does not exist, the
                    // FileOutputStream constructor throws and the catch returns null.
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                // getBytes uses the platform default charset.
                fos.write(sb.toString().getBytes());
                fos.close();
            } else if (Environment.getExternalStorageDirectory() != null) {
                String path = Environment.getExternalStorageDirectory().getCanonicalPath() + crashDirectory;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception ec) {
            ec.printStackTrace();
        }
        return null;
    }

    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // On NameNotFoundException the version entries stay as they were, either from an
            // earlier call or absent.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the four-letter text null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Every declared field of Build is read with a null receiver, which works for static
        // fields. Any failure, such as a null value that cannot be turned into a string, is logged
        // and that field is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.d(TAG, "an error occured when collect package info ", e);
            }
        }
    }
}
