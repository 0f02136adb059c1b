package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's PluginRegistry, for its RequestPermissionsResultListener; nothing is
 * called on it here.
 */
public interface PluginRegistry {
    interface RequestPermissionsResultListener {
    }
}
