/*
 * Holds a field name together with a map from annotation class to annotation, and compares, hashes
 * and prints descriptors by both parts.
 */
package fielddescriptor;

import com.google.firebase.encoders.FieldDescriptorBuilder;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptorBuilder named(String name) {
        return new FieldDescriptorBuilder(name, 1);
    }

    /**
     * Builds a descriptor with an empty annotation map, so getAnnotation returns null for every
     * class.
     */
    public static FieldDescriptor create(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    /**
     * Looks the class up as a map key; a class with no entry yields null.
     */
    public final Annotation getAnnotation(Class cls) {
        return (Annotation) this.properties.get(cls);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        String str = this.name;
        // Two descriptors are equal only when both the name and the whole annotation map match.
        if (!str.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Adds the map hash to the name hash times 31, so equal descriptors always hash alike.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public String toString() {
        // Prints only the annotation values, not their class keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
