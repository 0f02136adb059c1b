package support;

import androidx.camera.core.impl.CameraInternal;

import app.wrap.Delegate;

/**
 * Stand-in for the CameraX camera state observer that a config builder registers.
 */
public final class ObserverTask {
    public final Delegate delegate;
    public final int kind;
    public final CameraInternal camera;

    public ObserverTask(Delegate delegate, int kind, CameraInternal camera) {
        this.delegate = delegate;
        this.kind = kind;
        this.camera = camera;
    }
}
