/*
 * Converts between JSON text and plain Java objects by reflection on declared fields. For
 * decoding, parseCustomClass creates an instance through the no-argument constructor and fills
 * each field from the key of the same name. It dispatches on the field type: numbers and strings
 * are read directly, nested objects recurse, and List fields go through parseListGenricity.
 * handlerGenericity and handlerList route a generic Type to those paths. Missing keys become 0,
 * 0.0 or an empty string, and malformed input yields null. Encoding goes the other way, copying
 * each declared field value into a JSONObject.
 */
package com.zalvilor.ownadsdk.networkhelp;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Convenience wrapper that encodes into a fresh JSONObject.
     */
    public static JSONObject getJsonObjByBean(Object t) {
        JSONObject jobj = new JSONObject();
        getJsonObjByBean(jobj, t);
        return jobj;
    }

    /**
     * Only fields declared on the object's own class are copied, not inherited ones. Values are
     * put as they are, so nested beans are not converted recursively. A field that cannot be read
     * or put is skipped.
     */
    public static JSONObject getJsonObjByBean(JSONObject jobj, Object t) {
        Class clazz = t.getClass();
        if (clazz == null) {
            return null;
        }
        for (Field field : clazz.getDeclaredFields()) {
            String fname = field.getName();
            try {
                field.setAccessible(true);
                jobj.put(fname, field.get(t));
            } catch (JSONException e1) {
            } catch (IllegalAccessException e) {
            }
        }
        return jobj;
    }

    /**
     * Requires an accessible no-argument constructor; otherwise it prints the error and returns
     * null.
     */
    public static Object creatObj4Class(Class clazz) {
        Object obj = null;
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return obj;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return obj;
        }
    }

    public static <T> T paresJsonToBean(String jsonStr, Class<T> clazz) {
        return (T) parseCustomClass(clazz, jsonStr);
    }

    /**
     * Returns null when the class cannot be instantiated, the text is not a JSON object, or a
     * field cannot be set. Each field is looked up by its exact Java name as the JSON key.
     */
    public static Object parseCustomClass(Class clazz, String jsonStr) {
        Object objInClass = creatObj4Class(clazz);
        if (objInClass == null) {
            return null;
        }
        Field[] fields = clazz.getDeclaredFields();
        JSONObject jonObjInClass = parseJson(jsonStr);
        if (jonObjInClass == null) {
            return null;
        }
        for (Field field : fields) {
            Class<?> fieldType = field.getType();
            Type type = field.getGenericType();
            String fieldName = field.getName();
            field.setAccessible(true);
            try {
                if (fieldType == int.class || fieldType == Integer.class) {
                    // A missing or non-numeric key stores 0, so absence cannot be told apart from
                    // a real zero.
                    field.set(objInClass, getInt4JSONObj(jonObjInClass, fieldName));
                } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                    // boolean fields keep their default value
                } else if (fieldType == double.class || fieldType == Double.class) {
                    field.set(objInClass, getDouble4JSONObj(jonObjInClass, fieldName));
                } else if (fieldType == short.class || fieldType == Short.class || fieldType == Date.class) {
                    // short and Date fields keep their default value
                } else if (fieldType == String.class) {
                    field.set(objInClass, getStr4JSONObj(jonObjInClass, fieldName));
                } else if (!fieldType.isPrimitive() && !(type instanceof ParameterizedType)) {
                    // A nested object arrives as its JSON text and is decoded recursively. A
                    // missing key yields "", which fails to parse and leaves the field null.
                    field.set(objInClass, parseCustomClass(fieldType, getStr4JSONObj(jonObjInClass, fieldName)));
                } else if (fieldType == List.class) {
                    // The generic element type comes from the field's declaration; for example,
                    // List<Item> decodes each array entry into an Item.
                    field.set(objInClass, parseListGenricity((ParameterizedType) type, getStr4JSONObj(jonObjInClass, fieldName)));
                }
            } catch (IllegalAccessException e1) {
                return null;
            }
        }
        return objInClass;
    }

    /**
     * Handles nested lists recursively. For example, List<List<String>> with [["a"],["b","c"]]
     * yields two inner lists of strings. Invalid or absent array text yields an empty list, never
     * null.
     */
    public static Object parseListGenricity(ParameterizedType parameterType, String jsonStr) {
        ArrayList<Object> list = new ArrayList<>(0);
        Type elementType2 = parameterType.getActualTypeArguments()[0];
        JSONArray jsonArray = parseJson2JSONArray(jsonStr);
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            String jsonOfArray = getJsonStr4JSONArr(jsonArray, i);
            if (elementType2 instanceof ParameterizedType) {
                list.add(parseListGenricity((ParameterizedType) elementType2, jsonOfArray));
            } else if (elementType2 == String.class) {
                list.add(jsonOfArray);
            } else if (elementType2 == Integer.class) {
                // Integers are read from the array position directly; optInt gives 0 for a
                // non-numeric entry.
                list.add(jsonArray.optInt(i));
            } else {
                list.add(parseCustomClass((Class) elementType2, jsonOfArray));
            }
        }
        return list;
    }

    /**
     * For a List, each type argument sets the result, so only the last one decides it. A plain
     * element class decodes the whole text as a list, and a nested generic recurses. Any other
     * type is decoded as a bean of the raw class.
     */
    public static Object handlerGenericity(Type type, String jsonString) {
        boolean isList;
        Object result = null;
        Type rawType = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        Type[] genericity = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (rawType == List.class) {
            isList = true;
        } else {
            isList = false;
        }
        if (isList) {
            for (Type type2 : genericity) {
                if (type2 instanceof ParameterizedType) {
                    ((ParameterizedType) type2).getActualTypeArguments();
                    result = handlerGenericity(type2, jsonString);
                } else if (type2 instanceof Class) {
                    result = parseListGenricity((ParameterizedType) type, jsonString);
                }
            }
        } else {
            result = paresJsonToBean(jsonString, (Class) rawType);
        }
        return result;
    }

    /**
     * The raw type needs a no-argument constructor and a public add(Object), as ArrayList has.
     * Each array entry is decoded through handlerGenericity with the first type argument.
     */
    public static Object handlerList(String jsonString, ParameterizedType type) {
        Class rawType = (Class) type.getRawType();
        Method method = null;
        Object target = null;
        try {
            target = rawType.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
        Type type0 = type.getActualTypeArguments()[0];
        try {
            method = rawType.getMethod("add", Object.class);
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        }
        JSONArray jsonArray = parseJson2JSONArray(jsonString);
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            Object object = handlerGenericity(type0, getJsonStr4JSONArr(jsonArray, i));
            try {
                method.invoke(target, object);
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            } catch (InvocationTargetException e22) {
                e22.printStackTrace();
            }
        }
        return target;
    }

    /**
     * Returns the entry's text form, so an object entry comes back as its JSON string; an
     * out-of-range index gives null.
     */
    public static String getJsonStr4JSONArr(JSONArray jsonArray, int index) {
        try {
            return jsonArray.getString(index);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for text that is not a JSON array, including null input.
     */
    public static JSONArray parseJson2JSONArray(String jsonStr) {
        JSONArray obj = null;
        try {
            obj = new JSONArray(jsonStr);
            return obj;
        } catch (JSONException e) {
            return obj;
        }
    }

    /**
     * Returns null for malformed text, which callers treat as "nothing to decode".
     */
    public static JSONObject parseJson(String jsonStr) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonStr);
            return obj;
        } catch (JSONException e2) {
            new StringBuilder("\n\n JSON字符串：").append(jsonStr).append(" JSON 格式异常");
            return obj;
        }
    }

    /**
     * Missing keys and values that cannot be converted both yield 0.
     */
    public static int getInt4JSONObj(JSONObject jsonObj, String key) {
        int re = 0;
        try {
            re = jsonObj.getInt(key);
            return re;
        } catch (JSONException e) {
            return re;
        }
    }

    /**
     * Missing keys yield an empty string rather than null.
     */
    public static String getStr4JSONObj(JSONObject jsonObj, String key) {
        String re = "";
        try {
            re = jsonObj.getString(key);
            return re;
        } catch (JSONException e) {
            return re;
        }
    }

    /**
     * Missing keys and values that cannot be converted both yield 0.0.
     */
    public static double getDouble4JSONObj(JSONObject jsonObj, String key) {
        double re = 0.0d;
        try {
            re = jsonObj.getDouble(key);
            return re;
        } catch (JSONException e) {
            return re;
        }
    }

    /**
     * Resolves a Type to a Class: the i-th argument of a generic type, the first bound of a type
     * variable, or the type itself.
     */
    private static Class getClass(Type type, int i) {
        if (type instanceof ParameterizedType) {
            return getGenericClass((ParameterizedType) type, i);
        }
        if (type instanceof TypeVariable) {
            return getClass(((TypeVariable) type).getBounds()[0], 0);
        }
        return (Class) type;
    }

    /**
     * A nested generic argument resolves to its raw class, and a type variable to its first bound.
     */
    private static Class getGenericClass(ParameterizedType parameterizedType, int i) {
        Object genericClass = parameterizedType.getActualTypeArguments()[i];
        if (genericClass instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) genericClass).getRawType();
        }
        if (genericClass instanceof GenericArrayType) {
            return (Class) ((GenericArrayType) genericClass).getGenericComponentType();
        }
        if (genericClass instanceof TypeVariable) {
            return getClass(((TypeVariable) genericClass).getBounds()[0], 0);
        }
        return (Class) genericClass;
    }
}
