package app.camera.tasks;

/**
 * Stand-in for CameraX's internal camera state (Camera2CameraImpl.InternalState): the states the
 * stand-in camera passes through while it is (re)opened.
 */
public enum CameraState {
    PENDING_OPEN,
    OPENING,
    OPENED
}
