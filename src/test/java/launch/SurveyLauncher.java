/*
 * Runs the survey screen end to end under Robolectric with native graphics. A local server starts,
 * and its base URL is written into the app's manifest meta-data before the activity starts. A
 * two-point survey, a csat question then a cta point with the footer shown, is passed to
 * SurveyActivity in its intent. Once the main looper is idle, the shown texts are printed, the
 * window is drawn into a PNG and the server is stopped last.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsano.surveys.SurveyActivity;
import com.talsano.surveys.entities.survey.Survey;
import com.talsano.surveys.entities.survey.SurveySettings;
import com.talsano.surveys.entities.survey.Workspace;
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings;
import com.talsano.surveys.entities.survey.theme.MicroColorScheme;
import com.talsano.surveys.entities.survey.theme.ThemeType;
import com.talsano.surveys.infrastructure.network.SurveyApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: does the host app's part (builds a short survey, starts
 * SurveyActivity with it under Robolectric), prints the texts on screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurveyLauncher {
    @Test
    public void start() throws Exception {
        // The survey API is the stand-in server on this machine; the app reads its URL from the manifest setting.
        SurveyApiServer server = new SurveyApiServer().start();
        // The meta-data is changed in the package manager's stored package info, so it must be set
        // before buildActivity for the app to read it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("com.talsano.surveys.BASE_URL", server.baseUrl());
        Survey survey = new Survey("launch", "Launch survey", Arrays.asList(
                new SurveyQuestionSurveyPoint(1L, "csat", "How satisfied are you with the app?",
                        "Tap an answer.", true, new SurveyPointCsatSettings(null, null, true, false),
                        Arrays.asList(new QuestionPointAnswer(11L, "Satisfied", false),
                                new QuestionPointAnswer(12L, "Neutral", false),
                                new QuestionPointAnswer(13L, "Unsatisfied", false))),
                new SurveyCtaSurveyPoint(2L, "cta", "Thank you!", "That was all.", false, null)),
                ThemeType.MICRO, new MicroColorScheme(0xFF1F5FA8, 0xFF202124, Color.WHITE),
                new SurveySettings(false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra(SurveyActivity.EXTRA_SURVEY, survey)
                .putExtra(SurveyActivity.EXTRA_WORKSPACE,
                        new Workspace("https://example.com/surveys/{survey_id}/responses/{response_uuid}"));
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        // Runs queued work so the first point is fully shown before anything is read or drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Texts on screen:");
        printTexts(root);

        // The decor view must already be laid out, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing through a Canvas yields real pixels because the class runs in native graphics
        // mode.
        root.draw(new Canvas(bitmap));
        File png = new File("target/survey-launcher.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        server.stop();
    }

    /**
     * Walks the view tree depth first. A view that is not shown, whether by itself or through an
     * ancestor, is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        // Buttons are TextViews too, so their labels are printed as well; empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
