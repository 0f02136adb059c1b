package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for Tink's shaded protobuf ByteString: an immutable run of bytes of a known size.
 */
public abstract class ByteString {
    public abstract int size();
}
