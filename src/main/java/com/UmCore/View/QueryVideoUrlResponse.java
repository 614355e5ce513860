package com.UmCore.View;

/** The cloud's "/oss/file/getevent" answer: the clip's URL; file_type 1 and file_code 6 mark a playable video. */
public class QueryVideoUrlResponse {
    public String file_url;
    public int file_type;
    public int file_code;
}
