package app.camera.tasks;

/**
 * caseIndex 1 calls a() on session; every other value calls b().
 */
public final class SessionRunnable implements Runnable {
    public final androidx.camera.core.impl.h0_2 session;
    public final int caseIndex;

    public SessionRunnable(androidx.camera.core.impl.h0_2 session, int caseIndex) {
        this.caseIndex = caseIndex;
        this.session = session;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        androidx.camera.core.impl.h0_2 session = this.session;
        switch (caseIndex) {
            case 1:
                session.a();
                break;
            default:
                session.b();
        }
    }
}
