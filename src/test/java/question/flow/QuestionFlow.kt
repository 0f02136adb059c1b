package question.flow

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import choice.canSubmit
import choice.cta
import choice.question
import choice.start as startSurvey
import choice.submit
import com.arobs.trackgps.R
import com.talsano.surveys.SurveyActivity
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import question.MicroQuestionFragment
import survey.point.MicroSurveyPointFragment
import java.time.Duration

// Runs a question screen the way the app does (choice's survey start): SurveyActivity shows a
// survey of the point under test (id 10), then two calls to action, 20 and 30. The screens' range
// rules send answer 2 to 30.

/** Answers 1 to 3; only answer 2 accepts a comment when [comments] is true. */
fun answers(comments: Boolean) = (1L..3L).map { QuestionPointAnswer(it, "A$it", comments && it == 2L) }

val routeAnswer2To30 = listOf(SurveyPointRangeLogic(2, 2, 30))

fun start(point: SurveyPoint): ActivityController<SurveyActivity> = startSurvey(point, cta(20), cta(30))

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun screen(activity: SurveyActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.survey_point_container) as MicroSurveyPointFragment

@Suppress("DEPRECATION")
fun shownPointId(activity: SurveyActivity) =
    screen(activity).requireArguments().getParcelable<SurveyPoint>("SURVEY_POINT")!!.id

fun question(activity: SurveyActivity) = activity.question as MicroQuestionFragment<*>

fun submitEnabled(activity: SurveyActivity) = activity.canSubmit

fun submit(activity: SurveyActivity) = activity.submit()

/** The row at position, scrolled into view. */
fun row(recyclerView: RecyclerView, position: Int): View {
    recyclerView.scrollToPosition(position)
    idle(20)
    return recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps the row's clickable view (the row itself or its label). */
fun tap(recyclerView: RecyclerView, position: Int) {
    val row = row(recyclerView, position)
    val target = if (row.hasOnClickListeners()) row else descendants(row).first { it.hasOnClickListeners() }
    target.performClick()
    idle()
}

/** Types into the comment field; it must be shown. */
fun type(root: View, text: String) {
    val input = descendants(root).filterIsInstance<EditText>().single { it.isShown }
    input.setText(text)
}

fun descendants(view: View): List<View> =
    listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()
