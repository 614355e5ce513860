package lib.common.util;

import app.device.client.DeviceClient;

/**
 * One device client shared by the screens that do not get it from the application.
 */
public class DeviceClientProvider {
    private static DeviceClient client;

    public static synchronized DeviceClient getClient() {
        if (client == null) {
            client = new DeviceClient();
        }
        return client;
    }
}
