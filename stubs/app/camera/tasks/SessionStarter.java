package app.camera.tasks;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;
import java.util.concurrent.Executor;

import config.SessionParameters;

/**
 * Stand-in for CameraX's capture-session opener: asks the camera device for a capture session and
 * reports it through a future.
 */
public final class SessionStarter {
    public final Executor executor;

    public SessionStarter(Executor executor) {
        this.executor = executor;
    }

    /**
     * The future gets the session once the device has configured it, and fails when configuration
     * fails or the device refuses (for example because it is closed). The surfaces are those the
     * caller keeps in use while the session is open.
     */
    public static ListenableFuture<CameraCaptureSession> open(SessionStarter starter, CameraDevice device, SessionParameters params, List surfaces) {
        SettableFuture<CameraCaptureSession> future = SettableFuture.create();
        CameraCaptureSession.StateCallback callback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                future.set(session);
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                future.setException(new IllegalStateException("Capture session configuration failed"));
            }
        };
        try {
            device.createCaptureSession(new SessionConfiguration(params.sessionType, params.outputs, starter.executor, callback));
        } catch (CameraAccessException | RuntimeException e) {
            future.setException(e);
        }
        return future;
    }
}
