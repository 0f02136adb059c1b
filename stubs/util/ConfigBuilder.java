package util;

import androidx.camera.core.impl.t0_2;

/**
 * Stand-in for CameraX's ExtendableBuilder: a builder exposing its mutable config.
 */
public interface ConfigBuilder {
    t0_2 getMutableConfig();
}
