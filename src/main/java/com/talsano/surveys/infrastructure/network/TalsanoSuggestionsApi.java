/*
 * Holds the HTTP client and the request factory for suggestions; both are set once in the
 * constructor and exposed as final fields.
 */
package com.talsano.surveys.infrastructure.network;

public final class TalsanoSuggestionsApi implements SuggestionsApi {

    public final TalsanoHttpClient httpClient;
    public final SuggestionsRequestFactory requestFactory;

    public TalsanoSuggestionsApi(TalsanoHttpClient httpClient, SuggestionsRequestFactory requestFactory) {
        this.httpClient = httpClient;
        this.requestFactory = requestFactory;
    }
}
