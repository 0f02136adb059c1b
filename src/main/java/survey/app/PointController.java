/*
 * Only stores a SurveyHolder; it has no methods.
 */
package survey.app;

public final class PointController {

    public final SurveyHolder holder;

    public PointController(SurveyHolder holder) {
        this.holder = holder;
    }
}
