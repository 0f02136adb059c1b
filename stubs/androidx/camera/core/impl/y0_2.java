package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's Quirks: b(type) gives the first quirk of that type, or null.
 */
public class y0_2 {
    private final List<Object> quirks;

    public y0_2(List<?> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    public Object b(Class<?> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
