/*
 * Sending contract for answers and seen events; HttpsTalsanoApi implements it, and failures
 * surface as IOException.
 */
package com.talsano.surveys.infrastructure.network;

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;
import com.talsano.surveys.entities.survey.SurveySeenEvent;

import java.io.IOException;

public interface TalsanoApi {

    void sendAnswer(AnsweredSurveyPoint answer) throws IOException;

    void sendSeenEvent(SurveySeenEvent event) throws IOException;
}
