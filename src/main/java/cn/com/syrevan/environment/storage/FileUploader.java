/*
 * Uploads one file to a URL as a multipart/form-data POST on a new background thread and reports
 * the outcome through UploadCallback. The body holds a deviceId text field followed by the file
 * part, each separated by a boundary made from a random UUID. Request headers carry fixed app
 * values plus a timestamp from CommonUtils and a token from UserPrefs. A 200 response's text goes
 * to onSuccess; a null file, any other status or an IOException leads to onFailure.
 */
package cn.com.syrevan.environment.storage;

import android.util.Log;

import cn.com.syrevan.environment.util.CommonUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class FileUploader {

    private  static final String LOG_TAG = "LxMsg";

    private static final String CHARSET = "utf-8"; // 设置编码

    /**
     * 20,000 ms, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 1000 * 20; // 超时

    /**
     * 上传
     *
     * @param file     文件
     * @param uploadUrl  url
     * @param fileName 文件key
     */
    public static void uploadFile(final File file, final String uploadUrl, final String fileName, final UploadCallback callback) {

        // The request runs on a new thread, so uploadFile returns at once and both callbacks are
        // invoked on that worker thread, not on the caller's.
        new Thread(new Runnable() {

            @Override
            public void run() {

                // The random UUID is the multipart boundary; the same value must appear in the
                // Content-Type header and in every delimiter written to the body, or the server
                // cannot split the parts.
                String uuid = UUID.randomUUID().toString();


            try {
                URL url = new URL(uploadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false); // 不允许使用缓存
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Charset", CHARSET);
                // 设置请求头参数
                conn.setRequestProperty("appid", "app_android");
                conn.setRequestProperty("token", "YOUR_TOKEN");
                conn.setRequestProperty("timestamp", CommonUtils.getTimestampDigits());
                conn.setRequestProperty("vtoken", UserPrefs.getVToken());
                conn.setRequestProperty("sign", "sign_abc");

                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + uuid);

                Log.e(LOG_TAG, "file:" + file);

                // With a null file no body is written and no request is made, so control falls
                // through to the failure callback below.
                if (file != null) {
                    OutputStream outputSteam = conn.getOutputStream();

                    DataOutputStream dos = new DataOutputStream(outputSteam);
                    // Preamble: a deviceId text field, then the headers of the file part, whose
                    // form field name is fileName and whose filename is the file's own name.
                    StringBuffer sb = new StringBuffer();
                    sb.append("--");
                    sb.append(uuid);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"deviceId\"");
                    sb.append("\r\n");
                    sb.append("\r\n");
                    sb.append(UserPrefs.getOpenidUuid());
                    sb.append("\r\n");

                    sb.append("--");
                    sb.append(uuid);
                    sb.append("\r\n");

                    sb.append("Content-Disposition: form-data; name=\"" + fileName + "\"; filename=\""
                            + file.getName() + "\"\r\n");
                    sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + "\r\n");
                    sb.append("\r\n");

                    dos.write(sb.toString().getBytes());

                    // The file is copied into the body in chunks of up to 1024 bytes until read
                    // returns -1.
                    InputStream is = new FileInputStream(file);
                    byte[] bytes = new byte[1024];
                    int len;
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                    is.close();
                    // CRLF ends the file part, then "--" + boundary + "--" closes the multipart
                    // body; without the trailing dashes the body is left unterminated.
                    dos.write("\r\n".getBytes());
                    byte[] end_data = ("--" + uuid + "--" + "\r\n").getBytes();
                    dos.write(end_data);

                    dos.flush();
                    // getResponseCode sends the request and blocks until the status arrives, or
                    // throws an IOException once the 20 s timeout passes.
                    int code = conn.getResponseCode();

                    Log.e(LOG_TAG, "code:" + code);

                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, falls through to onFailure.
                    if (code == HttpURLConnection.HTTP_OK) {
                        //success
                        if (callback != null) {
                            // readLine drops line terminators, so a multi-line response reaches
                            // onSuccess joined without newlines.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(
                                    conn.getInputStream()));
                            StringBuffer buffer = new StringBuffer();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                            callback.onSuccess(buffer.toString());
                        }
                        // Returning here skips the shared failure path; with a null callback a 200
                        // response is not read at all.
                        return;
                    }
                }
            } catch (MalformedURLException e) {
                // Exceptions are only printed, then execution continues to the failure callback.
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }
            //failure
            if (callback != null) {
                // Reached for a null file, a non-200 status, or any caught exception; the argument
                // is always the same fixed message.
                callback.onFailure("上传失败");
            }
        }
    }).start();
}

    /**
     * Result hook for uploadFile: onSuccess receives the response body as a String and onFailure a
     * fixed message String.
     */
    public interface  UploadCallback{
        void onSuccess( Object object);
        void onFailure( Object object);
    }
}
