/*
 * Keeps an int id given at construction, as the TimeProvider implementation; it has no other state
 * or methods.
 */
package survey.timing;

import survey.platform.TimeProvider;

public final class SystemTimeProvider implements TimeProvider {

    public final int id;

    public SystemTimeProvider(int id) {
        this.id = id;
    }
}
