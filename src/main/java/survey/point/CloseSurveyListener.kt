package survey.point

import android.view.View
import display.SurveyState

/** Closes the survey (the header's close button); kind tells which screen set it. */
class CloseSurveyListener(val surveyState: SurveyState, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = surveyState.close()
}
