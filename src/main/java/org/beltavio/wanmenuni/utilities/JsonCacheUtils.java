package org.beltavio.wanmenuni.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A set of utility that stores and retrieves JSON data in shared preferences.
 */
public class JsonCacheUtils {
	
	public Context mContext;
	
	public JsonCacheUtils(Context c){
		mContext = c;
	}
	
	/**
	 * Saves a specific object into shared preferences.
	 * @param obj The object to save.
	 * @param key The key for this object.
	 */
	public void save(Object obj, String key){
		Gson gson = new Gson();
		String jsonObject = gson.toJson(obj);
		// Every key lives in the one "beltavioPrefs" file, so saving under a key that another part
		// of the app also uses there replaces that entry.
		SharedPreferences prefs = mContext.getSharedPreferences("beltavioPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putString(key, jsonObject);
		// commit() writes to disk synchronously and blocks the calling thread until it finishes.
		// Its boolean result is ignored, so a failed write goes unnoticed.
		editor.commit(); 
	}
	
	/**
	 * Gets the specific cached object.
	 * @param key The key of the cached object.
	 * @return The cached JSON string, or an empty string when nothing is stored.
	 */
	public String get(String key){
		final SharedPreferences prefs = mContext.getSharedPreferences("beltavioPrefs", Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}
	
}
