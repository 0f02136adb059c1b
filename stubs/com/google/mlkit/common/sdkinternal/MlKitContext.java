package com.google.mlkit.common.sdkinternal;

import com.google.mlkit.vision.barcode.BarcodeScannerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ML Kit's shared context: one instance, from which components are looked up by
 * type. It holds the barcode scanner factory.
 */
public final class MlKitContext {
    private static final MlKitContext INSTANCE = new MlKitContext();
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    private MlKitContext() {
        components.put(BarcodeScannerFactory.class, new BarcodeScannerFactory());
    }

    public static MlKitContext getInstance() {
        return INSTANCE;
    }

    public Object get(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            throw new IllegalArgumentException("No component of type " + type.getName());
        }
        return component;
    }
}
