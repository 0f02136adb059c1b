package com.talsano.surveys

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.Workspace
import survey.app.SurveyApplication
import survey.app.SurveyEventConsumer
import survey.engine.SurveyEngine
import survey.theme.ThemeProvider
import survey.theme.ThemeProviderImpl

/**
 * Shows a survey, one point at a time. Start it with the survey (EXTRA_SURVEY) and its workspace
 * (EXTRA_WORKSPACE) as Parcelables; it finishes when the survey closes.
 */
class SurveyActivity : FragmentActivity(R.layout.activity_survey) {

    lateinit var themeProvider: ThemeProvider
    lateinit var surveyEngine: SurveyEngine
    private val displayConsumer = SurveyEventConsumer(7, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        val components = (application as SurveyApplication).components
        themeProvider = components.getThemeProvider()
        surveyEngine = components.getSurveyEngine()
        // A new process restores the activity with an engine that was never started
        if (savedInstanceState == null || !surveyEngine.isStarted) {
            @Suppress("DEPRECATION")
            val survey = intent.getParcelableExtra<Survey>(EXTRA_SURVEY)!!
            (themeProvider as ThemeProviderImpl).themeType = survey.themeType
            @Suppress("DEPRECATION")
            surveyEngine.start(survey, intent.getParcelableExtra<Workspace>(EXTRA_WORKSPACE))
        }
        super.onCreate(savedInstanceState)
        surveyEngine.onClose = { finish() }
        surveyEngine.register(displayConsumer)
    }

    override fun onDestroy() {
        surveyEngine.unregister(displayConsumer)
        surveyEngine.onClose = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_SURVEY = "SURVEY"
        const val EXTRA_WORKSPACE = "WORKSPACE"
    }
}
