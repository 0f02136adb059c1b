/*
 * Acts as a consumer whose behaviour is chosen by the id given at construction. Ids 0 to 6 all
 * forward the received value to a Kotlin Function1 held in arg. Any other id treats arg as a
 * SurveyActivity and the value as a SurveyPointDisplayRequest, then shows that survey point in the
 * activity's container, either reusing a fragment already added under the point's id or creating
 * one suited to the current theme.
 */
package survey.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.arobs.trackgps.R;
import com.talsano.surveys.SurveyActivity;
import com.talsano.surveys.entities.models.SurveyPointDisplayRequest;
import com.talsano.surveys.entities.survey.questions.SurveyPoint;
import com.talsano.surveys.entities.survey.theme.ThemeType;

import kotlin.jvm.functions.Function1;

import survey.common.Consumer;
import survey.point.MicroSurveyPointFragment;
import survey.point.MicroSurveyPointNoScrollFragment;
import survey.point.MicroSurveyPointScrollFragment;
import survey.theme.ThemeProvider;
import survey.theme.ThemeProviderImpl;
import survey.theme.ThemeTypeMapping;
import survey.util.Checks;

public final class SurveyEventConsumer implements Consumer {

    public final int id;
    public final Object arg;

    public SurveyEventConsumer(int id, Object obj) {
        this.id = id;
        this.arg = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Ids 0 through 6 behave identically; only the default branch reads arg as an activity.
        switch (this.id) {
            case 0: {
                Function1 callback = (Function1) this.arg;
                callback.invoke(obj);
                return;
            }
            case 1: {
                Function1 callback = (Function1) this.arg;
                callback.invoke(obj);
                return;
            }
            case 2: {
                Function1 callback = (Function1) this.arg;
                callback.invoke(obj);
                return;
            }
            case 3: {
                Function1 callback = (Function1) this.arg;
                callback.invoke(obj);
                return;
            }
            case 4: {
                Function1 callback = (Function1) this.arg;
                callback.invoke(obj);
                return;
            }
            case 5: {
                Function1 callback = (Function1) this.arg;
                callback.invoke(obj);
                return;
            }
            case 6: {
                Function1 callback = (Function1) this.arg;
                callback.invoke(obj);
                return;
            }
            default:
                SurveyActivity activity = (SurveyActivity) this.arg;
                // A value of any other type here throws ClassCastException.
                SurveyPointDisplayRequest request = (SurveyPointDisplayRequest) obj;
                SurveyPoint surveyPoint = request.getSurveyPoint();

                // Reuse the fragment already added for this survey point
                String tag = String.valueOf(surveyPoint.getId());
                // The lookup casts to MicroSurveyPointFragment, so a fragment of another type
                // under this tag would throw.
                Fragment fragment = (MicroSurveyPointFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);

                if (fragment == null) {
                    ThemeProvider provider = activity.themeProvider;
                    String answerType = surveyPoint.getAnswerType();
                    ThemeProviderImpl themeProvider = (ThemeProviderImpl) provider;
                    ThemeType themeType = themeProvider.themeType;
                    // Only one theme type has fragments for survey points
                    if ((themeType == null ? -1
                            : ThemeTypeMapping.$SwitchMap$com$talsano$surveys$entities$survey$theme$ThemeType[themeType.ordinal()])
                            != 1) {
                        // A null theme type maps to -1, and any type whose mapping entry is not 1
                        // lands here, so an unsupported theme fails before a fragment is built.
                        throw new IllegalArgumentException("No support for this question type in current theme: "
                                + themeProvider.themeType);
                    }
                    // For example, answer type "matrix" gets the no-scroll fragment, and every
                    // other answer type gets the scrolling one.
                    if (Checks.areEqual(answerType, "matrix")) {
                        fragment = new MicroSurveyPointNoScrollFragment();
                    } else {
                        fragment = new MicroSurveyPointScrollFragment();
                    }
                    Bundle arguments = new Bundle();
                    // The point is passed to the fragment as a parcelable under the SURVEY_POINT
                    // key.
                    arguments.putParcelable("SURVEY_POINT", surveyPoint);
                    fragment.setArguments(arguments);
                }

                // Comparing with the fragment now in the container skips the transaction when the
                // requested point is already shown, so no animation replays.
                if (fragment != (MicroSurveyPointFragment) activity.getSupportFragmentManager().findFragmentById(R.id.survey_point_container)) {
                    boolean navigatingBack = request.isNavigatingBack();
                    // When navigating back, the new point slides in from the left and the old one
                    // slides out to the right; going forward reverses both directions.
                    int enterAnimation = navigatingBack ? R.anim.talsano_slide_in_from_left : R.anim.talsano_slide_in_from_right;
                    int exitAnimation = navigatingBack ? R.anim.talsano_slide_out_to_right : R.anim.talsano_slide_out_to_left;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The same enter and exit pair is reused for the pop enter and pop exit
                    // animations.
                    transaction.setCustomAnimations(enterAnimation, exitAnimation, enterAnimation, exitAnimation);
                    // Replacing with the point's id as the tag is what lets the tag lookup above
                    // find this fragment on a later request.
                    transaction.replace(R.id.survey_point_container, fragment, tag);
                    // commit schedules the transaction rather than running it immediately.
                    transaction.commit();
                }
                return;
        }
    }
}
