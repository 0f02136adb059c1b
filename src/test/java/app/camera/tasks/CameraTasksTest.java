/*
 * Robolectric tests of camera tasks against a shadow CameraManager. The camera and most callbacks
 * use a main-looper handler, so work runs only when idle() drains the looper. The tests check that
 * the availability callback reopens only its own camera, and that the configure mapper opens a
 * session once its surfaces future completes and fails on a closed device. They also check that
 * releasing a session waits for surface termination, that session runnables close or release a
 * surface, and that the capture callback wrapper forwards calls unchanged.
 */
package app.camera.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import capture.CaptureCallbackWrapper;
import config.SessionParameters;
import executors.MainExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowCaptureResult;
import org.robolectric.shadows.TotalCaptureResultBuilder;

@RunWith(RobolectricTestRunner.class)
public class CameraTasksTest {
    private CameraManager manager;
    private ShadowCameraManager cameras;
    private Camera2Impl camera;

    @Before
    public void setUp() {
        manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        cameras = shadowOf(manager);
        // The camera under test has id "0" and posts its work to the main looper.
        camera = new Camera2Impl(manager, "0", new Handler(Looper.getMainLooper()));
    }

    /**
     * Runs every task that is pending on the main looper. The tests call it after each step that
     * posts work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Camera "0" must be registered with the shadow manager before reopen, or there is no device
     * to open.
     */
    private CameraDevice openedDevice() {
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        camera.reopen(false);
        idle();
        assertNotNull(camera.device);
        return camera.device;
    }

    @Test
    public void availabilityCallbackReopensOnlyItsPendingCamera() {
        // The callback watches only camera "0".
        CameraAvailabilityCallback callback = new CameraAvailabilityCallback(camera, "0");
        manager.registerAvailabilityCallback(callback, new Handler(Looper.getMainLooper()));
        // After "0" becomes unavailable, a new camera with another id doesn't count, so the camera
        // stays PENDING_OPEN.
        callback.onCameraUnavailable("0");
        cameras.addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
        idle();
        assertFalse(callback.cameraAvailable);
        assertEquals(CameraState.PENDING_OPEN, camera.state);

        // Registering "0" again reports it available, and the pending camera reopens to OPENED.
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        idle();
        assertTrue(callback.cameraAvailable);
        assertEquals(CameraState.OPENED, camera.state);
        // A different id going unavailable leaves the tracked camera's flag untouched.
        callback.onCameraUnavailable("1");
        assertTrue(callback.cameraAvailable);
    }

    @Test
    public void configureMapperOpensTheSessionOnceThePrecedingFutureIsDone() throws Exception {
        CameraDevice device = openedDevice();
        SessionParameters params = new SessionParameters(SessionConfiguration.SESSION_REGULAR,
                Collections.singletonList(new OutputConfiguration(new Surface(new SurfaceTexture(0)))));
        ConfigureMapper mapper = new ConfigureMapper(new SessionOutputConfig(new SessionStarter(MainExecutor.instance())), device, params, new ArrayList<>());
        SettableFuture<List<Surface>> surfaces = SettableFuture.create();
        // transformAsync calls the mapper only after the surfaces future completes, so the session
        // future is still pending below.
        ListenableFuture<?> session = Futures.transformAsync(surfaces, mapper, MoreExecutors.directExecutor());
        idle();
        assertFalse(session.isDone());
        // Completing the surfaces, with an empty list, lets the mapper run; draining the looper
        // then delivers the session.
        surfaces.set(new ArrayList<>());
        idle();
        assertTrue(session.get() instanceof CameraCaptureSession);

        // A closed device refuses the session, and the future fails.
        device.close();
        // When the mapper is called directly after the device closes, the failure shows up in the
        // future rather than being thrown.
        ListenableFuture<?> refused = mapper.apply(null);
        idle();
        try {
            refused.get();
            throw new AssertionError("the session opened on a closed device");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void releaseRunsTheRunnableOnlyOnceSessionAndSurfaceAreDone() {
        // The session is made pending first, so the test can check that the release task removes
        // it.
        CaptureSession session = new CaptureSession(null);
        camera.pendingSessions.add(session);
        DeferrableSurface surface = new DeferrableSurface(1);
        // An array is used so the lambda can count runs.
        int[] runs = {0};
        // Code 0 releases the session and the surface; the runnable must wait until both are done.
        new TaskRunnable(camera, session, surface, (Runnable) () -> runs[0]++, 0).run();
        assertFalse(camera.pendingSessions.contains(session));
        idle();
        // The surface is closed but still in use: its termination is pending.
        assertEquals(0, runs[0]);
        new SessionRunnable(surface, 0).run();
        // The release alone does not run the runnable; it runs only once the looper drains.
        assertEquals(0, runs[0]);
        idle();
        assertEquals(1, runs[0]);
    }

    @Test
    public void sessionRunnableClosesForOneAndReleasesAUseOtherwise() {
        DeferrableSurface surface = new DeferrableSurface(1);
        // Code 1 closes the surface, but termination stays pending while a use is still held.
        new SessionRunnable(surface, 1).run();
        assertFalse(surface.getTerminationFuture().isDone());
        // Code 2 releases that use, and the termination future completes.
        new SessionRunnable(surface, 2).run();
        assertTrue(surface.getTerminationFuture().isDone());
    }

    @Test
    public void captureCallbacksReachTheWrappedCallbackUnchanged() throws Exception {
        List<Object> calls = new ArrayList<>();
        // The wrapped callback records a tag and then every argument, so the test can compare
        // order and identity.
        CaptureCallbackWrapper wrapper = new CaptureCallbackWrapper(new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureProgressed(CameraCaptureSession s, CaptureRequest r, CaptureResult result) {
                calls.addAll(Arrays.asList("progressed", s, r, result));
            }

            @Override
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult result) {
                calls.addAll(Arrays.asList("completed", s, r, result));
            }

            @Override
            public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure failure) {
                calls.addAll(Arrays.asList("failed", s, r, failure));
            }
        });
        CaptureRequest request = openedDevice().createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build();
        CaptureResult progress = ShadowCaptureResult.newCaptureResult();
        TotalCaptureResult total = TotalCaptureResultBuilder.newBuilder().build();
        CaptureFailure failure = new CaptureFailure(request, CaptureFailure.REASON_ERROR, false, 1, 1L, null);
        // Codes 1, 2 and 3 select the progressed, completed and failed paths; the null session is
        // passed through as it is.
        new TaskRunnable(wrapper, null, request, progress, 1).run();
        new TaskRunnable(wrapper, null, request, total, 2).run();
        new TaskRunnable(wrapper, null, request, failure, 3).run();
        assertEquals(Arrays.asList("progressed", null, request, progress, "completed", null, request, total, "failed", null, request, failure), calls);
    }
}
