/*
 * Only stores the int id given at construction; it has no methods.
 */
package survey.concurrent;

public final class TaskRunner {

    public final int id;

    public TaskRunner(int id) {
        this.id = id;
    }
}
