package io.flutter.embedding.engine.plugins.activity;

import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flutter's ActivityPluginBinding: the permission-result listeners plugins add to
 * it, in the order added (the same listener added twice is there twice).
 */
public final class ActivityPluginBinding {
    public final List<PluginRegistry.RequestPermissionsResultListener> requestPermissionsResultListeners = new ArrayList<>();
}
