package core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts Firebase apps; the auth domain given for an app is kept under its name.
 */
public final class AppInitializer {
    public static final Map<String, String> customAuthDomains = new HashMap<>();
    public final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }
}
