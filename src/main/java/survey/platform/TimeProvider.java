/*
 * An empty marker interface; SystemTimeProvider implements it.
 */
package survey.platform;

public interface TimeProvider {
}
