package core.ui.common.bean;

/**
 * The device a scanned QR code describes (JSON keys umid, userName, password, channelNum).
 */
public class ScanDeviceInfo {
    private String umid;
    private String userName;
    private String password;
    private int channelNum;

    public String getUmid() {
        return umid;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public int getChannelNum() {
        return channelNum;
    }
}
