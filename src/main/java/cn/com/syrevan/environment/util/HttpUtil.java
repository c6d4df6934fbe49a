/*
 * Sends HTTP requests and returns response bodies as strings, byte arrays or bitmaps, returning
 * null instead of throwing when a URL is malformed or I/O fails. httpPost targets a fixed server
 * base, signs its request with headers that include a fresh value from getTimestamp, and adds the
 * user's identifiers from UserPrefs to every body. httpGet and downloadBytes take a complete URL
 * and read the body only on a 200 response, and fetchBitmap decodes what downloadBytes returns.
 * Every method blocks on network I/O, so on Android callers must run them off the main thread.
 */
package cn.com.syrevan.environment.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.syrevan.environment.storage.UserPrefs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.regex.Pattern;

/**
 * Http工具
 */
public class HttpUtil {

    // Tag
    private static final String TAG = "HttpUtil";

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public static String getTimestamp() {
        // Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss.f with one to nine fraction
        // digits. Stripping every non-digit leaves yyyymmddhhmmss followed by those fraction
        // digits, so at least 15 digits remain and the first 14 are the time to the second.
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        String tsStr = ts.toString();
        String str = "[^0-9]";
        String tsPattern = Pattern.compile(str).matcher(tsStr).replaceAll("").trim();
        return tsPattern.substring(0, 14);
    }

    /**
     * Http Post
     *
     * @param url    请求网址
     * @param params 请求参数
     * @return 服务器返回结果
     */
    public static String httpPost(String url, String params) {
        HttpURLConnection urlConn = null;
        DataOutputStream output = null;
        BufferedReader input = null;
        try {
            // Here url is only a path appended to the fixed base, unlike httpGet and
            // downloadBytes, which take a complete URL.
            URL uri = new URL("https://api.jobsite.example:10002/" + url);
            urlConn = (HttpURLConnection) uri.openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setRequestMethod("POST");
            urlConn.setUseCaches(false);
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConn.setRequestProperty("appid", "app_android");
            urlConn.setRequestProperty("tokon", "YOUR_API_TOKEN");
            // The timestamp header is regenerated on each call, so every request carries the
            // current second.
            urlConn.setRequestProperty("timestamp", getTimestamp());
            urlConn.setRequestProperty("sign", "sign_abc");
            urlConn.connect();
            output = new DataOutputStream(urlConn.getOutputStream());
            // The user id and openid are prepended to the caller's params, so callers pass only
            // their own key=value pairs joined by &. The resulting body begins with &.
            params = "&userid=" + UserPrefs.getId() + "&openid=" + UserPrefs.getOpenidUuid() + "&" + params;
            Logger.log(TAG, "ApiUrl---->" + (uri + "?" + params));
            // writeBytes keeps only the low byte of each char, so params must already be ASCII,
            // for example URL-encoded.
            output.writeBytes(params);
            output.flush();

            // There is no status check here. For error status codes, HttpURLConnection throws
            // IOException from getInputStream, and that reaches the null return below.
            input = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            String line;
            StringBuffer buffer = new StringBuffer();
            // readLine drops line terminators, so a multi-line body comes back joined into a
            // single line.
            while ((line = input.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(urlConn);
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(input);
        }
    }

    /**
     * Http Get
     *
     * @param url 请求网址
     * @return 服务器返回结果
     */
    public static String httpGet(String url) {
        BufferedReader reader = null;
        try {
            URL uri = new URL(url);
            int httpStatus;
            InputStream is = null;
            HttpURLConnection urlConn = (HttpURLConnection) uri.openConnection();
            // Connect and read each time out after 5000 ms. A timeout surfaces as an IOException
            // and a null result.
            urlConn.setConnectTimeout(5000);
            urlConn.setReadTimeout(5000);
            urlConn.connect();
            httpStatus = urlConn.getResponseCode();
            String line;
            StringBuffer buffer = new StringBuffer();

            // Only a 200 response is read. Any other status returns null without reading the body.
            if (httpStatus == HttpURLConnection.HTTP_OK) {
                is = urlConn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                return buffer.toString();
            }
            return null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过url获取bitmap对象
     *
     * @param url 资源url
     * @return bitmap对象
     */
    public static Bitmap fetchBitmap(String url) {
        byte[] bitmapBytes;
        Bitmap bitmap = null;
        bitmapBytes = downloadBytes(url);
        if (bitmapBytes != null) {
            // decodeByteArray returns null when the bytes are not a decodable image, so a null
            // result covers both a failed download and bad image data.
            bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        }
        return bitmap;
    }

    /**
     * 根据网络url下载文件字节
     *
     * @param url 资源url
     * @return 字节数组
     */
    public static byte[] downloadBytes(String url) {
        URL picUrl;
        InputStream inStream = null;
        byte[] b = null;
        ByteArrayOutputStream outStream = null;
        try {
            picUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) picUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5000);
            // A non-200 response leaves b null, and that null is what gets returned after the
            // finally block.
            if (conn.getResponseCode() == 200) {
                inStream = conn.getInputStream();
                outStream = new ByteArrayOutputStream();
                // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                b = outStream.toByteArray();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }
}
