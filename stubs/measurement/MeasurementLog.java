package measurement;

/**
 * Stand-in for the measurement SDK's logger: one channel per level, with the service-side and
 * internal variants of the error and warning levels.
 */
public class MeasurementLog {
    public final LogChannel verbose = new LogChannel("verbose");
    public final LogChannel debug = new LogChannel("debug");
    public final LogChannel info = new LogChannel("info");
    public final LogChannel warning = new LogChannel("warning");
    public final LogChannel serviceWarning = new LogChannel("serviceWarning");
    public final LogChannel internalWarning = new LogChannel("internalWarning");
    public final LogChannel error = new LogChannel("error");
    public final LogChannel serviceError = new LogChannel("serviceError");
    public final LogChannel internalError = new LogChannel("internalError");
}
