package com.bellavo.lite.Json;

/** Body of the cloud's "/oss/event/get" request: a device channel's events in a time range. */
public class Um1012QueryFileRequest {
    public String uid;
    public int channel;
    public String start_time;
    public String end_time;
    public int page_no;
    public int page_size;
    public int is_url;
    public int is_user;
}
