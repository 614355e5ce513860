package core.app.ui.listener;

/**
 * Listener a host may set on the device list.
 */
public interface DevListListener {
}
