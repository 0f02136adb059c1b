/*
 * Writes log entries through Android's Log under the fixed tag "Talsano": d writes a debug entry
 * with the message, and e writes an error entry with the throwable's message and its stack trace.
 */
package survey.logging;

import android.util.Log;

import survey.common.Logger;

public final class LoggerImpl implements Logger {

    public final boolean debug;

    public LoggerImpl(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void d(String message) {
        Log.d("Talsano", message);
    }

    @Override
    public void e(Throwable throwable) {
        Log.e("Talsano", throwable.getMessage(), throwable);
    }
}
