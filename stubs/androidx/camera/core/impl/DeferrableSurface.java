package androidx.camera.core.impl;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Stand-in for CameraX's DeferrableSurface: a surface shared by a use count. close() closes it,
 * decrementUseCount() ends one use, and getTerminationFuture() is done once it is closed with no
 * use left.
 */
public class DeferrableSurface {
    private final SettableFuture<Void> termination = SettableFuture.create();
    private int useCount;
    private boolean closed;

    public DeferrableSurface(int useCount) {
        this.useCount = useCount;
    }

    public final synchronized void close() {
        closed = true;
        terminateIfDone();
    }

    public final synchronized void decrementUseCount() {
        if (useCount == 0) {
            throw new IllegalStateException("No use of the surface is left to release");
        }
        useCount--;
        terminateIfDone();
    }

    public final ListenableFuture<Void> getTerminationFuture() {
        return Futures.nonCancellationPropagating(termination);
    }

    private void terminateIfDone() {
        if (closed && useCount == 0) {
            termination.set(null);
        }
    }
}
