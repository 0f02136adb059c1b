/*
 * Keeps the survey repository and suggestions serializer passed to its constructor as final public
 * fields; it is the SuggestionsRequestFactory that TalsanoSuggestionsApi can receive.
 */
package com.talsano.surveys.infrastructure.network;

import com.talsano.surveys.infrastructure.serialization.SuggestionsSerializer;

import survey.repository.SurveyRepository;

public final class TalsanoSuggestionsRequestFactory implements SuggestionsRequestFactory {

    public final SurveyRepository repository;
    public final SuggestionsSerializer serializer;

    public TalsanoSuggestionsRequestFactory(SurveyRepository repository, SuggestionsSerializer serializer) {
        this.repository = repository;
        this.serializer = serializer;
    }
}
