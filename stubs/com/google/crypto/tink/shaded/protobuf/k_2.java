package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for Tink's shaded protobuf LiteralByteString: a byte string backed by the whole of
 * array r, which starts at offset q().
 */
public class k_2 extends l_2 {
    public final byte[] r;

    public k_2(byte[] bytes) {
        this.r = bytes.clone();
    }

    public int q() {
        return 0;
    }

    @Override
    public int size() {
        return r.length;
    }
}
