package common;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class Closer {
    private Closer() {
    }

    /** Closes the closeable, if any; a failure to close is logged with the message. */
    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
