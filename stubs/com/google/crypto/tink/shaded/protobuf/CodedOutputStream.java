package com.google.crypto.tink.shaded.protobuf;

import app.wrap.Delegate;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for Tink's shaded protobuf CodedOutputStream: encodes tags, varints, fixed-width
 * values and raw bytes in protobuf wire format into a growing byte array. Field wrapper is the
 * writer that wraps this stream (Delegate links itself there).
 */
public class CodedOutputStream {
    public Delegate wrapper;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes the tag of a field: its number and wire type. */
    public final void writeTag(int field, int wireType) {
        writeUInt32NoTag(field << 3 | wireType);
    }

    /** Writes an int32 varint: negative values take ten bytes, sign-extended. */
    public final void writeInt32NoTag(int value) {
        if (value >= 0) {
            writeUInt32NoTag(value);
        } else {
            varint(value);
        }
    }

    /** Writes the value as an unsigned 32-bit varint. */
    public final void writeUInt32NoTag(int value) {
        varint(value & 0xFFFFFFFFL);
    }

    /** Writes a fixed32 field: the tag with wire type 5, then four little-endian bytes. */
    public final void writeFixed32(int field, int value) {
        writeTag(field, 5);
        for (int i = 0; i < 4; i++) {
            out.write(value >>> (8 * i));
        }
    }

    /** Writes a fixed64 field: the tag with wire type 1, then eight little-endian bytes. */
    public final void writeFixed64(long value, int field) {
        writeTag(field, 1);
        for (int i = 0; i < 8; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    /** Writes a varint field: the tag with wire type 0, then the value as an unsigned 64-bit varint. */
    public final void writeUInt64(long value, int field) {
        writeTag(field, 0);
        varint(value);
    }

    public final void write(byte value) {
        out.write(value);
    }

    public final void write(byte[] bytes, int offset, int length) {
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
