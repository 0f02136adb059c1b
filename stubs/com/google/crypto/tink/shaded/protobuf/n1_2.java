package com.google.crypto.tink.shaded.protobuf;

import androidx.datastore.preferences.protobuf.n_2;

import app.wrap.Delegate;

/**
 * Stand-in for Tink's shaded protobuf Schema: i writes a message's fields through the writer.
 */
public interface n1_2 {
    void i(Object message, Delegate writer) throws n_2;
}
