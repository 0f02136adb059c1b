package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CameraX's OptionsBundle: an immutable copy of a mutable bundle's options, made by
 * a(t0_2).
 */
public class v0_2 {
    public final Map<Object, Object> options;

    private v0_2(Map<Object, Object> options) {
        this.options = options;
    }

    public static v0_2 a(t0_2 mutable) {
        return new v0_2(Collections.unmodifiableMap(new HashMap<>(mutable.options)));
    }
}
