package engine

import com.talsano.surveys.infrastructure.network.SurveyAnswer

/** Outcome of answering a point: its answers, the point routed to (null: none) and the point's id. */
data class QuestionResult(val answers: List<SurveyAnswer>, val nextPointId: Long?, val pointId: Long) {

    constructor(answer: SurveyAnswer, nextPointId: Long?, pointId: Long) : this(listOf(answer), nextPointId, pointId)
}
