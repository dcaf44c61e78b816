// Stand-in for the FastSave library (not served by a registry): written for this app from its
// callers; keeps objects as Gson JSON in SharedPreferences.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FastSave {

    private static FastSave instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private FastSave(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        instance = new FastSave(context.getSharedPreferences("FastSave", Context.MODE_PRIVATE));
    }

    public static FastSave getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FastSave.init(Context) was not called");
        }
        return instance;
    }

    public <T> void saveObjectsList(String key, List<T> objects) {
        preferences.edit().putString(key, gson.toJson(objects)).apply();
    }

    /** The list saved under key, or an empty one. */
    public <T> ArrayList<T> getObjectsList(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return new ArrayList<T>();
        }
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }
}
