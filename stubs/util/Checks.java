/*
 * Precondition helpers that throw on null or false, plus an Android O check.
 */
package util;

import android.os.Build;

/**
 * Stand-in for the library precondition helpers the wrapped code calls.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
