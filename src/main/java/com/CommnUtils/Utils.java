/*
 * Holds the API address pieces and the cache file names, checks for a network, and turns an API
 * answer string into a typed list. Each typed getter hands its model class to one generic parser.
 * That parser cuts out the "data" array with org.json and lets Gson map its elements. BASE_URL is
 * read when each address is built, so a change to it affects only later requests.
 */
package com.CommnUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.FrameBean;
import com.model.FrameCatBean;
import com.model.SliderBean;
import com.model.WallpaperBean;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API addresses, the cache file names and the parsing of the API answers. Every answer is a JSON
 * object whose "data" array holds the items.
 */
public class Utils {

    /**
     * Address of the API. It defaults to the API stand-in on this machine and may be pointed
     * elsewhere before a screen starts.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    /**
     * These paths are appended directly to BASE_URL, so BASE_URL must end with a slash.
     */
    public static final String SLIDER_API = "slider";
    public static final String CATEGORY_LIST = "categories";
    /** The category id is appended. */
    public static final String FRAME_LIST = "frames?cat_id=";
    public static final String WALLPAPER_LIST = "wallpapers";

    /** Cache of the last category answer. */
    public static final String category_filename = "slider.json";
    /** Cache of the last wallpaper answer. */
    public static final String wallpaper_filename = "wallpaper.json";

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no network, and null counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static ArrayList<SliderBean> getSliderData(String jsonRes) {
        return getData(jsonRes, SliderBean.class);
    }

    public static ArrayList<FrameCatBean> getFrameCatData(String jsonRes) {
        return getData(jsonRes, FrameCatBean.class);
    }

    public static ArrayList<FrameBean> getFrameData(String jsonRes) {
        return getData(jsonRes, FrameBean.class);
    }

    public static ArrayList<WallpaperBean> getWallpaperData(String jsonRes) {
        return getData(jsonRes, WallpaperBean.class);
    }

    /**
     * An answer that is not such an object, or has no "data" array, gives an empty list.
     */
    private static <T> ArrayList<T> getData(String jsonRes, Class<T> type) {
        try {
            String data = new JSONObject(jsonRes).getJSONArray("data").toString();
            // A generic class literal cannot carry T, so TypeToken.getParameterized builds the
            // list type at run time; for FrameBean.class it gives ArrayList<FrameBean>.
            return new Gson().fromJson(data, TypeToken.getParameterized(ArrayList.class, type).getType());
        } catch (JSONException e) {
            Log.d("=== JSONException :- ", e.getLocalizedMessage());
            return new ArrayList<T>();
        }
    }

    /**
     * Names of the files in an assets folder, or none when it cannot be read.
     */
    public static String[] listAssetFiles(Context context, String folder) {
        try {
            // list gives bare names, not paths, so a caller must join each name to the folder to
            // open it, as StickerListAdapter does with Emoji/.
            return context.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
    }
}
