package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's Quirks: get(type) gives the first quirk of that type, or null.
 */
public class Quirks {
    private final List<Object> quirks;

    public Quirks(List<?> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    public Object get(Class<?> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
