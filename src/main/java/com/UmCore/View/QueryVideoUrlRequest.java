package com.UmCore.View;

/** Body of the cloud's "/oss/file/getevent" request: the event whose clip is wanted. */
public class QueryVideoUrlRequest {
    public String event_id;
    /** 2: a URL to play. */
    public int url_type;
}
