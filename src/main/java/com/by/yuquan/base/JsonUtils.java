/*
 * Converts JSON text into plain Java collections, with objects becoming HashMaps and arrays
 * becoming ArrayLists, recursing through nested values. stringToJsonObject looks at the first
 * value to choose the object or array path. The two converters then call each other for every
 * nested object or array. Scalars inside objects are stored as strings, with JSON null turned into
 * an empty string. Scalars inside arrays keep their org.json types.
 */
package com.by.yuquan.base;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {
    private static String TAG = "JsonUtils";

    public static Object stringToJsonObject(String response) {
        Object fromObject = null;
        try {
            // nextValue reads only the first value to decide the type; the whole string is then
            // parsed again by the matching constructor. Anything that is not an object, such as a
            // bare number, goes to the array branch, which throws, so null is returned.
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONObject) {
                fromObject = JsonObjectToHashMap(new JSONObject(response));
            } else {
                fromObject = JsonArrayToHashMap(new JSONArray(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null whenever parsing failed; otherwise a HashMap or an ArrayList.
        return fromObject;
    }

    public static HashMap<String, Object> JsonObjectToHashMap(JSONObject jso) {
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        try {
            Iterator<String> keyStr = jso.keys();
            while (keyStr.hasNext()) {
                String key1 = keyStr.next();
                // The original key is used to look up the value; the trimmed key is the map key.
                String mapKey = key1.trim();
                if ("iamges".equals(mapKey)) {
                    // Only logs the value stored under the key "iamges"; the conversion is
                    // unaffected.
                    Log.i(TAG, "" + jso.get(key1));
                }
                if (jso.get(key1) instanceof JSONObject) {
                    String v = String.valueOf(jso.get(key1));
                    if ("null".equals(v) || v == null) {
                        v = "";
                    }
                    // The nested object is rebuilt from its string form and converted recursively.
                    JSONObject NextJSONObject = new JSONObject(v);
                    hashmap.put(mapKey, JsonObjectToHashMap(NextJSONObject));
                } else if (jso.get(key1) instanceof JSONArray) {
                    JSONArray NextJSONArray = new JSONArray(String.valueOf(jso.get(key1)));
                    hashmap.put(mapKey, JsonArrayToHashMap(NextJSONArray));
                } else {
                    // For example, 5 is stored as "5", true as "true", and JSON null (whose string
                    // form is "null") as "".
                    String v = String.valueOf(jso.get(key1));
                    if ("null".equals(v) || v == null) {
                        v = "";
                    }
                    hashmap.put(mapKey, v);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        // If an exception stops the loop, the entries collected so far are returned.
        return hashmap;
    }

    public static ArrayList<Object> JsonArrayToHashMap(JSONArray jsa) {

        ArrayList<Object> list = new ArrayList<Object>();
        try {
            for (int i = 0; i < jsa.length(); i++) {
                if (jsa.get(i) instanceof JSONArray) {
                    JSONArray NextJSONArray = new JSONArray(jsa.get(i).toString());
                    list.add(JsonArrayToHashMap(NextJSONArray));
                } else if (jsa.get(i) instanceof JSONObject) {
                    JSONObject NextJSONObject = new JSONObject(jsa.get(i).toString());
                    list.add(JsonObjectToHashMap(NextJSONObject));
                } else {
                    // Array scalars are added unchanged, so numbers stay numeric and JSON null
                    // stays JSONObject.NULL rather than "".
                    list.add(jsa.get(i));
                }
            }
        } catch (JSONException e) {
            e.getStackTrace();
        } catch (Exception e) {

        }
        // As with objects, a failure part-way returns the elements added before it.
        return list;
    }
}
