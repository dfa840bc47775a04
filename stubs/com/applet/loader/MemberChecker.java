// Stand-in for the card runtime that app.crypt runs on (not served): tells whether a class has a member of the given name.
package com.applet.loader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

public final class MemberChecker {
    private MemberChecker() {}

    /** True when the name is among the known names, or the class declares a field or method of that name. */
    public static boolean check(Class<?> type, String name, Class<?>[] parameterTypes, Set<?> knownNames) {
        if (knownNames != null && knownNames.contains(name)) {
            return true;
        }
        for (Field field : type.getDeclaredFields()) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
