package app.camera.tasks;

import android.hardware.camera2.CameraCaptureSession;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Stand-in for CameraX's CaptureSession: wraps an open camera2 capture session (or none yet) and
 * releases it once.
 */
public final class CaptureSession {
    public final CameraCaptureSession session;
    private final SettableFuture<Void> released = SettableFuture.create();

    public CaptureSession(CameraCaptureSession session) {
        this.session = session;
    }

    /** Closes the camera2 session, if any; the future is done once it is closed. */
    public ListenableFuture<Void> release() {
        if (!released.isDone() && session != null) {
            session.close();
        }
        released.set(null);
        return released;
    }
}
