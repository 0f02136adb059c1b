package androidx.datastore.preferences.protobuf;

import java.io.IOException;

/**
 * Stand-in for the shaded protobuf's checked write exception, which the field writer's methods
 * declare.
 */
public class n_2 extends IOException {
    public n_2(String message) {
        super(message);
    }
}
