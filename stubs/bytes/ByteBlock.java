package bytes;

/**
 * Stand-in for Tink's immutable Bytes: copyOf keeps its own copy of the array.
 */
public final class ByteBlock {
    public final byte[] data;

    private ByteBlock(byte[] data) {
        this.data = data;
    }

    public static ByteBlock copyOf(byte[] bytes) {
        return new ByteBlock(bytes.clone());
    }
}
