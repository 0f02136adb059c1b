/*
 * An empty marker interface with no methods.
 */
package survey.time;

public interface Clock {
}
