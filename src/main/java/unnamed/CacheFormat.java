/*
 * Converts the icon cache index to and from a JSON string with org.json. encode turns each package
 * entry and its variants into nested objects. decode rebuilds them into a LinkedHashMap keyed by
 * package name and throws JSONException when a required key is absent or has the wrong type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON form of the icon cache index: {"version":1,"entries":{"pkg":{"file":..,"versionCode":..,
 * "lastUpdateTime":..,"targetSize":..,"createdAt":..,"variants":[{"size":..,"file":..}]}}}.
 */
public final class CacheFormat {
    public final String encode(Index index) throws JSONException {
        JSONObject entries = new JSONObject();
        // The casts expect entries to map package-name strings to CacheEntry objects, and each
        // entry's variants to hold Variant objects.
        for (Map.Entry<String, CacheEntry> item : ((Map<String, CacheEntry>) index.entries).entrySet()) {
            CacheEntry entry = item.getValue();
            JSONArray variants = new JSONArray();
            for (Variant variant : (List<Variant>) entry.variants) {
                variants.put(new JSONObject().put("size", variant.size).put("file", variant.file));
            }
            // All six fields are written, including the optional ones, so decoding this output
            // finds every key.
            entries.put(item.getKey(), new JSONObject().put("file", entry.file).put("versionCode", entry.versionCode)
                    .put("lastUpdateTime", entry.lastUpdateTime).put("targetSize", entry.targetSize)
                    .put("createdAt", entry.createdAt).put("variants", variants));
        }
        return new JSONObject().put("version", index.version).put("entries", entries).toString();
    }

    public final Index decode(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        JSONObject entries = json.getJSONObject("entries");
        // LinkedHashMap keeps the entries in the order that keys() yields them.
        Map map = new LinkedHashMap<>();
        for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
            String packageName = keys.next();
            JSONObject item = entries.getJSONObject(packageName);
            JSONArray array = item.getJSONArray("variants");
            List variants = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                Variant variant = new Variant();
                // Each variant object is fetched by index twice; a variant without size or file
                // throws.
                variant.size = array.getJSONObject(i).getInt("size");
                variant.file = array.getJSONObject(i).getString("file");
                variants.add(variant);
            }
            CacheEntry entry = new CacheEntry();
            entry.file = item.getString("file");
            entry.versionCode = item.getLong("versionCode");
            // optLong yields 0 for an absent lastUpdateTime or createdAt, so input without these
            // keys still decodes.
            entry.lastUpdateTime = item.optLong("lastUpdateTime");
            entry.targetSize = item.getInt("targetSize");
            entry.createdAt = item.optLong("createdAt");
            entry.variants = variants;
            map.put(packageName, entry);
        }
        Index index = new Index(0);
        // A missing version is read as 1, and the 0 passed to the constructor is overwritten.
        index.version = json.optInt("version", 1);
        index.entries = map;
        return index;
    }
}
