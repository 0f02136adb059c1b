/*
 * Static wrappers over Kotlin runtime helpers for callers written in Java. The class cannot be
 * instantiated.
 */
package survey.util;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class Checks {

    private Checks() {
    }

    /**
     * Throws the stored exception when result is a failed kotlin.Result; otherwise it returns
     * normally.
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * Throws NullPointerException when value is null.
     */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * Equality that accepts nulls: two nulls are equal, and a single null never equals a non-null
     * value.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
