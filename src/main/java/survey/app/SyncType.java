/*
 * Two sync kinds, VISITOR and ANSWER, in declaration order.
 */
package survey.app;

public enum SyncType {
    VISITOR,
    ANSWER
}
