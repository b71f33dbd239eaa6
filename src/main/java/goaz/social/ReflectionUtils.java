/*
 * Finds a declared field by name and exact type up the class chain and reads it, giving null
 * instead of an exception.
 */
package goaz.social;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * Looks for a field with this name and type in the class and its superclasses. Null when none
     * matches; the field is not made accessible.
     */
    public static Field findField(Class<?> clazz, String name, Class<?> type) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // The type must match exactly, so a field declared as List is not found when
                // ArrayList is asked for.
                if (field.getName().equals(name) && type.equals(field.getType())) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Null when the field cannot be read.
     */
    public static Object getField(Field field, Object target) {
        try {
            // findField never calls setAccessible, so a private field throws here and yields null
            // unless the caller made it accessible first.
            return field.get(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
