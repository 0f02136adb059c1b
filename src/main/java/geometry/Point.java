/*
 * Immutable pair of double coordinates; toString defers to format, so both give "Point{x=1.0,
 * y=2.0}" for (1, 2).
 */
package geometry;

public final class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final String format() {
        return "Point{x=" + this.x + ", y=" + this.y + "}";
    }

    @Override
    public String toString() {
        return format();
    }
}
