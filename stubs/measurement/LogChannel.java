package measurement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for one of the measurement SDK's log channels (verbose, error, warning, ...): keeps
 * each line as its message followed by its args, in the order given.
 */
public class LogChannel {
    public final String name;
    public final List<List<Object>> lines = new ArrayList<>();

    public LogChannel(String name) {
        this.name = name;
    }

    public void log(String message) {
        lines.add(Arrays.asList(message));
    }

    public void logWithArg(Object arg, String message) {
        lines.add(Arrays.asList(message, arg));
    }

    public void logWithTwoArgs(Object arg1, Object arg2, String message) {
        lines.add(Arrays.asList(message, arg1, arg2));
    }

    public void logWithThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
        lines.add(Arrays.asList(message, arg1, arg2, arg3));
    }
}
