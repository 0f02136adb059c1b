package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for Tink's shaded protobuf LiteralByteString: a byte string backed by the whole of
 * array bytes, which starts at offset getOffsetIntoBytes().
 */
public class LiteralByteString extends ByteString {
    public final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int getOffsetIntoBytes() {
        return 0;
    }

    @Override
    public int size() {
        return bytes.length;
    }
}
