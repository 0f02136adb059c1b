package com.talsano.surveys.infrastructure.network;

/**
 * One answer given to a survey point, as sent to the API. Which fields are set depends on the
 * point: chosen options fill questionAnswerId and answer, typed input fills content, form fields
 * also answerId and answerType, matrix rows matrixGroupName and matrixColumnName.
 */
public class SurveyAnswer {

    public Long questionAnswerId;
    public Long answerId;
    public String answer;
    public String content;
    public String comment;
    public String answerType;
    public String matrixGroupName;
    public String matrixColumnName;
}
