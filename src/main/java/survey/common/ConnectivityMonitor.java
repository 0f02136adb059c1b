/*
 * Subclasses register with the system and call publish. Listeners sit in a copy-on-write list, so
 * one added during a publish doesn't break the loop. isConnected queries the active network
 * directly, independent of published events.
 */
package survey.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

/** Tells its observers, with a Boolean, when the device goes online or offline. */
public abstract class ConnectivityMonitor {

    public final ConnectivityManager connectivityManager;
    public final CopyOnWriteArrayList<Function1> listeners = new CopyOnWriteArrayList<>();

    protected ConnectivityMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void observe(Function1 listener) {
        listeners.add(listener);
    }

    protected final void publish(boolean connected) {
        // Listeners run on the thread that called publish, in the order they were added.
        for (Function1 listener : listeners) {
            listener.invoke(connected);
        }
    }
}
