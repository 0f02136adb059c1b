/*
 * Copies the options of a started Firebase app into an OptionsBundle and completes a
 * TaskCompletionSource with an InitResult holding the app's name and those options. If reading the
 * options throws, the task is completed with that exception instead of a result.
 */
package app.camera.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import core.AppInitializer;
import core.InitResult;
import core.OptionsBundle;

/**
 * Kind 13 completes the completion with the InitResult of a started Firebase app, or with the
 * exception that reading it threw.
 */
public final class InitRunnable implements Runnable {
    public final AppInitializer initializer;
    public final FirebaseApp app;
    public final TaskCompletionSource completion;
    public final int kind;

    public InitRunnable(AppInitializer initializer, FirebaseApp app, TaskCompletionSource completion, int kind) {
        this.initializer = initializer;
        this.app = app;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            FirebaseOptions firebaseOptions = app.getOptions();
            OptionsBundle options = new OptionsBundle();
            options.apiKey = firebaseOptions.getApiKey();
            options.appId = firebaseOptions.getApplicationId();
            options.databaseUrl = firebaseOptions.getDatabaseUrl();
            options.messagingSenderId = firebaseOptions.getGcmSenderId();
            options.projectId = firebaseOptions.getProjectId();
            options.storageBucket = firebaseOptions.getStorageBucket();
            options.trackingId = firebaseOptions.getGaTrackingId();
            // FirebaseOptions has no auth domain, so it is looked up by app name in
            // AppInitializer.customAuthDomains; the app's name must match the key the domain was
            // stored under.
            options.authDomain = AppInitializer.customAuthDomains.get(app.getName());
            // The result is set only after every option is copied, so a failure partway through
            // never yields a half-filled bundle.
            completion.setResult(new InitResult(app.getName(), options));
        } catch (Exception e) {
            completion.setException(e);
        }
    }
}
