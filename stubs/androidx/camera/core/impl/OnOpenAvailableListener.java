package androidx.camera.core.impl;

/**
 * Stand-in for CameraX's CameraStateRegistry.OnOpenAvailableListener, an internal interface that
 * CameraAvailabilityCallback declares; nothing is called through it.
 */
public interface OnOpenAvailableListener {
}
