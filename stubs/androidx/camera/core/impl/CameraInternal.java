package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CameraX camera whose state observers are registered with addObserver.
 */
public class CameraInternal {
    public final List<Object> observers = new ArrayList<>();

    public void addObserver(Object observer) {
        observers.add(observer);
    }
}
