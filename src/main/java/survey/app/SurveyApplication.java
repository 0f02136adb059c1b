package survey.app;

import android.app.Application;

/** The app's Application: builds the survey components once and starts sending stored answers. */
public class SurveyApplication extends Application {

    public SurveyComponents components;

    @Override
    public void onCreate() {
        super.onCreate();
        components = new SurveyComponents(this);
        components.getSyncService();
    }
}
