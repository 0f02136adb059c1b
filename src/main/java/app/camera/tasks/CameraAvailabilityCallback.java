/*
 * Tracks whether one camera id is currently available, based on CameraManager availability events.
 * When that camera becomes available while the owning Camera2Impl is in PENDING_OPEN, it asks the
 * camera to reopen.
 */
package app.camera.tasks;

import android.hardware.camera2.CameraManager;

/**
 * Callback for camera availability.
 */
public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback implements androidx.camera.core.impl.OnOpenAvailableListener {
    public final Camera2Impl camera;
    public final String cameraId;
    /**
     * Starts true, so the camera counts as available until an onCameraUnavailable event for this
     * id arrives.
     */
    public boolean cameraAvailable = true;

    public CameraAvailabilityCallback(Camera2Impl cameraImpl, String cameraId) {
        super();
        this.camera = cameraImpl;
        this.cameraId = cameraId;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        // Events for other camera ids are ignored, so the flag only reflects cameraId.
        if (!this.cameraId.equals(cameraId)) {
            return;
        }

        cameraAvailable = true;
        if (camera.state == CameraState.PENDING_OPEN) {
            // Only try to re-open camera if the camera has reached PENDING_OPEN
            camera.reopen(false);
        }
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        if (!this.cameraId.equals(cameraId)) {
            return;
        }

        cameraAvailable = false;
    }
}
