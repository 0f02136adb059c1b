/*
 * Writes one field of each protobuf kind through a Delegate over a CodedOutputStream, then reads
 * the bytes back with the standard CodedInputStream to check every tag, wire type and value in
 * write order. An Inner message goes through SCHEMA twice, once length-delimited and once as a
 * group, so both nested encodings are checked.
 */
package app.wrap;

import static com.google.protobuf.WireFormat.WIRETYPE_END_GROUP;
import static com.google.protobuf.WireFormat.WIRETYPE_FIXED32;
import static com.google.protobuf.WireFormat.WIRETYPE_FIXED64;
import static com.google.protobuf.WireFormat.WIRETYPE_LENGTH_DELIMITED;
import static com.google.protobuf.WireFormat.WIRETYPE_START_GROUP;
import static com.google.protobuf.WireFormat.WIRETYPE_VARINT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.LiteralByteString;
import com.google.crypto.tink.shaded.protobuf.Schema;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.protobuf.CodedInputStream;

import org.junit.Test;

public class DelegateProtobufTest {
    /**
     * Holds the single int that SCHEMA writes as field 1.
     */
    static final class Inner extends AbstractMessageLite {
        final int value;

        Inner(int value) {
            this.value = value;
        }
    }

    // Writes the nested message's one field through the writer it is handed.
    static final Schema SCHEMA = (message, writer) -> writer.writeSInt32(1, ((Inner) message).value);

    /**
     * A tag is the field number shifted left three bits with the wire type in the low bits; for
     * example, field 16 length-delimited is 16 << 3 | 2 = 130.
     */
    private static void tag(CodedInputStream in, int field, int wireType) throws Exception {
        assertEquals(field << 3 | wireType, in.readTag());
    }

    @Test
    public void everyFieldDecodesWithItsWireType() throws Exception {
        CodedOutputStream out = new CodedOutputStream();
        // Writes go through the delegate into out, whose bytes are read back below.
        Delegate writer = new Delegate(out);
        writer.writeInt32(1, 150);
        writer.writeInt32(2, -1);
        // writeInt64, writeSInt64, writeFixed64, writeSFixed64 and writeFloat take the value first
        // and the field second, as the tags 3, 6, 8, 10 and 11 read below confirm; writeDouble
        // takes the field first.
        writer.writeInt64(-2L, 3);
        // As an unsigned 32-bit value, -1 is written as 4294967295, and readUInt32 returns it as
        // the int -1.
        writer.writeUInt32(4, -1);
        // ZigZag maps -3 to 5, so this varint is one byte rather than the ten bytes a negative
        // int32 takes.
        writer.writeSInt32(5, -3);
        writer.writeSInt64(-4L, 6);
        // Fixed 32-bit fields are four little-endian bytes, so -5 reads back unchanged as an int.
        writer.writeFixed32(7, -5);
        writer.writeFixed64(-6L, 8);
        writer.writeSFixed32(9, -7);
        writer.writeSFixed64(-8L, 10);
        writer.writeFloat(1.5f, 11);
        writer.writeDouble(12, -2.25);
        writer.writeBool(13, true);
        writer.writeEnum(14, 3);
        writer.writeBytes(15, new LiteralByteString("abc".getBytes()));
        // The body of Inner(-1) is two bytes, tag 8 and ZigZag 1, which is the length prefix read
        // at field 16.
        writer.writeMessage(16, SCHEMA, new Inner(-1));
        // A group has no length prefix; its body ends with an end tag carrying the same field
        // number.
        writer.writeGroup(17, SCHEMA, new Inner(2));

        CodedInputStream in = CodedInputStream.newInstance(out.toByteArray());
        // Each line reads the tag first and then the value, using the reader that matches the
        // writer above.
        tag(in, 1, WIRETYPE_VARINT); assertEquals(150, in.readInt32());
        tag(in, 2, WIRETYPE_VARINT); assertEquals(-1, in.readInt32());
        tag(in, 3, WIRETYPE_VARINT); assertEquals(-2L, in.readInt64());
        tag(in, 4, WIRETYPE_VARINT); assertEquals(-1, in.readUInt32());
        tag(in, 5, WIRETYPE_VARINT); assertEquals(-3, in.readSInt32());
        tag(in, 6, WIRETYPE_VARINT); assertEquals(-4L, in.readSInt64());
        tag(in, 7, WIRETYPE_FIXED32); assertEquals(-5, in.readFixed32());
        tag(in, 8, WIRETYPE_FIXED64); assertEquals(-6L, in.readFixed64());
        tag(in, 9, WIRETYPE_FIXED32); assertEquals(-7, in.readSFixed32());
        tag(in, 10, WIRETYPE_FIXED64); assertEquals(-8L, in.readSFixed64());
        // A zero delta works here because 1.5 and -2.25 are exact in binary.
        tag(in, 11, WIRETYPE_FIXED32); assertEquals(1.5f, in.readFloat(), 0f);
        tag(in, 12, WIRETYPE_FIXED64); assertEquals(-2.25, in.readDouble(), 0);
        tag(in, 13, WIRETYPE_VARINT); assertTrue(in.readBool());
        tag(in, 14, WIRETYPE_VARINT); assertEquals(3, in.readEnum());
        // The bytes abc are valid UTF-8, so the strict string reader accepts them.
        tag(in, 15, WIRETYPE_LENGTH_DELIMITED); assertEquals("abc", in.readStringRequireUtf8());
        // The nested message is length-delimited; the group sits between its start and end tags.
        tag(in, 16, WIRETYPE_LENGTH_DELIMITED); assertEquals(2, in.readRawVarint32());
        tag(in, 1, WIRETYPE_VARINT); assertEquals(-1, in.readSInt32());
        tag(in, 17, WIRETYPE_START_GROUP);
        tag(in, 1, WIRETYPE_VARINT); assertEquals(2, in.readSInt32());
        tag(in, 17, WIRETYPE_END_GROUP);
        // Nothing follows the group's end tag, so the writer emitted no extra bytes.
        assertTrue(in.isAtEnd());
    }
}
