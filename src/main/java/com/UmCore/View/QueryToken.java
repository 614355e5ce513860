package com.UmCore.View;

/**
 * A device found under a Wi-Fi setup token on the cloud: its id and key.
 */
public class QueryToken implements java.io.Serializable {
    public String uid;
    public String pk;

    @Override
    public String toString() {
        return "QueryToken{uid=" + uid + ", pk=" + pk + "}";
    }
}
