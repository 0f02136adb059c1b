package ranges;

import android.hardware.camera2.params.DynamicRangeProfiles;

/**
 * Stand-in for CameraX's API 33 dynamic ranges implementation, backed by the camera's profiles.
 */
public final class ProfileRanges {
    public final DynamicRangeProfiles profiles;

    public ProfileRanges(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
