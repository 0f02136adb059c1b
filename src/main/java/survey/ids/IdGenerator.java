/*
 * An empty final class with no fields, constructors or methods of its own, so it holds no state
 * and does nothing.
 */
package survey.ids;

public final class IdGenerator {
}
