/*
 * Only stores the int id given at construction; it has no methods.
 */
package survey.concurrent;

public final class Executor {

    public final int id;

    public Executor(int id) {
        this.id = id;
    }
}
