/*
 * Sends answered survey points and seen events. Each call builds the URL from the repository's
 * base URL plus a fixed path, serializes the item under its own class, and posts it through the
 * HTTP client. Network and HTTP-status failures arrive from the client as IOException.
 */
package com.talsano.surveys.infrastructure.network;

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;
import com.talsano.surveys.entities.survey.SurveySeenEvent;
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer;

import java.io.IOException;

import survey.repository.SurveyRepository;

/** POSTs each item as JSON to the base URL set in the manifest (com.talsano.surveys.BASE_URL). */
public final class HttpsTalsanoApi implements TalsanoApi {

    public final SurveyRepository repository;
    public final TalsanoSerializer serializer;
    public final TalsanoHttpClient httpClient;

    public HttpsTalsanoApi(SurveyRepository repository, TalsanoSerializer serializer, TalsanoHttpClient httpClient) {
        this.repository = repository;
        this.serializer = serializer;
        this.httpClient = httpClient;
    }

    @Override
    public void sendAnswer(AnsweredSurveyPoint answer) throws IOException {
        httpClient.post(baseUrl() + "/answers", serializer.toJson(answer, AnsweredSurveyPoint.class));
    }

    @Override
    public void sendSeenEvent(SurveySeenEvent event) throws IOException {
        httpClient.post(baseUrl() + "/seen", serializer.toJson(event, SurveySeenEvent.class));
    }

    private String baseUrl() {
        // The base URL is read on every call, so a changed value applies to the next send. A null
        // or whitespace-only value throws before any JSON is built or sent, because the URL is
        // evaluated first.
        String base = repository.getBaseUrl();
        if (base == null || base.trim().isEmpty()) {
            throw new IllegalStateException("Talsano base URL is not set.");
        }
        return base;
    }
}
