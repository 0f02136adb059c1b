package androidx.camera.core.impl;

/**
 * Stand-in for a CameraX internal listener interface that CameraAvailabilityCallback declares;
 * nothing is called through it.
 */
public interface x_2 {
}
