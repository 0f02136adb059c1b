package util;

import androidx.camera.core.impl.MutableOptionsBundle;

/**
 * Stand-in for CameraX's ExtendableBuilder: a builder exposing its mutable config.
 */
public interface ConfigBuilder {
    MutableOptionsBundle getMutableConfig();
}
