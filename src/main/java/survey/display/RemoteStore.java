/*
 * Interface with no methods; RemoteStoreImpl implements it.
 */
package survey.display;

public interface RemoteStore {
}
