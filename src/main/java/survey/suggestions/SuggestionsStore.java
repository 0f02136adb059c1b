/*
 * An empty marker interface; SuggestionsStoreImpl implements it.
 */
package survey.suggestions;

public interface SuggestionsStore {
}
