/*
 * Holds one device to add, filled through one of two setters: setIpDevice for an address and port,
 * or setUmidDevice for an id. Both setters fill the shared fields through the private set. The
 * field the other path would fill keeps its default, an empty ip or umid and port 0. devType is
 * set separately through setDevType.
 */
package core.device.param;

/**
 * A device to add through ShareApi: by IP and port, or by device id (umid).
 */
public class DeviceParam {
    public int productId;
    public String devName;
    public String userName;
    public String password;
    /**
     * Starts empty and stays empty for a device filled by setIpDevice.
     */
    public String umid = "";
    /**
     * Starts empty and stays empty for a device filled by setUmidDevice, with port left at 0.
     */
    public String ip = "";
    public int port;
    public int channelNum;
    public int maxChannel;
    public int streamType;
    public int devType;

    public void setIpDevice(int productId, String devName, String userName, String password, int channelNum,
                            int maxChannel, int streamType, String ip, int port) {
        set(productId, devName, userName, password, channelNum, maxChannel, streamType);
        this.ip = ip;
        this.port = port;
    }

    public void setUmidDevice(int productId, String devName, String userName, String password, String umid,
                              int channelNum, int maxChannel, int streamType) {
        set(productId, devName, userName, password, channelNum, maxChannel, streamType);
        this.umid = umid;
    }

    private void set(int productId, String devName, String userName, String password, int channelNum,
                     int maxChannel, int streamType) {
        this.productId = productId;
        this.devName = devName;
        this.userName = userName;
        this.password = password;
        this.channelNum = channelNum;
        this.maxChannel = maxChannel;
        this.streamType = streamType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }
}
