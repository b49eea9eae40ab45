/*
 * Stores buy-channel values in the "af_sp" shared preferences. saveBuyChannelMap writes a map as
 * JSON under "BuyChannelMap" and sets af_status to 1. loadBuyChannelMap parses that JSON into
 * BuyChannelParams and flattens its declared fields back into a string map. isCacheFlagSet reports
 * whether af_status is 1. All three go through getPrefs, so the name and mode given on the first
 * getPrefs call decide where every later read and write goes.
 */
package os.sdk.usersource.usersourcesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import os.sdk.usersource.usersourcesdk.params.BuyChannelParams;

public class BuyChannelCache {
    /**
     * Set lazily by the first getPrefs call and never cleared afterwards.
     */
    private static SharedPreferences prefs;

    // The preferences from the first call are cached; later name and mode arguments are ignored.
    public static SharedPreferences getPrefs(Context context, String name, int mode) {
        if (prefs == null) {
            synchronized (BuyChannelCache.class) {
                prefs = context.getSharedPreferences(name, mode);
            }
        }
        return prefs;
    }

    public static Map<String, String> loadBuyChannelMap(Context context) {
        String json = getPrefs(context, "af_sp", Context.MODE_PRIVATE).getString("BuyChannelMap", "");
        // A missing or empty stored value returns null rather than an empty map, so callers must
        // check for null.
        if (null != json && !json.isEmpty()) {
            LogUtils.d("SharePreferencesProxy", "Cache getCacheHashMapData--------json---->" + json);
            JsonElement jsonElement = new JsonParser().parse(json);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            Gson gson = new Gson();
            // Saved keys that match no BuyChannelParams field are dropped here, and fields absent
            // from the JSON keep their Java defaults before being copied into the map.
            BuyChannelParams buyChannelParams = gson.fromJson(jsonObject, BuyChannelParams.class);
            Map<String, String> map = new HashMap<String, String>();
            // Copy every declared field of the params object into the map by field name.
            Field[] fields = buyChannelParams.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                try {
                    // Each field comes back as its text, e.g. is_fb as "true"; null stays null.
                    map.put(field.getName(), Objects.toString(field.get(buyChannelParams), null));
                    LogUtils.d("SharePreferencesProxy", "Cache getCacheHashMapData----->field.getName()------->" + field.getName() + "--------field.get(buyChannelParams)----->" + field.get(buyChannelParams));
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is skipped, and the remaining fields are still
                    // copied.
                    e.printStackTrace();
                }
            }
            return map;
        } else {
            return null;
        }
    }

    public static boolean saveBuyChannelMap(Map<String, String> map, Context context) {
        String json;
        SharedPreferences sharedPreferences = getPrefs(context, "af_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stays true unless building the JSON or putting it throws; the result of commit is not
        // checked, so true does not confirm the disk write.
        boolean saved = true;
        try {
            Gson gson = new Gson();
            json = gson.toJson(map);
            LogUtils.d("SharePreferencesProxy", "Cache putHashMapData--------json---->" + json);
            editor.putString("BuyChannelMap", json);
            editor.putInt("af_status", 1);
        } catch (Exception e) {
            saved = false;
            e.printStackTrace();
        }
        editor.apply();
        editor.commit();
        return saved;
    }

    public static boolean isCacheFlagSet(Context context) {
        // af_status defaults to 0, so this is false until saveBuyChannelMap has run at least once.
        int afStatus = getPrefs(context, "af_sp", Context.MODE_PRIVATE).getInt("af_status", 0);
        LogUtils.d("SharePreferencesProxy", "Cache isGetCache--------str_af_status------->" + afStatus);
        if (afStatus == 1) {
            return true;
        }
        return false;
    }
}
