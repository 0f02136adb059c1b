package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CameraX's MutableOptionsBundle: a mutable map of config options; b() makes an
 * empty one.
 */
public class t0_2 {
    public final Map<Object, Object> options = new HashMap<>();

    public static t0_2 b() {
        return new t0_2();
    }
}
