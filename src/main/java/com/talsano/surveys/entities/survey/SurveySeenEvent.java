package com.talsano.surveys.entities.survey;

/** A survey shown to a visitor, stored until it is sent to the survey API. */
public final class SurveySeenEvent {

    public final String surveyId;
    public final String visitorUuid;

    public SurveySeenEvent(String surveyId, String visitorUuid) {
        this.surveyId = surveyId;
        this.visitorUuid = visitorUuid;
    }
}
