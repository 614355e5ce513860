package com.UmCore.View;

/**
 * One entry of the cloud's "/oss/file/get" answer: a stored file's id and its URL.
 */
public class QueryFileUrlResponse {
    public String id;
    public String file_url;
}
