package androidx.datastore.preferences.protobuf;

import java.util.ArrayList;

/**
 * Stand-in for a shaded protobuf repeated-field list: a growable list whose size the delegate
 * reports.
 */
public class ProtobufArrayList<E> extends ArrayList<E> {
}
