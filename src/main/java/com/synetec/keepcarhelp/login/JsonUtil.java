package com.synetec.keepcarhelp.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/** JSON text to values, maps and beans (fastjson, public fields by name). Unreadable text gives null. */
public class JsonUtil {

	/** The value under the key of a JSON object as text (JSON text for objects and arrays), or null. */
	public static String getJsonValueByKey(String json, String key) {
		try {
			JSONObject object = JSON.parseObject(json);
			if (object == null) {
				return null;
			}
			Object value = object.get(key);
			if (value == null) {
				return null;
			}
			return value instanceof String ? (String) value : JSON.toJSONString(value);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> T toObject(String json, Class<T> cls) {
		try {
			return JSON.parseObject(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A JSON array as beans; given a whole reply object instead (execLoginRequest hands the body on as
	 * Message), the list it carries: the first array among its items' values ({"Items":[{"Key":..,"Value":[..]}]}).
	 */
	public static <T> List<T> toObjectList(String json, Class<T> cls) {
		try {
			Object value = JSON.parse(json);
			if (value instanceof JSONObject && ((JSONObject) value).get("Items") instanceof com.alibaba.fastjson.JSONArray) {
				for (Object item : ((JSONObject) value).getJSONArray("Items")) {
					if (item instanceof JSONObject && ((JSONObject) item).get("Value") instanceof com.alibaba.fastjson.JSONArray) {
						return JSON.parseArray(((JSONObject) item).getString("Value"), cls);
					}
				}
				return null;
			}
			return JSON.parseArray(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	public static Map<String, Object> toMap(String json) {
		try {
			return JSON.parseObject(json, new TypeReference<Map<String, Object>>() {
			});
		} catch (Exception e) {
			return null;
		}
	}

	public static List<Map<String, Object>> toMapList(String json) {
		try {
			return JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
			});
		} catch (Exception e) {
			return null;
		}
	}

	/** The value as JSON text (a list gives ["a","b"]); "" for null. */
	public static String toJsonStrList(Object value) {
		return value == null ? "" : JSON.toJSONString(value);
	}
}
