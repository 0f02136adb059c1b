/*
 * Interface with two methods, one taking a String, one a Throwable.
 */
package survey.common;

public interface Logger {

    void d(String message);

    void e(Throwable throwable);
}
