package quirk;

/**
 * Stand-in for a CameraX device quirk: a type that the quirks lookup finds.
 */
public class DeviceQuirk {
}
