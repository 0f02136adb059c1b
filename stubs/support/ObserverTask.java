package support;

import androidx.camera.core.impl.e0_2;

import app.wrap.Delegate;

/**
 * Stand-in for the CameraX camera state observer that a config builder registers.
 */
public final class ObserverTask {
    public final Delegate delegate;
    public final int kind;
    public final e0_2 camera;

    public ObserverTask(Delegate delegate, int kind, e0_2 camera) {
        this.delegate = delegate;
        this.kind = kind;
        this.camera = camera;
    }
}
