package com.google.crypto.tink.shaded.protobuf;

import app.wrap.Delegate;

import java.io.IOException;

/**
 * Stand-in for Tink's shaded protobuf Schema: writeTo writes a message's fields through the writer.
 */
public interface Schema {
    void writeTo(Object message, Delegate writer) throws IOException;
}
