package oc;

/**
 * Stand-in for Flutter's PluginRegistry.RequestPermissionsResultListener; nothing is called on it here.
 */
public interface q_2 {
}
