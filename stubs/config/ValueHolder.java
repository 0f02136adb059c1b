package config;

/**
 * Stand-in for a merged CameraX class that holds one value for a role given by kind.
 */
public final class ValueHolder {
    public final Object value;
    public final int kind;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public ValueHolder(int kind, Object value) {
        this(value, kind);
    }
}
