package instant;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for Play services' InstantApps check: on O and up, asks the package manager whether
 * this app runs as an instant app; before O, never.
 */
public final class InstantAppCheck {
    private InstantAppCheck() {
    }

    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }
}
