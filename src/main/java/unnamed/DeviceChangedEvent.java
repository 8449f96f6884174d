package unnamed;

/**
 * Posted when another device has claimed the signed-in account.
 */
public class DeviceChangedEvent {
}
