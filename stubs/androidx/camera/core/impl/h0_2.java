package androidx.camera.core.impl;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Stand-in for CameraX's DeferrableSurface: a surface shared by a use count. a() closes it, b()
 * ends one use, and d() is done once it is closed with no use left.
 */
public class h0_2 {
    private final SettableFuture<Void> termination = SettableFuture.create();
    private int useCount;
    private boolean closed;

    public h0_2(int useCount) {
        this.useCount = useCount;
    }

    public final synchronized void a() {
        closed = true;
        terminateIfDone();
    }

    public final synchronized void b() {
        if (useCount == 0) {
            throw new IllegalStateException("No use of the surface is left to release");
        }
        useCount--;
        terminateIfDone();
    }

    public final ListenableFuture<Void> d() {
        return Futures.nonCancellationPropagating(termination);
    }

    private void terminateIfDone() {
        if (closed && useCount == 0) {
            termination.set(null);
        }
    }
}
