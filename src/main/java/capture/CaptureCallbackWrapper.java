package capture;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Wraps the capture callback that TaskRunnable cases 1 to 3 forward to.
 */
public final class CaptureCallbackWrapper {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
