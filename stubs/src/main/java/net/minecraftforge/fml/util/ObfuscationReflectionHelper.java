// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.fml.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ObfuscationReflectionHelper {
    public static Method findMethod(Class<?> type, String name, Class<?>... parameters) {
        try {
            // Uses the name as given with no remapping, and throws IllegalArgumentException where
            // Forge throws its own not-found exceptions.
            return accessible(type.getDeclaredMethod(name, parameters));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No method " + name + " in " + type.getName(), e);
        }
    }

    public static Field findField(Class<?> type, String name) {
        try {
            return accessible(type.getDeclaredField(name));
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + name + " in " + type.getName(), e);
        }
    }

    public static <T> Constructor<T> findConstructor(Class<T> type, Class<?>... parameters) {
        try {
            return accessible(type.getDeclaredConstructor(parameters));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No such constructor in " + type.getName(), e);
        }
    }

    private static <T extends AccessibleObject> T accessible(T member) {
        member.setAccessible(true);
        return member;
    }
}
