/*
 * Holds a Context through a WeakReference, so that context can be collected once nothing else
 * references it.
 */
package survey.context;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextProvider {

    public final WeakReference<Context> contextRef;

    public ContextProvider(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }
}
