/*
 * Checks that format and toString give the same text, with both coordinates printed as doubles.
 */
package geometry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PointTest {
    @Test
    public void formatAndToStringGiveTheSameText() {
        Point point = new Point(1, 2);
        assertEquals("Point{x=1.0, y=2.0}", point.format());
        assertEquals("Point{x=1.0, y=2.0}", point.toString());
    }
}
