package com.google.crypto.tink.shaded.protobuf;

import androidx.datastore.preferences.protobuf.n_2;

import app.wrap.Delegate;

/**
 * Stand-in for Tink's shaded protobuf AbstractMessageLite: b gives the serialized size of the
 * message, measured by writing it with its schema into a scratch stream.
 */
public abstract class b_2 {
    public int b(n1_2 schema) throws n_2 {
        p_2 scratch = new p_2();
        schema.i(this, new Delegate(scratch));
        return scratch.toByteArray().length;
    }
}
