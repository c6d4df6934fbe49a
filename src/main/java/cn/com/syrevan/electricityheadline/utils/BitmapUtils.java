/*
 * Turns a bitmap into a one-line base64 JPEG string through an in-memory stream.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers of the CV uploads.
 */
public class BitmapUtils {

    /** JPEG quality of uploaded pictures. */
    private static final int JPEG_QUALITY = 90;

    private BitmapUtils() {
    }

    /**
     * The bitmap as a base64 JPEG, the FileByteData of the resume upload endpoints; "" for a null
     * bitmap.
     */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality runs from 0 to 100. NO_WRAP leaves out the line breaks base64 would otherwise
        // insert, so the string stays on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
