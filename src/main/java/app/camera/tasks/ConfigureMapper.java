/*
 * Opens a capture session as one asynchronous step of a Guava future chain. The session config,
 * device, parameters and outputs are fixed at construction. apply hands them to
 * SessionStarter.open when the previous future produces its value.
 */
package app.camera.tasks;

import android.hardware.camera2.CameraDevice;

import java.util.List;

import config.SessionParameters;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.AsyncFunction;

public final class ConfigureMapper implements AsyncFunction {
    /**
     * Fields are typed Object; apply casts them back to the types the constructor accepted.
     */
    public final Object session;
    public final CameraDevice device;
    public final Object config;
    public final Object outputs;

    public ConfigureMapper(SessionOutputConfig session, CameraDevice device, SessionParameters config, List outputs) {
        this.session = session;
        this.device = device;
        this.config = config;
        this.outputs = outputs;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        SessionOutputConfig session = (SessionOutputConfig) this.session;
        SessionParameters config = (SessionParameters) this.config;
        List outputs = (List) this.outputs;
        List surfaces = (List) input;
        // The future from SessionStarter.open is returned as is, so this async step completes when
        // the session open completes.
        return SessionStarter.open(session.delegate, device, config, outputs);
    }
}
