/*
 * Opens one camera through CameraManager and records the outcome in state: OPENING while the
 * request is out, then OPENED with device set. A thrown open failure, a device error or a
 * disconnect returns it to PENDING_OPEN; the last two also close and clear the device.
 */
package app.camera.tasks;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for CameraX's Camera2CameraImpl, the camera device: it opens one camera through
 * CameraManager and keeps the capture sessions waiting to be released.
 */
public final class Camera2Impl {
    public volatile CameraState state = CameraState.PENDING_OPEN;
    public final Set<CaptureSession> pendingSessions = new LinkedHashSet<>();
    public volatile CameraDevice device;
    private final CameraManager manager;
    private final String cameraId;
    private final Handler handler;

    public Camera2Impl(CameraManager manager, String cameraId, Handler handler) {
        this.manager = manager;
        this.cameraId = cameraId;
        this.handler = handler;
    }

    /** Opens the camera; it is OPENED once the device reports it, else back to PENDING_OPEN. */
    public void reopen(boolean fromScheduledReopen) {
        state = CameraState.OPENING;
        try {
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    device = camera;
                    state = CameraState.OPENED;
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    onError(camera, ERROR_CAMERA_DEVICE);
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    device = null;
                    state = CameraState.PENDING_OPEN;
                }
            }, handler);
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            state = CameraState.PENDING_OPEN;
        }
    }

    public ListenableFuture<Void> buildReleaseFuture(CaptureSession session) {
        return session.release();
    }
}
