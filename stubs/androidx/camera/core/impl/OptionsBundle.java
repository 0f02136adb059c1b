package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CameraX's OptionsBundle: an immutable copy of a mutable bundle's options, made by
 * from(MutableOptionsBundle).
 */
public class OptionsBundle {
    public final Map<Object, Object> options;

    private OptionsBundle(Map<Object, Object> options) {
        this.options = options;
    }

    public static OptionsBundle from(MutableOptionsBundle mutable) {
        return new OptionsBundle(Collections.unmodifiableMap(new HashMap<>(mutable.options)));
    }
}
