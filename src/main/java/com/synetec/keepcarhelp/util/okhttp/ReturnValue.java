/*
 * Holds a decoded server reply: a State, a Message, a Pager and a list of key/value items. Each
 * accessor finds an item by key through getReturnItemValue and then reshapes it into a list of row
 * maps, a single map, objects parsed by fastjson, or a string. Every accessor catches its own
 * exceptions and returns null instead, so a missing key and a value of the wrong shape look the
 * same to callers.
 */
package com.synetec.keepcarhelp.util.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnValue {
    public int State;
    public String Message;
    public List<ReturnItem> Items;
    public Object Pager;

    /**
     * Keys match ignoring case and the first match wins; an empty item list or an empty key gives
     * null.
     */
    public Object getReturnItemValue(String ItemKey) {
        if (Items == null || Items.size() == 0) {
            return null;
        } else {
            if (StringUtil.isEmpty(ItemKey)) return null;
            for (ReturnItem item : Items) {
                if (item.Key.toLowerCase().equals(ItemKey.toLowerCase())) return item.Value;
            }
        }
        return null;
    }

    public Object getDataTableFieldValue(String key, String field) {
        List<Map<String, Object>> list = null;
        try {
            // A missing key passes null into handleJSONArray, whose loop then throws, so that case
            // also ends in null.
            list = handleJSONArray((JSONArray) getReturnItemValue(key));
        } catch (Exception ex) {
            return null;
        }
        // Only the first row is read. Example: item "Car" holding [{"No":"A1"},{"No":"B2"}] gives
        // "A1" for ("car", "No").
        if (list==null||list.size() == 0) return null;
        Map<String, Object> map = list.get(0);
        return map.get(field);
    }

    public List<Map<String, Object>> getDataTableFieldValue(String key) {
        try {
            return handleJSONArray((JSONArray) getReturnItemValue(key));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Nested arrays of objects are converted recursively; other nested arrays and nested objects
     * stay as they are. Every element must
     * be a JSONObject, otherwise the cast fails and callers return null.
     */
    private List<Map<String, Object>> handleJSONArray(JSONArray array) {
        List<Map<String, Object>> list = new ArrayList<>();
        JSONObject obj;
        for (Object o : array) {
            obj = (JSONObject) o;
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : obj.entrySet()) {
                if (entry.getValue() instanceof JSONArray && isRowArray((JSONArray) entry.getValue())) {
                    map.put(entry.getKey(), handleJSONArray((JSONArray) entry.getValue()));
                } else {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            list.add(map);
        }
        return list;
    }

    /**
     * An empty array counts as rows, so it becomes an empty list.
     */
    private static boolean isRowArray(JSONArray array) {
        for (Object o : array) {
            if (!(o instanceof JSONObject)) return false;
        }
        return true;
    }

    public Map<String, Object> getDataTableFieldValue2(String key) {
        try {
            // Generics are erased, so the cast only checks that the value is a Map, such as a
            // fastjson JSONObject.
            return (Map<String, Object>) getReturnItemValue(key);
        } catch (Exception ex) {
            return null;
        }
    }

    public <T> List getPersons(String key, Class<T> tClass) {
        try {
            // The value is written back to JSON text and parsed again into tClass, so its fields
            // must map onto tClass the way fastjson expects.
            String value = JSON.toJSONString(getReturnItemValue(key));
            return JSON.parseArray(value, tClass);
        } catch (Exception ex) {
            return null;
        }
    }

    public <T> T getPerson(String key, Class<T> tClass) {
        try {
            String value = JSON.toJSONString(getReturnItemValue(key));
            return JSON.parseObject(value, tClass);
        } catch (Exception ex) {
            return null;
        }

    }

    public String getDataFieldValue(String key) {
        try {
            // A missing key makes this throw, which yields null.
            return getReturnItemValue(key).toString();
        } catch (Exception ex) {
            return null;
        }
    }
}
