package survey.engine

import android.os.Bundle
import androidx.fragment.app.Fragment
import click.MicroQuestionMatrixFragment
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import engine.SurveyPointLogic
import engine.QuestionResult
import engine.ScreenConfig

/**
 * Logic of a matrix point: the matrix screen draws its own title, introduction and required label
 * from its arguments. Matrix points have no routing rules, so the next point in order follows.
 */
class MatrixPointLogic(surveyPoint: SurveyQuestionSurveyPoint, displayEngine: SurveyEngine) :
    SurveyPointLogic(surveyPoint, displayEngine) {

    override fun createConfig() = ScreenConfig(true)

    override fun createFragment(): Fragment = MicroQuestionMatrixFragment().apply {
        arguments = Bundle().apply {
            putParcelable("SURVEY_POINT", surveyPoint)
            putString("COMMENT_HINT", surveyMessages.inputTextPlaceholder ?: "")
            putString("INTRODUCTION", surveyPoint.introduction)
            putString("TITLE", surveyPoint.title)
            putString("ANSWER_REQUIRED_LABEL", surveyMessages.answerRequiredText)
        }
    }

    override fun resolveNextPoint(answers: List<SurveyAnswer>) =
        QuestionResult(answers, null, surveyPoint.id)
}
