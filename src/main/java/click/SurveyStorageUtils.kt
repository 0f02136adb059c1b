package click

import android.os.Bundle
import android.os.Parcelable

object SurveyStorageUtils {
    /** The survey point a question fragment was created with (argument "SURVEY_POINT"). */
    fun <T : Parcelable> getQuestion(arguments: Bundle?, pointClass: Class<T>): T =
        pointClass.cast(arguments!!.getParcelable<T>("SURVEY_POINT"))!!
}
