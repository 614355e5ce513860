package com.UmCore.View;

/**
 * The cloud's record of a device id: the device key (dk) it was made for.
 */
public class QueryUidInfo {
    public String uid;
    public String dk;
}
