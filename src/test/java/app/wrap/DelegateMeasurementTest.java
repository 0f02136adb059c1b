/*
 * Drives a Delegate built over a MeasurementService session and checks what lands in the service's
 * log channels, persisted state and recorded events. logEvent picks a channel from the level and
 * two flags. beginSession writes the session only while the service is enabled.
 * startSessionIfNeeded starts a new session once the idle gap passes the timeout.
 */
package app.wrap;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import measurement.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelegateMeasurementTest {
    private final MeasurementService service = new MeasurementService();
    private final Delegate delegate = new Delegate(0, service.session());
    private final PersistedState store = service.store;
    /**
     * Session idle limit in milliseconds, taken from PersistedState.
     */
    private final long timeout = PersistedState.SESSION_TIMEOUT_MS;

    @Test
    public void levelsAndSidesPickChannelsAndArgsKeepTheirOrder() {
        MeasurementLog l = service.logger;
        // Each row is the level, the first flag, the second flag and the channel that should get
        // the line. For levels 2 and 5, both flags give the service channel, only the second gives
        // the internal one, and neither gives the plain one. Level 3 goes to info even with both
        // flags set.
        Object[][] cases = {{1, false, false, l.verbose}, {2, true, true, l.serviceError}, {2, false, true, l.internalError},
            {2, false, false, l.error}, {4, false, false, l.debug}, {5, true, true, l.serviceWarning},
            {5, false, true, l.internalWarning}, {5, false, false, l.warning}, {3, true, true, l.info}};
        for (Object[] c : cases) {
            delegate.logEvent((Integer) c[0], "m", asList("a"), (Boolean) c[1], (Boolean) c[2]);
            // Each channel must hold just this one line: the message followed by its arguments.
            assertEquals("level " + c[0], asList(asList("m", "a")), ((LogChannel) c[3]).lines);
        }
        // Level 6 also writes to info, after the line left there by the level 3 case, hence
        // subList(1, 4).
        delegate.logEvent(6, "two", asList(1, 2), false, false);
        delegate.logEvent(6, "three", asList(1, 2, 3), false, false);
        delegate.logEvent(6, "four", asList(1, 2, 3, 4), false, false);
        // Two and three arguments are kept in order after the message, but four arguments leave
        // only the message.
        assertEquals(asList(asList("two", 1, 2), asList("three", 1, 2, 3), asList("four")), l.info.lines.subList(1, 4));
    }

    @Test
    public void beginSessionStoresTheSessionOnlyWhenEnabled() {
        store.startNewSession.set(true);
        service.enabled = false;
        // While the service is disabled, nothing is stored and the pending new-session flag stays
        // set.
        delegate.beginSession(5250);
        assertEquals(0, store.lastActiveTime.get());
        assertTrue(store.startNewSession.get());
        service.enabled = true;
        delegate.beginSession(5250);
        assertEquals(5250, store.lastActiveTime.get());
        // The session id is the start time in whole seconds: 5250 / 1000 = 5.
        assertEquals(5, store.sessionId.get());
        assertFalse(store.startNewSession.get());
        assertEquals(asList("auto _sid@5250 5"), service.events.userProperties);
        store.storedValue.set("ref");
        // The stored value ref adds a third event carrying it, next to the second session start
        // with id 9.
        delegate.beginSession(9000);
        assertEquals(asList("auto _s@5250 _sid=5", "auto _s@9000 _sid=9", "auto _ssr@9000 _ffr=ref"), service.events.events);
    }

    @Test
    public void expiredSessionStartsANewOne() {
        service.session().initialize();
        store.lastActiveTime.set(1000);
        // An idle gap of exactly the timeout does not expire the session, so no id is set.
        delegate.startSessionIfNeeded(1000 + timeout, false);
        assertEquals(0, store.sessionId.get());
        // This time lies more than a timeout past both the stored time and the first call, so the
        // session resets once and takes the id (1001 + 2 * timeout) / 1000.
        delegate.startSessionIfNeeded(1001 + 2 * timeout, false);
        assertEquals(1, service.session().resets);
        assertEquals((1001 + 2 * timeout) / 1000, store.sessionId.get());
        // Robolectric runs the app in the foreground, so an expired session starts at once.
        store.lastActiveTime.set(0);
        // With lastActiveTime 0 the session counts as expired; the check logs its foreground
        // detection as the second debug line, leaving two recorded events.
        delegate.checkForeground();
        assertFalse(store.startNewSession.get());
        assertEquals(asList("Detected application was in foreground"), service.logger.debug.lines.get(1));
        assertEquals(2, service.events.events.size());
    }
}
