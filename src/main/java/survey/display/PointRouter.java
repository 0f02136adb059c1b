/*
 * Final class with no fields or methods.
 */
package survey.display;

public final class PointRouter {
}
