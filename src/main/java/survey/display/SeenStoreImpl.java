/*
 * Keeps the same three dependencies as RemoteStoreImpl, but implements no interface and defines no
 * methods.
 */
package survey.display;

import kotlinx.coroutines.CoroutineDispatcher;

import survey.common.Logger;
import survey.platform.TimeProvider;

public final class SeenStoreImpl {

    public final TimeProvider timeProvider;
    public final Logger logger;
    public final CoroutineDispatcher dispatcher;

    public SeenStoreImpl(TimeProvider timeProvider, Logger logger, CoroutineDispatcher dispatcher) {
        this.timeProvider = timeProvider;
        this.logger = logger;
        this.dispatcher = dispatcher;
    }
}
