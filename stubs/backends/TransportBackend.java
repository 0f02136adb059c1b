package backends;

import backend.BackendFactory;

/**
 * Stand-in for a datatransport TransportBackend, registered by name in the scheduler.
 */
public interface TransportBackend extends BackendFactory {
}
