package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for CameraX's main-thread executor: runs each task on the main looper.
 */
public final class MainExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Gives a new executor on each call, unlike CameraX's single shared instance.
     */
    public static Executor instance() {
        return new MainExecutor();
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new RejectedExecutionException("The main looper is shutting down");
        }
    }
}
