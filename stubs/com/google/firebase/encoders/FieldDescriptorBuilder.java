package com.google.firebase.encoders;

/**
 * Stand-in for a merged CameraX/encoders internal class: kind 1 is a field descriptor builder
 * that holds the field's name. Only the constructor that FieldDescriptor.named calls.
 */
public final class FieldDescriptorBuilder {
    public final String name;
    public final int kind;

    public FieldDescriptorBuilder(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
