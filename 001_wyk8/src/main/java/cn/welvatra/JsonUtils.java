/*
 * Thin wrappers over Gson that create a new parser on each call. Parse errors are logged together
 * with the input and become null, while serialisation errors propagate.
 */
package cn.welvatra;

import java.lang.reflect.Type;

import cn.fenbelix.gson.Gson;

public class JsonUtils {

	public static <T> T fromJson(String json, Class<T> classOfT) {
		T result = null;
		
		try {
			Gson parser = new Gson();
			result = parser.fromJson(json, classOfT);
		} catch(Exception e) {
			LogUtils.debug(json);
		}
		
		return result;
	}

    /**
     * Same as the Class overload, but takes a Type for generic targets such as a parameterised
     * list.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        T result = null;

        try {
            Gson parser = new Gson();
            result = parser.fromJson(json, typeOfT);
        } catch(Exception e) {
            LogUtils.debug(json);
        }

        return result;
    }
	
    public static String toJson(Object target) {
		Gson parser = new Gson();
		return parser.toJson(target);
	}
}
