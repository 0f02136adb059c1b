package com.talsano.surveys.entities.survey;

import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.util.List;

/** The answers given to one survey point, stored until they are sent to the survey API. */
public final class AnsweredSurveyPoint {

    public final String surveyId;
    public final String responseUuid;
    public final String visitorUuid;
    public final long surveyPointId;
    public final List<SurveyAnswer> answers;

    public AnsweredSurveyPoint(String surveyId, String responseUuid, String visitorUuid, long surveyPointId, List<SurveyAnswer> answers) {
        this.surveyId = surveyId;
        this.responseUuid = responseUuid;
        this.visitorUuid = visitorUuid;
        this.surveyPointId = surveyPointId;
        this.answers = answers;
    }
}
