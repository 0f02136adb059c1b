/*
 * Wraps one lifecycle action on a DeferrableSurface so it can be handed to an executor and run
 * later. Which action runs is decided only when run is called.
 */
package app.camera.tasks;

/**
 * caseIndex 1 calls close() on session; every other value calls decrementUseCount().
 */
public final class SessionRunnable implements Runnable {
    public final androidx.camera.core.impl.DeferrableSurface session;
    public final int caseIndex;

    public SessionRunnable(androidx.camera.core.impl.DeferrableSurface session, int caseIndex) {
        this.caseIndex = caseIndex;
        this.session = session;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        androidx.camera.core.impl.DeferrableSurface session = this.session;
        // No range check is done; 0, 2 or negative indices all take the decrement path.
        switch (caseIndex) {
            case 1:
                session.close();
                break;
            default:
                session.decrementUseCount();
        }
    }
}
