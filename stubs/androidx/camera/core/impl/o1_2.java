package androidx.camera.core.impl;

/**
 * Stand-in for a merged CameraX/encoders internal class: kind 1 is a field descriptor builder
 * that holds the field's name. Only the constructor that FieldDescriptor.named calls.
 */
public final class o1_2 {
    public final String name;
    public final int kind;

    public o1_2(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
