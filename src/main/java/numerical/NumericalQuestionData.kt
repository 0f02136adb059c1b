package numerical

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint

/** What MicroNumericalView.bind shows: expanded = a wide screen. */
data class NumericalQuestionData(
    val expanded: Boolean,
    val question: SurveyQuestionSurveyPoint,
    val selectedAnswer: QuestionPointAnswer?,
    val hint: String,
    val comment: String
)
