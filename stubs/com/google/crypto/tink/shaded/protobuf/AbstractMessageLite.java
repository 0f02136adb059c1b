package com.google.crypto.tink.shaded.protobuf;

import app.wrap.Delegate;

import java.io.IOException;

/**
 * Stand-in for Tink's shaded protobuf AbstractMessageLite: getSerializedSize gives the serialized
 * size of the message, measured by writing it with its schema into a scratch stream.
 */
public abstract class AbstractMessageLite {
    public int getSerializedSize(Schema schema) throws IOException {
        CodedOutputStream scratch = new CodedOutputStream();
        schema.writeTo(this, new Delegate(scratch));
        return scratch.toByteArray().length;
    }
}
