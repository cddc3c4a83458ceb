// Part of the ObjectBox stand-in (objectbox-java 2.9.1 has no such class): reads and writes entity
// fields by name (the native store does this through JNI), e.g. a Property's field or "__boxStore".
package io.objectbox.internal;

import java.lang.reflect.Field;

public final class FieldAccess {
    private FieldAccess() {
    }

    /** The field of that name declared by the type or a superclass, or null. */
    public static Field find(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public static Object get(Object object, String name) {
        try {
            return require(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object object, String name, Object value) {
        try {
            require(object.getClass(), name).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field require(Class<?> type, String name) {
        Field field = find(type, name);
        if (field == null) {
            throw new IllegalStateException(type.getName() + " has no field \"" + name + "\"");
        }
        return field;
    }
}
