package com.google.crypto.tink.shaded.protobuf;

import app.wrap.Delegate;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for Tink's shaded protobuf CodedOutputStream: encodes tags, varints, fixed-width
 * values and raw bytes in protobuf wire format into a growing byte array. Field a is the writer
 * that wraps this stream (Delegate links itself there).
 */
public class p_2 {
    public Delegate a;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes the tag of a field: its number and wire type. */
    public final void E(int field, int wireType) {
        C(field << 3 | wireType);
    }

    /** Writes an int32 varint: negative values take ten bytes, sign-extended. */
    public final void F(int value) {
        if (value >= 0) {
            C(value);
        } else {
            varint(value);
        }
    }

    /** Writes the value as an unsigned 32-bit varint. */
    public final void C(int value) {
        varint(value & 0xFFFFFFFFL);
    }

    /** Writes a fixed32 field: the tag with wire type 5, then four little-endian bytes. */
    public final void y(int field, int value) {
        E(field, 5);
        for (int i = 0; i < 4; i++) {
            out.write(value >>> (8 * i));
        }
    }

    /** Writes a fixed64 field: the tag with wire type 1, then eight little-endian bytes. */
    public final void A(long value, int field) {
        E(field, 1);
        for (int i = 0; i < 8; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    /** Writes a varint field: the tag with wire type 0, then the value as an unsigned 64-bit varint. */
    public final void G(long value, int field) {
        E(field, 0);
        varint(value);
    }

    public final void w(byte value) {
        out.write(value);
    }

    public final void x(byte[] bytes, int offset, int length) {
        out.write(bytes, offset, length);
    }

    public final byte[] toByteArray() {
        return out.toByteArray();
    }

    private void varint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
