/*
 * Gives one UUID per installation, held in a static field once any instance has been constructed.
 * The constructor first looks in the "device_id" preferences. Failing that, it derives a
 * name-based UUID from ANDROID_ID, or makes a random one when the id is empty or matches the
 * excluded value, and then stores the result. getDeviceUuid only reads the static field, so a
 * factory must be constructed before the UUID is asked for.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable identifier of this installation on this device: derived from the device's ANDROID_ID
 * when it has a usable one, otherwise random; either way kept in its own preferences file, so
 * every later call (and every later factory) returns the same UUID.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String KEY_DEVICE_ID = "device_id";
    /** The ANDROID_ID that many devices of one old Android release share. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * volatile makes the double-checked locking below publish a fully built UUID to other threads.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Fast path: once any constructor has set the UUID, later factories skip the lock and the
        // disk.
        if (uuid != null) {
            return;
        }
        synchronized (DeviceUuidFactory.class) {
            // Checked again inside the lock because another thread may have set it while this one
            // waited.
            if (uuid != null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_DEVICE_ID, null);
            if (stored != null) {
                // A stored value wins, so the UUID stays the same even if the ANDROID_ID later
                // changes.
                uuid = UUID.fromString(stored);
                return;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !SHARED_ANDROID_ID.equals(androidId)) {
                // nameUUIDFromBytes always maps the same ANDROID_ID to the same UUID, so clearing
                // the preferences gives the same value again on this path.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
            } else {
                uuid = UUID.randomUUID();
            }
            // apply() writes in the background. The static field already holds the value for this
            // process.
            prefs.edit().putString(KEY_DEVICE_ID, uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        // Null until some constructor has run.
        return uuid;
    }
}
