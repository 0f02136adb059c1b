/*
 * Holds the suggestions API client, a logger and a coroutine dispatcher given at construction, as
 * the SuggestionsStore implementation; it declares no methods of its own.
 */
package survey.storage;

import com.talsano.surveys.infrastructure.network.SuggestionsApi;

import kotlinx.coroutines.CoroutineDispatcher;

import survey.common.Logger;
import survey.suggestions.SuggestionsStore;

public final class SuggestionsStoreImpl implements SuggestionsStore {

    public final SuggestionsApi suggestionsApi;
    public final Logger logger;
    public final CoroutineDispatcher dispatcher;

    public SuggestionsStoreImpl(SuggestionsApi suggestionsApi, Logger logger, CoroutineDispatcher dispatcher) {
        this.suggestionsApi = suggestionsApi;
        this.logger = logger;
        this.dispatcher = dispatcher;
    }
}
