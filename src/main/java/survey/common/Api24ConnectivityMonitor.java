package survey.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/** Follows the default network (API 24 up); registering may throw, then the legacy one is used. */
public final class Api24ConnectivityMonitor extends ConnectivityMonitor {

    public Api24ConnectivityMonitor(Context context) {
        super(context);
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                publish(true);
            }

            @Override
            public void onLost(Network network) {
                publish(false);
            }
        });
    }
}
