/*
 * Works on two areas: the internal cache directory, and the external one while storage is mounted.
 * The clear methods walk them with deleteRecursive. getCacheSize sums file lengths with
 * getFolderSize and turns the total into a unit string with formatSize. Every method is static,
 * and no state is kept between calls.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Deletes app storage areas and reports cache size. Every delete result is ignored, so a file that
 * cannot be removed is skipped silently.
 */
public class CacheUtils {
    /**
     * 清除应用程序缓存文件夹内容
     *
     * @param context 上下文
     */
    public static void clearInternalCache(Context context) {
        // deleteRecursive removes the cache directory itself after its contents, not only the
        // files inside it.
        deleteRecursive(context.getCacheDir());
    }

    /**
     * 清除外部缓存目录内容
     *
     * @param context 上下文
     */
    public static void clearExternalCache(Context context) {
        // The external cache is touched only while external storage is mounted. Otherwise
        // getExternalCacheDir() may return null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * Delete a file or a directory content.
     *
     * @param fileOrDirectory a file or directory.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        // getExternalCacheDir() can be null even while storage is mounted.
        if (fileOrDirectory == null) {
            return;
        }
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else {
            // list() is null when the directory does not exist
            String[] children = fileOrDirectory.list();
            if (children != null) {
                for (String child : children) {
                    // Each child name is logged before it is removed.
                    LogUtils.debug("CacheUtils", child);
                    // Building the child from the parent's absolute path keeps the recursion
                    // independent of the working directory.
                    deleteRecursive(new File(fileOrDirectory.getAbsolutePath(), child));
                }
            }
            // A directory is removed only after its children, because File.delete() fails on a
            // non-empty directory. A path that does not exist falls through to here, and delete()
            // simply returns false.
            fileOrDirectory.delete();
        }
    }

    /**
     * 获取应用程序缓存文件夹下的所有文件大小(包括外部Cache)
     *
     * @param context 上下文
     * @return 返回文件夹下的所有文件大小，按单位返回
     * @throws Exception
     */
    public static String getCacheSize(Context context) throws Exception {
        long folderSize = getFolderSize(context.getCacheDir());
        // The external cache is counted under the same mounted check that clearExternalCache uses.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folderSize += getFolderSize(context.getExternalCacheDir());
        }
        // The long total widens to double for the unit divisions.
        return formatSize(folderSize);
    }

    /**
     * 取得指定目录下的所有文件大小
     *
     * @param file 文件或目录
     * @return 文件（目录）下的所有文件大小
     * @throws Exception
     */
    private static long getFolderSize(File file) throws Exception {
        // If file is not a readable directory, listFiles() returns null and the loop throws. The
        // catch then returns the size counted so far, so a missing directory counts as 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // Directories add only the lengths of the files under them, never a size of
                    // their own.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            // The trace is printed and the partial sum is still returned.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 自动转换文件大小
     *
     * @param size 大小（byte）
     * @return 返回转换过的大小和单位
     */
    private static String formatSize(double size) {
        // Each unit step divides by 1024 and rounds half-up to two decimals. For example, 1536
        // bytes gives 1.5 KB and prints "1.50KB", and 5242880 bytes prints "5.00MB".
        double kiloByte = size / 1024;
        String result;
        if (kiloByte < 1) {
            // Anything under 1024 bytes, including 0, is shown as "0.00MB" rather than in bytes or
            // KB.
            result = "0.00MB";
        } else {
            double megaByte = kiloByte / 1024;
            // Each unit is tried only after the previous one reached 1. For example, 1048575 bytes
            // is 1023.9990234375 KB, which stays under 1 MB and rounds to "1024.00KB".
            if (megaByte < 1) {
                // Double.toString hands BigDecimal the shortest decimal form of the double, so
                // rounding works on the printed digits.
                BigDecimal decimal = new BigDecimal(Double.toString(kiloByte));
                result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {
                    BigDecimal decimal = new BigDecimal(Double.toString(megaByte));
                    result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double teraBytes = gigaByte / 1024;
                    if (teraBytes < 1) {
                        BigDecimal decimal = new BigDecimal(Double.toString(gigaByte));
                        result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // Here the BigDecimal is built straight from the double rather than
                        // through Double.toString, so the double's exact binary value is rounded.
                        // 1649267441664 bytes gives "1.50TB".
                        BigDecimal decimal = new BigDecimal(teraBytes);
                        result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return result;
    }
}
