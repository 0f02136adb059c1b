/*
 * Serves as a one-argument Kotlin callback bound to a SyncService, with its behaviour chosen by
 * id. Id 0 takes a Boolean and, when it is true, syncs seen events and then answers. Id 1 stores a
 * loaded list as the service's seen events and any other id stores it as the answers, and either
 * one starts that sync only if the connectivity monitor reports a connection.
 */
package survey.app;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import survey.common.ConnectivityMonitor;
import survey.sync.SyncService;

public final class SyncCallback extends Lambda implements Function1 {

    public final int id;
    public final SyncService syncService;

    public SyncCallback(SyncService syncService, int id) {
        super(1);
        this.id = id;
        this.syncService = syncService;
    }

    // id 1 receives the seen events, any other id the answers
    public final void onEventsLoaded(List events) {
        switch (this.id) {
            case 1:
                // Collections.unmodifiableList wraps the list rather than copying it, so later
                // changes to the loaded list still show through the stored view.
                List unmodifiableList = Collections.unmodifiableList(events);
                syncService.seenEvents = unmodifiableList;
                if (((ConnectivityMonitor) syncService.connectivityMonitor).isConnected()) {
                    SyncService.syncSeenEvents(syncService);
                }
                return;

            default:
                List unmodifiableList2 = Collections.unmodifiableList(events);
                syncService.answers = unmodifiableList2;
                if (((ConnectivityMonitor) syncService.connectivityMonitor).isConnected()) {
                    SyncService.syncAnswers(syncService);
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.id) {
            case 0:
                // A null value here throws NullPointerException when it is unboxed.
                if (((Boolean) value).booleanValue()) {
                    SyncService syncService = this.syncService;
                    SyncService.syncSeenEvents(syncService);
                    SyncService.syncAnswers(syncService);
                }
                return Unit.INSTANCE;
            case 1:
                onEventsLoaded((List) value);
                return Unit.INSTANCE;
            default:
                onEventsLoaded((List) value);
                return Unit.INSTANCE;
        }
    }
}
