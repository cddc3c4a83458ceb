// Part of the stand-in for Firebase Firestore (not a class of the real library): turns written
// values (maps, lists, POJOs with getters or public fields) into stored values, maps stored
// values back onto POJOs (setters or public fields), and compares stored values for queries.
// Stored values are: null, Boolean, Long, Double, String, Timestamp, HashMap, ArrayList.
package com.google.firebase.firestore;

import android.util.Log;

import com.google.firebase.Timestamp;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DataMapper {
    private static final String TAG = "Firestore";

    private DataMapper() {
    }

    // ---- writing ----

    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Invalid data. Map keys must be strings: " + entry.getKey());
                }
                map.put((String) entry.getKey(), encode(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(encode(item));
            }
            return list;
        }
        // Enums reach this check and are rejected, unlike Firestore, which writes an enum as the
        // name of its constant.
        if (value.getClass().isArray() || value instanceof Number || value.getClass().isEnum()) {
            throw new IllegalArgumentException("Invalid data. Unsupported type: " + value.getClass().getName());
        }
        return encodeBean(value);
    }

    private static HashMap<String, Object> encodeBean(Object bean) {
        Class<?> type = bean.getClass();
        HashMap<String, Object> map = new HashMap<>();
        try {
            for (Method getter : type.getMethods()) {
                String name = propertyOfGetter(getter);
                if (name == null || isExcluded(getter) || isExcluded(declaredField(type, name))) {
                    continue;
                }
                Object value = getter.invoke(bean);
                if (value == null && (isServerTimestamp(getter) || isServerTimestamp(declaredField(type, name)))) {
                    // A null @ServerTimestamp property gets this device's clock at once, whereas
                    // Firestore writes a sentinel that its server replaces with the server's own
                    // time.
                    value = new Timestamp(new Date());
                }
                map.put(name, encode(value));
            }
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                        || isExcluded(field) || map.containsKey(field.getName())) {
                    continue;
                }
                Object value = field.get(bean);
                if (value == null && isServerTimestamp(field)) {
                    value = new Timestamp(new Date());
                }
                map.put(field.getName(), encode(value));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of class " + type.getName(), e);
        }
        return map;
    }

    private static String propertyOfGetter(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.isBridge() || method.isSynthetic() || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3 && method.getReturnType() != void.class) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static Field declaredField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static boolean isExcluded(AnnotatedElement element) {
        return element != null && element.isAnnotationPresent(Exclude.class);
    }

    private static boolean isServerTimestamp(AnnotatedElement element) {
        return element != null && element.isAnnotationPresent(ServerTimestamp.class);
    }

    // ---- reading ----

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                setProperty(object, type, entry.getKey(), entry.getValue());
            }
            return object;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName()
                    + " does not define a no-argument constructor.", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
    }

    private static void setProperty(Object object, Class<?> type, String name, Object value)
            throws ReflectiveOperationException {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Field declared = declaredField(type, name);
        for (Method setter : type.getMethods()) {
            if (setter.getName().equals(setterName) && setter.getParameterCount() == 1
                    && !Modifier.isStatic(setter.getModifiers())) {
                if (!isExcluded(setter) && !isExcluded(declared)) {
                    setter.invoke(object, convert(value, setter.getGenericParameterTypes()[0], name));
                }
                return;
            }
        }
        try {
            Field field = type.getField(name);
            if (!Modifier.isStatic(field.getModifiers()) && !isExcluded(field)) {
                field.set(object, convert(value, field.getGenericType(), name));
            }
        } catch (NoSuchFieldException e) {
            Log.w(TAG, "No setter/field for " + name + " found on class " + type.getName());
        }
    }

    private static Object convert(Object value, Type target, String name) {
        Class<?> raw = rawClass(target);
        if (value == null) {
            if (raw.isPrimitive()) {
                throw new RuntimeException("Could not deserialize object. Field " + name
                        + " is null and cannot be assigned to a " + raw.getName());
            }
            return null;
        }
        if (raw == Object.class) {
            return copy(value);
        }
        if (raw == int.class || raw == Integer.class) {
            // A stored long outside the int range wraps here (4294967297 gives 1), and a double is
            // cut toward zero, whereas Firestore throws a numeric value out of 32-bit integer
            // range error for values beyond the int range.
            return number(value, name).intValue();
        }
        if (raw == long.class || raw == Long.class) {
            // A stored double beyond the long range saturates here (1e19 gives Long.MAX_VALUE),
            // whereas Firestore throws a numeric out of range error instead.
            return number(value, name).longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return number(value, name).doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return number(value, name).floatValue();
        }
        if (raw == boolean.class || raw == Boolean.class || raw == String.class || raw == Timestamp.class) {
            return checked(value, raw, name);
        }
        if (raw == Date.class) {
            return ((Timestamp) checked(value, Timestamp.class, name)).toDate();
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = typeArgument(target, 1);
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) checked(value, Map.class, name)).entrySet()) {
                map.put((String) entry.getKey(), convert(entry.getValue(), valueType, name));
            }
            return map;
        }
        if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
            Type itemType = typeArgument(target, 0);
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) checked(value, List.class, name)) {
                list.add(convert(item, itemType, name));
            }
            return list;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> nested = (Map<String, Object>) checked(value, Map.class, name);
        return toObject(nested, raw);
    }

    private static Number number(Object value, String name) {
        return (Number) checked(value, Number.class, name);
    }

    private static Object checked(Object value, Class<?> type, String name) {
        Class<?> boxed = type == boolean.class ? Boolean.class : type;
        if (!boxed.isInstance(value)) {
            throw new RuntimeException("Could not deserialize object. Failed to convert a value of type "
                    + value.getClass().getName() + " to " + type.getSimpleName() + " (found in field '" + name + "')");
        }
        return value;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    // ---- stored values ----

    // A deep copy of a stored value, so callers never share the database's maps and lists.
    static Object copy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }

    // Marks a field path that a document does not have.
    static final Object MISSING = new Object();

    // The value at a dotted field path ("a.b"), or MISSING when a segment is absent.
    static Object fieldValue(Map<String, Object> data, String path) {
        Object current = data;
        for (String segment : path.split("\\.", -1)) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(segment)) {
                return MISSING;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return current;
    }

    // Firestore's value order: null < booleans < numbers < timestamps < strings < lists < maps.
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        switch (rankA) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                // Double.compare sorts NaN above every number, whereas Firestore sorts NaN before
                // all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5: {
                List<?> listA = (List<?>) a;
                List<?> listB = (List<?>) b;
                for (int i = 0; i < Math.min(listA.size(), listB.size()); i++) {
                    int result = compareValues(listA.get(i), listB.get(i));
                    if (result != 0) {
                        return result;
                    }
                }
                return Integer.compare(listA.size(), listB.size());
            }
            case 6:
                // Maps are ordered only by their entry count, so two different maps of one size
                // compare as equal; Firestore orders maps key by key and then by value.
                return Integer.compare(((Map<?, ?>) a).size(), ((Map<?, ?>) b).size());
            default:
                return 0;
        }
    }

    static boolean valuesEqual(Object a, Object b) {
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> mapA = (Map<?, ?>) a;
            Map<?, ?> mapB = (Map<?, ?>) b;
            if (!mapA.keySet().equals(mapB.keySet())) {
                return false;
            }
            for (Object key : mapA.keySet()) {
                if (!valuesEqual(mapA.get(key), mapB.get(key))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof List && b instanceof List) {
            List<?> listA = (List<?>) a;
            List<?> listB = (List<?>) b;
            if (listA.size() != listB.size()) {
                return false;
            }
            for (int i = 0; i < listA.size(); i++) {
                if (!valuesEqual(listA.get(i), listB.get(i))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareValues(a, b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof List) return 5;
        return 6;
    }
}
