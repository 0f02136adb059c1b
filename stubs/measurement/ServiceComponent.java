package measurement;

/**
 * Stand-in for a component of the measurement service: it holds the service it belongs to.
 */
public class ServiceComponent {
    public final MeasurementService service;

    public ServiceComponent(MeasurementService service) {
        this.service = service;
    }
}
