package camera;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Stand-in for CameraX's CameraCharacteristicsCompat: reads keys from the camera
 * characteristics it wraps.
 */
public class CharacteristicsWrapper {
    private final CameraCharacteristics characteristics;

    public CharacteristicsWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
