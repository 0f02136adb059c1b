package bridge;

import android.os.Handler;
import android.os.Looper;

import app.camera.tasks.TaskRunnable;
import messaging.Messenger;

/**
 * Wraps a method result so that replies from any thread reach it on the main thread.
 */
public final class BridgeSender implements Messenger {
    public final Messenger messenger;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BridgeSender(Messenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void send(String errorCode, String errorMessage, Object errorDetails) {
        handler.post(new TaskRunnable(this, errorCode, errorMessage, errorDetails, 7));
    }
}
