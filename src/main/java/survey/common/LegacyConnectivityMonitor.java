/*
 * Registers a receiver for the connectivity broadcast in its constructor. Each broadcast publishes
 * the current isConnected value instead of reading the intent.
 */
package survey.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Follows the CONNECTIVITY_ACTION broadcast. */
public final class LegacyConnectivityMonitor extends ConnectivityMonitor {

    public LegacyConnectivityMonitor(Context context) {
        super(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Repeats are not filtered, so the same state can be published twice.
                publish(isConnected());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
