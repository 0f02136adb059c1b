/*
 * Shared helpers for the question-screen tests. start launches SurveyActivity under Robolectric
 * with a survey built from the given points, the micro theme and no active network. It returns the
 * controller, so a test can recreate the activity. The SurveyActivity extensions read the shown
 * point fragment's tag, the question fragment nested inside it and the submit button, and submit
 * clicks that button. routed reads back the answers the activity stored for sync, and helpers that
 * change the screen end with idle so queued main-looper work has run before the next assertion.
 */
package choice

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.arobs.trackgps.R
import com.talsano.surveys.SurveyActivity
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

/** Test support of the question screens: a survey run in SurveyActivity (offline), and what it routed. */
fun cta(id: Long) = SurveyCtaSurveyPoint(id, "cta", "Thanks", null, false, null)

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun start(vararg points: SurveyPoint) = Robolectric.buildActivity(
    SurveyActivity::class.java,
    Intent(getApplication(), SurveyActivity::class.java)
        .putExtra(SurveyActivity.EXTRA_SURVEY, Survey("s1", "S", points.toList(), ThemeType.MICRO, MicroColorScheme(Color.BLUE, Color.BLACK, Color.WHITE), SurveySettings(true)))
        .putExtra(SurveyActivity.EXTRA_WORKSPACE, Workspace("https://example.com/{survey_id}/{response_uuid}")),
).also {
    // The network is cleared inside also, before setup, so the activity has no active connection
    // from its very first lifecycle call.
    shadowOf(getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
}.setup().also { idle() }

val SurveyActivity.pointTag get() = supportFragmentManager.findFragmentById(R.id.survey_point_container)?.tag

/**
 * Two levels deep: the point fragment in the activity's container, then the question fragment in
 * that point's content container; either !! throws if that fragment is not there.
 */
val SurveyActivity.question
    get() = supportFragmentManager.findFragmentById(R.id.survey_point_container)!!
        .childFragmentManager.findFragmentById(R.id.fragment_micro_survey_point_content_container)!!

val SurveyActivity.canSubmit get() = findViewById<View>(R.id.fragment_micro_survey_point_submit).isEnabled

fun SurveyActivity.submit() = findViewById<View>(R.id.fragment_micro_survey_point_submit).performClick().also { idle() }

/** The answers last routed for the point, as stored for sync. */
fun routed(pointId: Long): List<JSONObject> {
    // The stored value is a JSON array of per-point entries; a missing key reads as an empty
    // array.
    val points = JSONArray(getApplication().getSharedPreferences("Talsano", Context.MODE_PRIVATE).getString("answers", "[]"))
    // last takes the newest entry for the point and throws NoSuchElementException when the point
    // has none.
    val answers = (0 until points.length()).map { points.getJSONObject(it) }.last { it.getLong("surveyPointId") == pointId }.getJSONArray("answers")
    return (0 until answers.length()).map { answers.getJSONObject(it) }
}
