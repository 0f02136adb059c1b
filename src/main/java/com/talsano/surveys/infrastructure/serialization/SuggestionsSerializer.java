/*
 * Type implemented by TalsanoSuggestionsSerializer, which holds a Moshi instance.
 */
package com.talsano.surveys.infrastructure.serialization;

public interface SuggestionsSerializer {
}
