package cn.com.syrevan.electricityheadline.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.syrevan.electricityheadline.App;

/**
 * Static helpers that pick the typed SharedPreferences call from the runtime class of the value.
 * Only String, Integer, Boolean, Float and Long are handled. Every (file, key, value) preference
 * helper of the app goes through this class.
 */
public class SPUtil {

	private static SharedPreferences prefs(String filename) {
		return App.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
	}

	/**
	 * Get value
	 * @param filename
	 * @param key
	 * @param thisObject
	 *            default value
	 * @return stored value, or the default value
	 */
	public static Object get(String filename, String key, Object thisObject) {
		// The default value decides which typed getter runs, so a null default throws
		// NullPointerException before anything is read. A key stored under a different type makes
		// the typed getter throw ClassCastException.
		String type = thisObject.getClass().getSimpleName();
		SharedPreferences preferences = prefs(filename);
		if ("String".equals(type)) {
			return preferences.getString(key, (String) thisObject);
		} else if ("Integer".equals(type)) {
			return preferences.getInt(key, (Integer) thisObject);
		} else if ("Boolean".equals(type)) {
			return preferences.getBoolean(key, (Boolean) thisObject);
		} else if ("Float".equals(type)) {
			return preferences.getFloat(key, (Float) thisObject);
		} else if ("Long".equals(type)) {
			return preferences.getLong(key, (Long) thisObject);
		}

		// Any other type, such as Double, is returned unchanged and the file is not read.
		return thisObject;
	}

	/**
	 * 私有化处理
	 * @param filename
	 *            保存文件名称
	 * @param key
	 *            key
	 * @param thisObject
	 *            value
	 */
	public static boolean setModePrivate(String filename, String key, Object thisObject) {
		// A null value (for example a bean field the server left out) removes the key, so the
		// next read gives the caller's default.
		if (thisObject == null) {
			return remove(filename, key);
		}
		String type = thisObject.getClass().getSimpleName();
		Editor editor = prefs(filename).edit();

		if ("String".equals(type)) {
			editor.putString(key, (String) thisObject);
		} else if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) thisObject);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) thisObject);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) thisObject);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (Long) thisObject);
		}

		// commit writes synchronously and returns false if the write fails, so this call blocks
		// its thread.
		return editor.commit();
	}

	/**
	 * 清空指定文件名下对应key的数据
	 * @param filename
	 * @param key
	 */
	public static boolean remove(String filename, String key) {
		Editor edit = prefs(filename).edit();
		edit.remove(key);
		// Removing a key that is not present still commits and reports the commit result.
		return edit.commit();
	}

	/**
	 * 清空指定文件的全部数据
	 * @param filename
	 */
	public static boolean clear(String filename) {
		return prefs(filename).edit().clear().commit();
	}
}
