/*
 * Checks FieldDescriptor's value semantics and lookups. Two descriptors are equal, with equal hash
 * codes, only when both name and properties match. create gives an empty properties map,
 * getAnnotation returns the stored annotation and toString lists the property values.
 */
package fielddescriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class FieldDescriptorTest {
    /**
     * Runtime retention lets getAnnotation read Tag reflectively; with the default class
     * retention, TAG would be null.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {}

    @Tag
    static final class Tagged {}

    /**
     * Annotation instances are taken from reflection, and Tagged exists only to carry one.
     */
    private static final Annotation TAG = Tagged.class.getAnnotation(Tag.class);

    @Test
    public void equalOnlyWithSameNameAndProperties() {
        Map<Class<?>, Annotation> props = Collections.singletonMap(Tag.class, TAG);
        FieldDescriptor tagged = new FieldDescriptor("id", props);
        assertEquals(tagged, new FieldDescriptor("id", props));
        assertEquals(tagged.hashCode(), new FieldDescriptor("id", props).hashCode());
        assertNotEquals(tagged, FieldDescriptor.create("id"));
        assertNotEquals(tagged, new FieldDescriptor("other", props));
        // create("id") equals a descriptor with an explicit empty map, so it differs from tagged
        // only in its properties.
        assertEquals(FieldDescriptor.create("id"), new FieldDescriptor("id", Collections.emptyMap()));
        assertTrue(FieldDescriptor.create("id").properties.isEmpty());
    }

    @Test
    public void looksUpAnnotationsAndPrintsValues() {
        FieldDescriptor tagged = new FieldDescriptor("id", Collections.singletonMap(Tag.class, TAG));
        assertSame(TAG, tagged.getAnnotation(Tag.class));
        assertEquals("FieldDescriptor{name=id, properties=[" + TAG + "]}", tagged.toString());
        assertEquals("name", FieldDescriptor.named("name").name);
    }
}
