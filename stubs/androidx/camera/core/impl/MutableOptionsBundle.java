package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CameraX's MutableOptionsBundle: a mutable map of config options; create() makes an
 * empty one.
 */
public class MutableOptionsBundle {
    public final Map<Object, Object> options = new HashMap<>();

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }
}
