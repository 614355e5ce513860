package common.config.app.settings;

/**
 * The app's settings for the cloud, web and payment servers. Every address points at this
 * machine.
 */
public class AppConfig {

    public static String productId = "1012";
    public static String appKey = "um1012";
    public static String clientType = "1";
    /** The device key of devices made for this app. */
    public static String APP_DK = "";
    public static String webAddress = "127.0.0.1";
    public static int port = 8888;
    /** The web pages (policy, 4G renewal); http, host and port. */
    public static String baseUrl = "http://127.0.0.1:8080";
    /** "ip:port" of the payment server, as the cloud reports it. */
    public static String payServer = "127.0.0.1:8080";
    public static boolean loadAlarmImage = true;
    public static boolean enableImageQuery = true;
    /** Address of a device in hotspot (AP) mode, as the phone reaches it on the device's Wi-Fi. */
    public static String apDeviceHost = "127.0.0.1";
}
