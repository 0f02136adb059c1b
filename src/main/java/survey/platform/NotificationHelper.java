/*
 * An empty marker interface; NotificationHelperImpl implements it.
 */
package survey.platform;

public interface NotificationHelper {
}
