/*
 * Null-safe equality: true when both arguments are the same reference (including both null),
 * otherwise the result of a.equals(b), and false when only a is null.
 */
package com.ms.retro.mvvm.util;

public final class ObjectUtils2 {

    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
