package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for the measurement SDK's event logger: records each user property and event as one
 * line, "origin name@time" followed by the value or the event's parameters.
 */
public class EventLogger {
    public final List<String> userProperties = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public void setUserProperty(long time, Object value, String origin, String name) {
        userProperties.add(origin + " " + name + "@" + time + " " + value);
    }

    public void logEvent(long time, Bundle params, String origin, String name) {
        StringBuilder line = new StringBuilder(origin + " " + name + "@" + time);
        for (String key : new TreeSet<>(params.keySet())) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        events.add(line.toString());
    }
}
