package cn.com.syrevan.environment.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.syrevan.environment.MyApplication;

/**
 * Static helpers that pick the typed SharedPreferences call from the runtime class of the value.
 * Only String, Integer, Boolean, Float and Long are handled.
 */
public class SharedPrefsHelper {

	/**
	 * Get value
	 * @param filename
	 * @param key
	 * @param thisObject
	 *            default value
	 * @return stored value, or the default value
	 */
	public static Object getPref(String filename, String key, Object thisObject) {
		// The default value decides which typed getter runs, so a null default throws
		// NullPointerException before anything is read. A key stored under a different type makes
		// the typed getter throw ClassCastException.
		String type = thisObject.getClass().getSimpleName();
		SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(filename, Context.MODE_APPEND);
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
	 * @param filename
	 *            save file name
	 * @param key
	 *            key
	 * @param thisObject
	 *            value
	 */
	public static boolean putPref(String filename, String key, Object thisObject) {
		// A value of any other type writes nothing, but commit still runs and its result is
		// returned.
		String type = thisObject.getClass().getSimpleName();
		SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(filename, Context.MODE_APPEND);
		Editor editor = preferences.edit();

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
	 * 私有化处理
	 * @param filename
	 *            保存文件名称
	 * @param key
	 *            key
	 * @param thisObject
	 *            value
	 */
	public static boolean putPrefPrivate(String filename, String key, Object thisObject) {
		String type = thisObject.getClass().getSimpleName();
		// This differs from putPref only in opening the file with MODE_PRIVATE.
		SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();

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

		return editor.commit();
	}

	/**
	 * 清空指定文件名下对应key的数据
	 * @param filename
	 * @param key
	 */
	public static boolean removePref(String filename, String key) {
		SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.remove(key);
		// Removing a key that is not present still commits and reports the commit result.
		return edit.commit();
	}
}
