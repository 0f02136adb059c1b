package config;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.List;

/**
 * Stand-in for CameraX's SessionConfigurationCompat: the session type and the outputs a capture
 * session is configured with.
 */
public final class SessionParameters {
    public final int sessionType;
    public final List<OutputConfiguration> outputs;

    public SessionParameters(int sessionType, List<OutputConfiguration> outputs) {
        this.sessionType = sessionType;
        this.outputs = outputs;
    }
}
