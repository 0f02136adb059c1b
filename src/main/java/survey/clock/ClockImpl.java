/*
 * Implements Clock but declares no members of its own.
 */
package survey.clock;

import survey.time.Clock;

public final class ClockImpl implements Clock {
}
