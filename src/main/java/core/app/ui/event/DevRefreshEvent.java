package core.app.ui.event;

/**
 * Posted when the device list changed and must be loaded again.
 */
public class DevRefreshEvent {
}
