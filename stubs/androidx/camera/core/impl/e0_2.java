package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CameraX camera whose state observers are registered with L.
 */
public class e0_2 {
    public final List<Object> observers = new ArrayList<>();

    public void L(Object observer) {
        observers.add(observer);
    }
}
