/*
 * Type implemented by TalsanoSuggestionsRequestFactory and held by TalsanoSuggestionsApi.
 */
package com.talsano.surveys.infrastructure.network;

public interface SuggestionsRequestFactory {
}
