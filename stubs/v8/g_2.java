package v8;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ML Kit's shared context: one instance, from which components are looked up by
 * type. It holds the barcode scanner factory.
 */
public final class g_2 {
    private static final g_2 INSTANCE = new g_2();
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    private g_2() {
        components.put(b9.c_2.class, new b9.c_2());
    }

    public static g_2 c() {
        return INSTANCE;
    }

    public Object a(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            throw new IllegalArgumentException("No component of type " + type.getName());
        }
        return component;
    }
}
